/*
 * Converts an 8-bit RGB colour to HSL, with each component as a float from 0 to 1, and can write
 * into a caller-supplied HSL instead of allocating one.
 */
package com.brimevex.mall.webview.checker.color;

public class ColorUtil {
    private static final int MaxRGB = 255;

    /**
     * Returns null for a null input and leaves out untouched; otherwise returns out when it is
     * given, else a new HSL.
     */
    public static HSL RGB2HSL(RGB rgb, HSL out) {
        if (rgb == null)
            return null;

        //取得输入的RGB值，并归一化
        int red = rgb.red;
        int green = rgb.green;
        int blue = rgb.blue;
        float r = red * 1f / MaxRGB;
        float g = green * 1f / MaxRGB;
        float b = blue * 1f / MaxRGB;

        float h, s, l;

        float max = Math.max(r, Math.max(g, b));    //最大的数字
        float min = Math.min(r, Math.min(g, b));    //最小的数字
        float maxminus = max - min; //最大的与最小的差
        float maxadd = min + max;   //最大的与最小的和
        l = maxadd / 2.0f;    //亮度是最大的与最小的和/2
        // Equal channels mean grey, so hue and saturation are 0. Otherwise maxadd and 2-maxadd are
        // both above 0, so the divisions below are safe.
        if (maxminus == 0) {    //差是0
            h = s = 0f; //色调和饱和度都是0
        } else {
            if (l <= 0.5f) { //如果亮度小于0.5
                s = maxminus / maxadd; //饱和度是最大的与最小的差/最大的与最小的和
            } else {    //如果亮度大于0.5
                s = maxminus / (2.0f - max - min); //饱和度是最大的与最小的差/2.0-最大的减最小的之和
            }

            // Hue is a sector base (1, 3 or 5) plus or minus how far a channel sits from max, then
            // divided by 6. For example, 255,128,0 gives h = 1-(1-0.502) = 0.502, so hue is about
            // 0.084, saturation 1 and luminosity 0.5.
            if (r == max) {   //如果红色分量是最大的
                if (g == min) {   //如果绿色分量是最小的
                    h = 5.0f + (max - b) / maxminus;    //色调是蓝色分量的函数
                } else {    //如果绿色分量不是最小的
                    h = 1.0f - (max - g) / maxminus;    //色调是绿色分量的函数
                }
            } else if (g == max) {   //如果绿色分量是最大的
                if (b == min) {
                    h = 1.0f + (max - r) / maxminus;
                } else {
                    h = 3.0f - (max - b) / maxminus;
                }
            } else if (r == min) {
                h = 3.0f + (max - g) / maxminus;    //色调是绿色分量的函数
            } else {
                h = 5.0f - (max - r) / maxminus;    //色调是红色分量的函数
            }
            h /= 6;
        }

        if (out != null) {
            out.hue = h;
            out.saturation = s;
            out.luminosity = l;
            return out;
        }

        return new HSL(h, s, l);
    }
}
