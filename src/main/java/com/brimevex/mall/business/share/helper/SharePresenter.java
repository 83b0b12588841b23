/*
 * Runs one share for a chosen platform. performShare wraps the work in a ProcessManager callback,
 * and shareWithMedia picks mini-program, image, text or web page content from the ShareEntity.
 * convertImageDataToShare resolves the image on a worker thread and hands it to the WeChat or QQ
 * sender on the main thread. Outcomes reach the caller through the given PublishSubject and the
 * attached IShareView. Pending image jobs stay in compositeDisposable until onDestroy clears them.
 */
package com.brimevex.mall.business.share.helper;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrato.base.mvp.presenter.BasePresenter;
import com.brimevex.mall.business.share.IShareView;
import com.brimevex.mall.business.share.ImageDecoder;
import com.brimevex.mall.business.share.MTQQShare;
import com.brimevex.mall.business.share.WechatShare;
import com.brimevex.mall.business.share.entity.RxShareResult;
import com.brimevex.mall.business.share.entity.ShareImageEntity;
import com.brimevex.mall.business.share.entity.SharePlatform;
import com.brimevex.mall.business.share.entity.ShareWebEntity;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.entity.share.MiniProgram;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.ClickThrottleUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ShareUtil;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.PageInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.obvelia.base.expand.process.ProcessManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;

public class SharePresenter extends BasePresenter<IShareView> {

    /**
     * Holds the image resolution subscriptions. clear, unlike dispose, leaves the container usable
     * for later shares.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Checks the activity, the entity and the click throttle, then builds one PageInfo from
     * platform and index. ProcessManager then drives the share. onCancel and onSuccess each push
     * one result and complete the subject. By RxJava rules, a completed subject ignores anything
     * pushed later, so each subject serves a single share.
     */
    public void performShare(final WeakReference<Activity> weakReference,
                             final ShareEntity mShareEntity,
                             final int platform,
                             final PublishSubject<RxShareResult> publishSubject,
                             final int index) {
        Activity activity = weakReference.get();
        if (null == activity) {
            return;
        }
        Activity mActivity = weakReference.get();
        if (null == mActivity || mShareEntity == null) {
            return;
        }
        // When ClickThrottleUtils.isFastClick(1000L) reports a fast click, the method returns:
        // nothing is shared, shown or emitted.
        if (ClickThrottleUtils.isFastClick(1000L)) {
            return;
        }
        // This PageInfo is used three times: by shareWithMedia to add page parameters to links,
        // and by both outcome callbacks to build the result.
        final PageInfo mPageInfo = ShareViewHelper.makeSharePageInfo(ShareViewHelper.getShareName(platform, index));
        ProcessManager.getInstance().start(mActivity, new ProcessManager.Callback() {
            @Override
            public void onProcess() {
                if (isAttachView()) {
                    getMvpView().shareStart();
                }
                // hideLoading runs only in onCancel, onSuccess, the image error handler and when the
                // mini-program param cannot be parsed.
                ViewInflater.showLoading(mActivity, "");
                shareWithMedia(platform, mActivity, mShareEntity, mPageInfo);
            }

            @Override
            public void onCancel() {
                ViewInflater.hideLoading();
                ToastUtils.showToast(mActivity, "分享取消", Toast.LENGTH_SHORT, false);
                // The result is built with the success flag false and published before the view
                // hears of the cancel.
                RxShareResult result = ShareViewHelper.makeRxShareResult(false, mPageInfo, mShareEntity);
                if (null != publishSubject) {
                    publishSubject.onNext(result);
                    publishSubject.onComplete();
                }
                if (isAttachView()) {
                    getMvpView().shareCanceled();
                }
            }

            @Override
            public void onSuccess() {
                ViewInflater.hideLoading();
                ToastUtils.showToast(mActivity, "分享成功", Toast.LENGTH_SHORT, false);
                // Report data is sent only for entities flagged isNativeShare. The result below is
                // published either way.
                if (null != mShareEntity && mShareEntity.isNativeShare){
                    ShareViewHelper.reportShareData(mShareEntity, mPageInfo);
                }
                RxShareResult result = ShareViewHelper.makeRxShareResult(true, mPageInfo, mShareEntity);
                if (null != publishSubject) {
                    publishSubject.onNext(result);
                    publishSubject.onComplete();
                }
                if (isAttachView()) {
                    getMvpView().shareSuccess();
                }
            }
        });
    }

    /**
     * Chooses the content in a fixed order. A mini-program comes first, when miniprogram_param is
     * set and the platform is WX or WX_GROUP. Then an image, when desc, title and link are all
     * empty and an image exists. Then plain text, when only desc is set. Anything else is shared
     * as a web page. Example: desc "hi" with empty title and link on QQ reaches shareText, which
     * only shows a toast.
     */
    public void shareWithMedia(int platform, Activity mActivity, ShareEntity entity, PageInfo pageInfo) {
        if (null == entity || null == mActivity) {
            return;
        }
        // The fields below come from the entity that prepareShare returns, which replaces the
        // argument.
        entity = ShareUtil.prepareShare(entity, mActivity);
        String desc = entity.getDesc();
        String title = entity.getTitle();
        String shareUrl = entity.getLink();
        String minApp = entity.miniprogram_param;
        // On WX_TIMELINE or QQ, a set miniprogram_param is ignored and the content falls through
        // to the branches below.
        if (!TextUtils.isEmpty(minApp) && (platform == SharePlatform.WX || platform == SharePlatform.WX_GROUP)) {
            // 分享小程序
            MiniProgram miniApp = null;
            // Unparseable JSON is swallowed, and the share ends below with a toast and nothing sent.
            try {
                miniApp = JsonUtils.fromJson(minApp, MiniProgram.class);
            } catch (Exception ignored) {
            }
            if (null == miniApp) {
                ViewInflater.hideLoading();
                ToastUtils.showToast("分享数据不存在，请检查后再试");
                return;
            }
            // miniProgramType always comes from StorageConfig.counter and overrides the parsed value.
            miniApp.miniProgramType = StorageConfig.counter;
            miniApp.webpageUrl = ShareViewHelper.getWholeUrl(miniApp.webpageUrl, pageInfo);// 对链接重新加页面参数
            miniApp.path = ShareViewHelper.getWholeUrl(miniApp.path, pageInfo);// 对路径重新加页面参数
            // The mini-program's own imgUrl is the first choice for the thumbnail. If it is empty,
            // build falls back to the entity's imgUrl, then getImgsUrl.
            Disposable topDisposable = convertImageDataToShare(mActivity, build(entity, miniApp.imgUrl), miniApp, platform);
            compositeDisposable.add(topDisposable);
        } else {
            // Example: desc, title and link all empty and hasImage true. The same ShareImageEntity
            // is both the source and the extra, so the resolved path is later written back into
            // it.
            if ((TextUtils.isEmpty(desc)) && TextUtils.isEmpty(title) &&
                    TextUtils.isEmpty(shareUrl) && entity.hasImage()) {
                // 分享图片
                ShareImageEntity entityImage = build(entity);
                Disposable topDisposable = convertImageDataToShare(mActivity, entityImage, entityImage, platform);
                compositeDisposable.add(topDisposable);
            } else if (!TextUtils.isEmpty(desc) && TextUtils.isEmpty(title) &&
                    TextUtils.isEmpty(shareUrl)) {
                // 分享纯文字
                shareText(platform, desc);
            } else {
                // 分享网页
                shareUrl = ShareViewHelper.getWholeUrl(shareUrl, pageInfo);
                // An empty link after adding page parameters ends the share here, and no request
                // is sent.
                if (TextUtils.isEmpty(shareUrl)) {
                    return;
                }
                ShareWebEntity shareWebEntity = new ShareWebEntity();
                // A web card always gets a description; an empty desc is replaced by the fixed
                // default text.
                shareWebEntity.description = TextUtils.isEmpty(desc) ? "快，快，快，就等你了！" : desc;
                shareWebEntity.title = title;
                shareWebEntity.webpageUrl = shareUrl;
                // The thumbnail source comes from the entity's image fields only, with no custom
                // URL.
                Disposable topDisposable = convertImageDataToShare(mActivity, build(entity), shareWebEntity, platform);
                compositeDisposable.add(topDisposable);
            }
        }
    }

    @Override
    public void fetch() {

    }

    @Override
    public void onDestroy() {
        // The size check skips clear when nothing is pending. Clearing cancels any image job still
        // running, so its share is never sent.
        if (null != compositeDisposable && compositeDisposable.size() > 0) {
            compositeDisposable.clear();
        }
    }

    /**
     * Resolves the image with ImageDecoder.decode on a new thread, then continues on the main
     * thread, where the runtime type of extra picks the sender. The stream emits one value and
     * never completes. The returned Disposable is what lets onDestroy stop a job that is still
     * pending. Any error hides the loading view and shows a toast.
     */
    private Disposable convertImageDataToShare(Activity mActivity, ShareImageEntity entityImage, Object extra, int platform) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            // 将图片解析为url或者本地路径
            String imagePath = ImageDecoder.decode(mActivity, entityImage);
            emitter.onNext(imagePath);
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(pathOrUrl -> {
            // 小程序分享内部自己处理
            if (extra instanceof MiniProgram) {
                // The resolved file is decoded and turned into a thumbnail with the limit 128 *
                // 1000 = 128,000. This decoding runs on the main thread.
                WechatShare.shareMiniProgram((MiniProgram) extra, ImageDecoder.createBitmapThumbnail(BitmapFactory.decodeFile(pathOrUrl, null), 128 * 1000));
            } else if (extra instanceof ShareImageEntity) {
                ShareImageEntity entity = ((ShareImageEntity) extra);
                // Full images use the limits 1620 and 3 * 1024 * 1024 = 3,145,728. Web thumbnails
                // below use 300 and 30 * 1024 = 30,720.
                byte[] compressByte = ImageDecoder.compress2Byte(pathOrUrl, 1620, 1024 * 3 * 1024);
                // The QQ senders read pathOrUrl, so the resolved path must be stored before
                // shareImage runs.
                entity.pathOrUrl = pathOrUrl;
                shareImage(platform, mActivity, entity, compressByte);
            } else if (extra instanceof ShareWebEntity) {
                ((ShareWebEntity) extra).imagePathOrUrl = pathOrUrl;
                // 图片压缩
                byte[] data = ImageDecoder.compress2Byte(pathOrUrl, 300, 30 * 1024);
                ((ShareWebEntity) extra).thumData = data;
                shareMedia(platform, mActivity, (ShareWebEntity) extra);
            } else {
                ToastUtils.showToast("分享数据不存在，请检查后再试");
            }
        }, throwable -> {
            // A failed decode ends the share here: the loading view is hidden, but nothing is
            // emitted to the subject.
            ViewInflater.hideLoading();
            ToastUtils.showToast(mActivity, "图片数据加载异常，请重试", Toast.LENGTH_SHORT, false);
        });
    }

    /**
     * Copies the bitmap and takes imgUrl as the path, or getImgsUrl when imgUrl is empty.
     */
    private ShareImageEntity build(ShareEntity shareEntity) {
        ShareImageEntity shareImageEntity = new ShareImageEntity();
        shareImageEntity.bitmap = shareEntity.bitmap;
        shareImageEntity.pathOrUrl = TextUtils.isEmpty(shareEntity.imgUrl) ? shareEntity.getImgsUrl() : shareEntity.imgUrl;
        return shareImageEntity;
    }

    /**
     * Same as build(ShareEntity), except that a non-empty customUrl comes first. Example:
     * customUrl empty and imgUrl "a" gives pathOrUrl "a".
     */
    private ShareImageEntity build(ShareEntity shareEntity, String customUrl) {
        ShareImageEntity shareImageEntity = new ShareImageEntity();
        shareImageEntity.bitmap = shareEntity.bitmap;
        if (!TextUtils.isEmpty(customUrl)) {
            shareImageEntity.pathOrUrl = customUrl;
        } else {
            shareImageEntity.pathOrUrl = TextUtils.isEmpty(shareEntity.imgUrl) ? shareEntity.getImgsUrl() : shareEntity.imgUrl;
        }
        return shareImageEntity;
    }

    /**
     * QQ and QZONE take the resolved path; the WeChat targets take the compressed bytes. WX and
     * WX_GROUP both go to the chat scene. Any other platform value sends nothing.
     */
    private void shareImage(int platform, Activity mActivity, ShareImageEntity entityImage, byte[] compress2Byte) {
        switch (platform) {
            case SharePlatform.QQ:
                MTQQShare.getInstance().shareQQImage(mActivity, entityImage.pathOrUrl);
                break;
            case SharePlatform.QZONE:
                MTQQShare.getInstance().shareQQZoneImage(mActivity, entityImage.pathOrUrl);
                break;
            case SharePlatform.WX_TIMELINE:
                WechatShare.shareImage(SendMessageToWX.Req.WXSceneTimeline, compress2Byte);
                break;
            case SharePlatform.WX_GROUP:
                WechatShare.shareImage(SendMessageToWX.Req.WXSceneSession, compress2Byte);
                break;
            case SharePlatform.WX:
                WechatShare.shareImage(SendMessageToWX.Req.WXSceneSession, compress2Byte);
                break;
        }
    }

    /**
     * QQ and QZONE cannot share plain text, so they only show a toast. The three WeChat codes map
     * to timeline or chat, as in shareImage.
     */
    private void shareText(int platform, String desc) {
        switch (platform) {
            case SharePlatform.QQ:
                ToastUtils.showToast("QQ不支持纯文本分享");
                break;
            case SharePlatform.QZONE:
                ToastUtils.showToast("QQ空间不支持纯文本分享");
                break;
            case SharePlatform.WX_TIMELINE:
                WechatShare.shareText(desc, SendMessageToWX.Req.WXSceneTimeline);
                break;
            case SharePlatform.WX_GROUP:
                WechatShare.shareText(desc, SendMessageToWX.Req.WXSceneSession);
                break;
            case SharePlatform.WX:
                WechatShare.shareText(desc, SendMessageToWX.Req.WXSceneSession);
                break;
        }
    }

    /**
     * QQ and QZONE receive the title, description, link and image path separately, while WeChat
     * receives the whole entity with its thumbnail bytes.
     */
    private void shareMedia(int platform, Activity mActivity, ShareWebEntity entity) {
        switch (platform) {
            case SharePlatform.QQ:
                MTQQShare.getInstance().shareQQDefault(mActivity, entity.title, entity.description, entity.webpageUrl, entity.imagePathOrUrl);
                break;
            case SharePlatform.QZONE:
                MTQQShare.getInstance().shareQQZoneDefault(mActivity, entity.title, entity.description, entity.webpageUrl, entity.imagePathOrUrl);
                break;
            case SharePlatform.WX_TIMELINE:
                WechatShare.shareMedia(SendMessageToWX.Req.WXSceneTimeline, entity);
                break;
            case SharePlatform.WX_GROUP:
                WechatShare.shareMedia(SendMessageToWX.Req.WXSceneSession, entity);
                break;
            case SharePlatform.WX:
                WechatShare.shareMedia(SendMessageToWX.Req.WXSceneSession, entity);
                break;
        }
    }
}
