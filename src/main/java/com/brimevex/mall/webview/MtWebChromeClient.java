/*
 * Answers file-input requests from pages with images chosen in a picker, and forwards page
 * progress and titles to MTWebView. Every chooser entry point ends in showFileChooser; selectImage
 * registers a result handler on the view, then opens the picker under the same request code, and
 * the handler turns the picked paths into files on the io scheduler and answers the page with file
 * Uris on the main thread, or with null on cancel or error.
 */
package com.brimevex.mall.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import c.a.a.c_2;

import com.imnjh.imagepicker.SImagePicker;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.model.CommonModel;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class MtWebChromeClient extends WebChromeClient {

    private static final int REQUEST_CAMERA = 1011;
    /**
     * The first view seen by onProgressChanged or showFileChooser; the legacy openFileChooser
     * forms have no view argument and return without answering until it is set.
     */
    private WebView webView;

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        if (webView == null) {
            return;
        }
        // Adapts the single-Uri callback to the array form: only the first picked Uri is passed
        // on, and null stays null.
        ValueCallback<Uri[]> uriValueCallback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                valueCallback.onReceiveValue(value == null ? null : value[0]);
            }
        };
        showFileChooser(webView, uriValueCallback);
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        if (webView == null) {
            return;
        }
        ValueCallback<Uri[]> uriValueCallback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                valueCallback.onReceiveValue(value == null ? null : value[0]);
            }
        };
        showFileChooser(webView, uriValueCallback);
    }

    /**
     * Returning true tells the web view that this client now owns filePathCallback and will answer
     * it.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        showFileChooser(webView, filePathCallback);
        return true;
    }


    private void showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        if (this.webView == null) {
            this.webView = webView;
        }
        // Picking needs an Activity to start from and a callback to answer, otherwise the request
        // is dropped; the cast below requires the view to be an MTWebView.
        if (!(webView.getContext() instanceof Activity) || filePathCallback == null) {
            return;
        }
        MTWebView mtWebView = (MTWebView) webView;
        selectImage(mtWebView, filePathCallback);
    }

    private void selectImage(MTWebView webView, final ValueCallback<Uri[]> filePathCallback) {

        final Context context = webView.getRealContext();

        // Registered before the picker opens so the result for REQUEST_CAMERA finds it; any non-OK
        // result answers the page with null.
        webView.registerActivityResult(REQUEST_CAMERA, new MTWebView.ActivityResultCallBack() {
            @Override
            public void onActivityResult(MTWebView webView, Intent intent, int resultCode) {
                if (resultCode != Activity.RESULT_OK) {
                    filePathCallback.onReceiveValue(null);
                    return;
                }

                compressAndSendUris(webView.getRealContext(), intent.getStringArrayListExtra("EXTRA_RESULT_SELECTION"));

            }

            @SuppressWarnings("ConstantConditions")
            private void compressAndSendUris(Context context, List<String> paths) {
                if (paths == null) {
                    filePathCallback.onReceiveValue(null);
                    return;
                }
                // just emits on the subscribing thread, the first observeOn moves the c_2 mapping
                // onto the io scheduler, and the second brings the file list back to the main
                // thread before the callback runs; any error answers null.
                Flowable.just(paths)
                        .observeOn(Schedulers.io())
                        .map(new Function<List<String>, List<File>>() {
                            @Override
                            public List<File> apply(@NonNull List<String> strings) throws Exception {
                                return c_2.a(context).a(strings).b();
                            }

                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<File>>() {
                            @Override
                            public void accept(@NonNull List<File> fileList) throws Exception {
                                filePathCallback.onReceiveValue(fileToUri(fileList));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                filePathCallback.onReceiveValue(null);
                            }
                        });

            }


            // Converts each file to a file Uri in order, e.g. two files give a two-element array;
            // a null or empty list gives null.
            private Uri[] fileToUri(List<File> files) {

                if (files == null || files.size() <= 0) {
                    return null;
                }
                Uri[] results = new Uri[files.size()];
                for (int index = 0; index < files.size(); index++) {
                    results[index] = Uri.fromFile(files.get(index));
                }
                return results;
            }

        });

        // Opens the picker with the same REQUEST_CAMERA code registered above and passes the
        // shot_sdk value from the common entity.
        SImagePicker.a((Activity) context).a(9).b(3).a(true).c(1)
                .d(CommonModel.getInstance().getCommonEntity().shot_sdk).e(REQUEST_CAMERA);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (webView == null) {
            webView = view;
        }
        // Progress goes only to MTWebView instances; the first view seen is also kept for the
        // legacy chooser forms.
        if (view instanceof MTWebView) {
            MTWebView mtWebView = (MTWebView) view;
            mtWebView.onPageLoadProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (webView instanceof MTWebView) {
            // Empty titles and ones that look like a URL or file name (containing .html, .htm or
            // http) are skipped, and 找不到网页 (page not found) is shown as 网络连接失败 (network connection
            // failed).
            if (!TextUtils.isEmpty(title) &&
                    !title.contains(".html") && !title.contains(".htm") && !title.contains("http")) {
                if (title.trim().equals("找不到网页")) {
                    title = "网络连接失败";
                }
                ((MTWebView) webView).setPageTitle(null, title, false);
            }
        }
    }
}
