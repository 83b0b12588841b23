package com.solrato.middleware;

import com.solrato.middleware.shake.R;

/**
 * The middleware's resource ids under the names its permission dialog reads.
 */
public final class AppResources {

    public static final class IdRes {
        public static final int mw_constraintlayout = R.id.mw_constraintlayout;
        public static final int mw_imageview2 = R.id.mw_imageview2;
        public static final int txtCancel = R.id.txtCancel;
        public static final int txtOK = R.id.txtOK;
    }

    public static final class LayoutRes {
        public static final int mw_dialog_permission_reason = R.layout.mw_dialog_permission_reason;
    }

    public static final class StringRes {
        public static final int mw_label_cancel = R.string.mw_label_cancel;
        public static final int mw_label_confirm_ok = R.string.mw_label_confirm_ok;
        public static final int mw_label_help = R.string.mw_label_help;
    }

    public static final class StyleRes {
        public static final int mwDialogStyles = R.style.mwDialogStyles;
    }
}
