/*
 * Builds an ImageBrowserConfig through chained setters on a fresh instance, then show hands it to
 * MNImageBrowserActivity through the static currentConfig before starting that activity. Each with
 * call gets its own config, but currentConfig holds only the one most recently shown, and that is
 * the one the activity reads. Setters only store values; the empty-list check and the default
 * engine are applied in show.
 */
package com.brinotia.imui.imagebrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinotia.imui.imagebrowser.model.ImageBrowserConfig;

import java.util.ArrayList;

/**
 * Opens images full screen, one page each: with(context), the setters, then show(view).
 */
public class MNImageBrowser {

    /** The config of the browser being opened; read by MNImageBrowserActivity. */
    static ImageBrowserConfig currentConfig;

    private final Context context;
    /**
     * Starts with ImageBrowserConfig's defaults; each setter writes one field into it and returns
     * this for chaining.
     */
    private final ImageBrowserConfig config = new ImageBrowserConfig();

    private MNImageBrowser(Context context) {
        this.context = context;
    }

    public static MNImageBrowser with(Context context) {
        return new MNImageBrowser(context);
    }

    public MNImageBrowser setTransformType(ImageBrowserConfig.TransformType transformType) {
        config.transformType = transformType;
        return this;
    }

    public MNImageBrowser setIndicatorType(ImageBrowserConfig.IndicatorType indicatorType) {
        config.indicatorType = indicatorType;
        return this;
    }

    public MNImageBrowser setIndicatorHide(boolean hide) {
        config.indicatorHide = hide;
        return this;
    }

    public MNImageBrowser setCustomProgressViewLayoutID(int layoutId) {
        config.customProgressViewLayoutID = layoutId;
        return this;
    }

    public MNImageBrowser setCurrentPosition(int position) {
        config.currentPosition = position;
        return this;
    }

    public MNImageBrowser setImageEngine(ImageEngine imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    public MNImageBrowser setImageList(ArrayList<String> imageList) {
        config.imageList = imageList;
        return this;
    }

    public MNImageBrowser setScreenOrientationType(ImageBrowserConfig.ScreenOrientationType type) {
        config.screenOrientationType = type;
        return this;
    }

    public MNImageBrowser setOnClickListener(ImageBrowserConfig.OnClickListener listener) {
        config.onClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnLongClickListener(ImageBrowserConfig.OnLongClickListener listener) {
        config.onLongClickListener = listener;
        return this;
    }

    public MNImageBrowser setOnPageChangeListener(ImageBrowserConfig.OnPageChangeListener listener) {
        config.onPageChangeListener = listener;
        return this;
    }

    public MNImageBrowser setFullScreenMode(boolean fullScreenMode) {
        config.fullScreenMode = fullScreenMode;
        return this;
    }

    public MNImageBrowser setActivityOpenAnime(int anim) {
        config.activityOpenAnime = anim;
        return this;
    }

    public MNImageBrowser setActivityExitAnime(int anim) {
        config.activityExitAnime = anim;
        return this;
    }

    /** Opens the browser; the view is where the images come from. Nothing opens without images. */
    public void show(View view) {
        // A null or empty list returns before currentConfig is touched, so no activity starts and
        // the previous config stays in place.
        if (config.imageList == null || config.imageList.isEmpty()) {
            return;
        }
        // Glide is filled in as the default here so the activity can call imageEngine without a
        // null check.
        if (config.imageEngine == null) {
            config.imageEngine = new GlideImageEngine();
        }
        // Must be set before startActivity, because the activity's onCreate reads it and finishes
        // at once when it is null.
        currentConfig = config;
        Intent intent = new Intent(context, MNImageBrowserActivity.class);
        // A non-Activity context, such as the application, can start an activity only in a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Transitions can be overridden only from an Activity. Zero means no open animation was
        // set, and the exit half is left at 0.
        if (context instanceof Activity && config.activityOpenAnime != 0) {
            ((Activity) context).overridePendingTransition(config.activityOpenAnime, 0);
        }
    }
}
