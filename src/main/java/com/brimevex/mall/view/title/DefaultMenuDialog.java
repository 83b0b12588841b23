/*
 * Shows a full-width dialog pinned to the top of the screen that lays out menu icons four to a row
 * and closes itself on any tap. A caller passes a context and items to showMenu, which copies the
 * items into the dialog's own list and shows it. Each onResume rebuilds the rows from that list,
 * and a posted task then resizes the window to the measured content plus the status-bar-aware
 * title margin. Views are bound in onCreateView and unbound in onDestroyView, so the bound fields
 * are only usable between those two calls.
 */
package com.brimevex.mall.view.title;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.brimevex.mall.app.R;
import com.brimevex.mall.im.dialog.BaseDialogFragment;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.StatusBarUtils;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.view.title.model.MenuItem;
import com.brimevex.mall.view.title.callback.MenuItemClickListener;
import com.brimevex.mall.view.title.callback.TitleMenuView;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides the TitleMenuView entry point, the overrides below supply the layout, animation style,
 * height and gravity for the dialog base class.
 */
public class DefaultMenuDialog extends BaseDialogFragment implements TitleMenuView {


    @BindView(R2.id.menuContainer)
    LinearLayout menuContainer;
    @BindView(R2.id.rootLayout)
    LinearLayout rootLayout;

    /**
     * Items for the next build, replaced wholesale by showMenu and read by buildMenu on every
     * resume. An empty list makes the dialog dismiss itself as soon as it resumes.
     */
    private List<MenuItem> menuItems = new ArrayList<>();

    @BindView(R2.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R2.id.img_close)
    ImageView imgClose;

    @BindView(R2.id.txt_menu_title)
    TextView txtMenuTitle;

    private Unbinder unbinder;

    private ImmersionBar immersionBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow the superclass inflation because the bound fields are looked up in
        // rootView; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgt_menu;
    }

    @Override
    protected int getAnimResource() {
        return R.style.TopDialogAnimation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new ImmersionBar is made on every resume, and buildMenu runs each time too, which is
        // why buildMenu clears menuContainer before adding rows.
        immersionBar = ImmersionBar.with(this);
        applyImmersionColor();
        buildMenu();
    }

    @Override
    public void showMenu(Context context, List<MenuItem> menuItems) {
        // The hosting activity is taken either from the context itself or from a
        // MutableContextWrapper's base context; any other kind of context returns without showing
        // anything or touching the stored items.
        FragmentActivity activity = null;
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        if (context instanceof MutableContextWrapper) {
            Context itself = ((MutableContextWrapper) context).getBaseContext();
            if (itself instanceof FragmentActivity) {
                activity = (FragmentActivity) itself;
            }
        }
        if (activity == null) {
            return;
        }
        this.menuItems.clear();
        // Copying the items means later changes to the caller's list do not change the menu
        // already queued for display.
        this.menuItems.addAll(menuItems);
        show(activity.getSupportFragmentManager(), "");
    }

    private void buildMenu() {
        if (CollectionUtils.isEmpty(menuItems)) {
            dismiss();
            return;
        }
        menuContainer.removeAllViews();
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        int llContainerPaddingTop = DensityUtils.dp2px(15.0F);
        int llContainerHorizontalPadding = DensityUtils.dp2px(20.0F);
        // Five 20dp gaps come out of the screen width and the rest is split into four squares.
        // Example: with a 1080px screen and dp2px(20) giving 60, (1080 - 300) / 4 = 195px per
        // item, and 195 / 4 = 48px of inner padding.
        int itemSize = (screenWidth - llContainerHorizontalPadding * 5) / 4;
        int itemPadding = itemSize / 4;
        LinearLayout llContainer = null;
        for (int i = 0; i < menuItems.size(); i++) {
            // four items per row
            if (i % 4 == 0) {
                // A new row starts at indices 0, 4, 8 and so on, so llContainer is never null when
                // addView is reached below; nine items make rows of 4, 4 and 1.
                llContainer = new LinearLayout(getContext());
                ViewGroup.MarginLayoutParams lpContainer = new ViewGroup.MarginLayoutParams(
                        new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                lpContainer.topMargin = llContainerPaddingTop;
                llContainer.setLayoutParams(lpContainer);
                menuContainer.addView(llContainer);
            }
            MenuItemView itemView = new MenuItemView(getContext());
            itemView.setBitmap(menuItems.get(i).bitmap);
            itemView.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
            ViewGroup.MarginLayoutParams lpItem = new ViewGroup.MarginLayoutParams(
                    new ViewGroup.LayoutParams(itemSize, itemSize));
            // Each item carries its own left gap only, so the fifth gap counted in the size
            // formula stays empty at the right end of the row.
            lpItem.leftMargin = llContainerHorizontalPadding;
            itemView.setLayoutParams(lpItem);
            // Read per item before the listener is built; an item with a null listener still
            // dismisses the menu when tapped.
            final MenuItemClickListener itemListener = menuItems.get(i).clickListener;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null) {
                        itemListener.onClick();
                    }
                    dismiss();
                }
            });
            llContainer.addView(itemView);
        }
        // Posted so rootLayout has been measured first. The window height is the content height
        // plus 15dp plus the margin from applyTitleTopMargin, and dimAmount 0 leaves the screen
        // behind undimmed.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                Window window = getDialog().getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                wlp.gravity = Gravity.TOP;
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.height = rootLayout.getMeasuredHeight() + DensityUtils.dp2px(15.0F) + applyTitleTopMargin();
                wlp.dimAmount = 0;
                window.setAttributes(wlp);
            }
        });
    }

    /**
     * Pushes the title below the status bar with 10dp to spare and returns that same margin so
     * buildMenu can grow the window height by it.
     */
    private int applyTitleTopMargin() {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        int margin = statusBarHeight + DensityUtils.dp2px(10.0F);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        lp.topMargin = margin;
        titleLayout.requestLayout();
        return margin;
    }

    private void applyImmersionColor() {
        if (immersionBar != null) {
            immersionBar.b(Color.rgb(153, 153, 153)).b();
        }
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields must not be used until the next onCreateView binds them
        // again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar stays null if the dialog was destroyed without ever resuming.
        if (immersionBar != null) {
            immersionBar.c();
        }
    }

}
