package com.brimevex.mall.htmlspanner;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns a piece of HTML (the price instructions on the goods page) into styled text for a TextView.
 */
public class HtmlSpanner {

    public Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
