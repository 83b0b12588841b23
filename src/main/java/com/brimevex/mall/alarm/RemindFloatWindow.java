/*
 * Shows a reminder as a system overlay across the top of the screen, built from a RemindEntity:
 * fixed title text, the entity's title as content, and its icon. One shared instance uses the
 * static isShowing flag to block a second overlay while one is visible. Building the view reports
 * page data. Tapping the close icon only removes the overlay; tapping the body tracks a click to
 * the entity's link and then removes it.
 */
package com.brimevex.mall.alarm;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.goods.entity.remind.RemindEntity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.AppIdResolver;
import com.report.PageInfo;
import com.obvelia.base.status.ParamUtils;

import java.util.HashMap;
import java.util.Map;

public class RemindFloatWindow {

    public static Boolean isShowing = false;

    private WindowManager windowManager = null;
    private View floatView = null;
    private int windowWidth;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final RemindFloatWindow INSTANCE = new RemindFloatWindow();
    }

    public static RemindFloatWindow getInstance() {
        return RemindFloatWindow.Holder.INSTANCE;
    }

    public RemindFloatWindow() {
        // Computed once at construction: screen width minus 20dp, so with a 1080px screen and
        // dpToPx(20) = 60 the overlay is 1020px wide.
        windowWidth = DisplayUtils.getScreenWidth(MainApp.getContext()) - DisplayUtils.dpToPx(20.0F);
    }

    public void show(final RemindEntity entity) {
        if (entity == null) return;
        // A reminder that arrives while one is visible is dropped, not queued.
        if (isShowing) {
            return;
        }

        // Set before the view is built. Cleared by dismiss(), or if adding the window fails.
        isShowing = true;

        // The application context is used because the overlay is not attached to any activity
        // window.
        windowManager = (WindowManager)MainApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(MainApp.getContext()).inflate(R.layout.item_remind_view, null);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= 26) { // android8.0 以下系统为 2003
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input with whatever is underneath while the overlay is
        // shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = windowWidth;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;

        TextView title = floatView.findViewById(R.id.remind_title_tv);
        TextView content = floatView.findViewById(R.id.remind_content_tv);
        ImageView img = floatView.findViewById(R.id.remind_img);
        ImageView closeIcon = floatView.findViewById(R.id.close_btn);

        title.setText(R.string.float_window_title_str);
        content.setText(entity.title);
        ImageLoader2.getInstance().loadImage(entity.icon, img);

        // The same PageInfo is reused by the click tracker below, so the keyParam set here also
        // goes out with the click.
        final PageInfo pageInfo = AppIdResolver.getPageInfo("remind_float_window");
        pageInfo.keyParam = "seckill";
        Map<String, Object> map = new HashMap<>();
        ParamUtils.putNonNull(map, "page_name", pageInfo.pageName);
        ParamUtils.putNonNull(map, "page_id", pageInfo.pageId);
        ParamUtils.putNonNull(map, "key_param", pageInfo.keyParam);
        ReportDataUtils.reportData(map);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventBuilder.create(entity.link).withPage(pageInfo).track();
                dismiss();
            }
        });

        // addView throws when the window cannot be added, for example without overlay permission.
        // The flag is reset so later reminders are not blocked, and the exception still reaches
        // the caller.
        try {
            windowManager.addView(floatView, layoutParams);
        } catch (RuntimeException e) {
            isShowing = false;
            throw e;
        }
    }

    public void dismiss() {
        // Both the close icon and a tap on the body route here; when nothing is showing, the call
        // does nothing.
        if (isShowing && floatView != null) {
            windowManager.removeView(floatView);

            isShowing = false;
        }
    }
}
