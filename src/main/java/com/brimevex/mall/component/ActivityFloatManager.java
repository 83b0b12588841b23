/*
 * Requests a floating promotional badge from the business API, stores the images it needs under
 * the app's "float" files folder, then inflates one of two badge layouts. The badge either takes
 * the place of a given container view or is added to the activity's content. Callers set the
 * activity, container and report page through the with/set methods, then call sendEvent or
 * sendEventWithParams. That runs fetchBillboard, then onBillboardLoaded, then downloadResources,
 * then updateView. The fields billBoard, timer and dismissed are shared across these steps, and
 * send() stops the timer and blocks any later updateView.
 */
package com.brimevex.mall.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.util.StorageUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.contract.EventReporter;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.model.bean.BillBoardFloat;
import com.brimevex.mall.model.helper.DownloadHelper;
import com.brimevex.mall.model.net.BusinessApi;
import com.brimevex.mall.utils.CoinTextFormatter;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.obvelia.base.net.DataObserver;
import com.obvelia.base.status.FileNameUtils;
import com.obvelia.base.status.ViewReplacer;
import com.yingwushopping.mall.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityFloatManager implements EventReporter {

    /**
     * Set only by send(). Once true, updateView returns before building anything, and nothing here
     * clears it again.
     */
    private boolean dismissed = false;
    private Context context;
    private View floatView;
    private View containerView;
    /**
     * For the scale layout, updateView assigns this field just before adjustSizes reads it to size
     * the countdown.
     */
    @BindView(R.id.dead_line)
    TextView deadLine;
    /**
     * Only the default layout assigns this group in updateView. The height adjustment is skipped
     * while it is null.
     */
    @BindView(R.id.id_layout_deedline_time)
    ViewGroup deedLineLayout;
    /**
     * Holds the countdown ticker or the one-shot hide delay. It is disposed at the start of
     * updateView and in send(), so at most one runs per manager.
     */
    private Disposable timer;
    private Activity activity;
    /**
     * Latest API result. The download completion reads this field rather than its own argument.
     */
    private BillBoardFloat billBoard;

    @Override
    public EventReporter withActivity(Activity activity) {
        return this.setActivity(activity);
    }

    @Override
    public EventReporter withView(View view) {
        return this.setContainerView(view);
    }

    public ActivityFloatManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the same path that downloadResources saves to: the files dir, then "float", then
     * toFileName(url). It returns null for an empty URL, and BitmapFactory returns null when the
     * file is absent or cannot be decoded.
     */
    public Bitmap loadCachedBitmap(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return BitmapFactory.decodeFile(StorageUtils.getFilesPath(MainApp.getContext()) + File.separator + "float" + File.separator + FileNameUtils.toFileName(url));
    }

    @Override
    public void send() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
        dismissed = true;
    }

    public ActivityFloatManager setContainerView(View container) {
        // A null argument keeps the earlier container. A set container takes precedence over the
        // activity in updateView.
        if (container != null)
            containerView = container;
        return this;
    }

    public ActivityFloatManager setActivity(Activity activity) {
        // A null argument keeps the earlier activity.
        if (activity != null)
            this.activity = activity;
        return this;
    }

    /**
     * Used for the app id in the request, for click routing and for the exposure report.
     */
    ReportPage reportParams;

    @Override
    public EventReporter withReport(ReportPage source) {
        reportParams = source;
        return this;
    }

    @Override
    public void sendEvent(String by, String id) {
        fetchBillboard(by, id, null);
    }

    @Override
    public void sendEventWithParams(String by, String id, HashMap<String, Object> otherParams) {
        fetchBillboard(by, id, otherParams);
    }

    private void fetchBillboard(String by, String id, HashMap<String, Object> otherParams) {
        // A null map becomes empty, so the API call always gets extra parameters.
        if (otherParams == null) {
            otherParams = new HashMap<>();
        }
        // The request runs on the io scheduler. The result comes back on the main thread, because
        // the later steps touch views.
        BusinessApi.service().billboardFloat(AppIdResolver.resolve(null, reportParams), by, id, otherParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DataObserver() {
                    @Override
                    public void onDataNext(Object dataEntity) {
                        // The data entity is cast, so the response must be a BillBoardFloat.
                        onBillboardLoaded((BillBoardFloat) dataEntity);
                    }

                    public void onBillboardLoaded(final BillBoardFloat board) {
                        super.onDataNext(board);
                        // Saved first so the download completion can read it later.
                        billBoard = board;
                        //处理返回结果
                        downloadResources(board);
                    }
                });
    }

    /**
     * Hides any previous timer, picks the layout from board.scale, wires the click action,
     * attaches the view, sizes the image and countdown group, reports the exposure, then starts
     * either a countdown or a delayed hide.
     */
    private void updateView(final BillBoardFloat board) {
        LogUtils2.debug("ActivityFloatManager", "updateView");
        if (dismissed || board == null) return;
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }

        int layoutId = R.layout.view_float_activity;
        // scale 1 selects the scaled layout with its _scale view ids. Any other value uses the
        // default layout.
        if (board.scale == 1) {
            layoutId = R.layout.view_float_scale;
        }
        floatView = LayoutInflater.from(context).inflate(layoutId, null);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (board == null) return;
                // click_type 0 opens the board link through the router. Type 1 shows the toast
                // text when it is non-empty. Other values do nothing.
                switch (board.click_type) {
                    case 0: {
                        ClickEventBuilder.create(board.link).withReport(reportParams).withType("float").send(context);
                        break;
                    }
                    case 1: {
                        if (!TextUtils.isEmpty(board.toast)) {
                            ToastUtils.show(board.toast);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        ButterKnife.bind(floatView);

        // When neither a container nor an activity is set, the view is inflated and filled but
        // never attached.
        if (this.containerView != null) {
            new ViewReplacer(this.containerView).replaceWith(floatView);
        } else if (activity != null) {
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Position 1 puts the badge bottom-left. Any other value puts it bottom-right. Both
            // sit 75dp above the bottom and 10dp from the side.
            if (board.position == 1) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                layoutParams.bottomMargin = DisplayUtils.dpToPx(75f);
                layoutParams.leftMargin = DisplayUtils.dpToPx(10f);
                activity.addContentView(floatView, layoutParams);
            } else {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                layoutParams.bottomMargin = DisplayUtils.dpToPx(75f);
                layoutParams.rightMargin = DisplayUtils.dpToPx(10f);
                activity.addContentView(floatView, layoutParams);
            }
        }

        ImageView image;
        TextView text, subText, deadLine;
        if (board.scale == 1) {
            image = floatView.findViewById(R.id.float_image_scale);
            text = floatView.findViewById(R.id.text_scale);
            subText = floatView.findViewById(R.id.sub_text_scale);
            deadLine = floatView.findViewById(R.id.dead_line_scale);
            // adjustSizes reads the field, not the local, so the field must point at the scale
            // layout's countdown first.
            this.deadLine = deadLine;
        } else {
            image = floatView.findViewById(R.id.float_image);
            text = floatView.findViewById(R.id.text);
            subText = floatView.findViewById(R.id.sub_text);
            deadLine = floatView.findViewById(R.id.dead_line);
            deedLineLayout = floatView.findViewById(R.id.id_layout_deedline_time);
        }
        // Must run after the view lookups above, since it resizes those views and this.deadLine.
        adjustSizes(board, image, text, subText);
        ReportDataUtils.report(reportParams, "float", AppIdResolver.normalizeLink(board.link), board.tdata, null);
        // The title text is always hidden.
        text.setVisibility(View.GONE);

        final float ratio = board.getImageRatio();
        int imgIncrHeight = 0;
        // The width is kept and the height becomes width / ratio. For example, width 240, height
        // 250 and ratio 0.8 give a new height of 300, so imgIncrHeight is 50. A ratio of zero or
        // less leaves the image as laid out.
        if ((ratio > 0)) {
            final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) image.getLayoutParams();
            int curWidth = params.width;
            int curHeight = params.height;
            int newHeight = (int) (curWidth / ratio);
            imgIncrHeight = newHeight - curHeight;
            params.height = newHeight;
            image.setLayoutParams(params);
        }

        boolean hasSubTitle = !TextUtils.isEmpty(board.getSubtitle());
        subText.setText(CoinTextFormatter.formatText(context, board.getSubtitle()));
        // An empty subtitle is hidden.
        subText.setVisibility(hasSubTitle ? View.VISIBLE : View.GONE);

        // Loads from the local copy saved by downloadResources, not from the URL.
        ImageLoader2.getInstance().loadImageSafely(MainApp.getContext(),
                StorageUtils.getFilesPath(MainApp.getContext()) + File.separator + "float" + File.separator + FileNameUtils.toFileName(board.getBgUrl()),
                image);

        boolean isTockTock = board.ticktock > 0;
        boolean useDeedLineLayout = (isTockTock || hasSubTitle);
        // The group height is the sum of the visible rows plus vertical padding. For example,
        // countdown 40, subtitle 30 and padding 8+8 give 86, and the subtitle alone gives 46. The
        // top margin grows by imgIncrHeight so the group stays under the resized image.
        if (deedLineLayout != null && useDeedLineLayout) {
            final ConstraintLayout.LayoutParams grouplayoutParams = (ConstraintLayout.LayoutParams) deedLineLayout.getLayoutParams();
            ViewGroup.LayoutParams subTextParams = subText.getLayoutParams();
            ViewGroup.LayoutParams deadLineParams = deadLine.getLayoutParams();
            int subHeight = subTextParams.height;
            int deadLineHeight = deadLineParams.height;
            int paddingTop = deedLineLayout.getPaddingTop();

            grouplayoutParams.height = (isTockTock ? deadLineHeight : 0)
                    + (hasSubTitle ? subHeight : 0)
                    + deedLineLayout.getPaddingBottom()
                    + paddingTop;
            grouplayoutParams.topMargin += imgIncrHeight;
            deedLineLayout.setLayoutParams(grouplayoutParams);
            // The background comes from the locally stored countdown background image.
            deedLineLayout.setBackground(new BitmapDrawable(context.getResources(), loadCachedBitmap(board.getTicktockBgUrl())));
        }

        if (isTockTock) {
            deadLine.setVisibility(View.VISIBLE);
            final TextView countDown = deadLine;
            // Ticks immediately and then every 500 ms. Each tick recomputes the remaining time
            // from the deadline in seconds against the server clock, so a tick that runs late does
            // not drift.
            timer = Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                    .map(new Function<Long, String>() {
                        @Override
                        public String apply(Long aLong) throws Exception {
                            LogUtils2.debug("ActivityFloatManager", "计时：" + aLong);
                            // A deadline of zero shows a fixed zero time instead of counting.
                            if (board.getDeadline() == 0) {
                                return "00:00:00.0";
                            }
                            long result = board.getDeadline() * 1000L - DateUtil.serverTime();
                            if (result <= 0) {
                                LogUtils2.debug("ActivityFloatManager", "计时value：DONE");
                                // "DONE" is a marker string that the next stage checks for.
                                return "DONE";
                            }
                            String heartString, minuteString, secondString;
                            // Splits the milliseconds. For example, 3,723,456 ms gives 1 h, 2 min
                            // and 3 s, shown as "01:02:03". Hours of 100 or more print all their
                            // digits.
                            long heart = result / (60 * 60 * 1000);
                            long minute = result % (60 * 60 * 1000) / (60 * 1000);
                            long second = result % (60 * 1000) / 1000;
                            long millisecond = result % 1000 / 100;

                            heartString = heart >= 10 ? String.valueOf(heart) : ("0" + heart);
                            minuteString = minute >= 10 ? String.valueOf(minute) : ("0" + minute);
                            secondString = second >= 10 ? String.valueOf(second) : ("0" + second);

                            // The board prefix and a space come before the time.
                            String value = String.format("%s%s:%s:%s", board.getPrefixStr() + " ", heartString, minuteString, secondString);
                            LogUtils2.debug("ActivityFloatManager", "计时value：" + value);
                            return value;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String newText) throws Exception {
                            LogUtils2.debug("ActivityFloatManager", "设置时间：" + newText);
                            if ("DONE".equals(newText)) {
                                if (floatView != null) {
                                    floatView.setVisibility(View.GONE);
                                }
                                send();
                            } else {
                                countDown.setText(newText);
                            }

                            return newText;
                        }
                    })
                    .subscribeOn(Schedulers.computation())
                    .subscribe();
        } else {
            // Without a countdown, a non-zero deadline still hides the badge once, when the
            // remaining milliseconds have passed.
            deadLine.setVisibility(View.GONE);
            if (board.getDeadline() != 0) {
                long showDeadLine = board.getDeadline() * 1000L - DateUtil.serverTime();
                timer = Observable.just("").delay(showDeadLine, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (floatView != null) {
                                    floatView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }

    }

    /**
     * Returns when there is no board or its on flag is false, so nothing is shown. The background
     * and countdown background URLs are stored under "float". With no URLs the view is built at
     * once. Otherwise it is built only when the download completes, and an error is just logged,
     * so no badge appears.
     */
    private void downloadResources(BillBoardFloat board) {
        LogUtils2.debug("ActivityFloatManager", "downloadFile");
        if (board == null || !board.on) {
            return;
        }

        List<DownloadHelper.DownloadInfo> files = new ArrayList<>();
        if (!TextUtils.isEmpty(board.getBgUrl())) {
            final DownloadHelper.DownloadInfo bgFile = new DownloadHelper.DownloadInfo();
            bgFile.url = board.getBgUrl();
            bgFile.dir = "float";
            files.add(bgFile);
        }

        if (!TextUtils.isEmpty(board.getTicktockBgUrl())) {
            final DownloadHelper.DownloadInfo tockFile = new DownloadHelper.DownloadInfo();
            tockFile.url = board.getTicktockBgUrl();
            tockFile.dir = "float";
            files.add(tockFile);
        }

        if (CollectionUtils.isEmpty(files)) {
            LogUtils2.debug("ActivityFloatManager", "downloadFile:无文件下载，直接更新界面");
            updateView(board);
            return;
        }
        DownloadHelper.getInstance().downloadFiles(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtils2.debug("ActivityFloatManager", "onNext:file");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils2.debug("ActivityFloatManager", "onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Reads the field, so it shows the most recently loaded board.
                        updateView(billBoard);
                    }
                });
    }

    /**
     * Only the scale layout is resized, with every size derived from 22.5% of the screen width. On
     * a 1080 px screen the base is 243, the image is 243x250, the countdown is 243x68 with 35.64
     * px text, and the text top margin is 33 from a height of 315.
     */
    private void adjustSizes(final BillBoardFloat board, ImageView image, TextView text, TextView subText) {
        float screenWidth = DisplayUtils.getScreenWidth(context);
        float sizeByRamk = screenWidth * 0.225f;
        int height = (int) (sizeByRamk * 1.3f);
        if (board.scale == 1) {
            final ViewGroup.LayoutParams params = image.getLayoutParams();
            int width = (int) (sizeByRamk);
            params.width = width;
            params.height = (int) (sizeByRamk * 1.03f);
            image.setLayoutParams(params);

            ViewGroup.LayoutParams deadLineLayoutParams = deadLine.getLayoutParams();
            deadLineLayoutParams.width = width;
            deadLineLayoutParams.height = (int) (sizeByRamk * 0.28f);
            deadLine.setLayoutParams(deadLineLayoutParams);
            deadLine.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.033f);

            ConstraintLayout.LayoutParams textParams = (ConstraintLayout.LayoutParams) text.getLayoutParams();
            // The length check uses the formatter output for an empty string. Auto-sizing turns on
            // only when that output is longer than three characters.
            CharSequence textStr = CoinTextFormatter.formatText(context, "");
            int textLength = textStr == null ? 0 : textStr.length();
            textParams.topMargin = (int) (height * 0.105f);
            if (textLength > 3) {
                // 文案过长时需要自适应大小
                float textWidth = screenWidth * 0.18f;
                textParams.width = (int) textWidth;
                textParams.height = (int) (textWidth * 0.53f);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(text, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }
            text.setLayoutParams(textParams);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.097f);

            ConstraintLayout.LayoutParams subTextParams = (ConstraintLayout.LayoutParams) subText.getLayoutParams();
            // On a 1080 px screen this gives a 156x48 subtitle box with 38.88 px text.
            float subTextWidth = screenWidth * 0.145f;
            subTextParams.width = (int) subTextWidth;
            subTextParams.height = (int) (subTextWidth * 0.31f);
            subText.setLayoutParams(subTextParams);
            subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 0.036f);
        }
    }
}
