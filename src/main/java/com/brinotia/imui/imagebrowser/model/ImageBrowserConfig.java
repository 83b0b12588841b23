/*
 * A plain mutable holder that MNImageBrowser fills and MNImageBrowserActivity reads. Fields start
 * at the defaults below and are not validated, so range handling such as clamping currentPosition
 * happens in the activity. The listener interfaces receive the activity as context, the tapped
 * ImageView, its position and its url.
 */
package com.brinotia.imui.imagebrowser.model;

import android.content.Context;
import android.view.View;

import com.brinotia.imui.imagebrowser.ImageEngine;

import java.util.ArrayList;

/**
 * What the image browser shows and how: the images, the first one, the loader and the listeners.
 */
public class ImageBrowserConfig {

    public enum TransformType {
        Transform_Default, Transform_ZoomOutSlide
    }

    public enum IndicatorType {
        Indicator_Number, Indicator_Circle
    }

    public enum ScreenOrientationType {
        ScreenOrientation_Portrait, Screenorientation_Landscape, Screenorientation_Default
    }

    public interface OnClickListener {
        void onClick(Context context, View page, int position, String url);
    }

    public interface OnLongClickListener {
        void onLongClick(Context context, View page, int position, String url);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public TransformType transformType = TransformType.Transform_Default;
    public IndicatorType indicatorType = IndicatorType.Indicator_Number;
    public ScreenOrientationType screenOrientationType = ScreenOrientationType.Screenorientation_Default;
    public boolean indicatorHide;
    public boolean fullScreenMode;
    /**
     * 0 means no progress view. Any other value is inflated as a layout for every page.
     */
    public int customProgressViewLayoutID;
    /**
     * May be out of range; the activity clamps it into the list.
     */
    public int currentPosition;
    /**
     * Animation resource ids; 0 leaves the system transition.
     */
    public int activityOpenAnime;
    public int activityExitAnime;
    /**
     * Null until set; show fills in GlideImageEngine when it is still unset.
     */
    public ImageEngine imageEngine;
    /**
     * Empty by default, so show does nothing until a non-empty list is set.
     */
    public ArrayList<String> imageList = new ArrayList<>();
    public OnClickListener onClickListener;
    public OnLongClickListener onLongClickListener;
    public OnPageChangeListener onPageChangeListener;
}
