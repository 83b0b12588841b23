// Stand-in for Youth Banner's click listener under its obfuscated name (a.b_2).
package com.youth.banner.a;

import com.youth.banner.listener.OnBannerListener;

public interface b_2 extends OnBannerListener {
}
