// Stand-in for Youth Banner's page-selected listener under its obfuscated name (a.c_2).
package com.youth.banner.a;

public interface c_2 {
    void OnPageSelected(int position);
}
