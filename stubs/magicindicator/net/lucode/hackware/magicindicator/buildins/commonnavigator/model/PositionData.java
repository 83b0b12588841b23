/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): a tab strip that
 * follows a ViewPager. Some members carry the obfuscated names (a/b) that the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** A tab's bounds in the strip: a left, b top, c right, d bottom. */
public class PositionData {
    public int a;
    public int b;
    public int c;
    public int d;

    /** width */
    public int a() {
        return c - a;
    }

    /** horizontal centre */
    public int b() {
        return a + a() / 2;
    }
}
