package com.github.galnobex.libs.basic.warn

/**
 * The "text" part of a DingTalk text message.
 */
class DingTalkText(val content: String)
