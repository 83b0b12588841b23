/*
 * Renders a view tree described by a ReactBean. update() merges the system parameters with the
 * caller's data, evaluates method expressions and ${...} placeholders in the bean's string fields,
 * expands reactItem templates and op option items, then builds or reuses child views through tag
 * processors chosen by type. The registries for tag processors, expression methods and options are
 * static, filled in the static block, and shared by every instance. Clicks on views whose bean has
 * a click value are debounced and passed, with the parsed bean stored in the view's tags, to one
 * static ReactClick callback. Rounded corners come from clipping the canvas in draw() or
 * dispatchDraw(). Each instance is held weakly so that some configuration changes can reload it
 * through checkReactEnvironment().
 */
package com.base.reactview;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.base.corner.RoundCorner;
import com.base.reactview.method.And;
import com.base.reactview.method.Base64Decode;
import com.base.reactview.method.Base64Encode;
import com.base.reactview.method.Calc;
import com.base.reactview.method.Ceil;
import com.base.reactview.method.Connect;
import com.base.reactview.method.Echo;
import com.base.reactview.method.EndsWith;
import com.base.reactview.method.Eq;
import com.base.reactview.method.Floor;
import com.base.reactview.method.FormatDate;
import com.base.reactview.method.Ge;
import com.base.reactview.method.Get;
import com.base.reactview.method.Gt;
import com.base.reactview.method.IMethod;
import com.base.reactview.method.If;
import com.base.reactview.method.Le;
import com.base.reactview.method.Length;
import com.base.reactview.method.Lt;
import com.base.reactview.method.Matches;
import com.base.reactview.method.Max;
import com.base.reactview.method.Md5_16;
import com.base.reactview.method.Md5_32;
import com.base.reactview.method.Min;
import com.base.reactview.method.Ne;
import com.base.reactview.method.Or;
import com.base.reactview.method.ParseDate;
import com.base.reactview.method.ParseNumber;
import com.base.reactview.method.Random;
import com.base.reactview.method.ReplaceAll;
import com.base.reactview.method.Round;
import com.base.reactview.method.StartsWith;
import com.base.reactview.method.SubString;
import com.base.reactview.method.ToLowerCase;
import com.base.reactview.method.ToUpperCase;
import com.base.reactview.method.UrlDecode;
import com.base.reactview.method.UrlEncode;
import com.base.reactview.option.For;
import com.base.reactview.option.ForEach;
import com.base.reactview.option.Option;
import com.base.reactview.option.Remove;
import com.base.reactview.option.Set;
import com.base.reactview.tagprocessor.GroupTagProcessor;
import com.base.reactview.tagprocessor.ImageTagProcessor;
import com.base.reactview.tagprocessor.IndicatorTagProcessor;
import com.base.reactview.tagprocessor.LayerTagProcessor;
import com.base.reactview.tagprocessor.PageTagProcessor;
import com.base.reactview.tagprocessor.ScrollIndicatorTagProcessor;
import com.base.reactview.tagprocessor.ScrollTagProcessor;
import com.base.reactview.tagprocessor.TagProcessor;
import com.base.reactview.tagprocessor.TimeTagProcessor;
import com.base.reactview.tagprocessor.TxtTagProcessor;
import com.base.view.UILayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends UILayout for its style and layout params. It serves as the click listener for every
 * generated child whose bean has a click value, and it implements RoundCorner so initView can give
 * the root its own corner radii.
 */
public class ReactView extends UILayout implements View.OnClickListener, RoundCorner {
    private static final String TAG = "ReactView";
    /**
     * One callback shared by all instances; while it is null, clicks are still debounced but reach
     * no one.
     */
    private static ReactClick reactClick;
    /**
     * Application context captured by init(); getSysParams() reads the package info through it.
     */
    private static Context application;
    /**
     * Snapshot of the last configuration seen. Only density, font scale, screen size in dp and
     * screen layout are compared against it.
     */
    private static Configuration defConfig;

    public static void setReactClick(ReactClick reactClick) {
        ReactView.reactClick = reactClick;
    }

    /**
     * Type-to-processor registry used by generateView and updateView; a type with no entry yields
     * no child view.
     */
    private static final HashMap<String, TagProcessor> PROCESSORS = new HashMap<>();
    /**
     * Action-to-option registry used by parseItemsOptions for items whose type is op.
     */
    private static final HashMap<String, Option> OPTIONS = new HashMap<>();

    /**
     * Replaces any processor already registered under the same type, built-ins included, for every
     * instance in the process.
     */
    public static void addTagProcessor(String type, TagProcessor processor) {
        PROCESSORS.put(type, processor);
    }

    /**
     * Delegates to CalcExp.addMethod, the same registry the static block fills.
     */
    public static void addMethod(String name, IMethod method) {
        CalcExp.addMethod(name, method);
    }

    /**
     * Created lazily by getSysParams and kept for the life of the process; values added through
     * addSysParam stay in it.
     */
    private static Map<String, Object> sysParams;

    static {
        // Built-in registries: tag processors by type, expression methods by name through CalcExp,
        // and item options by action. The method named if and the option named if are separate
        // entries in separate registries.
        PROCESSORS.put("txt", new TxtTagProcessor());
        PROCESSORS.put("img", new ImageTagProcessor());
        PROCESSORS.put("group", new GroupTagProcessor());
        PROCESSORS.put("scroll", new ScrollTagProcessor());
        PROCESSORS.put("layer", new LayerTagProcessor());
        PROCESSORS.put("time", new TimeTagProcessor());
        PROCESSORS.put("page", new PageTagProcessor());
        PROCESSORS.put("indicator", new IndicatorTagProcessor());
        PROCESSORS.put("scrollIndicator", new ScrollIndicatorTagProcessor());

        CalcExp.addMethod("calc", new Calc());
        CalcExp.addMethod("urlEncode", new UrlEncode());
        CalcExp.addMethod("urlDecode", new UrlDecode());
        CalcExp.addMethod("base64Encode", new Base64Encode());
        CalcExp.addMethod("base64Decode", new Base64Decode());
        CalcExp.addMethod("md5_32", new Md5_32());
        CalcExp.addMethod("md5_16", new Md5_16());
        CalcExp.addMethod("get", new Get());
        CalcExp.addMethod("if", new If());
        CalcExp.addMethod("eq", new Eq());
        CalcExp.addMethod("ne", new Ne());
        CalcExp.addMethod("gt", new Gt());
        CalcExp.addMethod("lt", new Lt());
        CalcExp.addMethod("ge", new Ge());
        CalcExp.addMethod("le", new Le());
        CalcExp.addMethod("or", new Or());
        CalcExp.addMethod("and", new And());
        CalcExp.addMethod("formatDate", new FormatDate());
        CalcExp.addMethod("parseDate", new ParseDate());
        CalcExp.addMethod("random", new Random());
        CalcExp.addMethod("floor", new Floor());
        CalcExp.addMethod("round", new Round());
        CalcExp.addMethod("ceil", new Ceil());
        CalcExp.addMethod("min", new Min());
        CalcExp.addMethod("max", new Max());
        CalcExp.addMethod("parseNumber", new ParseNumber());
        CalcExp.addMethod("length", new Length());
        CalcExp.addMethod("replaceAll", new ReplaceAll());
        CalcExp.addMethod("subString", new SubString());
        CalcExp.addMethod("toLowerCase", new ToLowerCase());
        CalcExp.addMethod("toUpperCase", new ToUpperCase());
        CalcExp.addMethod("endsWith", new EndsWith());
        CalcExp.addMethod("matches", new Matches());
        CalcExp.addMethod("startsWith", new StartsWith());
        CalcExp.addMethod("echo", new Echo());
        CalcExp.addMethod("connect", new Connect());

        OPTIONS.put("forEach", new ForEach());
        OPTIONS.put("for", new For());
        OPTIONS.put("remove", new Remove());
        OPTIONS.put("set", new Set());
        OPTIONS.put("if", new com.base.reactview.option.If());
    }


    public ReactView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * Builds the view and applies the bean at once, with no data map.
     */
    public ReactView(Context context, ReactBean reactBean) {
        this(context);
        update(reactBean);
    }

    public ReactView(Context context, AttributeSet attrs) {
        // init runs on every construction, but only the first call in the process has any effect;
        // watch registers this instance for configuration-change reloads.
        super(context, attrs);
        init(context.getApplicationContext());
        limit = false;
        watch(this);
    }

    /**
     * Consulted in insertion order by dispatchTouchEvent before normal dispatch.
     */
    private List<View.OnTouchListener> dispatchTouchListeners;

    public void addOnDispatchTouchListener(View.OnTouchListener listener) {
        if (dispatchTouchListeners == null) {
            dispatchTouchListeners = new ArrayList<>();
        }
        dispatchTouchListeners.add(listener);
    }

    /**
     * Maps a parsed bean onto the style of this layout itself. designWidth is 360, the same base
     * getAtom divides by. Colors that are empty or unparseable become 0, and a null bean gives a
     * null style.
     */
    public UILayout.Style parseStyle(ReactBean reactBean) {
        if (reactBean == null) {
            return null;
        }
        UILayout.Style style = new UILayout.Style();
        style.designWidth = 360;
        style.bgColor = parseColor(reactBean.bgColor);
        style.borderColor = parseColor(reactBean.borderColor);
        style.borderWidth = reactBean.borderWidth;
        if (reactBean.cornerRadius != null) {
            style.leftBottomRadius = reactBean.cornerRadius.leftB;
            style.leftTopRadius = reactBean.cornerRadius.leftT;
            style.rightBottomRadius = reactBean.cornerRadius.rightB;
            style.rightTopRadius = reactBean.cornerRadius.rightT;
        }
        style.width = reactBean.w;
        style.height = reactBean.h;
        return style;
    }

    /**
     * Starts from default params, so a null bean yields plain defaults. Values pass through
     * unchanged, except that colors are converted by parseColor.
     */
    public UILayout.LayoutParams generateLayoutParams(ReactBean reactBean) {
        UILayout.LayoutParams params = super.generateDefaultLayoutParams();
        if (reactBean != null) {
            params.setId(reactBean.id);
            params.setX(reactBean.x);
            params.setY(reactBean.y);
            params.setWidth(reactBean.w);
            params.setHeight(reactBean.h);
            params.setBgColor(parseColor(reactBean.bgColor));
            params.setBorderWidth(reactBean.borderWidth);
            params.setBorderColor(parseColor(reactBean.borderColor));
            if (reactBean.cornerRadius != null) {
                params.setLeftBottomRadius(reactBean.cornerRadius.leftB);
                params.setRightBottomRadius(reactBean.cornerRadius.rightB);
                params.setLeftTopRadius(reactBean.cornerRadius.leftT);
                params.setRightTopRadius(reactBean.cornerRadius.rightT);
            }
            params.setMaxHeight(reactBean.maxHeight);
            params.setMaxWidth(reactBean.maxWidth);
            params.setPaddingBottom(reactBean.paddingBottom);
            params.setPaddingTop(reactBean.paddingTop);
            params.setPaddingRight(reactBean.paddingRight);
            params.setPaddingLeft(reactBean.paddingLeft);
        }
        return params;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The first listener that returns true consumes the event. Later listeners and
        // super.dispatchTouchEvent, and so the children, never see it.
        if (dispatchTouchListeners != null && dispatchTouchListeners.size() > 0) {
            for (View.OnTouchListener listener : dispatchTouchListeners) {
                if (listener.onTouch(this, ev)) {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Unparsed bean from the last update; the next bean is compared with it to decide between a
     * full rebuild and reusing the children.
     */
    private ReactBean reactBean;

    public ReactBean getReactBean() {
        return reactBean;
    }

    /**
     * Caller data from the last update; compared with the next data to decide whether anything
     * changed at all.
     */
    private Map data;

    public void update(ReactBean reactBean) {
        update(reactBean, null);
    }

    public void update(ReactBean reactBean, Map data) {
        update(reactBean, data, false);
    }

    /**
     * Added values persist in the shared map and reach every later update of every instance. A key
     * that the caller's data also holds is overridden by that data, because update copies the data
     * after the system params.
     */
    public static void addSysParam(String key, Object value) {
        getSysParams().put(key, value);
    }

    /**
     * Builds the map only once, so application must already be set by init(). If the package
     * lookup fails, the version name stays empty and the code stays 0. Only _currentTimeMillis is
     * refreshed on each call, which is why it is written outside the lazy block.
     */
    public static Map<String, Object> getSysParams() {
        if (sysParams == null) {
            sysParams = new HashMap<>();
            String appVersionName = "";
            int appVersionCode = 0;
            try {
                PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
                appVersionName = packageInfo.versionName;
                appVersionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            sysParams.put("_platform", "1");
            sysParams.put("_sysVersion", Build.VERSION.RELEASE);
            sysParams.put("_appVersionName", appVersionName);
            sysParams.put("_appVersionCode", appVersionCode);
            sysParams.put("_brand", Build.BRAND);
            sysParams.put("_device", Build.MODEL);
        }
        sysParams.put("_currentTimeMillis", System.currentTimeMillis());
        return sysParams;
    }

    /**
     * Skips all work when neither the bean nor the data changed, unless forceRefresh is set.
     * Otherwise it evaluates the bean against the merged params and styles and configures this
     * view. Then it either updates the existing children in place or rebuilds them all.
     */
    public void update(ReactBean reactBean, Map data, boolean forceRefresh) {
        if (reactBean == null) {
            return;
        }
        // Bean equality decides whether the child list may be reused; data equality only decides
        // whether anything is done at all.
        boolean needRefresh = forceRefresh || !Objects.equals(reactBean, this.reactBean);
        boolean dataChanged = forceRefresh || !Objects.equals(data, this.data);
        if (!needRefresh && !dataChanged) {
            return;
        }
        this.reactBean = reactBean;
        this.data = data;
        int childCount = getChildCount();
        // System params go in first so that caller data wins on a key clash; data holding
        // _platform, for example, replaces the system value.
        Map params = new HashMap();
        params.putAll(getSysParams());
        if (this.data != null) params.putAll(this.data);
        ReactBean parseReactBean = parseReactBean(reactBean, params);
        updateStyle(parseStyle(parseReactBean));
        setParsedReactBean(this, parseReactBean);
        // Applies the root bean's corners, click and visibility to this view itself.
        initView(parseReactBean, this);
        // Reuse the existing children when the layout is unchanged and the child types still match
        boolean isUpdateItems = false;
        // Reuse needs an unchanged bean and exactly as many parsed items as current children,
        // matched by position.
        if (!needRefresh && parseReactBean.items != null && parseReactBean.items.size() > 0 && parseReactBean.items.size() == childCount) {
            isUpdateItems = true;
            for (int i = 0; i < childCount; i++) {
                ReactBean item = parseReactBean.items.get(i);
                View child = getChildAt(i);
                ReactBean parsedReactBean = getParsedReactBean(child);
                // A type mismatch at any index ends reuse. Children before that index have already
                // been updated, but the rebuild below discards them.
                if (parsedReactBean == null || !Objects.equals(parsedReactBean.type, item.type)) {
                    isUpdateItems = false;
                    break;
                } else {
                    // New layout params are set on each reused child so that size and position
                    // changes coming from the data still apply.
                    UILayout.LayoutParams params1 = generateLayoutParams(item);
                    child.setLayoutParams(params1);
                    updateView(child, item);
                }
            }
        }
        if (!isUpdateItems) {
            removeAllViews();
            if (parseReactBean != null) {
                if (parseReactBean.items != null) {
                    for (ReactBean itemReactBean : parseReactBean.items) {
                        UILayout.LayoutParams params1 = generateLayoutParams(itemReactBean);
                        // Items with no registered processor are skipped, because generateView
                        // returns null for an unknown type.
                        View child = generateView(itemReactBean);
                        if (child == null) continue;
                        updateView(child, itemReactBean);
                        addView(child, params1);
                    }
                }
            }
        }
    }

    /**
     * Evaluates one string: CalcExp's method expressions first, then the plain ${...} placeholders
     * in that result. Null or empty strings come back unchanged.
     */
    private static String parseVal(String exp, Map d, boolean b) {
        if (TextUtils.isEmpty(exp)) return exp;
        return parseFDExp(parseMDExp(exp, d), d);
    }

    /**
     * Up to eight fraction digits and no trailing zeros, so 3.0 prints as 3 and 0.1 + 0.2 prints
     * as 0.3.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.########");
    /**
     * Matches ${name} where name holds no brace or dollar sign, so in ${a${b}} only ${b} matches.
     */
    private static final Pattern P_VAL = Pattern.compile("\\$\\{([^\\{\\}\\$]+)\\}");

    private static String parseMDExp(String exp, Map d) {
        return CalcExp.parseMDExp(exp, d);
    }

    /**
     * Replaces each placeholder with its ValExp value. A null value becomes an empty string. A
     * Long is printed with String.valueOf and never goes through a double, which would lose digits
     * above 2^53. Other numbers go through DECIMAL_FORMAT: an Integer 5 gives 5 and a Double 2.50
     * gives 2.5.
     */
    private static String parseFDExp(String exp, Map d) {
        Matcher m = P_VAL.matcher(exp);
        while (m.find()) {
            Object value = ValExp.val(m.group(1), d);
            String val;
            if (value == null) {
                val = "";
            } else if (value instanceof Number && !(value instanceof Long)) {
                val = DECIMAL_FORMAT.format(((Number) value).doubleValue());
            } else {
                val = String.valueOf(value);
            }
            // String.replace swaps every occurrence of the matched text, so a placeholder used
            // twice is filled at its first match. The matcher keeps scanning the original string.
            exp = exp.replace(m.group(), val);
        }
        return exp;
    }

    /**
     * Returns the input bean itself, not a copy, when d is null. Otherwise it builds a fresh bean
     * whose non-empty public string fields are evaluated against d.
     */
    private static ReactBean parseReactParams(ReactBean reactBean, Map d) {
        if (d == null || reactBean == null) return reactBean;
        ReactBean newBean = new ReactBean();
        if (reactBean.cornerRadius != null) {
            newBean.cornerRadius = new ReactBean.CornerRadius();
            newBean.cornerRadius.leftB = parseVal(reactBean.cornerRadius.leftB, d, true);
            newBean.cornerRadius.leftT = parseVal(reactBean.cornerRadius.leftT, d, true);
            newBean.cornerRadius.rightB = parseVal(reactBean.cornerRadius.rightB, d, true);
            newBean.cornerRadius.rightT = parseVal(reactBean.cornerRadius.rightT, d, true);
        }
        // String fields are evaluated, other fields are copied except those rebuilt separately
        Field[] fields = ReactBean.class.getFields();
        for (Field f : fields) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            Class type = f.getType();
            try {
                if (type == String.class) {
                    String val = (String) f.get(reactBean);
                    // Null or empty strings are not written, so those fields keep whatever a new
                    // ReactBean starts with.
                    if (!TextUtils.isEmpty(val)) {
                        f.set(newBean, parseVal(val, d, true));
                    }
                } else {
                    switch (f.getName()) {
                        // items and reactItem are rebuilt by parseReactBean and cornerRadius is
                        // rebuilt above, so a bean parsed with non-null data carries no reactItem.
                        case "items":
                        case "reactItem":
                        case "cornerRadius":
                            break;
                        default:
                            f.set(newBean, f.get(reactBean));
                            break;
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return newBean;
    }

    /**
     * Expands templates into beans: one per element of a list data source, or one for a map data
     * source. Returns null for a null reactItem or when any step throws, such as on a list element
     * that is not a Map.
     */
    private static List<ReactBean> parseReactItem(ReactBean.ReactItem reactItem, Map d) {
        if (reactItem == null) {
            return null;
        }
        try {
            // With no dataSource expression, the whole map d is the source.
            Object dataSource = d;
            if (!TextUtils.isEmpty(reactItem.dataSource)) {
                dataSource = ValExp.val(reactItem.dataSource, d);
            }
            HashMap<String, ReactBean> templates = new HashMap<>();
            ReactBean defTemplate = null;
            // The first template is the default only when there is no typeSource; with a
            // typeSource, templates are picked by id alone.
            if (reactItem.templates != null && reactItem.templates.size() > 0) {
                if (TextUtils.isEmpty(reactItem.typeSource)) {
                    defTemplate = reactItem.templates.get(0).template;
                }
                for (ReactBean.Template t :
                        reactItem.templates) {
                    templates.put(t.id, t.template);
                }
            }
            List<ReactBean> items = new ArrayList<>();
            if (dataSource instanceof List) {
                List list = (List) dataSource;
                for (int i = 0; i < list.size(); i++) {
                    Object item = list.get(i);
                    // Without a typeSource, every element uses the default template.
                    Object type = "";
                    if (! TextUtils.isEmpty(reactItem.typeSource)) {
                        type = ValExp.val(reactItem.typeSource, (Map) item);
                    }
                    ReactBean template = null;
                    // A typeSource that evaluates to null drops the element. An empty string falls
                    // back to defTemplate, which is null whenever a typeSource exists, so that
                    // element is dropped too. Any other value is matched by its string form, so
                    // Integer 2 picks the template with id "2".
                    if (type == null) {
                        template = null;
                    } else if ("".equals(type)) {
                        template = defTemplate;
                    } else {
                        template = templates.get(String.valueOf(type));
                    }
                    if (template != null) {
                        // Each element is evaluated against its own map only, so the outer data
                        // and the system params are not visible inside the template unless the
                        // element holds them.
                        items.add(parseReactBean(template, (Map) item));
                    }
                }
            } else if (dataSource instanceof Map) {
                if (defTemplate != null) {
                    items.add(parseReactBean(defTemplate, (Map) dataSource));
                }
            }
            return items;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expands op items through the OPTIONS registry, in order. The output list is created only at
     * the first op, by copying the items before it, so [a, op, b] becomes [a, the option's
     * results, b]. With no op the same list instance is returned; a null or empty list gives null.
     */
    public static List<ReactBean> parseItemsOptions(List<ReactBean> items, Map d) {
        if (items == null || items.size() <= 0) {
            return null;
        }
        List<ReactBean> newItems = null;
        for (int i = 0; i < items.size(); i++) {
            ReactBean item = items.get(i);
            if (Objects.equals(item.type, "op")) {
                if (newItems == null) {
                    ReactBean[] beans = new ReactBean[i];
                    System.arraycopy(items.toArray(), 0, beans, 0, i);
                    newItems = new ArrayList<ReactBean>(Arrays.asList(beans));
                }
                // An unknown action, an option that throws, or an empty result removes the op item
                // without replacing it.
                Option option = OPTIONS.get(item.action);
                List<ReactBean> itemRes = null;
                if (option != null) {
                    try {
                        itemRes = option.doAction(item.props, d, item.react, item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (itemRes != null && itemRes.size() > 0) {
                    newItems.addAll(itemRes);
                }
            } else if (newItems != null) {
                newItems.add(item);
            }
        }
        return newItems == null ? items : newItems;
    }

    /**
     * Recursively evaluates a bean tree against d: its own fields through parseReactParams, then
     * its children, then its select children, then option expansion on both lists. Explicit items
     * take precedence over reactItem, and selectItems take precedence over selectReactItem in the
     * same way.
     */
    public static ReactBean parseReactBean(ReactBean reactBean, Map d) {
        if (reactBean == null) return null;
        ReactBean newBean = parseReactParams(reactBean, d);
        if (reactBean.items == null || reactBean.items.size() == 0) {
            if (reactBean.reactItem != null) {
                newBean.items = parseReactItem(reactBean.reactItem, d);
            }
        } else {
            if (reactBean.items != null) {
                List<ReactBean> items = new ArrayList<>();
                for (ReactBean item : reactBean.items) {
                    // Explicit children are evaluated against the same map as their parent.
                    items.add(parseReactBean(item, d));
                }
                newBean.items = items;
            } else {
                newBean.items = null;
            }
        }
        if (reactBean.selectItems == null || reactBean.selectItems.size() == 0) {
            if (reactBean.selectReactItem != null) {
                newBean.selectItems = parseReactItem(reactBean.selectReactItem, d);
            }
        } else {
            if (reactBean.selectItems != null) {
                List<ReactBean> items = new ArrayList<>();
                for (ReactBean item : reactBean.selectItems) {
                    items.add(parseReactBean(item, d));
                }
                newBean.selectItems = items;
            } else {
                newBean.selectItems = null;
            }
        }
        // Options run on the already parsed lists, with the parent's map.
        newBean.items = parseItemsOptions(newBean.items, d);
        newBean.selectItems = parseItemsOptions(newBean.selectItems, d);
        return newBean;
    }


    /**
     * Looks up the processor by the item's type and passes it this ReactView and the context; a
     * type with no processor gives null.
     */
    protected View generateView(ReactBean itemReactBean) {
        TagProcessor tagProcessor = PROCESSORS.get(itemReactBean.type);
        if (tagProcessor != null) {
            return tagProcessor.generateView(this, getContext(), itemReactBean);
        }
        return null;
    }

    /**
     * Stores the parsed bean on the child and applies the shared corner, click and visibility
     * settings before the processor runs, so the processor sees the tags already set.
     */
    protected void updateView(View child, ReactBean itemReactBean) {
        setParsedReactBean(child, itemReactBean);
        initView(itemReactBean, child);
        TagProcessor tagProcessor = PROCESSORS.get(itemReactBean.type);
        if (tagProcessor != null) {
            tagProcessor.updateView(child, this, itemReactBean);
        }
    }

    /**
     * Corner radii are applied only to views that implement RoundCorner, and each radius is
     * clamped to zero or more.
     */
    private void initView(ReactBean reactBean, View view) {
        if (reactBean != null && view != null) {
            if (view instanceof RoundCorner) {
                int rt = 0, rb = 0, lt = 0, lb = 0;
                ReactBean.CornerRadius cornerRadius = reactBean.cornerRadius;
                if (cornerRadius != null) {
                    rt = Math.max(0, calcValue(cornerRadius.rightT));
                    rb = Math.max(0, calcValue(cornerRadius.rightB));
                    lt = Math.max(0, calcValue(cornerRadius.leftT));
                    lb = Math.max(0, calcValue(cornerRadius.leftB));
                }
                ((RoundCorner) view).setCorner(lt, rt, rb, lb);
            }
            // A non-empty click routes the view to this ReactView's onClick. Otherwise any
            // existing listener is removed and the view is made non-clickable, since setting a
            // listener makes a view clickable.
            if (!TextUtils.isEmpty(reactBean.click)) {
                view.setOnClickListener(this);
            } else if (view.hasOnClickListeners()) {
                view.setOnClickListener(null);
                view.setClickable(false);
            }
            // hide 1 makes the view invisible and 2 removes it from layout. Any other value, or
            // none, shows it, so a reused view that was hidden becomes visible again.
            if (!TextUtils.isEmpty(reactBean.hide)) {
                switch (reactBean.hide) {
                    case "1":
                        view.setVisibility(INVISIBLE);
                        break;
                    case "2":
                        view.setVisibility(GONE);
                        break;
                    default:
                        view.setVisibility(VISIBLE);
                }
            } else {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns 0, a fully transparent color, for null, empty or unrecognized input instead of
     * throwing.
     */
    public static int parseColor(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            return 0;
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Needs a non-null child and bean. The id tag feeds getReactId; the bean tag feeds
     * getParsedReactBean, onClick and the reuse check in update.
     */
    public static void setParsedReactBean(View child, ReactBean itemReactBean) {
        child.setTag(R.id.reactId, itemReactBean.id);
        child.setTag(R.id.reactBean, itemReactBean);
    }

    public static ReactBean getParsedReactBean(View child) {
        Object tag = child.getTag(R.id.reactBean);
        if (tag instanceof ReactBean) {
            return (ReactBean) tag;
        }
        return null;
    }

    /**
     * Falls back to the view's toString when no String id was stored, as with a bean whose id is
     * null.
     */
    public static String getReactId(View view) {
        if (view == null) {
            return null;
        }
        Object tag = view.getTag(R.id.reactId);
        return tag instanceof String ? (String) tag : String.valueOf(view);
    }


    /**
     * Receives the root ReactView, the clicked view, that view's parsed bean and the bean's click
     * value.
     */
    public interface ReactClick {
        void onClick(ReactView reactView, View view, ReactBean itemReactBean, String click);
    }

    /**
     * Debounce window in milliseconds. lastClickTime is static, so a click on any ReactView within
     * 300 ms of the last accepted click on any instance is dropped.
     */
    private static final long INTERVAL = 300;
    private static long lastClickTime;

    @Override
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = currentTimeMillis;
        if (reactClick != null) {
            ReactBean itemReactBean = getParsedReactBean(view);
            // A view with no stored bean still reaches the callback, with a null bean and a null
            // click.
            reactClick.onClick(this, view, itemReactBean, itemReactBean == null ? null : itemReactBean.click);
        }
    }

    /**
     * Corner radii of this view itself, set through setCorner and read by both draw passes.
     */
    private int rt = 0;
    private int rb = 0;
    private int lt = 0;
    private int lb = 0;
    private RectF roundRect;
    private float[] roundRadii;
    private Path roundPath;
    /**
     * Set by draw() after it clips and cleared at the end of dispatchDraw(), so each frame clips
     * once.
     */
    private boolean clip = false;

    /**
     * postInvalidate schedules a redraw and may be called off the UI thread.
     */
    @Override
    public void setCorner(int lt, int rt, int rb, int lb) {
        this.lt = lt;
        this.rt = rt;
        this.rb = rb;
        this.lb = lb;
        postInvalidate();
    }

    /**
     * Guards init so the configuration callback is registered once per process.
     */
    private static boolean init = false;

    /**
     * Captures the application context and a copy of the current configuration, then listens for
     * configuration changes on the application. A change in any of the five compared fields
     * replaces the snapshot and checks every watched view; any other configuration change is
     * ignored.
     */
    public static void init(Context context) {
        if (init) {
            return;
        }
        init = true;
        application = context.getApplicationContext();
        defConfig = new Configuration(context.getResources().getConfiguration());
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (defConfig.densityDpi == newConfig.densityDpi
                        && defConfig.fontScale == newConfig.fontScale
                        && defConfig.screenHeightDp == newConfig.screenHeightDp
                        && defConfig.screenWidthDp == newConfig.screenWidthDp
                        && defConfig.screenLayout == newConfig.screenLayout
                ) {
                    return;
                }
                defConfig = new Configuration(newConfig);
                checkReactEnvironment();
            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    /**
     * Weak references, so watching does not keep a view alive; cleared entries are pruned on each
     * watch call.
     */
    private static List<WeakReference<ReactView>> watchViews = new ArrayList<>();

    /**
     * Each call appends a new entry, so watching the same view twice lists it twice.
     */
    public static void watch(ReactView reactView) {
        if (reactView == null) {
            return;
        }
        for (int i = watchViews.size() - 1; i >= 0; i--) {
            WeakReference<ReactView> ref = watchViews.get(i);
            if (ref == null || ref.get() == null) watchViews.remove(i);
        }
        watchViews.add(new WeakReference<>(reactView));
    }

    /**
     * Reloads each live watched view whose current base line differs from the requested one. An
     * exception from one reload is printed and the loop goes on with the next view.
     */
    public static void checkReactEnvironment() {
        if (watchViews != null && watchViews.size() > 0) {
            // A copy is walked, because a reload builds child views whose watch() prunes the list.
            for (WeakReference<ReactView> weakReference : new ArrayList<>(watchViews)) {
                if (weakReference == null) continue;
                ReactView reactView = weakReference.get();
                if (reactView == null) continue;
                if (reactView.getCurrentUIBaseLine() != reactView.requestBaseLine()) {
                    try {
                        reactView.reload();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Scales a size given on a 360-unit base to pixels of the screen width in portrait, the height
     * in landscape, and the width otherwise. At 1080 px wide in portrait, size 20 gives 1080 * 20
     * / 360 = 60. The product is taken in float before the truncating cast.
     */
    public static int getAtom(Context context, int size) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float atom = dm.widthPixels;
        switch (resources.getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                atom = dm.widthPixels;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                atom = dm.heightPixels;
                break;
        }
        return (int) (atom * size / 360);
    }

    /**
     * Clips the whole view, background included, to the rounded rectangle when any radius is set
     * and the view has a size. The rectangle is the view's size placed at the current scroll
     * offset.
     */
    @Override
    public void draw(Canvas canvas) {
        if ((lt != 0 || rt != 0 || rb != 0 || lb != 0)) {
            if (getWidth() != 0 && getHeight() != 0) {
                if (roundRect == null) {
                    roundRect = new RectF();
                }
                roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                if (roundRadii == null) {
                    roundRadii = new float[8];
                }
                // Path.addRoundRect reads x and y radius pairs clockwise from the top-left, so
                // each corner gets one value for both axes.
                roundRadii[0] = roundRadii[1] = lt;
                roundRadii[2] = roundRadii[3] = rt;
                roundRadii[4] = roundRadii[5] = rb;
                roundRadii[6] = roundRadii[7] = lb;
                if (roundPath == null) {
                    roundPath = new Path();
                }
                roundPath.reset();
                roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
                canvas.clipPath(roundPath);
                // Tells dispatchDraw, which super.draw calls for the children, that the canvas is
                // already clipped.
                clip = true;
            }
        }
        super.draw(canvas);
    }

    /**
     * Clips on its own when draw() was not called, as happens for a view group with nothing of its
     * own to draw, so the children stay clipped either way.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clip here only when draw() has not already clipped the canvas
        if (!clip && (lt != 0 || rt != 0 || rb != 0 || lb != 0)) {
            if (getWidth() != 0 && getHeight() != 0) {
                if (roundRect == null) {
                    roundRect = new RectF();
                }
                roundRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
                if (roundRadii == null) {
                    roundRadii = new float[8];
                }
                roundRadii[0] = roundRadii[1] = lt;
                roundRadii[2] = roundRadii[3] = rt;
                roundRadii[4] = roundRadii[5] = rb;
                roundRadii[6] = roundRadii[7] = lb;
                if (roundPath == null) {
                    roundPath = new Path();
                }
                roundPath.reset();
                roundPath.addRoundRect(roundRect, roundRadii, Path.Direction.CW);
                canvas.clipPath(roundPath);
            }
        }
        super.dispatchDraw(canvas);
        // Reset after every pass so that the next frame decides afresh whether draw() clipped.
        clip = false;
    }

    /**
     * Forces a full rebuild from the stored bean and data; does nothing until an update with a
     * non-null bean has run.
     */
    public void reload() {
        update(reactBean, data, true);
    }

}
