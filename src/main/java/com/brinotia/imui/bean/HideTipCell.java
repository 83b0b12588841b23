/*
 * Pairs a chat message with a list position; callers set both fields.
 */
package com.brinotia.imui.bean;

import com.brinotia.innotechchat.data.Msg;

public class HideTipCell{
    public int position;
    public Msg msg;
}
