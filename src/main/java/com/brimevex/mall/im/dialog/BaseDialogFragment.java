/*
 * Base class for bottom dialogs that hosts a subclass layout. onCreateView inflates the layout
 * from getLayoutId, then calls parseBundle before initView, so fields read from the arguments are
 * ready when views are built. After that it applies the window gravity, animation and height from
 * hooks that subclasses may override. By default the dialog sits at the bottom, uses the bottom
 * dialog animation style and takes two thirds of the screen height.
 */
package com.brimevex.mall.im.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brimevex.mall.app.R;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreate because getDialog is only filled once the dialog
        // exists; taps outside and back both close it.
        getDialog().setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // A window feature must be requested before content is added, and DialogFragment sets the
        // dialog's content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false, so the content frame only supplies layout params and
        // DialogFragment attaches the returned view later.
        View view = inflater.inflate(getLayoutId(), window.findViewById(android.R.id.content), false);
        parseBundle();
        initView(view);
        // Colour 0 is fully transparent, so the layout's own background decides what shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = getGravity();
        wlp.windowAnimations = getAnimResource();
        int height = getHeight();
        // A height of zero or less leaves the window's default size; the width becomes
        // MATCH_PARENT only in this branch.
        if (height > 0) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    protected int getAnimResource() {
        return R.style.BottomDialogAnimation;
    }

    protected int getHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // Integer arithmetic, e.g. a 1920 px tall screen gives 1920 * 2 / 3 = 1280 px.
        return height * 2 / 3;
    }

    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    protected void parseBundle() {

    }

    protected void initView(View view) {
    }

    public abstract int getLayoutId();
}
