/*
 * Checks the template language on a 720 px wide screen (360 dp at xhdpi, which is 2 px per dp).
 * Text templates go through ReactView.parseReactBean with a data map; ValExp.set and val are
 * called directly for indexed paths; and UILayout.calcValue is checked for design-unit sizes.
 */
package com.base.reactview;

import com.base.view.UILayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The template language's rules: method blocks, values and sizes on the 360-unit design width. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReactExpressionsTest {

    /**
     * Runs a template as a bean's text through the engine and returns the text it renders.
     */
    private static String text(String template, Map<String, Object> data) {
        ReactBean bean = new ReactBean();
        bean.text = template;
        return ReactView.parseReactBean(bean, data).text;
    }

    @Test
    public void methodBlocksNestAndFormatNumbersLikeValues() {
        Map<String, Object> data = new HashMap<>();
        data.put("n", 5.0);
        data.put("tags", Arrays.asList("a", "b"));
        // gt(5,3) is true, so the outer if block picks its second argument, "many".
        assertEquals("many", text("$[if::(gt::(${n},3),many,few)]", data));
        // 5*4 renders as "20" and the value 5.0 as "5", so whole numbers lose their ".0" in both
        // places.
        assertEquals("20 5", text("$[calc::(${n}*4)] ${n}", data));
        assertEquals("b", text("${tags[1]}", data));
        // An unknown method block renders as nothing, leaving the surrounding text.
        assertEquals("x", text("x$[nosuch::(1)]", data));
        // In "a;b", ";" is replaced by an escaped comma, which stays a literal comma and not an
        // argument separator, so the result is "a,b".
        assertEquals("a,b", text("$[replaceAll::(a;b,;,\\,)]", data));
    }

    @Test
    public void maxOfNegativeNumbersIsTheLargestOfThem() {
        // Compared as numbers, not text: -3 is above -5.
        assertEquals("-3", text("$[max::(-5,-3)]", new HashMap<String, Object>()));
    }

    @Test
    public void setWritesTheListIndexItNames() {
        Map<String, Object> data = new HashMap<>();
        data.put("tags", new ArrayList<>(Arrays.asList("a", "b", "c")));
        ValExp.set("tags[0]", data, "x");
        ValExp.set("tags[1]", data, "y");
        // ids is absent from the data, so set creates the list, and val reads the "7" back.
        ValExp.set("ids[0]", data, "7");
        assertEquals(Arrays.asList("x", "y", "c"), data.get("tags"));
        assertEquals("7", ValExp.val("ids[0]", data));
    }

    @Test
    public void sizesScaleFromTheDesignWidth() {
        UILayout layout = new UILayout(RuntimeEnvironment.getApplication());
        // 720 px wide: one design unit is 2 px.
        assertEquals(40, layout.calcValue("10+5*2"));
        // Percentages are of the screen width: half of 720 px is 360.
        assertEquals(360, layout.calcValue("50%"));
        assertEquals(UILayout.INVALID, layout.calcValue(""));
        // Both an empty size and a px unit give INVALID.
        assertEquals(UILayout.INVALID, layout.calcValue("12px"));
    }
}
