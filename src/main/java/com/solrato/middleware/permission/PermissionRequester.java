/*
 * Runs Android runtime permission requests through the AndPermission library and shows the
 * explanation and settings dialogs around them. A builder fills one requester with the permissions
 * and a flag. requestPermissionsInternal hands the request to the library, forwards its two list
 * callbacks to notifyGranted and onPermissionsResult, and routes the rationale step through an
 * optional caller-supplied text. When a permission is found always denied and the flag is on, a
 * dialog offers the app settings screen. onAllFinished runs when that dialog is dismissed or the
 * rationale dialog's OK is pressed. Dialogs share one layout binding and are only shown on an
 * Activity that is not finishing or destroyed.
 */
package com.solrato.middleware.permission;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.galnobex.libs.utils.log.LoggerKt;
import com.github.galnobex.libs.utils.stack.StackManager;
import com.solrato.middleware.shake.R;
import com.solrato.middleware.binding.PermissionReasonBindingBase;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 权限请求
 */
public class PermissionRequester {

    /**
     * Lower-cased once at class load so the vendor check in openAppSettings is case-insensitive.
     */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();

    private String[] permissions;
    /**
     * When true, onPermissionsResult opens the settings dialog once a permission is found always
     * denied.
     */
    private boolean openSettingsOnGranted = false;

    /**
     * Each builder owns a fresh requester; the setters write straight into it and build hands the
     * same instance back, so calling build twice yields one shared object.
     */
    public static class PermissionRequestBuilder {
        private PermissionRequester requester;

        public PermissionRequestBuilder() {
            reset();
            //权限请求
            requester = new PermissionRequester();
        }

        public static PermissionRequestBuilder create() {
            return new PermissionRequestBuilder();
        }

        /**
         * Keeps the given array itself, so a later change to a caller's array shows up in the
         * request.
         */
        public PermissionRequestBuilder withPermissions(String... permissions) {
            requester.permissions = permissions;
            return this;
        }

        public PermissionRequestBuilder withSettingsFallback(boolean open) {
            requester.openSettingsOnGranted = open;
            return this;
        }

        public PermissionRequester build() {
            if (null == requester) requester = new PermissionRequester();
            return requester;
        }

        private void reset() {
            if (null != requester) requester = null;
        }

    }

    private PermissionRequester() {

    }

    /**
     * Public entry for the explanation dialog; the cancel button is always shown.
     */
    public static void showReasonDialog(Context context, String title, String des, String confirm, @Nullable final Action okAction, @Nullable final Action cancelAction) {
        showDialog(context, title, des, confirm, true, okAction, cancelAction);
    }

    private static void showDialog(Context context, String title, String des, String confirm, boolean canCancel, @Nullable final Action okAction, @Nullable final Action cancelAction) {

        // Without an Activity, the top context from StackManager is tried; if that is not an
        // Activity either, okAction runs at once with no dialog, as if confirmed.
        if (!(context instanceof Activity)) {
            context = StackManager.getInstance().getTopContext();
            if (!(context instanceof Activity)) {
                if (null != okAction) {
                    try {
                        okAction.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
        }

        PermissionReasonBindingBase binding = DataBindingUtil.bind(LayoutInflater.from(context)
                .inflate(R.layout.mw_dialog_permission_reason, null));

        // A failed bind returns without running either action.
        if (null == binding) return;

        final Dialog dialog = new Dialog(context, R.style.mwDialogStyles);
        dialog.setContentView(binding.getRoot());
        // The default OK label is set first and replaced below only when confirm is non-empty;
        // likewise the help title stands in for an empty title.
        binding.setLabel(context.getString(R.string.mw_label_confirm_ok));
        if (TextUtils.isEmpty(title)) {
            binding.setTitle(context.getString(R.string.mw_label_help));
        } else {
            binding.setTitle(title);
        }

        if (canCancel) {
            binding.setCancelStr(context.getString(R.string.mw_label_cancel));
            binding.txtCancel.setVisibility(View.VISIBLE);
        } else {
            binding.txtCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(des)) {
            binding.setData(des);
        }
        if (!TextUtils.isEmpty(confirm)) {
            binding.setLabel(confirm);
        }

        // One-element array because the lambda needs a mutable flag; it is set before any action
        // runs so the dismiss listener below does not also fire cancelAction.
        final boolean[] handled = {false};
        // The same listener is bound to both buttons, so the view id picks the action; exceptions
        // from either action are printed and the dialog is still dismissed.
        binding.setListener(v -> {
            handled[0] = true;
            if (v.getId() == R.id.txtOK) {
                if (null != okAction) {
                    try {
                        okAction.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (v.getId() == R.id.txtCancel) {
                if (null != cancelAction) {
                    try {
                        cancelAction.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });

        // Back key and outside touches cannot close the dialog, so it normally ends through a
        // button.
        dialog.setCancelable(false);
        // Runs the cancel action only for a dismissal not caused by either button.
        dialog.setOnDismissListener(d -> {
            if (!handled[0] && null != cancelAction) {
                try {
                    cancelAction.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        showDialogSafely(dialog, context);

    }

    private static void showDialogSafely(Dialog dialog, Context context) {
        if (null == dialog) return;
        // A finishing or destroyed Activity gets no dialog, and neither does an Application
        // context; any other context shows it.
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            if (!activity.isFinishing() && !activity.isDestroyed())
                dialog.show();
        } else if (!(context instanceof Application)) {
            dialog.show();
        }
    }

    /**
     * 请求权限
     *
     * @param context   context
     * @param onGranted 权限授予成功回调
     */
    public void requestPermissions(Context context, @Nullable final Consumer<List<String>> onGranted) {
        // No override callbacks, no rationale text and no finish action: only onGranted is
        // supplied.
        requestPermissionsInternal(context, onGranted, null, null, null, null);
    }

    public void requestPermissionsWithText(Context context, @Nullable final Consumer<List<String>> onGranted,
                                           @Nullable final Function<Void, String> settingsRationale) {

        // Same as requestPermissions but with a supplier for the text shown in the rationale step.
        requestPermissionsInternal(context, onGranted, null, null, settingsRationale, null);
    }

    public void requestPermissionsInternal(Context context, @Nullable final Consumer<List<String>> onGranted,
                                           @Nullable final Consumer<List<String>> onPermissionsResultOverride,
                                           @Nullable final Consumer<List<String>> onGrantedOverride,
                                           @Nullable final Function<Void, String> settingsRationale,
                                           @Nullable final Action onAllFinished) {
        // An empty or missing permission list only logs a warning; no callback runs.
        if (null == permissions || permissions.length == 0) {
            LoggerKt.w("==> Runtime Permission Request [Permissions] can not be null");
            return;
        }
        // Inside these lambdas permissions is the list the library passes in, which shadows the
        // field.
        AndPermission.with(context)
                .a()
                .a(permissions)
                .a(permissions -> notifyGranted(onGranted, permissions))
                .b(permissions -> onPermissionsResult(context, onGrantedOverride, onAllFinished, onPermissionsResultOverride, permissions))
                .a((rationaleContext, permissions, executor) -> {
                    // If the supplier throws, tips stays null; a null or empty text skips the
                    // dialog and executor.a() is called straight away.
                    if (null != settingsRationale) {
                        String tips = null;
                        try {
                            tips = settingsRationale.apply(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(tips)) {
                            showSettingsRationale(rationaleContext, tips, executor, onAllFinished);
                        } else if (null != executor) {
                            executor.a();
                        }
                    } else if (null != executor) {
                        executor.a();
                    }
                })
                .u_()
        ;
    }

    /**
     * A throwing callback is printed and swallowed here.
     */
    private static void notifyGranted(@Nullable final Consumer<List<String>> onGranted, List<String> permissions) {
        if (null != onGranted) {
            try {
                onGranted.accept(permissions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onPermissionsResult(Context context, @Nullable final Consumer<List<String>> onGrantedOverride,
                                     @Nullable final Action onAllFinished, @Nullable final Consumer<List<String>> onPermissionsResultOverride,
                                     List<String> permissions) {
        try {
            // Checks whether any permission in the list is always denied; this picks which
            // override callback runs.
            boolean hasDenied = AndPermission.hasAlwaysDeniedPermission(context, permissions);
            if (hasDenied) {
                // If this callback throws, the catch below also skips the settings dialog.
                if (null != onGrantedOverride) onGrantedOverride.accept(permissions);
                if (openSettingsOnGranted) {
                    showSettingsDialog(context, onAllFinished);
                }
            } else {
                // Otherwise only onPermissionsResultOverride runs, and onAllFinished is not called
                // from this path.
                if (null != onPermissionsResultOverride) {
                    onPermissionsResultOverride.accept(permissions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showSettingsRationale(Context context, String tips,
                                       RequestExecutor executor, @Nullable final Action onAllFinished) {
        // Needs an Activity and non-empty tips; otherwise executor.a() is called directly and
        // onAllFinished never runs.
        if (context instanceof Activity && !TextUtils.isEmpty(tips)) {
            // The cancel button is hidden; OK runs executor.a() and onAllFinished.
            showDialog(context, null, tips, null, false,
                    () -> {
                        if (null != executor) executor.a();
                        if (null != onAllFinished) {
                            try {
                                onAllFinished.run();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    PermissionRequester::doNothing);
        } else {
            if (null != executor) executor.a();
        }
    }

    private void showSettingsDialog(Context context, @Nullable final Action onAllFinished) {
        // Any other context returns at once, so onAllFinished is never called.
        if (!(context instanceof Activity)) return;

        PermissionReasonBindingBase binding = DataBindingUtil.bind(LayoutInflater.from(context)
                .inflate(R.layout.mw_dialog_permission_reason, null));

        if (null == binding) return;

        final Dialog dialog = new Dialog(context, R.style.mwDialogStyles);
        dialog.setContentView(binding.getRoot());
        binding.setLabel(context.getString(R.string.mw_label_confirm_ok));

        binding.setData("请前往\"设置\"界面，授予示例应用相关权限");

        // Bound to both buttons, so either one opens the settings screen; the dialog is dismissed
        // even when openAppSettings returns false.
        binding.setListener(v -> {
            try {
                openAppSettings(context);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Fires on every dismissal, whether from a button or the back key, since this dialog stays
        // cancelable.
        dialog.setOnDismissListener(d -> {
            if (null != onAllFinished) {
                try {
                    onAllFinished.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        showDialogSafely(dialog, context);
    }

    /**
     * Returns false for a null context or when starting settings throws, true otherwise.
     */
    public boolean openAppSettings(Context context) {
        if (null == context) return false;
        try {
            // On this vendor an explicit app-details intent with a package URI is started;
            // FLAG_ACTIVITY_NEW_TASK allows starting it from a non-Activity context.
            if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("huawei")) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + context.getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                AndPermission.with(context).a().a().a(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * No-op Action used as the cancel action of the rationale dialog.
     */
    private static void doNothing() throws Exception{}

}
