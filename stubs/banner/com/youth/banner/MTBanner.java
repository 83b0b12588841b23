// Stand-in for the app's banner variant (com.youth.banner.MTBanner): the Youth Banner stand-in
// as used by the home, search and ads rows.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;

public class MTBanner extends Banner {

    public MTBanner(Context context) {
        super(context);
    }

    public MTBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
