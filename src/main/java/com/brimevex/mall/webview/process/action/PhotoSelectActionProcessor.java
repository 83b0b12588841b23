/*
 * Lets a web page pick photos and get them back as base64 text. process registers a result handler
 * under request code 101, then opens either the routed "alita" page or the SImagePicker chain,
 * chosen by the shared shot_sdk flag. The handler is registered before the launch, so it is in
 * place when the result comes back. On RESULT_OK the selected paths get a format check and are
 * compressed on an IO thread. Each compressed file is then encoded, with its name, into a
 * PhotoSelectParameters that goes back through the page's callback.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import lib.image.compress.ImageCompressor;
import lib.image.compress.ImageFormatChecker;

import com.imnjh.imagepicker.SImagePicker;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.ImagesEntity;
import com.brimevex.mall.entity.PhotoSelectParameters;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.FileEncodeUtils;
import com.brimevex.mall.utils.FileNameUtils;
import com.brimevex.mall.utils.ToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PhotoSelectActionProcessor implements ActionProcess {
    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callback) {
        // Any exception while registering or launching is only printed, and the page gets no
        // callback. In the SImagePicker branch this includes the NumberFormatException from a
        // missing or non-numeric maxCount.
        try {
            mtWebView.registerActivityResult(101, new MTWebView.ActivityResultCallBack() {

                // A null list returns with no reply. The format scan stops at the first
                // unsupported file. The toast only warns: the whole list, unsupported files
                // included, still goes on to compression.
                private void compressWithRx(Context context, List<String> photos) {
                    if (photos == null) {
                        return;
                    }
                    boolean isNotSupport = false;
                    for (String file : photos) {
                        boolean isSupport = ImageFormatChecker.isSupported(file);
                        if (!isSupport) {
                            isNotSupport = true;
                            break;
                        }
                    }
                    if (isNotSupport) {
                        ToastUtils.showToast("选中图片包含不支持格式");
                    }

                    // just emits the list once. The first observeOn runs the compression on an IO
                    // thread, and the second brings the encoding and callback back to the main
                    // thread. An error at any step ends in the toast below and no callback.
                    Flowable.just(photos)
                            .observeOn(Schedulers.io())
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(@NonNull List<String> list) throws Exception {
                                    return ImageCompressor.with(context).load(list).compress();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(@NonNull List<File> files) throws Exception {
                                    luBanCompressFiles(files);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtils.showToast("选取图片异常，请重试");
                                }
                            });
                }

                // A null or empty compressed list sends nothing to the page. Otherwise each file
                // becomes one ImagesEntity holding its file name and base64 content, in list
                // order, and all of them go out in one callback with a null second argument.
                private void luBanCompressFiles(List<File> list) {
                    if (list != null && list.size() > 0) {
                        PhotoSelectParameters parameter = new PhotoSelectParameters();
                        List<ImagesEntity> images = new ArrayList<>();
                        for (File f : list) {
                            ImagesEntity image = new ImagesEntity();
                            image.setName(FileNameUtils.getFileName(f.getAbsolutePath()));
                            image.setData(FileEncodeUtils.encodeToBase64(f.getAbsolutePath()));
                            images.add(image);
                        }
                        parameter.setImages(images);
                        mtWebView.evaluateCallBack(callback, null, parameter);
                    }
                }

                @Override
                public void onActivityResult(MTWebView self, Intent data, int resultCode) {
                    // A cancelled or failed pick is dropped, and the page never hears back.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    compressWithRx(self.getContext(), data.getStringArrayListExtra("EXTRA_RESULT_SELECTION"));
                }
            });
            // A shot_sdk value of 1 picks the routed page. It passes 101 as requestCode, the same
            // code registered above, and forwards maxCount as the raw string, even when it is
            // null.
            if (CommonModel.getInstance().getCommonEntity().shot_sdk == 1) {
                UrlRouter router = UrlRouter.forPath("alita").withPage(mtWebView.getPage());
                router.withParam("requestCode", String.valueOf(101))
                        .withParam("maxCount", params.get("maxCount"))
                        .open(mtWebView.getRealContext());
            } else {
                // The real context is cast to Activity, so a non-Activity context throws into the
                // outer catch. maxCount is parsed here, before anything opens, and the shot_sdk
                // value passed along is never 1 on this branch.
                SImagePicker.a((Activity) mtWebView.getRealContext())
                        .a(Integer.valueOf(params.get("maxCount")).intValue())
                        .b(3)
                        .a(true)
                        .c(1)
                        .d(CommonModel.getInstance().getCommonEntity().shot_sdk)
                        .e(101);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String action() {
        return "photoSelect";
    }
}
