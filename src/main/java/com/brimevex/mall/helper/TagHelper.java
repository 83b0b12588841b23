/*
 * Draws small text tag bitmaps for marks, styled from a server config, a locally saved copy of it,
 * or built-in defaults chosen by a numeric style type. init parses the saved JSON config first,
 * then requests a fresh one on an io thread. A successful response stores its version code,
 * re-parses the "uni_mark_style" map and saves it again as JSON. parseStyles clears the shared
 * style map and refills it on an io thread, so lookups made meanwhile fall back to type defaults.
 * buildTag picks a style, measures the text and paints background, border, optional gradient and
 * text into one bitmap, reusing shared paint and rect fields on every draw.
 */
package com.brimevex.mall.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.LruCache;

import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public class TagHelper {

    /**
     * Keyed by config key, or by the style type number as a string for defaults made in drawTag;
     * written from io threads and read while drawing, hence a concurrent map.
     */
    private ConcurrentHashMap<String, TagStyle> styleCache = new ConcurrentHashMap<>();
    /**
     * Scratch objects shared by every drawTag call; each paint is reset before it is configured
     * again.
     */
    private Paint fillPaint;
    private TextPaint textPaint;
    private Rect textBounds;
    private RectF borderRect;
    /**
     * Holds at most 64 entries, since LruCache counts each entry as one unless sizeOf is
     * overridden.
     */
    private LruCache<String, Bitmap> bitmapCache;

    /**
     * Computed once when the class loads, in pixels, through the MainApp context, so that context
     * must exist before first use.
     */
    private final static int defaultLineHeight = dpToPx(14);
    private final static int defaultFontSize = spToPx(11);

    final int defaultPadding = dpToPx(3);


    /**
     * The instance is created once, on the first getInstance call, through JVM class
     * initialization.
     */
    private static class SingletonHolder {
        static TagHelper instance = new TagHelper();
    }

    public static TagHelper getInstance() {
        return SingletonHolder.instance;
    }

    private TagHelper() {
        fillPaint = new Paint();
        textPaint = new TextPaint();
        textBounds = new Rect();
        borderRect = new RectF();
        bitmapCache = new LruCache<String, Bitmap>(64);
    }

    /**
     * Saved styles are parsed before the request so tags can be styled before the network answers;
     * a successful response then replaces them.
     */
    public void init() {
        loadCachedConfig();
        requestConfig();
    }

    @SuppressLint("CheckResult")
    private void requestConfig() {
        TagConfigService service = ApiServiceFactory.createService(TagConfigService.class);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("ignore_check_page_id", "1");
        // Sends the last stored version code as the "code" query, or an empty string before any
        // response has been stored.
        service.fetchStyleConfig(headers, SpUtils.getString("tag_config_version", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<Map>>() {
                    @Override
                    public void accept(Response<Map> response) throws Exception {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<Map> response) {
                        // On success, data is read without a null check; a missing "code" is
                        // stored as the text "null" because String.valueOf receives a null Object.
                        if (response != null && response.success()) {
                            Map data = response.getData();
                            SpUtils.putString("tag_config_version", String.valueOf(data.get("code")));
                            // A null or empty style map is ignored by cacheStyles, so the current
                            // styles and the saved copy stay unchanged.
                            Map uniMarkStyle = (Map) data.get("uni_mark_style");
                            cacheStyles(uniMarkStyle);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    // Failures are only logged; styles already parsed from the saved copy remain
                    // in use.
                    public void handleError(Throwable t) {
                        LogUtils2.error("TagHelper", "requestTagConfig err=" + t.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void cacheStyles(final Map map) {
        if (map == null || CollectionUtils.isEmpty(map)) {
            return;
        }
        // Styles are parsed in memory first; the map is then written to preferences as JSON on an
        // io thread.
        parseStyles(map);
        Observable.just(map)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Map>() {
                    @Override
                    public void accept(Map map) throws Exception {
                        saveConfig(map);
                    }

                    public void saveConfig(Map map) {
                        // This JSON is what loadCachedConfig parses on the next init and what
                        // getCachedConfig returns.
                        String cache = JsonUtils.toJson(map);
                        SpUtils.putString("tag_config", cache);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable t) {
                    }
                });

    }

    public String getCachedConfig() {
        // Returns the raw saved JSON, or an empty string if no config was ever saved.
        return SpUtils.getString("tag_config", "");
    }

    private void loadCachedConfig() {
        try {
            // The "{}" default is not empty, so the check passes; parseStyles then returns early
            // for a null or empty map.
            String cached = SpUtils.getString("tag_config", "{}");
            if (!TextUtils.isEmpty(cached)) {
                Map map = JsonUtils.fromJson(cached, Map.class);
                parseStyles(map);
            }
        } catch (Exception e) {
            // A parse failure is only logged, leaving styleCache as it was.
            LogUtils2.error("TagHelper", e.getMessage());
        }
    }


    /**
     * Clears the map on the calling thread, then rebuilds each entry on an io thread, one key at a
     * time.
     */
    private void parseStyles(final Map tags) {
        if (tags == null || tags.isEmpty()) {
            return;
        }
        styleCache.clear();

        Observable.fromIterable(tags.keySet())
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object k) {
                        // Keeps only non-empty String keys whose value is a non-empty map; a value
                        // that is not a Map throws here and ends the stream, so later keys are not
                        // parsed.
                        if (k instanceof String && !TextUtils.isEmpty(String.valueOf(k))) {
                            final Map markStyle = (Map) tags.get(k);
                            return markStyle != null && !markStyle.isEmpty();
                        }
                        return false;
                    }
                })
                .map(new Function<Object, String>() {
                    @Override
                    public String apply(Object k) throws Exception {
                        return buildStyle((String) k);
                    }

                    public String buildStyle(String k) {
                        // Each entry has its own try, so a bad colour or number is logged and only
                        // that key is left out of styleCache.
                        try {
                            final Map markStyle = (Map) tags.get(k);
                            TagStyle tagStyle = new TagStyle();
                            // Stored as the text "null" when the entry has no "id".
                            tagStyle.tagId = String.valueOf(markStyle.get("id"));

                            if (markStyle.containsKey("font_color")) {
                                // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and
                                // throws IllegalArgumentException otherwise.
                                tagStyle.fontColor = Color.parseColor(String.valueOf(markStyle.get("font_color")));
                            }
                            if (markStyle.containsKey("font_size")) {
                                // Font size is given in sp, while radii, widths, line height and
                                // padding below are given in dp; all are stored as pixels.
                                tagStyle.fontSize = spToPx(Float.parseFloat(String.valueOf(markStyle.get("font_size"))));
                            }
                            if (markStyle.containsKey("border_color")) {
                                tagStyle.borderColor = Color.parseColor(String.valueOf(markStyle.get("border_color")));
                            }
                            if (markStyle.containsKey("border_top_left_radius")) {
                                tagStyle.topLeftRadius = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("border_top_left_radius"))));
                            }
                            if (markStyle.containsKey("border_top_right_radius")) {
                                tagStyle.topRightRadius = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("border_top_right_radius"))));
                            }
                            if (markStyle.containsKey("border_bottom_left_radius")) {
                                tagStyle.bottomLeftRadius = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("border_bottom_left_radius"))));
                            }
                            if (markStyle.containsKey("border_bottom_right_radius")) {
                                tagStyle.bottomRightRadius = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("border_bottom_right_radius"))));
                            }
                            if (markStyle.containsKey("border_width")) {
                                tagStyle.borderWidth = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("border_width"))));
                            }
                            if (markStyle.containsKey("background_color")) {
                                String color = String.valueOf(markStyle.get("background_color"));
                                // Only the background colour skips an empty value; an empty string
                                // for the other colours throws and drops the entry.
                                if (!TextUtils.isEmpty(color)) {
                                    tagStyle.backgroundColor = Color.parseColor(color);
                                }
                            }
                            if (markStyle.containsKey("line_height")) {
                                tagStyle.lineHeight = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("line_height"))));
                            }
                            if (markStyle.containsKey("padding_h")) {
                                tagStyle.paddingH = dpToPx(Float.parseFloat(String.valueOf(markStyle.get("padding_h"))));
                            }

                            styleCache.put(k, tagStyle);
                        } catch (Exception e) {
                            LogUtils2.error("TagHelper", e.getMessage());
                        }
                        // The returned string only drives the stream; the subscriber ignores it.
                        return "";
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        onStyleParsed(s);
                    }

                    public void onStyleParsed(String tagId) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onParseError(throwable);
                    }

                    public void onParseError(Throwable e) {
                    }
                });
    }

    /**
     * Looks up by config key only, not by style type; an empty key, an unknown key or a zero line
     * height all give the 14dp default.
     */
    public int getLineHeight(String tagId) {
        if (TextUtils.isEmpty(tagId)) {
            return defaultLineHeight;
        }
        TagStyle style = styleCache.get(tagId);
        if (style != null && style.lineHeight > 0) {
            try {
                return style.lineHeight;
            } catch (Exception e) {
                LogUtils2.error("TagHelper", e.getMessage());
            }
        }
        return defaultLineHeight;
    }

    /**
     * Returns null only for a null mark; the result's bitmap is null when drawing throws or runs
     * out of memory.
     */
    public TagResult buildTag(MarkModel mark) {
        if (mark == null) {
            return null;
        }
        TagResult result = new TagResult();

        final String text = mark.text;
        final String tagId = mark.id;
        final int style = mark.style;
        final String icon = TextUtils.isEmpty(mark.icon_url) ? "" : mark.icon_url;

        // Stays -1, meaning no icon space, when there is no icon URL or icon_ratio does not parse.
        float iconRatio = -1;
        if (!TextUtils.isEmpty(icon)) {
            try {
                iconRatio = Float.parseFloat(mark.icon_ratio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The key covers text, id and icon URL but not the style type or icon ratio.
        final String cacheKey = buildCacheKey(text, tagId, icon);
        Bitmap bitmap = getCachedBitmap(cacheKey);
        // On a cache hit drawTag does not run, so the result's padding, gap and text height stay
        // 0.
        if (bitmap == null) {
            try {
                // A null text throws inside drawTag and is caught below, leaving the bitmap null.
                bitmap = drawTag(text, tagId, style, iconRatio, result);
            } catch (Exception e) {
                LogUtils2.error("TagHelper", e.getMessage());
            }
        }

        result.bitmap = bitmap;
        return result;
    }

    private Bitmap drawTag(String text, String tagId, int styleId, float iconRatio, TagResult result) {
        TagStyle style = null;
        // Lookup order: config entry by mark id, then an entry keyed by the style type, then a new
        // default for that type.
        if (!TextUtils.isEmpty(tagId) && styleCache.containsKey(tagId)) {
            style = styleCache.get(tagId);
        }
        if (style == null) {
            if (styleCache.containsKey(styleId + "")) {
                style = styleCache.get(styleId + "");
            } else {
                // Base default: 14dp line height, 11sp font, 2dp corners, 3dp padding and a border
                // width of 2 raw pixels; applyStyleForType then sets colours for the type.
                style = new TagStyle();
                style.lineHeight = defaultLineHeight;
                style.fontSize = defaultFontSize;
                style.fontColor = Color.parseColor("#FF0E48");
                style.borderColor = Color.parseColor("#FF0E48");
                style.bottomLeftRadius = style.bottomRightRadius = style.topLeftRadius = style.topRightRadius = dpToPx(2);
                style.borderWidth = 2;
                style.paddingH = defaultPadding;

                applyStyleForType(styleId, style);
                // Cached under the type key so later tags of the same type reuse it.
                styleCache.put(styleId + "", style);
            }
        }

        if (style == null) {
            return null;
        }

        int fontSize = style.fontSize;
        int lineHeight = style.lineHeight;
        int topLeftRadius = style.topLeftRadius;
        int topRightRadius = style.topRightRadius;
        int bottomRightRadius = style.bottomRightRadius;
        int bottomLeftRadius = style.bottomLeftRadius;
        int borderWidth = style.borderWidth;
        if (lineHeight <= 0) {
            lineHeight = defaultLineHeight;
        }
        if (fontSize <= 0) {
            fontSize = defaultFontSize;
        }
        // Caps the font at 8px below the line height; for example, a 42px line and a 33px font
        // give min(34, 33) = 33, so the font is unchanged.
        fontSize = Math.min(lineHeight - 8, fontSize);
        int fontColor = style.fontColor;
        // A colour of 0 is treated as unset, here and for the border and background.
        if (fontColor == 0) {
            fontColor = Color.parseColor("#FF0E48");
        }
        int backgroundColor = style.backgroundColor;
        int lastColor = style.gradientEndColor;
        int borderColor = style.borderColor;
        // A zero border colour turns the border off, which also removes its width from the layout
        // below.
        if (borderColor == 0) {
            borderWidth = 0;
        }

        if (style.round) {
            // Half the height on every corner turns the tag into a pill.
            topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = lineHeight / 2;
        }

        textPaint.reset();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(fontSize);
        // Height of two fixed Chinese characters, independent of the tag text; it sets the icon
        // width and corrects the baseline.
        textPaint.getTextBounds("测量", 0, 2, textBounds);
        int textHeight = textBounds.height();

        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        final Paint.FontMetricsInt metricsInt = textPaint.getFontMetricsInt();
        int textDescent = metricsInt.descent;
        int textWidth = (int) textPaint.measureText(text);

        int actualTextHeight = textBounds.height();
        // Vertical room left after the text's own ink height.
        int vSpace = lineHeight - actualTextHeight;
        int hP = vSpace - (borderWidth * 2);
        int vP = hP / 2;

        int paddingH = style.paddingH;

        int iw = 0;
        if (iconRatio > 0) {
            // Icon width scales the reference height; for example, 24px with ratio 1.5 gives
            // ceil(36.0) = 36.
            iw = (int) Math.ceil(textHeight * iconRatio);
        }
        // The gap between icon and text is never below 1dp, even when padding is 0.
        int iconMargin = Math.max(paddingH, dpToPx(1));
        if (result != null) {
            result.paddingH = paddingH;
            result.iconGap = iconMargin;
            result.textHeight = textHeight;
        }
        // Layout left to right is border, padding, icon plus gap, text, padding, border; with
        // border 2, padding 9, no icon and text 60, start is 11 and width is 82.
        int textStartX = borderWidth + paddingH + (iw > 0 ? iw + (iconMargin) : 0);
        int width = textStartX + textWidth + paddingH + borderWidth;

        if (paddingH == 0 || style.round) {
            // Adds 1dp of width when there is no horizontal padding or the tag is round.
            width += dpToPx(1);
        }

        Bitmap bitmap;
        try {
            // ARGB_4444 uses two bytes per pixel; running out of memory yields a null bitmap.
            bitmap = Bitmap.createBitmap(width, lineHeight, Bitmap.Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        // Inset by the border width on every side, inside a bitmap of width by lineHeight.
        borderRect.left = borderWidth;
        borderRect.top = borderWidth;
        borderRect.right = width - borderWidth;
        borderRect.bottom = lineHeight - borderWidth;

        Path borderPath = new Path();
        // Holds one x,y radius pair per corner, clockwise from top-left, as Path.addRoundRect
        // expects.
        float[] radius = new float[8];
        radius[0] = radius[1] = topLeftRadius;
        radius[2] = radius[3] = topRightRadius;
        radius[4] = radius[5] = bottomRightRadius;
        radius[6] = radius[7] = bottomLeftRadius;
        borderPath.addRoundRect(borderRect, radius, Path.Direction.CW);

        // A solid fill is drawn only without a gradient and with a non-zero background, before the
        // border stroke.
        if (!style.gradient && backgroundColor != 0) {
            fillPaint.reset();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(backgroundColor);
            canvas.drawPath(borderPath, fillPaint);
        }

        if (borderWidth > 0) {
            fillPaint.reset();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(borderColor);
            fillPaint.setStrokeWidth(borderWidth);
            fillPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(borderPath, fillPaint);
        }

        // The gradient runs diagonally from the origin to the rect's width and height, clamped at
        // the ends, and is drawn after any border.
        if (style.gradient) {
            int finalCenterX = (int) borderRect.width();
            int fianlCentreY = (int) borderRect.height();
            LinearGradient gradient = new LinearGradient(0, 0, finalCenterX, fianlCentreY, backgroundColor, lastColor, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
            fillPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(borderPath, fillPaint);
        }

        int factor = 2;
        // A larger share of the descent is subtracted on lower-density screens.
        if (getDensity() > 3) {
            factor = 3;
        }

        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fontColor);
        fillPaint.setTextSize(fontSize);
        //按实际文字高度与测量文字高度之差校正基线
        int textY = lineHeight - vSpace / 2 - (textDescent / factor);
        if (actualTextHeight > textHeight) {
            textY = textY - (actualTextHeight - textHeight) / 2;
        } else {
            int backY = (textHeight - actualTextHeight) / 2;
            textY += backY;
        }
        // Text starts after the border, padding and any icon space; the icon area itself stays
        // empty in the bitmap.
        int textX = textStartX;
        canvas.drawText(text, textX, textY, fillPaint);

        return bitmap;
    }

    private Bitmap getCachedBitmap(String cacheKey) {
        // Returns null on a miss.
        return bitmapCache.get(cacheKey);
    }


    /**
     * Sets colours for a style type; a border colour of 0 turns the border off in drawTag, type 2
     * enables the gradient, types 203 and 204 are round, and other types get one shared colour for
     * text and border.
     */
    private void applyStyleForType(int type, TagStyle style) {
        if (style == null) {
            return;
        }
        switch (type) {
            case 2000:
                style.fontColor = Color.parseColor("#FFFFFF");
                style.borderColor = 0;
                style.backgroundColor = Color.parseColor("#FF7A7A");
                break;
            case 2:
                style.fontColor = Color.parseColor("#874000");
                style.borderColor = 0;
                style.backgroundColor = Color.parseColor("#FCE4B4");
                style.gradientEndColor = Color.parseColor("#F3C593");
                style.gradient = true;
                break;
            case 3:
                style.fontColor = Color.parseColor("#9B5F29");
                style.borderColor = 0;
                style.backgroundColor = Color.parseColor("#FCE4B4");
                break;
            case 201:
                style.fontColor = Color.parseColor("#FF0E48");
                style.borderColor = Color.parseColor("#FF0E48");
                break;
            case 202:
                style.fontColor = Color.parseColor("#FF840A");
                style.borderColor = Color.parseColor("#FF840A");
                break;
            case 203:
                style.fontColor = Color.parseColor("#FF0E48");
                style.borderColor = 0;
                style.backgroundColor = Color.parseColor("#FFEEF2");
                style.round = true;
                break;
            case 204:
                style.fontColor = Color.parseColor("#FF0E48");
                style.borderColor = Color.parseColor("#FFDCE4");
                style.round = true;
                break;
            default:
                style.fontColor = Color.parseColor("#FF2143");
                style.borderColor = Color.parseColor("#FF2143");
                break;
        }
    }


    /**
     * Objects.hash hashes the argument array, null elements included, and the int is turned into a
     * decimal string.
     */
    private String buildCacheKey(Object... params) {
        return Objects.hash(params) + "";
    }


    /**
     * All sizes are in pixels; 0 in a colour or size means unset, and drawTag substitutes
     * defaults.
     */
    private static class TagStyle {
        String tagId;
        int fontColor = 0;
        int backgroundColor = 0;
        int gradientEndColor = 0;
        int borderColor = 0;
        int fontSize;
        int lineHeight;
        int borderWidth;
        int topLeftRadius;
        int topRightRadius;
        int bottomLeftRadius;
        int bottomRightRadius;
        int paddingH;
        boolean gradient = false;
        boolean round = false;//是否全圆角
    }

    private static int spToPx(float sp) {
        return DisplayUtils.spToPx(MainApp.getContext(), sp);
    }

    private static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(MainApp.getContext(), dp);
    }

    private float getDensity() {
        return DisplayUtils.getDensity(MainApp.getContext());
    }

    /**
     * Besides the bitmap, the padding, icon gap and reference text height are filled only when
     * drawTag ran.
     */
    public static class TagResult {
        public Bitmap bitmap;
        public int textHeight;
        public int paddingH;
        public int iconGap;
    }


    /**
     * Retrofit endpoint for the style config; the "code" query carries the stored version.
     */
    public interface TagConfigService {
        @GET("/v1/config/uni_mark_style")
        Observable<Response<Map>> fetchStyleConfig(@HeaderMap HashMap<String, String> headers, @Query("code") String cachedVersion);
    }
}
