/*
 * Builds WeChat share requests for text, images, web pages and mini-program cards, and sends each
 * one through the shared api in WxApiHolder. Every method fills a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req with a transaction tag from buildTransaction, and calls sendReq right away.
 * The caller chooses the scene (chat or timeline), except for mini-program cards, which always go
 * to a chat.
 */
package com.brimevex.mall.business.share;

import com.brimevex.mall.business.share.entity.ShareWebEntity;
import com.brimevex.mall.entity.share.MiniProgram;
import com.brimevex.mall.utils.WxApiHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WechatShare {

    /**
     * Sends the text both as the text object body and as the message description, so both carry
     * the same string.
     */
    public static void shareText(String desc, final int scene) {
        WXTextObject textObj = new WXTextObject(); // 初始化一个WXTextObject对象
        textObj.text = desc; // 填写文本内容
        WXMediaMessage msg = new WXMediaMessage(); // 用WXTextObject对象初始化一个WXMediaMessage对象
        msg.mediaObject = textObj;
        msg.description = desc; // 填写描述
        SendMessageToWX.Req req = new SendMessageToWX.Req();  // 构造一个Req
        req.transaction = buildTransaction("text"); // transaction用于唯一标识一个请求
        req.message = msg;  // 将req的message设置为刚才创建的msg
        req.scene = scene;  // 设置发送到微信：WXSceneSession，发送到朋友圈：WXSceneTimeline
        WxApiHolder.api.sendReq(req); // 调用api发送
    }

    /**
     * The image bytes are passed to WeChat as they are; SharePresenter compresses them before
     * calling this.
     */
    public static void shareImage(final int scene, byte[] imageData) {
        WXImageObject wxImageObject = new WXImageObject(imageData);// 分享图片
        WXMediaMessage msg = new WXMediaMessage();  // 构造一个WXMediaMessage
        msg.mediaObject = wxImageObject;// 将第一步构造的对象付给mediaObject参数
        SendMessageToWX.Req req = new SendMessageToWX.Req();    // 构造一个Req
        req.transaction = buildTransaction("img");  // transaction用于唯一标识一个正在请求的对象
        req.message = msg;// 将构造的WXMediaMessage付给req的message参数
        req.scene = scene;
        WxApiHolder.api.sendReq(req);
    }

    /**
     * Tapping the card opens webpageUrl. The thumbnail is thumData, which SharePresenter has
     * already shrunk.
     */
    public static void shareMedia(final int scene, ShareWebEntity share) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = share.webpageUrl;// 在微信中点击将跳转到这个url
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = share.title;
        msg.description = share.description;// 续写描述
        msg.thumbData = share.thumData;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        WxApiHolder.api.sendReq(req);
    }

    /**
     * The scene is fixed to a chat session, so unlike the other methods this one takes no scene
     * argument. The thumbnail comes from imageData, not from the MiniProgram object.
     */
    public static void shareMiniProgram(MiniProgram program, byte[] imageData) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = program.webpageUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = program.miniProgramType;
        miniProgramObj.userName = program.userName;     // 小程序原始id
        miniProgramObj.path = program.path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = program.title;                    // 小程序消息title
        msg.description = program.desc;               // 小程序消息desc
        msg.thumbData = imageData;      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
        WxApiHolder.api.sendReq(req);
    }

    /**
     * The tag is the current millisecond time followed by the type, so a time of 1000 gives
     * "1000img". Two calls of the same type in the same millisecond get the same tag.
     */
    private static String buildTransaction(final String type) {
        return System.currentTimeMillis() + type;
    }
}
