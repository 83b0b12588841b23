/*
 * Holds one node of a tree that Gson reads from JSON, with a string type field next to constant
 * names such as layer, img and txt. Nodes nest through items, selectItems, bar, track and react.
 * The nested ReactItem and Template types hold more ReactBean trees, so one bean can carry a whole
 * subtree. equals and hashCode cover every field, and the nested types define their own
 * field-by-field equality.
 */
package com.base.reactview;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ReactBean {

    /**
     * Constant names for the type field, each given as its exact text, case included.
     */
    public static final String LAYER = "layer";
    public static final String IMG = "img";
    public static final String TXT = "txt";
    public static final String TIME = "time";
    public static final String INDICATOR = "indicator";
    public static final String PAGE = "page";

    public static final String GROUP = "group";

    public static final String SCROLL = "scroll";

    public static final String SCROLL_INDICATOR = "scrollIndicator";


    /**
     * Gson leaves any member missing from the JSON as null, so every field here may be null. A
     * JSON number or boolean given for a String field is kept as its text, so 12 becomes "12".
     */
    public String id;
    public String type;
    public String x;
    public String y;
    public String w;
    public String h;
    public String hide;
    public String paddingLeft;
    public String paddingRight;
    public String paddingTop;
    public String paddingBottom;
    //layer
    public String bgUrl;
    public String bgColor;
    public String borderColor;
    public String borderWidth;
    //font
    public String bold;
    public String lineBreak;
    /**
     * Per-corner radii as strings, read from a nested object.
     */
    public CornerRadius cornerRadius;
    public String click;
    //group
    public ReactItem reactItem;
    /**
     * Child nodes; Gson builds this list from a JSON array of objects of this same class, nested
     * to any depth.
     */
    public List<ReactBean> items;
    //txt
    public String text;
    public String textColor;
    public String fontSize;
    public String fontWeight;
    //img
    public String alignmentH;
    public String alignmentV;
    public String maxWidth;
    public String maxHeight;
    public String url;
    //time
    public String timeS;
    public String timeType;
    //indicator
    public String labelBgColor;
    public String pointTextColor;
    public String labelPaddingV;
    public String labelPaddingH;
    public String pointPaddingH;
    //page
    public String interSpace;
    public String autoInterval;
    public String loop;

    //scroll
    public ReactItem selectReactItem;
    public List<ReactBean> selectItems;
    //scrollIndicator
    public String bind;
    /**
     * bar and track are single child nodes, each parsed as a full ReactBean.
     */
    public ReactBean bar;
    public ReactBean track;
    public String action;
    /**
     * A raw Map, so Gson fills it with its default mapping: nested objects become maps and numbers
     * become Double.
     */
    public Map props;

    public List<ReactBean> react;

    /**
     * Two beans are equal only when every field matches; lists compare element by element, so
     * whole subtrees are compared recursively.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReactBean)) return false;
        ReactBean reactBean = (ReactBean) o;
        return Objects.equals(id, reactBean.id) && Objects.equals(type, reactBean.type) && Objects.equals(x, reactBean.x) && Objects.equals(y, reactBean.y) && Objects.equals(w, reactBean.w) && Objects.equals(h, reactBean.h) && Objects.equals(hide, reactBean.hide) && Objects.equals(paddingLeft, reactBean.paddingLeft) && Objects.equals(paddingRight, reactBean.paddingRight) && Objects.equals(paddingTop, reactBean.paddingTop) && Objects.equals(paddingBottom, reactBean.paddingBottom) && Objects.equals(bgUrl, reactBean.bgUrl) && Objects.equals(bgColor, reactBean.bgColor) && Objects.equals(borderColor, reactBean.borderColor) && Objects.equals(borderWidth, reactBean.borderWidth) && Objects.equals(bold, reactBean.bold) && Objects.equals(lineBreak, reactBean.lineBreak) && Objects.equals(cornerRadius, reactBean.cornerRadius) && Objects.equals(click, reactBean.click) && Objects.equals(reactItem, reactBean.reactItem) && Objects.equals(items, reactBean.items) && Objects.equals(text, reactBean.text) && Objects.equals(textColor, reactBean.textColor) && Objects.equals(fontSize, reactBean.fontSize) && Objects.equals(fontWeight, reactBean.fontWeight) && Objects.equals(alignmentH, reactBean.alignmentH) && Objects.equals(alignmentV, reactBean.alignmentV) && Objects.equals(maxWidth, reactBean.maxWidth) && Objects.equals(maxHeight, reactBean.maxHeight) && Objects.equals(url, reactBean.url) && Objects.equals(timeS, reactBean.timeS) && Objects.equals(timeType, reactBean.timeType) && Objects.equals(labelBgColor, reactBean.labelBgColor) && Objects.equals(pointTextColor, reactBean.pointTextColor) && Objects.equals(labelPaddingV, reactBean.labelPaddingV) && Objects.equals(labelPaddingH, reactBean.labelPaddingH) && Objects.equals(pointPaddingH, reactBean.pointPaddingH) && Objects.equals(interSpace, reactBean.interSpace) && Objects.equals(autoInterval, reactBean.autoInterval) && Objects.equals(loop, reactBean.loop) && Objects.equals(selectReactItem, reactBean.selectReactItem) && Objects.equals(selectItems, reactBean.selectItems) && Objects.equals(bind, reactBean.bind) && Objects.equals(bar, reactBean.bar) && Objects.equals(track, reactBean.track) && Objects.equals(action, reactBean.action) && Objects.equals(props, reactBean.props) && Objects.equals(react, reactBean.react);
    }

    /**
     * Hashes the same fields that equals compares, which keeps the two consistent. Because every
     * field is public and mutable, a bean changed after it is put in a HashMap or HashSet may no
     * longer be found there.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, type, x, y, w, h, hide, paddingLeft, paddingRight, paddingTop, paddingBottom, bgUrl, bgColor, borderColor, borderWidth, bold, lineBreak, cornerRadius, click, reactItem, items, text, textColor, fontSize, fontWeight, alignmentH, alignmentV, maxWidth, maxHeight, url, timeS, timeType, labelBgColor, pointTextColor, labelPaddingV, labelPaddingH, pointPaddingH, interSpace, autoInterval, loop, selectReactItem, selectItems, bind, bar, track, action, props, react);
    }

    /**
     * Pairs an id with a template subtree; two Templates are equal only when both match.
     */
    public static class Template {
        public String id;
        public ReactBean template;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Template)) return false;
            Template template1 = (Template) o;
            return Objects.equals(id, template1.id) && Objects.equals(template, template1.template);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, template);
        }
    }

    /**
     * Four corner radii as strings; two CornerRadius objects are equal when all four match.
     */
    public static class CornerRadius {
        public String leftT;
        public String leftB;
        public String rightT;
        public String rightB;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CornerRadius)) return false;
            CornerRadius that = (CornerRadius) o;
            return Objects.equals(leftT, that.leftT) && Objects.equals(leftB, that.leftB) && Objects.equals(rightT, that.rightT) && Objects.equals(rightB, that.rightB);
        }

        @Override
        public int hashCode() {
            return Objects.hash(leftT, leftB, rightT, rightB);
        }
    }


    /**
     * Holds the dataSource and typeSource strings and a list of Templates. Two ReactItems are
     * equal when all three match, with templates compared element by element.
     */
    public static class ReactItem {
        public String dataSource;
        public String typeSource;
        public List<Template> templates;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ReactItem)) return false;
            ReactItem reactItem = (ReactItem) o;
            return Objects.equals(dataSource, reactItem.dataSource)
                    && Objects.equals(typeSource, reactItem.typeSource)
                    && Objects.equals(templates, reactItem.templates);
        }

        @Override
        public int hashCode() {
            return Objects.hash(dataSource, typeSource, templates);
        }
    }


}
