/*
 * Hosts the search screen: a text box over one container that swaps between four fragments for the
 * start page, suggestions, results and history deletion. Typed text is debounced into suggestion
 * requests. Submitting a word either opens a link mapped to that word or shows the result page
 * with the word as a removable tag. Every page switch goes through changeFragment, which shares
 * keyword, tag list, current fragment and the one-shot cat and extraData values with the search
 * and back-navigation methods. Stay time, page-wait and reference page info are reported through
 * the page info helper and base class.
 */
package com.brimevex.mall.business.search.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.solrato.base.device.DeviceUtils;
import com.solrato.base.router.RouterHelper;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.search.fragment.SearchDeleteHistoryFragment;
import com.brimevex.mall.business.search.fragment.SearchMiddleFragment;
import com.brimevex.mall.business.search.fragment.SearchResultFragment;
import com.brimevex.mall.business.search.fragment.SearchSuggestFragment;
import com.brimevex.mall.business.search.model.ESearchBackLevel;
import com.brimevex.mall.business.search.model.SearchActivityWordsEntity;
import com.brimevex.mall.business.search.request.SearchRequest;
import com.brimevex.mall.business.search.view.SearchTranslationView;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.entity.MessageWrap;
import com.brimevex.mall.entity.SuggestWordEntity;
import com.brimevex.mall.entity.dbEntity.SearchRecord;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.helper.PageInfoHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.pool.ThreadPoolManager;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.smart.SmartRecorder;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.SearchRecordStore;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.KeyboardHelper;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.view.span.TagBackgroundSpan;
import com.manager.FeatureManager;
import com.report.MTActivityEvent;
import com.report.PageInfo;
import com.report.PageInfoProvider;
import com.report.ReportFragment;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.report.ResImp;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.obvelia.base.BaseActivity;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements View.OnLayoutChangeListener, PageInfoProvider {

    private static final String TAG = "SearchActivity";
    public static final String SEARCH_TEXT = "search_text";
    public static final String SHOW_RESULT = "show_result";
    public static final String CAT = "cat";
    public static final String TAG_MIDDLE = "TAG_MIDDLE";
    public static final String TAG_SUGGEST = "TAG_SUGGEST";
    public static final String TAG_RESULT = "TAG_RESULT";
    public static final String TAG_DELETE = "TAG_DELETE";
    /**
     * Shared by every instance; when not empty, onResume shows it as the box hint and reports one
     * impression for it.
     */
    public static String recommend_hint = "";
    /**
     * Order used by changeFragment to look up and hide every fragment other than the one being
     * shown.
     */
    private static final String[] tags = {TAG_MIDDLE, TAG_SUGGEST, TAG_RESULT, TAG_DELETE};
    public static final String EXTRA_DATA = "extra_data";
    private String extraData;//从H5页面进Search需要增加的透传信息
    private Disposable requestDisposable;
    private String keyword;//搜索关键字
    private String cat;
    /**
     * Maps a search word to a link; filled by setMapRule and read by search and getGoodsIdBy.
     */
    private HashMap<String, String> mapRules = new HashMap<>();
    /**
     * Reference page values that arrive with an event-bus search word; cleared whenever a page
     * other than results is shown.
     */
    private String ref_page_id, ref_page_name, ref_key_params;
    /**
     * Receives non-empty user-typed text; initWatcher debounces it before a suggestion request is
     * made.
     */
    private PublishSubject<CharSequence> mSubject = PublishSubject.create();
    /**
     * Words shown as tags above the result list, kept in the same order as the tag spans built in
     * spannableStringBuilder.
     */
    private ArrayList<String> searchTagWordList = new ArrayList<>();
    private SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    @BindView(R2.id.close_btn)
    ImageButton closeBtn;
    @BindView(R2.id.search_text)
    EditText searchText;
    @BindView(R2.id.search_tag_text)
    TextView searchTagText;
    @BindView(R2.id.search_tag_layout)
    HorizontalScrollView searchTagLayout;
    @BindView(R2.id.search_btn)
    ViewGroup searchBtn;
    @BindView(R2.id.delBtn)
    View searchDelBtn;
    @BindView(R2.id.translation_content)
    SearchTranslationView translationContent;
    private SearchRequest request;//请求接口
    private Fragment currentFragment;//当前显示的fragment
    float x = 0;
    float touchDownY = 0;
    private float touchMinY;//控件的Y轴的上下边界
    /**
     * Movement threshold in raw pixels on either axis before a drag hides the keyboard.
     */
    private final int offset = 25;
    float offset_x, offset_y;
    private ValueAnimator showAnimator, hideAnimator;//搜索按钮的动画

    /**
     * 1 means the search button is fully hidden (right margin of minus its width, alpha 0), 0
     * means fully shown.
     */
    private float marginRate = 1;//按钮滑动的距离占比
    /**
     * False only while setSearchTextNotNotify sets text, so that change does not switch pages or
     * request suggestions.
     */
    boolean inputFromUser = true;
    /**
     * Comma-joined list of distinct searched words, updated by search and used as the page key.
     */
    private StringBuilder keywordsBuilder = new StringBuilder();
    /**
     * overlayTime is the time between the last resume and pause; resumeTime marks the start of
     * that visible period.
     */
    private long overlayTime = 0, resumeTime;
    @ESearchBackLevel
    private int backLevel;//返回方式，0：回到搜索首页；1：回到联想页面
    /**
     * Set on the first search that shows results, so the leave event is bound only once per
     * activity.
     */
    private boolean bindLeave = false;

    /**
     * Opens the start page rather than results, with no category and no extra data.
     */
    public static void launch(Context context, String searchText, HashMap<String, String> extraMap) {
        launch(context, searchText, false, extraMap, "", "");
    }

    /**
     * @param context
     * @param searchText 搜索框输入文字
     * @param showResult 是否直接显示搜索结果
     * @param cat        分类ID
     * @param extraData  透传信息
     */
    public static void launch(Context context, String searchText, boolean showResult, HashMap<String, String> extraMap, String cat, String extraData) {
        Intent intent = new Intent(context, SearchActivity.class);
        // A context that is not an Activity cannot start an activity without the new-task flag.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The extra map is attached only when it has entries; cat is always written, even when
        // empty.
        if (!CollectionUtils.isEmpty(extraMap)) {
            intent.putExtra("base_activity_key", extraMap);
        }
        if (!TextUtils.isEmpty(extraData)) {
            intent.putExtra(EXTRA_DATA, extraData);
        }
        intent.putExtra(SEARCH_TEXT, searchText);
        intent.putExtra(SHOW_RESULT, showResult);
        intent.putExtra(CAT, cat);
        context.startActivity(intent);
    }


    PageInfoHelper helper = new PageInfoHelper(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setMContentView(R.layout.activity_search);
        butterKnifeBind = true;
        statusColor = Color.WHITE;
        immersion = true;
        immersionDark = true;
        fitsSystemWindows = true;
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        keyword = getIntent().getStringExtra(SEARCH_TEXT);
        extraData = getIntent().getStringExtra(EXTRA_DATA);
        boolean showResult = getIntent().getBooleanExtra(SHOW_RESULT, false);
        cat = getIntent().getStringExtra(CAT);
        // Results are shown at once only when asked for and a keyword exists; otherwise the start
        // page opens with the keyboard up.
        if (showResult && !TextUtils.isEmpty(keyword)) {
            LogUtils.d(TAG, "onCreate:showResult ");
            // Sets the box text without triggering the text listener, so no switch to the start
            // page and no suggestion request happens.
            setSearchTextNotNotify(keyword);
            changeFragment(TAG_RESULT, "");
            // The start page fragment is created hidden in its own transaction so it already
            // exists when back navigation leaves the results.
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            instanceFragment(TAG_MIDDLE, transaction);
            transaction.commitNowAllowingStateLoss();
        } else {
            changeFragment(TAG_MIDDLE, "");
            searchText.requestFocus();
            KeyboardHelper.getInstance().showKeyboard(this, searchText);
        }
        // Must run after the fragment choice: the debounce and the keyboard search action are set
        // up here.
        initWatcher();//监听输入框输入变化

        EventBusHelper.register(this);
        // Required for the clickable tag spans in searchTagText to receive taps; long click is
        // turned off on the same view.
        searchTagText.setMovementMethod(LinkMovementMethod.getInstance());
        searchTagText.setLongClickable(false);

        ThreadPoolManager.getInstance().init();

        // Starts the first visible period; onResume resets it again before the first pause.
        resumeTime = System.currentTimeMillis();
        SmartRecorder.getInstance().setEnabled(true);
    }

    //计算closeBtn底部在屏幕上的Y坐标
    private void calculateTitleHeight() {
        int[] location = new int[2];
        // Example: a button top at y 60 with a layout height of 48 gives touchMinY 108; touches
        // that start above it never hide the keyboard.
        closeBtn.getLocationOnScreen(location);
        touchMinY = location[1] + closeBtn.getLayoutParams().height;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only while the keyboard is showing: a drag starting below the title area that moves more
        // than offset pixels on either axis hides it. Example: down at y 300, move to y 330 gives
        // offset_y 30, which is over 25. The event is always passed on to super afterwards.
        if (KeyboardHelper.getInstance().isKeyboardShowing(this, searchText)) //如果键盘处于已打开状态
        {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = ev.getRawX();
                    touchDownY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchDownY < touchMinY) break;
                    offset_x = Math.abs(ev.getRawX() - x);
                    offset_y = Math.abs(ev.getRawY() - touchDownY);
                    if (offset_x > offset || offset_y > offset) {
                        KeyboardHelper.getInstance().hideKeyboard(this, searchText, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(recommend_hint) && searchText != null) {
            searchText.setHint(recommend_hint);
            ResImp resImp = new ResImp();
            resImp.posId = "search.input_recommend";
            resImp.resId = recommend_hint;
            reportResImp(resImp);
        }
        // Recomputed on each resume because the title position is only known after layout.
        calculateTitleHeight();
        // A non-empty keywordsBuilder means a search has happened, so the page wait restarts.
        // Resetting resumeTime makes the stay time reported on pause cover only this visible period.
        if (keywordsBuilder.length() != 0) {
            startPageWaitCase();//重新调用PERF
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Example: resumed at 10000 ms and paused at 13500 ms gives a stay of 3500 ms; the same
        // value is passed to startPageWait.
        overlayTime = System.currentTimeMillis() - resumeTime;
        ReportDataUtils.reportPageStay(this, overlayTime, buildCustomProcessInfo());
    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the close button, which may switch pages instead of
        // finishing.
        onCloseBtnClicked();
    }

    @Override
    public String getKeyParam() {
        return keyword;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * Returns the existing fragment for the tag, or creates one, binds it to this page for
     * reporting, and adds it hidden inside the caller's transaction, which the caller must commit.
     * An unknown tag gives null.
     */
    public Fragment instanceFragment(String tag, FragmentTransaction transaction) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) return fragment;
        switch (tag) {
            case TAG_MIDDLE:
                fragment = new SearchMiddleFragment();
                break;
            case TAG_SUGGEST:
                fragment = new SearchSuggestFragment();
                break;
            case TAG_RESULT:
                fragment = new SearchResultFragment();
                break;
            case TAG_DELETE:
                fragment = new SearchDeleteHistoryFragment();
                break;
        }
        if (fragment != null) {
            ((ReportFragment) fragment).bindPVContainer(this);
            transaction.add(R.id.fragment_container, fragment, tag);
            transaction.hide(fragment);
        }
        return fragment;
    }

    /**
     * Shows the fragment for tag, adjusts the title bar for it, passes posId to it as ref_pos_id,
     * and hides all others in one transaction committed at once.
     */
    private void changeFragment(String tag, String posId) {
        LogUtils.d(TAG, "changeFragment: " + tag);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = instanceFragment(tag, transaction);
        if (fragment == null) return;
        switch (tag) {
            case TAG_MIDDLE:
                // The start and suggestion pages hide the tag strip and drop all tags, so the next
                // result page starts with a fresh tag list.
                searchTagLayout.setVisibility(View.GONE);
                searchTagWordList.clear();
                searchText.setTextColor(0xFF333333);
                KeyboardHelper.getInstance().showKeyboard(this, searchText);
                break;
            case TAG_SUGGEST:
                searchTagLayout.setVisibility(View.GONE);
                searchTagWordList.clear();
                searchText.setTextColor(0xFF333333);
                break;
            case TAG_RESULT:
                KeyboardHelper.getInstance().hideKeyboard(this, searchText);
                searchDelBtn.setVisibility(View.GONE);
                searchTagLayout.setVisibility(View.VISIBLE);

                // Seeds the tag list with the current keyword only when empty; tags added by
                // addSearchWord or rebuilt by removeTag are kept.
                if (searchTagWordList.size() == 0 && !TextUtils.isEmpty(keyword)) {
                    searchTagWordList.add(keyword);
                    spannableStringBuilder = getTabSpannable(keyword);
                }
                searchTagText.setText(spannableStringBuilder);
                // The box text is made nearly invisible on the result page, where the tag strip
                // shows the query instead.
                searchText.setTextColor(0xFFF4F4F4);
                break;
            case TAG_DELETE:
                searchText.clearFocus();
                KeyboardHelper.getInstance().hideKeyboard(this, searchText);
                if (fragment instanceof SearchDeleteHistoryFragment)//删除历史词时加载数据
                {
                    ((SearchDeleteHistoryFragment) fragment).loadHistoryWord();
                }
                break;
        }
        boolean result = fragment instanceof SearchResultFragment;
        // Reference values from an event-bus word apply only to the result page, so any other page
        // drops them.
        if (!result) {//如果不显示搜索结果页面，清空h5传来的refer参数
            resetPageInfoFromH5();
        }
        // The search button slides out on the result page and back in for every other page.
        changeSearchBtnVisible(!TAG_RESULT.equals(tag));
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            // Arguments can only be attached before the fragment's state is saved.
            if (!fragment.isStateSaved()) {
                fragment.setArguments(bundle);
            }
        }
        bundle.putString("ref_pos_id", posId);
        // cat and extraData are handed to the result page once and then cleared, so only the first
        // result load after launch uses them.
        if (!TextUtils.isEmpty(cat) && result) {//传入分类ID定位搜索结果
            bundle.putString(CAT, cat);
            cat = "";
        }
        if (!TextUtils.isEmpty(extraData) && result) {//传入透传参数
            bundle.putString(EXTRA_DATA, extraData);
            extraData = "";
        }
        // Showing the page that is already current skips the transaction; for results it reloads
        // data for the new keyword.
        if (fragment == currentFragment) {
            if (Objects.equals(tag, TAG_RESULT)) {
                ((SearchResultFragment) fragment).loadData();
            }
            return;
        }
        if (result) {
            ((SearchResultFragment) fragment).setRefreshWhenVisible(true);
        }
        currentFragment = fragment;
        transaction.show(currentFragment);
        for (int i = 0; i < tags.length; i++) {
            fragment = getSupportFragmentManager().findFragmentByTag(tags[i]);
            if (fragment == null) continue;
            if (fragment != currentFragment) {
                transaction.hide(fragment);
                LogUtils.d(TAG, "changeFragment:hide " + fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        // History is loaded after the commit, so the start page is already visible when it
        // refreshes.
        if (currentFragment instanceof SearchMiddleFragment) {
            ((SearchMiddleFragment) currentFragment).loadHistoryData();
        }
    }

    public void openSearchWordEdit() {
        changeFragment(TAG_DELETE, "");
    }

    public void openSearchMiddleFragment() {
        changeFragment(TAG_MIDDLE, "");
    }

    /**
     * Builds the two 200 ms animators once; both share one listener that turns marginRate into the
     * button's right margin and alpha.
     */
    private void initAnimal() {
        if (hideAnimator != null && showAnimator != null) return;
        ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (searchBtn == null) return;
                marginRate = (float) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) searchBtn.getLayoutParams();
                // Example: width 120 and rate 0.5 give a right margin of -60 and alpha 0.5.
                layoutParams.rightMargin = (int) (-marginRate * layoutParams.width);
                searchBtn.requestLayout();
                searchBtn.setAlpha(1 - marginRate);
            }
        };
        showAnimator = ValueAnimator.ofFloat(1, 0);
        showAnimator.setDuration(200);
        showAnimator.addUpdateListener(animatorUpdateListener);
        hideAnimator = ValueAnimator.ofFloat(0, 1);
        hideAnimator.setDuration(200);
        hideAnimator.addUpdateListener(animatorUpdateListener);

    }

    /**
     * Cancels the opposite animation, then starts the one needed unless it is running or
     * marginRate is already at its end value.
     */
    private void changeSearchBtnVisible(boolean visible) {
        initAnimal();
        if (visible) {
            if (hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            if (showAnimator.isRunning()) return;
            if (marginRate > 0) {
                showAnimator.start();
                // marginRate is moved toward the target at once so it already reflects the chosen
                // direction before the first animation frame sets it.
                marginRate -= 0.001;
            }

        } else {
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            if (hideAnimator.isRunning()) return;
            if (marginRate < 1) {
                hideAnimator.start();
                marginRate += 0.001;
            }
        }
    }

    /**
     * 向服务器请求搜索联想列表
     *
     * @param input
     */
    private void requestSuggest(final String input) {
        if (request == null) {
            request = HttpServiceFactory.create(SearchRequest.class);
        }
        // Disposes the previous in-flight request so only the latest input can change the page.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // The request is also disposed when the activity is destroyed.
        request.getSearchHint(ReportUtils.buildReportParams(null, this), input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Response<SuggestWordEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(Response<SuggestWordEntity> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        // Once results are showing, late suggestion replies are ignored so they
                        // cannot replace the results.
                        if (currentFragment instanceof SearchResultFragment) return;
                        SuggestWordEntity suggestWordEntity = data.getData();
                        if (suggestWordEntity == null || CollectionUtils.isEmpty(suggestWordEntity.hits)) {
                            // No hits falls back to the start page.
                            changeFragment(TAG_MIDDLE, "");
                        } else {
                            ReportDataUtils.reportSuggest(input, suggestWordEntity.hits.size(), getPageId());
                            // If the box was emptied while the request was in flight, the page is
                            // left unchanged.
                            if (TextUtils.isEmpty(searchText.getText())) return;
                            changeFragment(TAG_SUGGEST, "");
                            if (currentFragment instanceof SearchSuggestFragment)
                                ((SearchSuggestFragment) currentFragment).update(suggestWordEntity, input);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the start page is shown unless results are already on screen.
                        if (currentFragment instanceof SearchResultFragment) return;
                        changeFragment(TAG_MIDDLE, "");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 监听输入框文字变化，以及加入搜索联想的防抖
     */
    private void initWatcher() {
        CommonEntity commonEntity = CommonModel.getInstance().getCommonEntity();
        // Defaults to 500 ms and is replaced by the server's suggest_await_ms when common data is
        // loaded.
        long awaitTime = 500;
        if (commonEntity != null) {
            awaitTime = commonEntity.suggest_await_ms;
        }
        // Only the last text in each quiet period becomes a request. Example: typing "a", "ab" and
        // "abc" within 500 ms makes one request for "abc".
        mSubject.debounce(awaitTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        String input = charSequence.toString();
                        requestSuggest(input);
                    }
                })
                .subscribe();
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action submits the same way as the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchBtnClicked();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置输入框文字但不响应修改事件
     *
     * @param text
     */
    private void setSearchTextNotNotify(CharSequence text) {
        // The flag is restored right after setText because the text listener runs synchronously
        // inside it.
        inputFromUser = false;
        Log.d(TAG, "setSearchTextNotNotify:-- " + text);
        searchText.setText(text);
        inputFromUser = true;
        Log.d(TAG, "setSearchTextNotNotify: " + text);
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R2.id.search_text)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.d(TAG, "onTextChanged: o:" + keyword + " s:" + s + " start:" + start + " before:" + before + " count:" + count);
        // On the result page the delete button stays hidden whatever the text is.
        if (!(currentFragment instanceof SearchResultFragment)) {
            searchDelBtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
        // Any user edit returns to the start page; non-empty text is also queued for a debounced
        // suggestion request.
        if (inputFromUser) {
            changeFragment(TAG_MIDDLE, "");
            if (!TextUtils.isEmpty(s))
                mSubject.onNext(s);
        }
    }

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED, value = R2.id.search_tag_text)
    public void onTagChanged(CharSequence s, int start, int before, int count) {
        // Only growing text (more characters added than removed) schedules a scroll to the newest
        // tag after the next layout.
        if (before < count) {
            searchTagText.addOnLayoutChangeListener(this);
        }
    }

    @OnFocusChange(R2.id.search_text)
    public void searchEditFocusChange(View v, boolean hasFocus) {
        LogUtils.d(TAG, "SearchEditFocusChange: focus:" + hasFocus);
        if (hasFocus) {
            // Refills the box with the keyword on focus; since this is not done through
            // setSearchTextNotNotify, the text listener switches to the start page and a non-empty
            // keyword is queued for suggestions.
            searchText.setText(keyword);
            if (TextUtils.isEmpty(keyword))
                searchDelBtn.setVisibility(View.GONE);
            else searchDelBtn.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.delBtn)
    public void onDelBtnClick() {
        cleanSearchWords();
    }

    @OnClick(R2.id.close_btn)
    public void onCloseBtnClicked() {
        // Navigation runs first; the back event is reported and the recorder turned off even when
        // the page only switches.
        trySearchBack();
        onCustomerEvent(MTActivityEvent.BACK);
        SmartRecorder.getInstance().setEnabled(false);
    }

    /**
     * The start and suggestion pages close the activity. The result page goes to suggestions when
     * searched with backLevel 1 and a suggestion page exists, otherwise to the start page; other
     * paths also clear the words first. Only these non-finishing paths expand the translation
     * view.
     */
    private void trySearchBack() {
        LogUtils.d(TAG, "===> try go back:[" + currentFragment + "," + backLevel + "]");
        if (currentFragment == null) {
            finish();
            return;
        } else if (currentFragment instanceof SearchMiddleFragment
                || currentFragment instanceof SearchSuggestFragment) {
            finish();
            return;
        } else if (currentFragment instanceof SearchResultFragment) {
            if (backLevel == 1) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_SUGGEST);
                if (fragment != null) {
                    changeFragment(TAG_SUGGEST, "");
                } else {
                    openSearchMiddleFragment();
                }
            } else {
                cleanSearchWords();
                openSearchMiddleFragment();
            }
        } else {
            cleanSearchWords();
            openSearchMiddleFragment();
        }
        //搜索历史回到搜索页后，展开一下tab
        if (translationContent != null)
            this.translationContent.expand();
    }

    /**
     * setText here goes through the text listener, so the delete button hides and the start page
     * is shown.
     */
    private void cleanSearchWords() {
        searchText.setText("");
        keyword = "";
        searchText.requestFocus();
    }

    @OnClick(R2.id.search_btn)
    public void onSearchBtnClicked() {
        String input = searchText.getText().toString();
        // An exact special input shows channel and feature information in a toast instead of
        // searching.
        if (TextUtils.equals("SOLRATO::CHANNEL", input)) {
            ToastUtils.show("CHANNEL:" + ChannelUtils.getChannel() + "  Feature:" + FeatureManager.getInstance().getFeatureInfo());
            return;
        }
        if (!DeviceUtils.isSimulator()) {
            //输入 SOLRATO::GOODS 加商品ID 直接打开商品详情
            if (!TextUtils.isEmpty(input) && input.startsWith("SOLRATO::GOODS")) {
                // "SOLRATO::GOODS" is 14 characters long, so the goods ID is everything after it.
                // For example, "SOLRATO::GOODS123" gives "123". This path runs only when the
                // device is not a simulator.
                String goodsId = input.substring(14);
                RouterHelper.getInstance().build("/app_support/goodsdetail", this)
                        .withString("goods_id", goodsId).navigation(this);
                LogUtils.d(TAG, "==> search后门:[" + input + "," + goodsId + "]");
                return;
            }
        }
        // An empty box searches the hint text instead, reported as a recommended position with
        // backLevel 0; typed text uses backLevel 1.
        boolean hint = false;
        if (TextUtils.isEmpty(input)) {
            hint = true;
            input = searchText.getHint().toString();
        }
        // An empty hint, or one equal to the fixed hint resource, is not searchable and shows a
        // toast instead.
        if (!TextUtils.isEmpty(input) && !input.equals(getString(R.string.search_titlebar_ev_hide))) {
            search(input, hint ? "search.input_recommend" : "search.input", hint ? 0 : 1);
        } else ToastUtils.show("请输入搜索关键字");
    }

    /**
     * Replaces all word-to-link rules; a null list leaves the map empty. A later word with the
     * same text overwrites the earlier link.
     */
    public void setMapRule(List<SearchActivityWordsEntity> list) {
        LogUtils.d(TAG, "setMapRule: " + list);
        mapRules.clear();
        if (list == null) return;
        for (SearchActivityWordsEntity n : list) {
            mapRules.put(n.word, n.link);
        }
    }

    /**
     * Returns the goods ID for a keyword that maps to a goods link, either directly or after
     * resolveLink. Example: a link "goods?id=42" gives "42". Anything else gives "".
     */
    public String getGoodsIdBy(String keyword) {
        if (TextUtils.isEmpty(keyword) || CollectionUtils.isEmpty(mapRules)) {
            return "";
        }
        String link = mapRules.get(keyword);
        if (TextUtils.isEmpty(link)) {
            return "";
        }
        if (link.startsWith("goods?id=")) {
            return link.replace("goods?id=", "");
        } else {
            String value = ReportUtils.resolveLink(link);
            if (!TextUtils.isEmpty(value) && value.startsWith("goods?id=")) {
                return value.replace("goods?id=", "");
            }
        }
        return "";
    }

    private void startPageWaitCase() {
        spController.startPageWait(this, "search_page", MTActivityEvent.STOP, this, false, overlayTime);
    }

    /**
     * @param word
     * @param backLevel 0：（默认）按返回则回到搜索首页；1：按返回返回到联想页面
     */
    public void search(String word, String posId, @ESearchBackLevel int backLevel) {
        // Only a word different from the current keyword is added. Example: searching "shoes" then
        // "bags" makes the key "shoes,bags", and only the first one starts the page wait.
        if (keyword == null || !keyword.equals(word)) {
            if (keywordsBuilder.length() != 0) {//避免重复调用
                keywordsBuilder.append(",");
            } else {
                startPageWaitCase();
            }
            keywordsBuilder.append(word);
            updatePageKey(keywordsBuilder.toString());
        }
        // A word with a mapped link opens that link and finishes instead of showing results.
        String link = mapRules.get(word);
        keyword = word;

        PageInfo pageInfo = getPageInfo();
        if (pageInfo != null) {
            pageInfo.keyParam = word;
        }
        LogUtils.d(TAG, "==> search行为[" + word + "," + posId + "," + link + "]");
        if (TextUtils.isEmpty(link)) {
            // With backLevel 1 the box text is left as the user typed it.
            if (backLevel != 1) {
                setSearchTextNotNotify(word);
            }
            addHistorySearchKeyword(word);
            changeFragment(TAG_RESULT, posId);
            // Clearing focus keeps searchEditFocusChange from refilling the box until the user
            // taps it again.
            searchText.clearFocus();
            if (!bindLeave) {
                spController.bindLeaveEvent(this, "search_result");
                bindLeave = true;
            }
            // Stored only for result searches; trySearchBack reads it to choose the page to return
            // to.
            this.backLevel = backLevel;
        } else {
            ReportDataUtils.reportSearchRule(word, link, posId, getPageId());
            UrlRouter.build(link)
                    .withPageInfo(pageInfo)
                    .withPosId(posId)
                    .open((Context) this);
            finish();
        }
    }

    private void search(String word, String posId) {
        search(word, posId, 0);
    }

    /**
     * Saves a non-empty keyword as a search record on the io scheduler; the caller does not wait
     * for the save.
     */
    public static void addHistorySearchKeyword(final String searchKeyword) {
        if (!TextUtils.isEmpty(searchKeyword)) {
            Observable.just(searchKeyword)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        @Override
                        public String apply(String keyword) throws Exception {
                            SearchRecord record = new SearchRecord();
                            record.setKeyWord(keyword);
                            SearchRecordStore.save(record);
                            return keyword;
                        }
                    }).subscribe();
        }
    }

    @Override
    public ReportPage getCurrentPage() {
        return helper.getCurrentPage();
    }

    @Override
    public void updateCurrentPage(ReportPage page) {
        helper.updateCurrentPage(page, false);
    }

    @Override
    public PageInfo getPageInfo() {
        return helper.getPageInfo();
    }

    @Override
    public PageInfo getRefPageInfo() {
        // Reference values from an event-bus word win only while results are shown; otherwise the
        // helper's value, then the base class value, is used.
        if (!TextUtils.isEmpty(ref_page_id) && currentFragment instanceof SearchResultFragment) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.pageId = ref_page_id;
            pageInfo.pageName = ref_page_name;
            pageInfo.keyParam = ref_key_params;
            return pageInfo;
        }
        PageInfo pageInfo = helper.getRefPageInfo();
        if (pageInfo != null) {
            return pageInfo;
        }
        return super.getRefPageInfo();
    }

    /**
     * Builds one tag: the text with a tag background and a click span that removes that same word
     * from the query.
     */
    private SpannableStringBuilder getTabSpannable(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clear();
        ssb.append(text);
        ssb.setSpan(new TagBackgroundSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                removeTag(text);
            }
        }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    private void removeTag(String pendingRemoveTag) {
        // Removes the first matching tag, hands the old keyword to the reference page info and
        // clears keyword, so the rebuilt query always counts as a new search.
        searchTagWordList.remove(pendingRemoveTag);

        if (getRefPageInfo() != null) {
            getRefPageInfo().keyParam = keyword;
        }
        keyword = "";
        spannableStringBuilder.clear();
        StringBuilder sb = new StringBuilder();
        int size = searchTagWordList.size();
        // Rebuilds the spans and the query from the remaining tags, spans joined by "\b" and words
        // by spaces. Example: tags a, b, c with b removed search "a c".
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    sb.append(" ");
                    spannableStringBuilder.append("\b");
                }
                sb.append(searchTagWordList.get(i));
                spannableStringBuilder.append(getTabSpannable(searchTagWordList.get(i)));
            }
            search(sb.toString(), "search.input");
        } else {
            // With no tags left the box is emptied, which through the text listener returns to the
            // start page.
            searchText.setText("");
        }
    }

    /**
     * Receives a word to add to the current query on the main thread; empty messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSearchWord(MessageWrap messageWrap) {
        if (TextUtils.isEmpty(messageWrap.message)) return;
        if (currentFragment instanceof SearchResultFragment) {
            // The current result page is recorded with the helper before the query changes.
            helper.updateCurrentPage((ReportPage) currentFragment, true);
        }
        extraData = messageWrap.extra_data;
        ref_key_params = messageWrap.ref_key_params;
        ref_page_name = messageWrap.ref_page_name;
        ref_page_id = messageWrap.ref_page_id;
        searchTagWordList.add(messageWrap.message);//增加tag;
        spannableStringBuilder.append("\b");
        spannableStringBuilder.append(getTabSpannable(messageWrap.message));
        // The new word is appended to the current keyword with a space. Example: keyword "shoes"
        // and message "red" search "shoes red" with backLevel 0.
        search(keyword + " " + messageWrap.message, messageWrap.ref_pos_id);
    }

    private void resetPageInfoFromH5() {
        ref_key_params = "";
        ref_page_id = "";
        ref_page_name = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; the thread pool initialized there is released
        // after it.
        EventBus.getDefault().unregister(this);
        ThreadPoolManager.getInstance().release();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Scrolls the tag strip to its right end to reveal the newest tag, then removes itself so
        // it runs once per added tag.
        searchTagLayout.fullScroll(View.FOCUS_RIGHT);
        searchTagText.removeOnLayoutChangeListener(this);
    }

    public void onScrollerDirection(int direction, boolean fromUser) {
        // Passes the scroll direction to the translation view, which may collapse or expand in
        // response.
        this.translationContent.consume(direction);
    }
}
