/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): the obfuscated
 * name of a simple text tab that some callers use.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class a_2 extends SimplePagerTitleView {
    public a_2(Context context) {
        super(context);
    }
}
