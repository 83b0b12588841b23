package com.brimevex.mall.business.msgcenter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.im.R;
import com.brimevex.mall.business.msgcenter.model.ChatItem;
import com.brimevex.mall.entity.ChatListBean;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.report.AppIdResolver;
import com.report.ResImp;
import com.obvelia.base.recyclerview.ViewHolderHelper;
import com.obvelia.base.recyclerview.ViewHolder;

/** Chat Item Delegate */

public class ChatItemDelegate extends BaseChatDelegate<ChatListBean> {

    /**
     * Claims types 1, 5, 6, 7, 8, 9, 10, 12 and 13. Keep these apart from 2, 3, 4 and 11, which
     * the other delegates claim.
     */
    @Override
    public boolean isForViewType(ChatItem chatItem, int position) {
        return (chatItem.getType() == ChatItem.TYPE_CHAT_NORMAL ||
                chatItem.getType() == ChatItem.TYPE_CHAT_GUAN_FANG ||
                chatItem.getType() == ChatItem.TYPE_ADVERTISEMENT ||
                chatItem.getType() == ChatItem.TYPE_HUO_DONG ||
                chatItem.getType() == ChatItem.TYPE_CHAT_WU_LIU ||
                chatItem.getType() == ChatItem.TYPE_CHAT_CU_XIAO ||
                chatItem.getType() == ChatItem.TYPE_CHAT_FAMOUS_BRAND ||
                chatItem.getType() == ChatItem.TYPE_CHAT_GOOD_PRODUCT ||
                chatItem.getType() == ChatItem.TYPE_TONG_ZHI);
    }

    @Override
    public int getItemViewLayoutId() {
        return com.yingwushopping.mall.R.layout.item_chat;
    }

    @Override
    void chatConvert(ViewHolder holder, ChatListBean chatListBean, int position) {
        // Returns before prepare, so a recycled row keeps whatever it showed before.
        if (chatListBean == null) {
            return;
        }
        ViewHolderHelper.prepare(holder);

       ImageView ivImage = holder.getView(R.id.image);
       ImageView ivGuanFang = holder.getView(com.yingwushopping.mall.R.id.guanfang);
        String img = "";
       // A null icon becomes empty, which sends it to the local resource below.
       if(chatListBean.getIcon() == null){
           img = "";
        } else{
            img = chatListBean.getIcon();
        }

        int resId;
        // Advertisements get resId 0, so with no icon URL setImageResource(0) clears the image.
        // Other types default to the service icon. Logistics, promotion, brand and quality rows
        // use a configured URL and their own icon instead.
        if (chatListBean.getType() == ChatListBean.TYPE.ADVERTISEMENT) {
            resId = 0;
        }else {
            resId = com.brinotia.imui.R.mipmap.icon_chat_kf;
            if (chatListBean.getType() == ChatListBean.TYPE.WU_LIU) {
                img = getImageUrl("logistics");
                resId = com.brinotia.imui.R.mipmap.icon_chat_wuliu;
            }
            if (chatListBean.getType() == ChatListBean.TYPE.CU_XIAO) {
                img = getImageUrl("activity");
                resId = com.brinotia.imui.R.mipmap.icon_chat_cuxiao;
            }
            if (chatListBean.getType() == ChatListBean.TYPE.FAMOUS_BRAND) {
                img = getImageUrl("famous");
                resId = com.yingwushopping.mall.R.mipmap.ic_brand_room;
            }
            if (chatListBean.getType() == ChatListBean.TYPE.GOOD_PRODUCT) {
                img = getImageUrl("boutique");
                resId = com.yingwushopping.mall.R.mipmap.ic_good_product;
            }
        }
        // The URL is stored on the view under tag_id alongside the load.
        if(!TextUtils.isEmpty(img)){
            ImageLoader2.getInstance().loadImageWithPlaceholders(img, ivImage, 0, resId);
            ivImage.setTag(com.brinotia.imui.R.id.tag_id, img);
        }else {
            ivImage.setImageResource(resId);
        }

        // The "" + prefix turns a null title into the text "null".
        holder.setText(R.id.title, "" + chatListBean.getTitle());

        holder.setText(com.yingwushopping.mall.R.id.date, chatListBean.getDate());


        // The official badge needs both a title and a mark.
        if (!TextUtils.isEmpty(chatListBean.getTitle()) && !TextUtils.isEmpty(chatListBean.mark)) {
            ivGuanFang.setVisibility(View.VISIBLE);
        } else {
            ivGuanFang.setVisibility(View.GONE);
        }

        // The first row hides its divider. Other rows get a line 2 px high, indented 68 dp, which
        // is 136 px at density 2.
        if (holder.getPosition() == 0) {
            holder.getView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.line).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams flp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);  //WRAP_CONTENT:包裹内容;MATCH_PARENT:填充父容器(父容器减去padding、dom边距，宽度max)
            flp.leftMargin= DisplayUtils.dpToPx(68.0F);
            holder.getView(R.id.line).setLayoutParams(flp);
        }

        TextView tv = (TextView) holder.getView(R.id.message);
        // Cleared first so a recycled row doesn't keep the previous message.
        tv.setText("");
        if (!TextUtils.isEmpty(chatListBean.getMessage())) {
            tv.setText(chatListBean.getMessage());
        }
        // A count of zero or less uses INVISIBLE, so the badge keeps its space in the layout.
        if (chatListBean.getMessageCount() <= 0) {
            holder.getView(com.yingwushopping.mall.R.id.count).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(com.yingwushopping.mall.R.id.count).setVisibility(View.VISIBLE);
            holder.setText(com.yingwushopping.mall.R.id.count, "" + chatListBean.getMessageCount());
        }

        // Runs on every bind, so rebinding the same row reports it again.
        reportResImp(new ResImp(chatListBean.posId,AppIdResolver.resolve(chatListBean.getLink()),null));

    }
    /**
     * Returns null when the config, its notice_icons map or the key is absent. The caller then
     * falls back to the local icon.
     */
    private String getImageUrl(String iconKey) {
        String url = null;
        CommonEntity commonEntity = CommonModel.getInstance().getCommonEntity();
        if (commonEntity != null && commonEntity.notice_icons != null) {
            url = commonEntity.notice_icons.get(iconKey);
        }
        return url;
    }
}
