/*
 * Shows a single row of tag images built from TagItem data. setTags turns each item that has an
 * image source into a view through createTagView and appends it. createTagView recurses for
 * grouped items, hands items with a right image to TagLayout, and otherwise builds an ImageView,
 * optionally layered over a left image. onMeasure sizes the row to the children that fit the
 * width, and onLayout places them left to right, stopping at the first one that would overflow.
 */
package com.solrato.libs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class TagViews extends ViewGroup {

    /**
     * Gap in pixels between tags. setInnerSpace does not request layout, so a new gap shows only
     * on the next layout pass.
     */
    public int innerSpace = 12;

    /**
     * Height of each built tag, and of this view when the height spec is not exact. The 14 dp are
     * converted once, during construction.
     */
    public int tagHeight = dpToPx(14);

    public TagViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagHeight(int tagHeight) {
        this.tagHeight = tagHeight;
        requestLayout();
    }

    public void setInnerSpace(int innerSpace) {
        this.innerSpace = innerSpace;
    }

    public void setTags(List<TagItem> list) {
        // Appends to the existing children without clearing them. A null or empty list leaves the
        // view unchanged.
        if (list == null || list.size() == 0) return;
        for (TagItem item : list) {
            if (!shouldShowTag(item)) {
                continue;
            }
            View child = createTagView(item);
            if (child == null) continue;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Grouped items come back as a LinearLayout with no params and take this fallback. It
            // is sized from getHeight(), which is 0 before the first layout.
            if (params == null) {
                params = new TextViewPlus.MarginParams(ViewGroup.LayoutParams.WRAP_CONTENT, getHeight());
            }
            addView(child, params);
        }
    }

    private boolean shouldShowTag(TagItem item) {
        // Needs an image URL, a resource id or a bitmap, so an item with only children and none of
        // these is skipped.
        return item != null && (!TextUtils.isEmpty(item.imgUrl) || item.imgResourceId != 0 || item.bitmap != null);
    }

    private View createTagView(TagItem item) {
        if (item == null) return null;

        ImageLoader2 imgLoader = ImageLoaderConfig.getInstance().imageLoader;
        int height = tagHeight;
        // Width follows the aspect ratio, rounded up: a tag height of 42 and a ratio of 2.5 give
        // 105.
        int width = (int) Math.ceil(height * item.ratio);
        LayoutParams params = new LayoutParams(width, height);
        if (item.children != null && item.children.size() > 0) {
            LinearLayout rootView = new LinearLayout(getContext());
            rootView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < item.children.size(); i++) {
                View v = createTagView(item.children.get(i));
                LayoutParams lp = v.getLayoutParams();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
                }
                //相邻的子标签重叠1像素
                if (i != 0 && lp instanceof MarginLayoutParams) {
                    ((MarginLayoutParams) lp).leftMargin = -1;
                }
                rootView.addView(v, lp);
            }
            return rootView;
        } else if (!TextUtils.isEmpty(item.rightImgUrl) && !TextUtils.isEmpty(item.rightImgRatio)) {
            TagLayout tagLayout = new TagLayout(getContext());
            tagLayout.setImgLoader(imgLoader);
            tagLayout.setTagHeight(height);
            tagLayout.setTagConfig(item);
            tagLayout.setLayoutParams(params);
            return tagLayout;
        } else {
            ImageView imgMain = new ImageView(getContext());
            imgMain.setScaleType(ImageView.ScaleType.FIT_XY);
            // Sources are tried in order: URL, then resource id, then bitmap. A URL is not loaded
            // when no loader is configured.
            if (!TextUtils.isEmpty(item.imgUrl)) {
                if (imgLoader != null)
                    imgLoader.load(imgMain, item.imgUrl);
            } else if (item.imgResourceId != 0) {
                imgMain.setImageResource(item.imgResourceId);
            } else if (item.bitmap != null) {
                imgMain.setImageBitmap(item.bitmap);
            }
            imgMain.setLayoutParams(params);
            if (!TextUtils.isEmpty(item.leftImgUrl)) {
                // The left image, the main image and the container share one params object, so all
                // three have the same size, with the main image drawn on top.
                FrameLayout rootView = new FrameLayout(getContext());
                ImageView imgLeft = new ImageView(getContext());
                imgLeft.setScaleType(ImageView.ScaleType.FIT_XY);
                if (imgLoader != null)
                    imgLoader.load(imgLeft, item.leftImgUrl);
                rootView.addView(imgLeft, params);
                rootView.addView(imgMain, params);
                rootView.setLayoutParams(params);
                return rootView;
            } else {
                return imgMain;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        int height = getHeight();

        View child;
        int childWidth;
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
            // The check is against the full width, not the width minus the right padding. Once a
            // child does not fit, later children are not laid out even if they are narrower. Each
            // child spans from top 0 to the full height.
            if (childWidth + left > width) break;
            child.layout(left, 0, left + childWidth, height);
            left += childWidth + innerSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        int measureHeight;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Height is the exact size, or tagHeight otherwise. The default branch is not reached by
        // the three modes.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                measureHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                measureHeight = tagHeight;
                break;
            default:
                measureHeight = 0;
                break;
        }

        int measureWidth;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                measureWidth = MeasureSpec.getSize(widthMeasureSpec);
                // The children are measured too, or layout places them at width 0.
                measureChildren(widthMeasureSpec, heightMeasureSpec);
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
                View child;
                measureWidth = getPaddingLeft();
                for (int i = 0; i < childCount; i++) {
                    child = getChildAt(i);
                    LayoutParams params = child.getLayoutParams();
                    // Child width spec: a fixed width is exact, MATCH_PARENT is maxWidth (exact
                    // under AT_MOST, otherwise unspecified), and WRAP_CONTENT is at most maxWidth.
                    // Child height is exact: the fixed height if one is set, otherwise tagHeight.
                    int childSpecW = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : params.width == LayoutParams.MATCH_PARENT
                            ? MeasureSpec.makeMeasureSpec(maxWidth, widthMode == MeasureSpec.AT_MOST ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED)
                            : params.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST) : 0;
                    int childSpecH = params.height > 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                            : params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY)
                            : params.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY) : 0;
                    child.measure(childSpecW, childSpecH);
                    int right = measureWidth + child.getMeasuredWidth();
                    int maxRight = maxWidth - getPaddingRight();
                    // Trace with no padding, maxWidth 100, innerSpace 12 and children 40 wide: the
                    // first ends at 40 (width 52), the second at 92 (width 104), and the third
                    // would end at 144 > 100, so the loop stops with the width back at 104,
                    // trimmed below to 92.
                    if (right > maxRight) {
                        measureWidth = right - child.getMeasuredWidth();
                        break;
                    }
                    measureWidth = right + innerSpace;
                }
                // This drops the space added after the last child that fit, when one did.
                if (measureWidth > getPaddingLeft()) {
                    measureWidth -= innerSpace;
                }
                // When the first child does not fit, the loop leaves only the left padding, so the
                // width is the two paddings, capped at maxWidth.
                measureWidth += getPaddingRight();
                measureWidth = Math.min(measureWidth, maxWidth);
                break;
            default:
                measureWidth = 0;
                break;
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, and adding 0.5 gives 39.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

}
