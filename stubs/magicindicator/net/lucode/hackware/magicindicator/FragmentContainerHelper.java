/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): a tab strip that
 * follows a ViewPager. Some members carry the obfuscated names (a/b) that the app calls.
 */
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/** Position helpers for indicators. */
public class FragmentContainerHelper {
    /** The tab at index, or one imagined beyond either end (same width, next to the last real one). */
    public static PositionData getImitativePositionData(List<PositionData> list, int index) {
        if (index >= 0 && index <= list.size() - 1) {
            return list.get(index);
        }
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        if (index < 0) {
            reference = list.get(0);
            offset = index;
        } else {
            reference = list.get(list.size() - 1);
            offset = index - list.size() + 1;
        }
        int width = reference.a();
        result.a = reference.a + offset * width;
        result.b = reference.b;
        result.c = reference.c + offset * width;
        result.d = reference.d;
        return result;
    }
}
