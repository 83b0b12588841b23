package com.brinotia.imui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.im.dialog.HistoryDialogFragment;
import com.brimevex.mall.im.request.ImRequest;
import com.brimevex.mall.im.response.SaveMessageResponse;
import com.brimevex.mall.im.utils.Config;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.Constant;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.im.util.PriceConverter;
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

    @Override
    protected void init() {
        super.init();
        String title = getIntent().getStringExtra(Config.EXTRA_SHOP_NAME);
        if (TextUtils.isEmpty(title)) {
            title = getIntent().getStringExtra(Config.EXTRA_TITLE_NAME);
        }
        topCenterTV.setText(title);
        setCustomChatRowProvider(new MallChatRowProvider());
        menuHistory.setOnClickListener(v -> showHistory());
    }

    /** The goods the user browsed in this mall; the one picked is offered as a card to send. */
    private void showHistory() {
        setFunctionPanelVisible(false);
        HistoryDialogFragment dialog = new HistoryDialogFragment();
        Bundle args = new Bundle();
        args.putString("imId", peer.getUid());
        args.putString("mallNick", getIntent().getStringExtra(Config.EXTRA_SHOP_NAME));
        args.putString("mallId", getIntent().getStringExtra(Config.EXTRA_MALL));
        dialog.setArguments(args);
        dialog.setOnItemClickListener(this::showGoodsTip);
        dialog.show(getSupportFragmentManager(), "history");
    }

    /** A goods card shown only here; its send button sends the goods to the seller. */
    private void showGoodsTip(BaseGoodsEntity goods) {
        if (goods == null) {
            return;
        }
        JSONObject content = new JSONObject();
        try {
            content.put(Constant.Goods.GOODS_ID, goods.goods_id);
            content.put(Constant.Goods.NAME, goods.goods_name);
            content.put(Constant.Goods.IMG_URL, goods.thumb_url);
            content.put(Constant.Goods.PRICE, PriceConverter.convert(String.valueOf(goods.min_normal_price), "0"));
        } catch (JSONException e) {
            return;
        }
        Msg tip = BrinotiaIMManager.getInstance().createMsg();
        tip.setType(CustomMsgType.TIP_GOODS);
        tip.setContent(content.toString());
        tip.setTo_uid(peer.getUid());
        tip.setTo_csid(peer.getCsid());
        tip.setStatus(3);
        loadMoreMsg(tip);
        smoothScrollToEnd();
    }

    /** A sent goods or order card leaves the list. */
    @Subscribe
    public void onHideTipCell(HideTipCell cell) {
        int position = messageAdapter.getMsgList().indexOf(cell.msg);
        if (position >= 0) {
            messageAdapter.getMsgList().remove(position);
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
            body.put("type", msg.getType() == 0 ? "text" : String.valueOf(msg.getType()));
            String desc = MsgExt1.descOf(msg);
            body.put("msg", desc != null ? desc : msg.getContent());
        } catch (JSONException e) {
            return;
        }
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

    public Bitmap getVideoCoverByMsgId(String clientMsgId) {
        return videoCovers.get(clientMsgId);
    }

    /** The rows of the mall's own message types; any other type shows as not supported. */
    private static class MallChatRowProvider implements CustomChatRowProvider {
        @Override
        public BaseViewHolder getCustomViewHolder(View itemView, int viewType) {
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
