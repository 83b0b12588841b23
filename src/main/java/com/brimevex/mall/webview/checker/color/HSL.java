/*
 * Mutable holder for the hue, saturation and luminosity floats that ColorUtil.RGB2HSL fills in or
 * creates. Its fields are public and start at 0.
 */
package com.brimevex.mall.webview.checker.color;

public class HSL {
    public float hue = 0f;  //色调
    public float saturation = 0f;   //饱和
    public float luminosity = 0f;   //亮度

    public HSL() {
        super();
    }

    public HSL(float h, float s, float l) {
        super();
        hue = h;
        saturation = s;
        luminosity = l;
    }

    /**
     * Zeroes all three fields so the instance can be reused as an output.
     */
    public void reset() {
        hue = 0f;
        saturation = 0f;
        luminosity = 0f;
    }

    @Override
    public String toString() {
        return "HSL {" + hue + ", " + saturation + ", " + luminosity + "}";
    }
}
