/*
 * Contract between the video container and its render view: the container gets the Android view
 * and pushes render mode, rotation and a surface listener, and it receives mode and size updates
 * back through the nested callback.
 */
package com.android.innoshortvideo.core.InnoMediaView;

import android.view.View;

import com.android.innoshortvideo.core.InnoMediaTypeDef;

import sdk.android.innshortvideo.innimageprocess.output.IImageProcessSurfaceTextureListener;

public interface IRenderViewCallbackInternal {
    /**查看View**/
    View getView();
    /**设置渲染模式**/
    boolean setRenderMode(int mode);
    /**设置旋转**/
    void setVideoRotation(int degree);
    /**设置监听**/
    void setSurfaceTextureCallback(IImageProcessSurfaceTextureListener listener);

    interface IInnoViewCallBack{
        /**显示模式更新**/
        void InnoViewRenderModeUpdated(InnoMediaTypeDef.RenderMode renderMode);
        /**尺寸更新**/
        void InnoViewSizeUpdated(int width, int height);
    }
}
