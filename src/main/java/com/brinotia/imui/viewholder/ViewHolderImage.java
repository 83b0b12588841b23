/*
 * Binds an image message and opens it full screen on tap. convert stores the message, styles the
 * container by direction and hands loading to setImage. setImage prefers the message's local image
 * path; otherwise it takes the url from the JSON content, a single url for type 2 or shownUrl's
 * pick from the url array for type 11. Glide loads the image at half the screen width. A failed
 * load is reported, and when the failed url was a local path the message's local image mapping is
 * deleted. onClick rebuilds a one-image list from the content and opens MNImageBrowser on it, so
 * it relies on convert having stored msg first.
 */
package com.brinotia.imui.viewholder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.brinotia.imui.R;
import com.brinotia.imui.imagebrowser.GlideImageEngine;
import com.brinotia.imui.imagebrowser.MNImageBrowser;
import com.brinotia.imui.imagebrowser.model.ImageBrowserConfig;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgContentImage;
import com.brinotia.innotechchat.data.MsgContentImages;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.IMDatabase;
import com.brinotia.innotechchat.db.LocalImagesMapping;
import com.brinotia.innotechchat.utils.CommonUtils;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SingleToast;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.utils.ReportDataUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ViewHolderImage extends BaseViewHolder {

    private ImageView ivImage;
    private View imgContainer;
    /**
     * Set by convert and read by onClick, which has no other access to the bound message.
     */
    private Msg msg;

    public ViewHolderImage(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        imgContainer = findViewFromContentViewById(R.id.imgContainer);
        ivImage = findViewFromContentViewById(R.id.iv_image);
    }

    @Override
    public int getContentView() {
        return R.layout.item_msg_image;
    }

    @Override
    public void convert(Msg msg, int position) {
        if (msg == null || ivImage == null) {
            return;
        }
        this.msg = msg;
        // Received images get the white content shape; sent ones get a transparent background
        // (colour 0).
        if (isReceiveMsg) {
            imgContainer.setBackgroundResource(R.drawable.shape_msg_content_white);
        } else {
            imgContainer.setBackgroundColor(0);
        }
        // Taps on the image are routed to this holder's onClick.
        ivImage.setOnClickListener(this);

        setImage(ivImage, msg);
    }

    /**
     * The url a multi-image message shows: with exactly three urls the middle one, with any other
     * non-empty count the last.
     */
    private static String shownUrl(String[] urls) {
        return urls.length == 3 ? urls[1] : urls[urls.length - 1];
    }

    private void setImage(ImageView imageView, Msg msg) {
        String localUrl = Msg.getLocalImageUrl(msg);
        String thumbUrl = localUrl;
        String bigUrl = localUrl;
        // A non-empty local path takes precedence for any type; only types 2 and 11 fall back to a
        // url from the content.
        if (TextUtils.isEmpty(localUrl) && 2 == msg.getType()) {
            MsgContentImage msgContentImage = new Gson().fromJson(msg.getContent(), MsgContentImage.class);
            bigUrl = msgContentImage.getUrl();
            thumbUrl = bigUrl;
        } else if (TextUtils.isEmpty(localUrl) && 11 == msg.getType()) {
            MsgContentImages msgContentImages = new Gson().fromJson(msg.getContent(), MsgContentImages.class);
            String[] urls = msgContentImages.getUrls();
            // A missing or empty url array leaves both urls at the local value.
            if (urls != null && urls.length > 0) {
                thumbUrl = shownUrl(urls);
                bigUrl = thumbUrl;
            }
        }

        // Half the screen width, e.g. 540 px on a 1080 px screen. override(int) applies that size
        // to both dimensions, and skipMemoryCache keeps the result out of Glide's memory cache.
        int targetImageViewWidth = (int) (0.5 * CommonUtils.getScreenWidth());
        //根据屏幕宽度设置图片宽度
        RequestOptions options = new RequestOptions()
                .override(targetImageViewWidth)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.default_image)
                .error(R.mipmap.img_missing);
        // Captured for the listener. It holds the local path when one exists, otherwise the remote
        // url, and decides below whether the mapping is removed.
        final String finalUrl = thumbUrl;
        // Read now so the listener keeps this message's id even if the holder is rebound before
        // the load ends.
        final String clientMsgId = msg.getClient_msg_id();
        Glide.with(MainApp.getContext())
                .load(bigUrl)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // This local string shadows the msg field; it holds Glide's error message,
                        // or empty when there is none.
                        String msg = e != null ? e.getMessage() : "";
                        ReportDataUtils.getInstance().setEventId("im.msg.img_load_failed").setUrl(finalUrl).setMessage(msg).setPage(ipvPage).report();
                        try {
                            // A url not starting with http is treated as a local path. The message
                            // stops using it as its local file, so later binds load its content url;
                            // the file itself stays. Remote urls are only reported.
                            if (!TextUtils.isEmpty(finalUrl) && !finalUrl.startsWith("http")) {
                                LocalImagesMapping mapping = DbUtils.getImageMapping(clientMsgId);
                                if (mapping != null) {
                                    IMDatabase.getInstance(ITMessageClient.imContext).imDao().deleteLocalImagesMapping(Collections.singletonList(mapping));
                                }
                            }
                        } catch (Exception ex) {

                        }
                        // Returning false lets Glide go on to show the error drawable in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // False lets Glide set the drawable on the view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_image) {
            ArrayList<String> imageList = new ArrayList<>();
            // For type 2 the browser also gets the content url, even when the thumbnail came from
            // a local file.
            if (2 == msg.getType()) {
                MsgContentImage msgContentImage = new Gson().fromJson(msg.getContent(), MsgContentImage.class);
                imageList.add(msgContentImage.getUrl());
            } else if (11 == msg.getType()) {
                MsgContentImages msgContentImages = new Gson().fromJson(msg.getContent(), MsgContentImages.class);
                String[] urls = msgContentImages.getUrls();
                if (urls != null && urls.length > 0) {
                    // The one setImage shows; a local file url is never used here.
                    imageList.add(shownUrl(urls));
                }
            }
            // An empty list (another type or no urls) shows a toast instead of
            // opening the browser.
            if (CollectionUtils.isEmpty(imageList)) {
                SingleToast.show("哎呀，出错了");
                return;
            }

            // Opens at position 0 of the one-item list and is shown from ivImage. The click,
            // long-click and page listeners passed here have empty bodies, so they do nothing.
            MNImageBrowser.with(context)
                    .setTransformType(ImageBrowserConfig.TransformType.Transform_ZoomOutSlide)//设置图片切换效果
                    .setIndicatorType(ImageBrowserConfig.IndicatorType.Indicator_Circle)//设置指示器样式
                    .setIndicatorHide(false)//不隐藏指示器
                    .setCustomProgressViewLayoutID(R.layout.loading_view)
                    .setCurrentPosition(0)//当前位置
                    .setImageEngine(new GlideImageEngine()) // 自定义图片加载引擎
                    .setImageList(imageList) // 添加所有图片url到集合
                    .setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType.ScreenOrientation_Portrait)//屏幕方向
                    .setOnClickListener((context, page, position, url) -> {
                    })
                    .setOnLongClickListener((context, page, position, url) -> {
                    })
                    //设置监听事件 单击 or 长按 or 页码
                    .setOnPageChangeListener(page -> {
                    })
                    .setFullScreenMode(false)
                    //设置 Activity 打开的过渡动画
                    .setActivityOpenAnime(R.anim.mn_browser_enter_anim)
                    //设置 Activity 退出的过渡动画
                    .setActivityExitAnime(R.anim.mn_browser_exit_anim)
                    .show(ivImage);//ImageView
            return;
        }
    }
}
