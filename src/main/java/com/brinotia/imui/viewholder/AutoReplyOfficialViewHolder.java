/*
 * Renders an official auto-reply message as a panel. The message content is parsed into an
 * OfficialAutoReplyConfig: its titles become tabs in a MagicIndicator and its shortcuts become
 * icon buttons in an AvgMarginLayout. Clicking a tab splits that title's questions into pages of
 * four and shows the first page in the RecyclerView, and the change-tab view then cycles through
 * those pages. The fields splist, splitIndex and mtitlesBean hold the current tab's pages and are
 * reset on each convert. Clicking a question sends it as a buyer message, sends its answer as a
 * seller message 800 ms later through a main-thread Handler, and reports the click.
 */
package com.brinotia.imui.viewholder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.bean.OfficialAutoReplyConfig;
import com.brinotia.im.util.IMUtil;
import com.brinotia.imui.R;
import com.brinotia.imui.R2;
import com.brinotia.innotechchat.data.Msg;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.entity.event.ShortcutThreeEvent;
import com.solrato.entity.event.ShortcutTwoEvent;
import com.solrato.lib_avgmargin.AvgMarginLayout;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RouteUrls;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.nested_recyclerview.NestedRecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AutoReplyOfficialViewHolder extends BaseViewHolder {


    @BindView(R2.id.txtSlogan)
    TextView txtSlogan;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.grayBg)
    View grayBg;
    @BindView(R2.id.change_tab_tv)
    TextView changeTabView;
    @BindView(R2.id.indicator)
    MagicIndicator indicator;
    @BindView(R2.id.avgLayout)
    AvgMarginLayout avgLayout;
    @BindView(R2.id.scrollViewH)
    HorizontalScrollView scrollViewH;

    /**
     * Index of the page of splist now shown. The change-tab click advances it, and both convert
     * and each tab click reset it to 0.
     */
    int splitIndex = 0;
    /**
     * The current tab's questions in pages of subListLenght, built by splitList as views into the
     * title's question list. It is null until a tab with questions is clicked.
     */
    List<List<OfficialAutoReplyConfig.TitlesBean.QuestionBean>> splist;
    /**
     * The title whose pages are in splist. Its title type is passed to each new QuestionAdapter
     * for the click report.
     */
    OfficialAutoReplyConfig.TitlesBean mtitlesBean;
    /**
     * Page size. With 10 questions, splitList yields pages of 4, 4 and 2.
     */
    private final int subListLenght = 4;

    public AutoReplyOfficialViewHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void initContentView() {
        // Binds the @BindView fields against itemView so they are ready before convert uses them.
        ButterKnife.bind(this, itemView);
        View autoReplyContent = itemView.findViewById(R.id.autoReplyContent);
        ViewGroup.LayoutParams layoutParams = autoReplyContent.getLayoutParams();
        // The panel width is eleven twelfths of the screen width, so a 1080 px screen gives 990
        // px.
        int width = (int) (1.0f * DensityUtils.getScreenWidth(MainApp.getContext()) * 11f / 12);
        // A view that is not yet attached may have no layout params, so new ones are created with
        // a wrap-content height.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = width;
        }
        autoReplyContent.setLayoutParams(layoutParams);

        SpannableString s = new SpannableString("猜你\n想问");
        // Colours only the first two characters, the text before the line break, red.
        s.setSpan(new ForegroundColorSpan(0xFFFF0E48), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        txtSlogan.setText(s);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_auto_reply_panel;
    }

    @Override
    public boolean hideHeaders() {
        return true;
    }

    @Override
    public void convert(Msg data, int position) {
        // Setting splist to null also makes a change-tab click do nothing until a tab of the new
        // message is clicked.
        splist = null;
        splitIndex = 0;
        recyclerView.setAdapter(null);
        indicator.setNavigator(null);
        avgLayout.removeAllViews();
        try {
            // The previous bind's tabs, questions and shortcuts are cleared above, so an invalid
            // bean or an error, which only turns nested scrolling off, shows none of the last message's.
            OfficialAutoReplyConfig bean = JsonUtils.fromJson(data.getContent(), OfficialAutoReplyConfig.class);
            // Nested scrolling is turned on only for a parsed, legal config, and that happens
            // before the tabs and shortcuts are built.
            if (bean == null || !bean.isLegal()) {
                NestedRecyclerViewUtils.disableNestedScroll(this);
                return;
            } else {
                NestedRecyclerViewUtils.enableNestedScroll(this);
            }
            initIndicator(bean.getTitles());
            initShortCuts(bean.getShortcuts());
        } catch (Exception e) {
            // A JSON parse error or a failure while building views ends here. Anything added
            // before the failure stays in place.
            NestedRecyclerViewUtils.disableNestedScroll(this);
            e.printStackTrace();
        }

    }

    /**
     * Builds one tab per title. When titles is empty it returns without a navigator, so the
     * indicator stays as convert cleared it. The question list is filled only when a tab is
     * clicked.
     */
    private void initIndicator(List<OfficialAutoReplyConfig.TitlesBean> titles) {
        if (CollectionUtils.isEmpty(titles)) {
            return;
        }
        CommonNavigator commonNavigator = new CommonNavigator(itemView.getContext());
        commonNavigator.setLeftPadding(5);
        commonNavigator.setRightPadding(5);
        commonNavigator.setIndicatorOnTop(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleViewH = new SimplePagerTitleView(context);
                titleViewH.setText(titles.get(index).getTitle_name());
                titleViewH.setTextSize(16);
                titleViewH.setNormalColor(0xFF868687);
                titleViewH.setSelectedColor(0xFF202020);
                titleViewH.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pages are rebuilt from the clicked title each time, so returning to a
                        // tab starts again at its first page.
                        splist = splitList(titles.get(index).getQuestions(), subListLenght);
                        mtitlesBean = titles.get(index);
                        // If the title has no questions, splist is now null. The early return then
                        // keeps the current list and selection, and change-tab clicks do nothing.
                        if (CollectionUtils.isEmpty(splist)) {
                            return;
                        }
                        splitIndex = 0;
                        QuestionAdapter adapter = new QuestionAdapter(splist.get(0));
                        adapter.setTitle_type(mtitlesBean.getTitle_type());
                        recyclerView.setAdapter(adapter);
                        // No ViewPager drives this indicator, so the selected title and line are
                        // moved by hand on each click.
                        indicator.onPageSelected(index);
                    }
                });

                return titleViewH;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(2f);
                indicator.setXOffset(DensityUtils.dip2px(10f));
                indicator.setColors(0xFFFF3238);
                return indicator;
            }
        });

        indicator.setNavigator(commonNavigator);

        // The listener is set on every bind but reads the shared fields at click time, so it pages
        // whichever tab was clicked last.
        changeTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CollectionUtils.isEmpty(splist)) {
                    return;
                }
                // Wraps around: with three pages the index goes 0, 1, 2 and back to 0.
                if (splitIndex < splist.size() - 1)
                    splitIndex++;
                else
                    splitIndex = 0;
                // A new adapter is made for each page. mtitlesBean is non-null here because splist
                // only becomes non-empty in the same click that sets it.
                QuestionAdapter adapter = new QuestionAdapter(splist.get(splitIndex));
                adapter.setTitle_type(mtitlesBean.getTitle_type());
                recyclerView.setAdapter(adapter);
            }
        });

    }


    /**
     * Fills avgLayout with one inflated menu item per shortcut, or leaves it empty when there are
     * none.
     */
    private void initShortCuts(List<OfficialAutoReplyConfig.ShortcutsBean> shorcuts) {
        if (CollectionUtils.isEmpty(shorcuts)) {
            avgLayout.removeAllViews();
            return;
        }
        avgLayout.setMinInnerMargin(DensityUtils.dip2px(10.0F));
        avgLayout.setRightToRightOfParent(true);
        avgLayout.setLeftToLeftOfParent(true);

        // Cleared again so that a repeated call never doubles the items.
        avgLayout.removeAllViews();
        int size = shorcuts.size();
        for (int i = 0; i < size; i++) {
            // Inflating with the parent but without attaching gives the item avgLayout's layout
            // params; the item is added explicitly below. The local name hides the holder's
            // itemView.
            View itemView = LayoutInflater.from(avgLayout.getContext()).inflate(R.layout.item_auto_reply_menu, avgLayout, false);
            ImageView imgIcon = itemView.findViewById(R.id.menuIcon);
            TextView txtMenu = itemView.findViewById(R.id.txtMenu);
            OfficialAutoReplyConfig.ShortcutsBean shortcut = shorcuts.get(i);
            // Each click handler captures its own shortcut bean.
            itemView.setOnClickListener(v -> onShortCutClick(shortcut));
            ImageLoader.getInstance().load(imgIcon.getContext(), shortcut.getShortcut_image(), imgIcon);
            txtMenu.setText(shortcut.getShortcut_name());
            avgLayout.addView(itemView);
        }

    }

    /**
     * Dispatches on shortcut_type as a string. Type 1 opens the service route, 2 and 3 post
     * ShortcutTwoEvent and ShortcutThreeEvent, 4 opens my_order with param 2, and 5 opens
     * feedback. Any other type falls back to shortcut_link, or to an error toast when the link is
     * empty.
     */
    private void onShortCutClick(OfficialAutoReplyConfig.ShortcutsBean bean) {
        if (bean == null) {
            return;
        }
        // TextUtils.equals accepts null, so a missing type skips all numbered branches and reaches
        // the link check.
        if (TextUtils.equals(bean.getShortcut_type(), "1")) {
            UrlRouter.forUrl(RouteUrls.getServiceRoute())
                    .setPage(ipvPage)
                    .start(contentView.getContext());
        } else if (TextUtils.equals(bean.getShortcut_type(), "2")) {
            EventBusHelper.post(new ShortcutTwoEvent());
        } else if (TextUtils.equals(bean.getShortcut_type(), "3")) {
            EventBusHelper.post(new ShortcutThreeEvent());
        } else if (TextUtils.equals(bean.getShortcut_type(), "4")) {
            UrlRouter.forPath("my_order")
                    .withParam("2")
                    .setPage(ipvPage)
                    .start(contentView.getContext());
        } else if (TextUtils.equals(bean.getShortcut_type(), "5")) {
            UrlRouter.forPath("feedback")
                    .setPage(ipvPage)
                    .start(contentView.getContext());
        } else if (!TextUtils.isEmpty(bean.getShortcut_link())) {
            UrlRouter.forUrl(bean.getShortcut_link())
                    .setPage(ipvPage)
                    .start(contentView.getContext());
        } else {
            ToastUtils.show("哎呀，出错了");
        }
    }

    /**
     * 将list按每组n个拆分成多个list，最后一组可能不足n个
     */
    static List<List<OfficialAutoReplyConfig.TitlesBean.QuestionBean>> splitList(List<OfficialAutoReplyConfig.TitlesBean.QuestionBean> source, int n) {
        // Null or empty input, or n below 1, gives null rather than an empty list. Callers check
        // the result with CollectionUtils.isEmpty.
        if (null == source || source.size() == 0 || n < 1)
            return null;
        List<List<OfficialAutoReplyConfig.TitlesBean.QuestionBean>> result = new ArrayList<>();
        int size = source.size();
        // Ceiling division: a size of 10 with n of 4 gives (10 + 3) / 4 = 3 groups.
        int groupCount = (size + n - 1) / n;
        for (int i = 0; i < groupCount; i++) {
            int start = i * n;
            int end = (i + 1) * n;
            // Only the last group can be short. For size 10, its end of 12 is clipped to 10,
            // giving the group from 8 to 10.
            if (end > size) {
                end = size;
            }
            // subList returns views backed by source, so the pages are not independent copies of
            // the title's list.
            result.add(source.subList(start, end));
        }
        return result;
    }

    /**
     * A non-static inner class, so its send methods can read the outer holder's msg to address the
     * chat messages.
     */
    class QuestionAdapter extends RecyclerView.Adapter<QuestionViewHolder> {
        private List<OfficialAutoReplyConfig.TitlesBean.QuestionBean> questionBeans;
        private String title_type;

        public QuestionAdapter(List<OfficialAutoReplyConfig.TitlesBean.QuestionBean> questionBeans) {
            this.questionBeans = questionBeans;

        }

        /**
         * The title type becomes the item id of the click report.
         */
        public void setTitle_type(String title_type) {
            this.title_type = title_type;
        }

        @NonNull
        @Override
        public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_official_question, parent, false);
            return new QuestionViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
            OfficialAutoReplyConfig.TitlesBean.QuestionBean questionBean = questionBeans.get(position);
            final String question_name = questionBean.getQuestion_name();
            final String answer = questionBean.getAnswer();
            final String question_type = questionBean.getQuestion_type();
            holder.txtQuestion.setText(question_name);
            // The question goes first and its stored answer follows 800 ms later, so the answer
            // comes after it. The delayed post goes to the shared static mainHandler.
            holder.txtQuestion.setOnClickListener(v -> {
                sendQuestion(question_name);
                mainHandler.postDelayed(() -> sendAnswer(answer), 800);
                ReportDataUtils.getInstance().setEventName("official_auto_reply_click")
                        .setItemId(title_type).setItemType(question_type).report();
            });
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(questionBeans) ? 0 : questionBeans.size();
        }

        /**
         * Sends the answer from the sender id that IMUtil.asRobot builds from msg's csid and uid,
         * addressed to msg's csid.
         */
        private void sendAnswer(String answer) {
            BrinotiaIMManager.getInstance().sellerSay(
                    0,
                    answer,
                    IMUtil.asRobot(msg.getFrom_csid(), msg.getFrom_uid()),
                    msg.getFrom_csid()
            );

        }

        /**
         * Sends the question as a buyer message under msg's uid to msg's csid.
         */
        private void sendQuestion(String question) {
            BrinotiaIMManager.getInstance().buyerSay(
                    0,
                    question,
                    msg.getFrom_uid(),
                    msg.getFrom_csid()
            );

        }
    }

    /**
     * One main-looper Handler shared by every instance, so delayed answers run on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Looks up the question text view once, when the row is created.
     */
    private class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestion;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            txtQuestion = itemView.findViewById(R.id.txtQuestion);
        }
    }
}
