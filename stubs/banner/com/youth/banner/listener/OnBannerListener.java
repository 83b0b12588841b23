// Stand-in for Youth Banner's click listener (com.youth.banner, not served by Maven Central).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
