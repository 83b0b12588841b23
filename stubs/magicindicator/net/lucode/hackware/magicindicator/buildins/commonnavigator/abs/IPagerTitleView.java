/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): a tab strip that
 * follows a ViewPager. Some members carry the obfuscated names (a/b) that the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title: told when it is selected and while the pager scrolls towards or away from it. */
public interface IPagerTitleView {
    /** onSelected */
    void a(int index, int totalCount);

    /** onDeselected */
    void b(int index, int totalCount);

    /** onLeave */
    void a(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** onEnter */
    void b(int index, int totalCount, float enterPercent, boolean leftToRight);
}
