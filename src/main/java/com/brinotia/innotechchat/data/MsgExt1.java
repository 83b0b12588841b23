package com.brinotia.innotechchat.data;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

/**
 * The ext of a media message: the text that stands for it where only text is shown (conversation
 * list, notifications).
 */
public class MsgExt1 implements Serializable {
    private String desc;

    public MsgExt1(String desc) {
        this.desc = desc;
    }

    public static MsgExt1 getImageExt() {
        return new MsgExt1("[图片]");
    }

    public static MsgExt1 getVoiceExt() {
        return new MsgExt1("[语音]");
    }

    public String getDesc() {
        return desc;
    }

    /** The text that stands for msg: a text message's own, else its ext's desc; null if it has none. */
    public static String descOf(Msg msg) {
        if (msg.getType() == 0) {
            return msg.getContent();
        }
        try {
            MsgExt1 ext = new Gson().fromJson(msg.getExt(), MsgExt1.class);
            return ext == null ? null : ext.desc;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
