/*
 * Downloads files over HTTP into local storage and hands them back as `File` objects.
 * `DownloadInfo` turns a url, a directory and an optional file name into a target path under the
 * app's files or cache directory, or under an absolute directory. `downloadFile` and
 * `downloadFiles` return RxJava streams through `ConfigApi`, and they reuse an existing file
 * unless `override` is set. `downloadSync` blocks on its own lazily built OkHttp client.
 * `downloadFileWithProgress` builds a client per call whose network interceptor wraps the body in
 * `ProgressResponseBody` to report percentages. Every path writes through `saveFileFromResponse`,
 * which fills a ".temp" sibling first and then renames it.
 */
package com.brimevex.mall.model.helper;

import android.text.TextUtils;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.util.StorageUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.model.net.ConfigApi;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.status.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 文件下载
 */

public class DownloadHelper {
    /**
     * Progress is a percentage; `file` is null on intermediate updates and set only on the final
     * emission with 100.
     */
    public static class FileProgress {
        public int progress;
        public File file;

        public FileProgress(int progress, File file) {
            this.progress = progress;
            this.file = file;
        }
    }

    public static class DownloadInfo {
        /**
         * Both base directories are resolved once when the class loads, so the app context must be
         * available before `DownloadInfo` is first used.
         */
        private static String filesDir = StorageUtils.getFilesPath(MainApp.getContext());
        private static String cacheDir = StorageUtils.getCachePath(MainApp.getContext());
        public String url;
        public boolean saveInCacheDir = false;
        public String dir;//文件要存放的目录
        public String fileName;//为空时根据url生成
        /**
         * Only `downloadFile` reads this; when true an existing file at the path is downloaded
         * again.
         */
        public boolean override;
        /**
         * When true, `dir` is used as given and neither base directory nor `saveInCacheDir`
         * applies.
         */
        public boolean absolutePath;

        public DownloadInfo() {
        }

        public DownloadInfo(String url, String dir, String fileName, boolean absolutePath, boolean override) {
            this.url = url;
            this.dir = dir;
            this.fileName = fileName;
            this.absolutePath = absolutePath;
            this.override = override;
        }

        /**
         * The result always ends with a separator. With absolutePath false, saveInCacheDir false,
         * filesDir "/data/x/files" and dir "img", the result is "/data/x/files/img/"; with
         * absolutePath true and dir "/sdcard/a", it is "/sdcard/a/".
         */
        public String getDirPath() {
            return (absolutePath ? "" : (saveInCacheDir ? cacheDir : filesDir) + File.separator) +
                    dir + File.separator;
        }

        public String getFileName() {
            // The name derived from the url is written back into the field, so later calls and
            // `getPath` reuse it.
            if (TextUtils.isEmpty(fileName)) {
                fileName = UrlUtils.fileNameFromUrl(url);
            }

            return fileName;
        }

        /**
         * 下载指定地址或者绝对路径的文件
         */
        public String getPath() {
            // Same lazy fill as `getFileName`, then the name is appended to the directory path.
            if (TextUtils.isEmpty(fileName)) {
                fileName = UrlUtils.fileNameFromUrl(url);
            }
            return getDirPath() + fileName;
        }

        /**
         * 文件是否存在
         */
        public boolean exits() {
            // Without a url this reports false even if a file happens to exist at the computed
            // path.
            if (TextUtils.isEmpty(url)) return false;
            File file = new File(getPath());
            return file.exists();
        }
    }

    /**
     * 检查files list是否都存在
     */
    public boolean exists(List<String> paths) {
        // A null or empty list gives false rather than a vacuous true; otherwise it stops at the
        // first missing path.
        if (CollectionUtils.isEmpty(paths)) return false;
        for (String path : paths) {
            File file = new File(path);
            if (!file.exists()) return false;
        }

        return true;
    }


    public Observable<File> downloadFiles(List<DownloadInfo> downloadInfos) {
        // `flatMap` subscribes to every download without waiting, so files arrive in completion
        // order rather than list order, and the first error ends the whole stream.
        return Observable.fromIterable(downloadInfos)
                .flatMap(new Function<DownloadInfo, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(DownloadInfo downloadInfo) throws Exception {
                        return downloadFile(downloadInfo);
                    }
                });
    }

    public Observable<File> downloadFile(final DownloadInfo downloadInfo) {
        // Bad input yields a stream that errors on subscribe instead of throwing at call time.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.url)) {
            return Observable.create(new ObservableOnSubscribe<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    emitter.onError(new NullPointerException("url is null"));
                }
            });
        }
        // The path and the existence check are evaluated when `downloadFile` is called, not when
        // the returned stream is subscribed.
        final File file = new File(downloadInfo.getPath());

        // 如果文件存在当前存在，在不覆盖的情况下，直接返回丢这个文件
        if (file.exists() && !downloadInfo.override) {
            return Observable.create(new ObservableOnSubscribe<File>() {
                File fileDr;

                // Passes the file into the anonymous subscriber and returns it, so it can be set
                // inside the `Observable.create` argument.
                public ObservableOnSubscribe<File> setFileDr(File fileDr) {
                    this.fileDr = fileDr;
                    return this;
                }

                @Override
                public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                    LogUtils2.log("DownloadHelper", "文件已经存在：" + fileDr.getPath());
                    emitter.onNext(fileDr);
                    emitter.onComplete();
                }
            }.setFileDr(file));
        } else {
            // The body is mapped to a saved file on the IO thread; a save failure becomes an
            // `onError`.
            return ConfigApi.service().download(downloadInfo.url)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, File>() {
                        @Override
                        public File apply(ResponseBody response) throws Exception {
                            // If saving throws, the error is passed on to the subscriber.
                            return saveFileFromResponse(downloadInfo.getPath(), response);
                        }
                    });
        }
    }

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final DownloadHelper INSTANCE = new DownloadHelper();
    }

    // 同步下载使用的client
    private OkHttpClient downloadSyncClient;

    /**
     * 同步下载
     */
    public File downloadSync(DownloadInfo downloadInfo) {
        // Unlike `downloadFile`, any existing file at the path is returned whatever `override`
        // says, and failures give null instead of an error.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.url)) {
            return null;
        }

        File file = new File(downloadInfo.getPath());
        if (file.exists()) {
            return file;
        }

        // The client is built on first use with a 10 second connect timeout and reused by later
        // calls.
        if (downloadSyncClient == null) {
            downloadSyncClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .build();
        }

        Request request = new Request.Builder().url(downloadInfo.url).build();
        try {
            Response response = downloadSyncClient.newCall(request).execute();
            // A non-2xx response is closed and reported as null without touching the disk.
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }

            file = saveFileFromResponse(downloadInfo.getPath(), response.body());
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }

        return file;
    }

    /**
     * 表示请求过程
     */
    interface ProgressListener {
        /**
         * `done` is true once the underlying source reports end of stream.
         */
        void update(long bytesRead, long contentLength, boolean done);
    }

    /**
     * 构造一个 ResponseBody ,传入 ResponseBody 并包装为 okhttp3.ResponseBody
     * 实现 ResponseBody 抽象方法，将读取过程放入读取中
     */
    static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once and cached, so repeated `source()` calls share one
            // running byte total instead of restarting at zero.
            if (bufferedSource == null) {
                // 包装完成的 BufferSource
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // `read` returns -1 at end of stream; that value is not added to the total,
                    // but the listener is still called once more with `done` true.
                    long bytesRead = super.read(sink, byteCount);
                    // bytesRead 返回 -1 表示已经读完
                    // 更新读取进度
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // `contentLength` may be -1 when the length is unknown; it is passed on
                    // unchanged.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    /**
     * 以流的形式下载，并循环当前下载进度
     *
     * @return 100表示下载完成
     */
    public Observable<FileProgress> downloadFileWithProgress(final DownloadInfo downloadInfo) {
        // `just` plus `subscribeOn(io)` moves the blocking `call.execute()` below onto an IO
        // thread.
        return Observable.just(downloadInfo)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<DownloadInfo, Observable<FileProgress>>() {
                    @Override
                    public Observable<FileProgress> apply(final DownloadInfo info) throws Exception {
                        return new Observable<FileProgress>() {
                            @Override
                            protected void subscribeActual(Observer<? super FileProgress> observer) {
                                final CompositeDisposable disposable = new CompositeDisposable();
                                // The observer gets this composite, so disposing the subscription
                                // cancels the call through the action added below.
                                observer.onSubscribe(disposable);
                                Request request = new Request.Builder()
                                        .url(info.url)
                                        .build();
                                final ProgressListener progressListener = (bytesRead, contentLength, done) -> {
                                            // For example, 512 of 2048 bytes gives 25. The cap of
                                            // 99 keeps 100 for the final emission after saving. An
                                            // unknown length of zero or less divides by
                                            // `Long.MAX_VALUE` and reports 0.
                                            int progress = Math.min((int) (bytesRead * 100 / (contentLength <= 0 ? Long.MAX_VALUE : contentLength)), 99);
                                            if (!disposable.isDisposed()) {
                                                observer.onNext(new FileProgress(progress, null));
                                            }
                                        }
                                        ;
                                //重新构造okhttpClient
                                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                        .addNetworkInterceptor(chain -> {
                                            // The network interceptor wraps each response body, so
                                            // reading it in `saveFileFromResponse` drives the
                                            // progress listener on this thread.
                                            Response originalResponse = chain.proceed(chain.request());
                                            return originalResponse.newBuilder()
                                                    .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                                                    .build();
                                        })
                                        .build();
                                //重新构造okhttpClient ends
                                Call call = okHttpClient.newCall(request);
                                // Disposing cancels the call, which makes `execute` or the body
                                // read throw; the `isDisposed` checks then keep anything from
                                // reaching a disposed observer.
                                disposable.add(Disposables.fromAction(call::cancel));
                                // try-with-resources closes the response on every exit, including
                                // the early return for a failed status.
                                try (Response response = call.execute()) {
                                    if (!response.isSuccessful()) {
                                        if (!disposable.isDisposed()) {
                                            observer.onError(new Exception("response is not success"));
                                        }
                                        return;
                                    }
                                    // Saving consumes the body, and the progress updates are
                                    // emitted during this call.
                                    File resultFile = saveFileFromResponse(info.getPath(), response.body());
                                    if (!disposable.isDisposed()) {
                                        // The only emission carrying a file, sent after the temp
                                        // file has been renamed into place.
                                        observer.onNext(new FileProgress(100, resultFile));
                                        observer.onComplete();
                                    }
                                } catch (Exception e) {
                                    if (!disposable.isDisposed()) {
                                        observer.onError(e);
                                    }
                                }
                            }
                        };
                    }
                });
    }

    static File saveFileFromResponse(String path, ResponseBody response) throws Exception {
        File file = new File(path);
        // For path "/a/b.png" the bytes first go to "/a/b.png.temp", so the target name only
        // appears after a complete write.
        File temp = new File(path + ".temp");

        // 创建目录
        File dir = file.getParentFile();
        if (dir != null) {
            // Missing parent directories are created; an existing directory is fine.
            dir.mkdirs();
        }

        // 写入本地
        InputStream inputStream = response.byteStream();
        FileOutputStream fileOutputStream = null;
        BufferedInputStream in = null;
        try {
            fileOutputStream = new FileOutputStream(temp);
            in = new BufferedInputStream(inputStream);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }

            fileOutputStream.flush();
        } catch (Exception e) {
            // On failure the partial temp file is removed and the exception is rethrown, so every
            // caller learns of it and the target path is untouched.
            temp.delete();
            throw e;
        } finally {
            // The output is closed before the rename below, so all written bytes are in the temp
            // file when it is moved.
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (in != null) {
                in.close();
            }
            inputStream.close();
        }

        // 写完临时文件后再改名为目标文件
        temp.renameTo(file);
        // Returns the `File` for the target path, to which the completed temp file was just
        // renamed.
        return file;
    }
}
