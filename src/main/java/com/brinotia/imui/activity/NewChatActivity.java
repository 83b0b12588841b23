/*
 * Runs a buyer's chat with one mall's customer service on top of BrinotiaBaseChatActivity. init
 * sets the title and the row provider, then loads the seller's quick-reply bubbles and online
 * status through ImRequest calls. When the base class reports the first page, the status is
 * fetched again, and only then the auto reply, because the greeting it picks reads the shared
 * online field. Goods and order cards the user picks from dialogs are listed locally through
 * showTip and removed again by a HideTipCell event. Each sent message is also posted to the
 * saveMessage endpoint.
 */
package com.brinotia.imui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.im.dialog.HistoryDialogFragment;
import com.brimevex.mall.im.dialog.imdialogfrgt.OrderSelectDialogFrgt;
import com.brimevex.mall.im.model.AutoReplyModel;
import com.brimevex.mall.im.request.ImRequest;
import com.brimevex.mall.im.response.AutoReplyResponse;
import com.brimevex.mall.im.response.BubblesResponse;
import com.brimevex.mall.im.response.ImStatusResponse;
import com.brimevex.mall.im.response.OrderListResponse;
import com.brimevex.mall.im.response.SaveMessageResponse;
import com.brimevex.mall.im.utils.Config;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.Constant;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.im.util.PriceConverter;
import com.brinotia.imui.R;
import com.brinotia.imui.bean.HideTipCell;
import com.brinotia.imui.callback.CustomChatRowProvider;
import com.brinotia.imui.viewholder.AutoReplyOfficialViewHolder;
import com.brinotia.imui.viewholder.AutoReplyViewHolder;
import com.brinotia.imui.viewholder.BaseViewHolder;
import com.brinotia.imui.viewholder.OrderAutoReplyViewHolder;
import com.brinotia.imui.viewholder.OrderConfirmViewHolder;
import com.brinotia.imui.viewholder.OrderViewHolder;
import com.brinotia.imui.viewholder.RefundViewHolder;
import com.brinotia.imui.viewholder.ReturnGoodsViewHolder;
import com.brinotia.imui.viewholder.RobotViewHolder;
import com.brinotia.imui.viewholder.SuggestionGoodsHolder;
import com.brinotia.imui.viewholder.SuggestionHolder;
import com.brinotia.imui.viewholder.SuggestionMallHolder;
import com.brinotia.imui.viewholder.TextTipViewHolder;
import com.brinotia.imui.viewholder.TipGoodsViewHolder;
import com.brinotia.imui.viewholder.TipOrderViewHolder;
import com.brinotia.imui.viewholder.ViewHolderNotSupport;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgExt1;
import com.brinotia.innotechchat.data.SendResponse;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat with a mall's customer service, as the mall's chat entries open it: the shop's name as
 * title, a row for each of the mall's message cards, and the browsing history to pick goods to ask
 * about.
 */
public class NewChatActivity extends BrinotiaBaseChatActivity {

    /** Covers of videos still uploading, by client message id. */
    private final Map<String, Bitmap> videoCovers = new HashMap<>();
    /** The seller's status as the server last told it. */
    private boolean online;

    @Override
    protected void init() {
        super.init();
        // The shop name extra wins. The generic title extra is read only when the shop name is
        // null or empty, so an intent carrying both shows the shop name.
        String title = getIntent().getStringExtra(Config.EXTRA_SHOP_NAME);
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra(Config.EXTRA_TITLE_NAME);
        }
        topCenterTV.setText(title);
        setCustomChatRowProvider(new MallChatRowProvider());
        menuHistory.setOnClickListener(v -> showHistory());
        // The two requests run in parallel and can finish in either order; this status load has no
        // follow-up, unlike the one in notifyFirstPageReady.
        loadBubbles();
        loadImStatus(null);
    }

    /**
     * The seller's bubbles above the input bar: an order bubble opens the user's orders at this
     * mall, any other sends its value (the text it stands for).
     */
    private void loadBubbles() {
        // An empty parameter map is passed, and the mall is identified by the peer's uid.
        HttpServiceFactory.create(ImRequest.class).getBubbles(new HashMap<>(), peer.getUid()).enqueue(new Callback<BubblesResponse>() {
            @Override
            public void onResponse(Call<BubblesResponse> call, Response<BubblesResponse> response) {
                BubblesResponse body = response.body();
                // isFinishing stops a late response from inflating into an activity that is
                // closing. A missing body or items list leaves the current bubbles untouched.
                if (body == null || body.data == null || body.data.items == null || isFinishing()) {
                    return;
                }
                // Clearing first keeps a reload from stacking a second set of bubbles after the
                // first.
                menuContainer.removeAllViews();
                for (BubblesResponse.Item item : body.data.items) {
                    TextView bubble = (TextView) getLayoutInflater().inflate(R.layout.item_chat_bubble, menuContainer, false);
                    bubble.setText(item.title);
                    // Each listener captures its own item, so a tap acts on that bubble. Type 3
                    // opens the order picker, and every other type sends the item's value as plain
                    // text.
                    bubble.setOnClickListener(v -> {
                        if (item.type == 3) {
                            showOrders();
                        } else {
                            sendText(item.value);
                        }
                    });
                    menuContainer.addView(bubble);
                }
            }

            // A failed request leaves the bubble bar as it was, with no notice to the user.
            @Override
            public void onFailure(Call<BubblesResponse> call, Throwable t) {
            }
        });
    }

    /** The seller's online status beside the title; then runs next, if given, either way. */
    private void loadImStatus(Runnable next) {
        HttpServiceFactory.create(ImRequest.class).getImStatus(new HashMap<>(), peer.getUid()).enqueue(new Callback<ImStatusResponse>() {
            @Override
            public void onResponse(Call<ImStatusResponse> call, Response<ImStatusResponse> response) {
                ImStatusResponse body = response.body();
                // When the body or its data is missing, online keeps its earlier value (false
                // before any success) and the status dot is not changed.
                if (body != null && body.data != null) {
                    online = body.data.online;
                    // The dot is solid green when online and grey otherwise, and its accessibility
                    // text is the Chinese word for online or offline.
                    imgOnLine.setImageDrawable(new ColorDrawable(online ? 0xFF2EBD59 : 0xFFB0B0B0));
                    imgOnLine.setContentDescription(online ? "在线" : "离线");
                    imgOnLine.setVisibility(View.VISIBLE);
                }
                // next runs after every response, whatever its content, so a caller chaining on
                // the status is never left waiting.
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void onFailure(Call<ImStatusResponse> call, Throwable t) {
                // On a network failure the chain also continues with online unchanged, so
                // loadAutoReply picks the offline greeting if no status has ever arrived.
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    /** A new conversation: the seller greets the user (as its status is now) and offers its guide's questions. */
    @Override
    protected void notifyFirstPageReady() {
        // The status is refreshed first and loadAutoReply is chained after it, because the
        // greeting reads online. Running both at once could greet with a stale status.
        loadImStatus(this::loadAutoReply);
    }

    private void loadAutoReply() {
        HttpServiceFactory.create(ImRequest.class).getAutoReply(new HashMap<>(), peer.getUid(), 1).enqueue(new Callback<AutoReplyResponse>() {
            @Override
            public void onResponse(Call<AutoReplyResponse> call, Response<AutoReplyResponse> response) {
                AutoReplyResponse.Data data = response.body() == null ? null : response.body().data;
                if (data == null || isFinishing()) {
                    return;
                }
                // For example, online true picks online_greet. An empty greeting is skipped, while
                // the guide questions below can still be sent.
                String greet = online ? data.online_greet : data.offline_greet;
                if (!TextUtils.isEmpty(greet)) {
                    BrinotiaIMManager.getInstance().sellerSay(0, greet, peer.getUid(), peer.getCsid());
                }
                // With no guide items, only the greeting, if there was one, appears.
                if (data.guide == null || data.guide.items == null || data.guide.items.isEmpty()) {
                    return;
                }
                // The card content is JSON of the form {title, questions: [{question, answer},
                // ...]}, built from the guide items in order.
                JSONObject content = new JSONObject();
                JSONArray questions = new JSONArray();
                try {
                    for (AutoReplyModel item : data.guide.items) {
                        questions.put(new JSONObject().put("question", item.question).put("answer", item.answer));
                    }
                    content.put("title", data.guide.title).put("questions", questions);
                } catch (JSONException e) {
                    // A JSON error drops the whole guide card, but a greeting already sent stays.
                    return;
                }
                BrinotiaIMManager.getInstance().sellerSay(CustomMsgType.AUTO_REPLY, content.toString(), peer.getUid(), peer.getCsid());
            }

            @Override
            public void onFailure(Call<AutoReplyResponse> call, Throwable t) {
            }
        });
    }

    /** The user's orders at this mall; the one picked is offered as a card to send. */
    private void showOrders() {
        // The dialog gets this activity through setPage, and the mall's uid and shop name as its
        // arguments.
        OrderSelectDialogFrgt dialog = new OrderSelectDialogFrgt();
        Bundle args = new Bundle();
        args.putString("mallId", peer.getUid());
        args.putString("mallNick", getIntent().getStringExtra(Config.EXTRA_SHOP_NAME));
        dialog.setArguments(args);
        dialog.setPage(this);
        // Picking an order closes the picker and lists its card; a null order adds nothing.
        dialog.setOnItemClickListener(order -> {
            dialog.dismiss();
            showOrderTip(order);
        });
        dialog.show(getSupportFragmentManager(), "orders");
    }

    /** An order card shown only here; its send button sends the order to the seller. */
    private void showOrderTip(OrderListResponse.Item order) {
        if (order == null) {
            return;
        }
        // The order card's keys are id, title, thumbImage and price. The price text comes from
        // PriceConverter applied to payment_total, with "0" as the other argument.
        JSONObject content = new JSONObject();
        try {
            content.put("id", order.id);
            content.put("title", order.goods_name);
            content.put("thumbImage", order.goods_icon);
            content.put("price", PriceConverter.convert(String.valueOf(order.payment_total), "0"));
        } catch (JSONException e) {
            return;
        }
        showTip(CustomMsgType.TIP_ORDER, content);
    }

    /** The goods the user browsed in this mall; the one picked is offered as a card to send. */
    private void showHistory() {
        // The function panel is closed before the dialog opens.
        setFunctionPanelVisible(false);
        HistoryDialogFragment dialog = new HistoryDialogFragment();
        Bundle args = new Bundle();
        // Unlike showOrders, mallId here comes from the EXTRA_MALL intent extra, while the peer's
        // uid goes in as imId.
        args.putString("imId", peer.getUid());
        args.putString("mallNick", getIntent().getStringExtra(Config.EXTRA_SHOP_NAME));
        args.putString("mallId", getIntent().getStringExtra(Config.EXTRA_MALL));
        dialog.setArguments(args);
        // A picked goods item goes straight to showGoodsTip; the dialog is not dismissed here.
        dialog.setOnItemClickListener(this::showGoodsTip);
        dialog.show(getSupportFragmentManager(), "history");
    }

    /** A goods card shown only here; its send button sends the goods to the seller. */
    private void showGoodsTip(BaseGoodsEntity goods) {
        if (goods == null) {
            return;
        }
        // The keys come from Constant.Goods, so the goods card uses different field names from the
        // order card built in showOrderTip.
        JSONObject content = new JSONObject();
        try {
            content.put(Constant.Goods.GOODS_ID, goods.goods_id);
            content.put(Constant.Goods.NAME, goods.goods_name);
            content.put(Constant.Goods.IMG_URL, goods.thumb_url);
            content.put(Constant.Goods.PRICE, PriceConverter.convert(String.valueOf(goods.min_normal_price), "0"));
        } catch (JSONException e) {
            return;
        }
        showTip(CustomMsgType.TIP_GOODS, content);
    }

    /** Lists a card of the user's, not yet sent, at the end of the chat. */
    private void showTip(int type, JSONObject content) {
        // The message is only built locally and handed to loadMoreMsg, and nothing here sends it.
        // Status 3 is set as given.
        Msg tip = BrinotiaIMManager.getInstance().createMsg();
        tip.setType(type);
        tip.setContent(content.toString());
        tip.setTo_uid(peer.getUid());
        tip.setTo_csid(peer.getCsid());
        tip.setStatus(3);
        loadMoreMsg(tip);
        // Scrolling after the card is added brings it into view at the end of the list.
        smoothScrollToEnd();
    }

    /** A sent goods or order card leaves the list. */
    @Subscribe
    public void onHideTipCell(HideTipCell cell) {
        // The card is found by the list's own lookup of cell.msg. If it is no longer listed,
        // nothing changes, so a repeated event has no effect.
        int position = messageAdapter.getMsgList().indexOf(cell.msg);
        if (position >= 0) {
            messageAdapter.getMsgList().remove(position);
            // notifyItemRemoved, rather than a full refresh, updates only this row and leaves the
            // others bound as they are.
            messageAdapter.notifyItemRemoved(position);
        }
    }

    /**
     * The mall keeps the user's conversation list: each message sent is recorded with it, a
     * picture or voice clip by the text that stands for it.
     */
    @Override
    protected void onMsgSendSuccess(SendResponse sendResponse) {
        Msg msg = sendResponse.getResult().getMsg();
        JSONObject body = new JSONObject();
        try {
            body.put("to", msg.getTo_uid());
            // Type 0 is recorded as "text", and any other type as its number, so type 2 goes as
            // "2".
            body.put("type", msg.getType() == 0 ? "text" : String.valueOf(msg.getType()));
            String desc = MsgExt1.descOf(msg);
            // When MsgExt1 gives no description, the raw content is recorded instead.
            body.put("msg", desc != null ? desc : msg.getContent());
        } catch (JSONException e) {
            return;
        }
        // The empty map and null argument are passed as given. The result and any failure are
        // ignored, so a lost record does not affect the chat.
        HttpServiceFactory.create(ImRequest.class).saveMessage(new HashMap<>(), null,
                RequestBody.create(MediaType.parse("application/json"), body.toString())).enqueue(new Callback<SaveMessageResponse>() {
            @Override
            public void onResponse(Call<SaveMessageResponse> call, Response<SaveMessageResponse> response) {
            }

            @Override
            public void onFailure(Call<SaveMessageResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Returns null for an id with no cover in videoCovers.
     */
    public Bitmap getVideoCoverByMsgId(String clientMsgId) {
        return videoCovers.get(clientMsgId);
    }

    /** The rows of the mall's own message types; any other type shows as not supported. */
    private static class MallChatRowProvider implements CustomChatRowProvider {
        @Override
        public BaseViewHolder getCustomViewHolder(View itemView, int viewType) {
            // Case 5 and TIP_GOODS share TipGoodsViewHolder, and the offline, busy and text tips
            // all share TextTipViewHolder.
            switch (viewType) {
                case 6:
                    return new OrderViewHolder(itemView);
                case CustomMsgType.MSG_ORDER_AUTO_REPLY:
                    return new OrderAutoReplyViewHolder(itemView);
                case CustomMsgType.MSG_REFUND:
                    return new RefundViewHolder(itemView);
                case CustomMsgType.MSG_ORDER_CONFIRM:
                    return new OrderConfirmViewHolder(itemView);
                case CustomMsgType.MSG_GOODS_RETURN:
                    return new ReturnGoodsViewHolder(itemView);
                case CustomMsgType.MSG_SUGGESTION_GOODS:
                    return new SuggestionGoodsHolder(itemView);
                case CustomMsgType.MSG_SUGGESTION_MALL:
                    return new SuggestionMallHolder(itemView);
                case CustomMsgType.MSG_SUGGESTION:
                    return new SuggestionHolder(itemView);
                case CustomMsgType.MSG_ROBOT:
                    return new RobotViewHolder(itemView);
                case CustomMsgType.AUTO_REPLY:
                    return new AutoReplyViewHolder(itemView);
                case CustomMsgType.OFFLINE_TIP:
                case CustomMsgType.BUSY_TIP:
                case CustomMsgType.TIP_TEXT:
                    return new TextTipViewHolder(itemView);
                case 5:
                case CustomMsgType.TIP_GOODS:
                    return new TipGoodsViewHolder(itemView);
                case CustomMsgType.TIP_ORDER:
                    return new TipOrderViewHolder(itemView);
                case CustomMsgType.MSG_OFFICIAL_SERVICE_AUTO_REPLY:
                    return new AutoReplyOfficialViewHolder(itemView);
                default:
                    return new ViewHolderNotSupport(itemView);
            }
        }
    }
}
