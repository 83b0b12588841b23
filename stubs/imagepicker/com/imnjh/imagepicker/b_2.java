// Stand-in for SImagePicker's image loader interface (com.imnjh.imagepicker, not served by Maven
// Central; obfuscated b_2 as the app implements it).
package com.imnjh.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface b_2 {
    void a(ImageView imageView, Uri uri, int width, int height);

    void a(ImageView imageView, Uri uri);

    ImageView a(Context context);

    ImageView b(Context context);
}
