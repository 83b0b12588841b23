// Stand-in for SImagePicker's config builder (obfuscated d.a_2): context, image loader, tool bar
// colour; a() finishes it.
package com.imnjh.imagepicker.d;

import android.content.Context;

import com.imnjh.imagepicker.b_2;

public class a_2 {
    public Context context;
    public b_2 loader;
    public int toolbarColor;

    public a_2 a(Context context) {
        this.context = context.getApplicationContext();
        return this;
    }

    public a_2 a(b_2 loader) {
        this.loader = loader;
        return this;
    }

    public a_2 a(int color) {
        this.toolbarColor = color;
        return this;
    }

    public a_2 a() {
        return this;
    }
}
