package com.brinotia.innotechchat.data;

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
}
