/*
 * Hosts a single GL render view, surface-based or texture-based, inside a frame layout and links
 * it to an image-processing data source. setViewType builds the view, makes this object its
 * surface listener and adds it centered. Render mode and rotation are stored here and reapplied to
 * every new view. A source bound before the surface exists is only remembered;
 * onSurfaceTextureCreated attaches it once the surface is ready. Mode changes and surface sizes go
 * to an optional callback.
 */
package com.android.innoshortvideo.core.InnoMediaView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.innoshortvideo.core.InnoAVUtils.InnoMediaUtils;
import com.android.innoshortvideo.core.InnoMediaTypeDef;

import sdk.android.innshortvideo.innimageprocess.input.ImageDataSource;
import sdk.android.innshortvideo.innimageprocess.output.GLTextureInputRenderer;
import sdk.android.innshortvideo.innimageprocess.output.IImageProcessSurfaceTextureListener;
import sdk.android.innshortvideo.innimageprocess.output.ImageProcessRenderer;

public class InnoMediaVideoView extends FrameLayout implements
        IImageProcessSurfaceTextureListener {

    public static final String TAG = "InnMediaVideoView";

    //采用SurfaceView方式渲染
    public static final int RENDER_MODE_IMAGEPROCESS_SURFACE_VIEW = (1);

    //采用TextureView方式渲染
    public static final int RENDER_MODE_IMAGEPROCESS_TEXTURE_VIEW = (2);

    // 支持的渲染方式
    private int mViewType = 0;

    //内部监听  显示模式更新 尺寸更新
    private volatile IRenderViewCallbackInternal.IInnoViewCallBack mViewCallback = null;
    //Context
    private Context mContext = null;
    // 渲染的View
    private IRenderViewCallbackInternal  mRenderView = null;

    //  显示模式
    private InnoMediaTypeDef.RenderMode mRenderMode = InnoMediaTypeDef.RenderMode.PRESERVE_AR_FIT;
    // 旋转值
    private InnoMediaTypeDef.RenderRotation mRenderRotation = InnoMediaTypeDef.RenderRotation.PORTRAIT;
    // 纹理数据源
    private ImageDataSource mTextureOutput;
    // 渲染方向
    private int mVideoRotationDegree = 0;
    //渲染View的Surface是否已创建
    private boolean mRenderViewCreated = false;


    public InnoMediaVideoView(Context context) {
        super(context);
        initViewView(context);
    }

    public InnoMediaVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewView(context);
    }

    public InnoMediaVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InnoMediaVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViewView(context);
    }

    private void initViewView(Context context){
        mContext = context;
    }

    /**
     * mViewType starts at 0, so the first call with either constant always builds a view, and a
     * call with the current type does nothing. Otherwise the old view is detached and destroyed
     * before the new one is built, and its object must also be an ImageProcessRenderer for that
     * cast. Example: going from 1 to 2 destroys the surface view and adds a fresh texture view.
     */
    public void setViewType(int viewType){
        if (viewType != mViewType) {
            IRenderViewCallbackInternal renderView = null;
            // 清空渲染View并更改类型
            if (mRenderView != null) {
                removeView(mRenderView.getView());
                ((ImageProcessRenderer)mRenderView).destroy();
                mRenderView = null;
            }
            //创建渲染View，并设置回调
            switch (viewType) {
                case RENDER_MODE_IMAGEPROCESS_SURFACE_VIEW:
                    ImageProcessSurfaceRenderView surfaceView = new ImageProcessSurfaceRenderView(mContext);
                    renderView = surfaceView;
                    break;

                case RENDER_MODE_IMAGEPROCESS_TEXTURE_VIEW:
                    ImageProcessTextureRenderView textureView = new ImageProcessTextureRenderView(mContext);
                    renderView = textureView;
                    break;
                default:
                    // The old view is already gone by now, so an invalid type leaves no render
                    // view and keeps the previous mViewType.
                    throw new RuntimeException("Invalid render mode.");
            }
            // Registering as the listener lets onSurfaceTextureCreated attach a source whose
            // binding was deferred.
            renderView.setSurfaceTextureCallback(this);
            setRenderView(renderView);
            mViewType = viewType;
        }
    }

    /**
     * 设置显示模式
     * @param mode
     */
    public void setRenderMode(InnoMediaTypeDef.RenderMode mode) {
        mRenderMode = mode;
        // mRenderView is used without a null check, so setViewType must run first. InnoMediaUtils
        // maps the enum to the view's int mode.
        mRenderView.setRenderMode(InnoMediaUtils.getRenderMode(mode));
        if (mViewCallback != null) {
            mViewCallback.InnoViewRenderModeUpdated(mode);
        }
    }

    /**
     * 获取显示模式
     */
    public InnoMediaTypeDef.RenderMode getRenderMode() {
        return mRenderMode;
    }


    /**
     * 获取中间的View
     */
    public GLTextureInputRenderer getView() {
        // Null until setViewType has run.
        return (GLTextureInputRenderer)mRenderView;
    }

    /**
     * 设置渲染View
     * @param renderView
     */
    private void setRenderView(IRenderViewCallbackInternal renderView) {
        if (mRenderView != null) {
            View mView = mRenderView.getView();
            mRenderView = null;
            removeView(mView);
        }

        if (renderView == null) {
            return;
        }

        mRenderView = renderView;

        View renderUIView = mRenderView.getView();
        // Wrap-content size with centered gravity, so the view measures itself and the layout
        // centers it.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        renderUIView.setLayoutParams(lp);
        addView(renderUIView);

        // Reapply the stored mode and rotation so a newly built view matches settings made before
        // it existed.
        mRenderView.setVideoRotation(mVideoRotationDegree);
        mRenderView.setRenderMode(InnoMediaUtils.getRenderMode(mRenderMode));
        mRenderView.setVideoRotation(InnoMediaUtils.getRenderRation(mRenderRotation));
    }

    /**
     * 设置内部监听 显示模式更新 尺寸更新
     * @param callback
     */
    public void setInnoViewCallback(IRenderViewCallbackInternal.IInnoViewCallBack callback){

        // The current mode is reported at once, so a new callback starts in sync.
        mViewCallback = callback;
        if(mViewCallback != null)
            mViewCallback.InnoViewRenderModeUpdated(mRenderMode);
    }

    /**
     * 绑定图像处理数据源
     * @param imageSource
     */
    public void bindToImageProcessSource(ImageDataSource imageSource){
        // Only a warning; the source is still stored below.
        if(mRenderView == null){
            Log.w(TAG,"befroe bind ,must set play type first");
        }
        if (imageSource != null) {
            //如果View已经创建完毕，并且此处想绑定新的source
            if (mRenderViewCreated) {
                if (mTextureOutput != null)
                    mTextureOutput.removeTarget(((GLTextureInputRenderer) mRenderView));
                imageSource.addTarget(((GLTextureInputRenderer) mRenderView));
            }
        }else {//如果获取的内容为空
            // A null source detaches the view from the previous source and clears the binding.
            if (mTextureOutput != null)
                mTextureOutput.removeTarget(((GLTextureInputRenderer)mRenderView));
        }
        mTextureOutput = imageSource;
    }
    //下方为监听方法 SurfaceTexture创建完毕 尺寸更新 销毁
    @Override
    public void onSurfaceTextureCreated(int width, int height) {
        if((mRenderView != null) && mTextureOutput != null){
            // Remove, then add, so that after every surface creation the view ends up a target of
            // the stored source exactly as it was bound.
            mTextureOutput.removeTarget(((GLTextureInputRenderer)mRenderView));
            mTextureOutput.addTarget(((GLTextureInputRenderer)mRenderView));
        }
        // From now on, bindToImageProcessSource attaches new sources immediately.
        mRenderViewCreated = true;
        if (mViewCallback != null) {
            mViewCallback.InnoViewSizeUpdated(width,height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(int width, int height){
        if (mViewCallback != null) {
            mViewCallback.InnoViewSizeUpdated(width,height);
        }
    }
    @Override
    public void onSurfaceTextureDestroyed() {
        // After this, binds only store the source until the next surface creation.
        mRenderViewCreated = false;
    }

    @Override
    public boolean onSurfaceTextureViewTouched(int view_id , float x , float y) {
        // Touches are never consumed.
        return false;
    }

    public void onResume(){

    }

    public void onDestroy(){

    }


}
