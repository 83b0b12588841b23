/*
 * Draws a translucent dark layer over a parent ViewGroup with holes cut over registered anchor
 * views, plus a circled cross close button above the topmost hole. addAnchor records each anchor's
 * window rectangle, clipped to its parent's visible band, in the index-aligned lists anchors and
 * anchorRects; it then attaches the overlay to the group given to setParent, so setParent must
 * come first. onTouchEvent forwards taps inside a hole to the anchor beneath, cancels that
 * forwarding once the finger moves past touch slop, and treats a tap on the close area as closing.
 * Both a finished anchor tap and a close tap call dismiss, which hides the view, then clears the
 * lists and detaches on a posted task, reporting each step to StateListener.
 */
package com.solrato.libs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GuideOverlayView extends View {
    private Paint paint;
    /**
     * Pixel distance past which a gesture counts as a drag rather than a tap.
     */
    private int touchSlop;
    /**
     * Raw screen point of the latest ACTION_DOWN, the origin for the slop check; every DOWN
     * reaches the switch below, so it is set on each gesture.
     */
    private float downX;
    private float downY;
    /**
     * Once true, the rest of the gesture is swallowed without forwarding; reset on each DOWN.
     */
    private boolean consumed = false;
    /**
     * Set on a drag so a later UP over the close area does not count as a close tap.
     */
    private boolean moved = false;
    /**
     * Anchor that accepted the current gesture's DOWN and receives its later events.
     */
    private View touchTarget;
    private ViewGroup parentGroup;
    /**
     * anchors and anchorRects are parallel: the rect at index i is the hole for the view at index
     * i.
     */
    private List<View> anchors = new ArrayList<>();
    private List<Rect> anchorRects = new ArrayList<>();
    private Path clipPath = new Path();
    /**
     * View-local hit area of the close button, recomputed on every onDraw; while empty, contains
     * returns false, so no close tap is possible before the first draw.
     */
    private Rect closeBounds = new Rect();
    /**
     * Scratch array shared by several methods; each getLocation call overwrites it.
     */
    private int[] location = new int[2];
    /**
     * Parent's top in the window plus its top padding, subtracted from window-based rects to get
     * canvas y values.
     */
    private int windowOffsetY;
    private StateListener stateListener;


    public GuideOverlayView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        // Stroke style makes the close circle and cross 2-pixel outlines.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no anchors the overlay takes no space; otherwise it takes the full size offered, as
        // it is added with MATCH_PARENT.
        if (anchorRects.size() <= 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Per-gesture state is reset on DOWN, so one gesture's outcome never carries into the
        // next.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moved = false;
            consumed = false;
            touchTarget = null;
        }

        // 如果发生了滑动，不再处理后续事件
        if (event.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop)) {
            // Example: touch slop 8 and DOWN at raw x 100; a MOVE to 109 differs by 9, so it is a
            // drag.
            moved = true;
            // A target still receiving events gets a copy with ACTION_CANCEL so it drops its
            // pressed state.
            if (touchTarget != null && !consumed) {
                MotionEvent cancelEvent = translateEvent(event, touchTarget);
                if (cancelEvent != null) {
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    touchTarget.dispatchTouchEvent(cancelEvent);
                }
            }
            // From here the rest of the drag, including UP, is swallowed, so neither
            // onTargetTouched nor a close can fire.
            consumed = true;
        }

        // 如果不是点击操作，不处理
        if (consumed) {
            // Returning true keeps the overlay holding the event stream, so views below it never
            // see it directly.
            return true;
        }

        // 如果已经发现了可消费对象，直接透传给它
        if (touchTarget != null) {
            // Each later MOVE and UP goes to the target in its own coordinates.
            MotionEvent subEvent = translateEvent(event, touchTarget);
            if (subEvent != null) {
                touchTarget.dispatchTouchEvent(subEvent);
            }

            // A completed tap on an anchor reports the anchor and ends the guide.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (stateListener != null) {
                    stateListener.onTargetTouched(touchTarget);
                }
                dismiss();
            }

            return true;
        }

        // Reached only with no target and nothing swallowed: on DOWN, or later events of a gesture
        // whose DOWN began on the close area or hit a hole without an attached anchor.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();

                // 如果点击区域不在引导区域内，不处理
                boolean inside = false;
                // The raw screen point is checked against each anchor rect.
                for (Rect rect : anchorRects) {
                    if (rect.contains((int) downX, (int) downY)) {
                        inside = true;
                        break;
                    }
                }

                // Outside every hole, a DOWN on the close area leaves consumed false so its UP
                // reaches the close check; any other DOWN swallows the gesture. True is returned
                // either way.
                if (!inside) {
                    // 如果点击关闭按钮，不忽略，其他位置点击都算是忽略
                    if (!closeBounds.contains((int) event.getX(), (int) event.getY())) {
                        consumed = true;
                    }

                    return true;
                }

                // 查找消费对象并直接传递事件
                touchTarget = findViewAt(event.getRawX(), event.getRawY());
                // findViewAt can return null when the hole's anchor has detached; the gesture then
                // falls through the switch.
                if (touchTarget != null) {
                    MotionEvent subEvent = translateEvent(event, touchTarget);
                    // Defaults to true so a failed translation does not swallow the gesture; the
                    // target stays set and later events are tried again.
                    boolean isConsumed = true;
                    if (subEvent != null) {
                        isConsumed = touchTarget.dispatchTouchEvent(subEvent);
                    }

                    // 如果目标不消费事件
                    if (!isConsumed) {
                        // The anchor refused the DOWN, so later events are swallowed rather than
                        // forwarded.
                        consumed = true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                // 如果发生了滑动，或者点击关闭按钮以外的其他区域，不处理
                if (moved || !closeBounds.contains((int) event.getX(), (int) event.getY())) {
                    break;
                }

                // Reached only by an UP with no drag that lands inside closeBounds.
                if (stateListener != null) {
                    stateListener.onCloseClicked();
                }

                dismiss();
                break;
        }

        // Every event is claimed by the overlay regardless of outcome.
        return true;
    }

    /**
     * 根据坐标，查找消费对象
     *
     * @param x event rawX
     * @param y event rawY
     */
    private View findViewAt(float x, float y) {
        for (Rect rect : anchorRects) {
            if (rect.contains((int) x, (int) y)) {
                // indexOf matches by Rect equality; addAnchor removes any equal rect before
                // adding, so this is the rect's own position.
                int index = anchorRects.indexOf(rect);
                if (index < 0) {
                    continue;
                }

                // 如果添加的视图不够
                if (anchors == null || index >= anchors.size()) {
                    continue;
                }

                // 如果查找到的消费视图不可用
                View view = anchors.get(index);
                // A detached anchor is skipped so a later overlapping rect can still supply a
                // target.
                if (view == null || !view.isAttachedToWindow()) {
                    continue;
                }

                // 如果发现了消费对象
                return view;
            }
        }

        // Null when no rect holds the point or none of the matching anchors is usable.
        return null;
    }

    /**
     * 将event由parent的event转换为child可处理的event
     *
     * @param parentEvent 自遮挡view上的event
     * @param childView   被遮挡view
     */
    private MotionEvent translateEvent(MotionEvent parentEvent, View childView) {
        // A null child returns the input unchanged; both callers pass a non-null target.
        if (childView == null) {
            return parentEvent;
        }

        if (parentEvent == null) {
            return null;
        }

        // The child must be registered with a matching rect; otherwise null is returned and
        // callers skip dispatch.
        int index = anchors.indexOf(childView);
        if (index < 0 || index >= anchorRects.size()) {
            return null;
        }

        Rect rect = anchorRects.get(index);
        if (rect == null) {
            return null;
        }

        // 转换成item上的event
        MotionEvent child = MotionEvent.obtain(parentEvent);
        // This places the raw point relative to the anchor's top-left corner on screen. For
        // example, raw x 300 with the anchor at screen x 100 becomes 200.
        childView.getLocationOnScreen(location);
        child.setLocation(parentEvent.getRawX() - location[0], parentEvent.getRawY() - location[1]);
        return child;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each rect is clipped out with DIFFERENCE; clips accumulate on the canvas, so the fill
        // below leaves every hole uncovered.
        for (Rect rect : anchorRects) {
            if (rect == null) {
                continue;
            }
            // Window-based rects are shifted into canvas space: an anchor top at window y 300 with
            // windowOffsetY 80 is drawn at y 220.
            clipPath.reset();
            clipPath.addRect(rect.left, rect.top - windowOffsetY, rect.right, rect.bottom - windowOffsetY, Path.Direction.CCW);
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        }

        // Translucent black fills everything outside the holes.
        canvas.drawColor(0xB0000000);

        // 0 stands for unset; later rects keep the smallest top, so tops 400 then 250 give 250.
        int minAnchorTop = 0;
        for (Rect rect : anchorRects) {
            if (minAnchorTop == 0) {
                minAnchorTop = rect.top;
                continue;
            }

            minAnchorTop = Math.min(minAnchorTop, rect.top);
        }

        // 绘制关闭按钮
        paint.setColor(0xFFFFFFFF);
        // Circle radius 9dp with cross arms inset 3dp from the rim; at density 2 that is 18 and 6
        // pixels.
        int width = dpToPx(9);
        int border = dpToPx(3);
        // Centered 30dp from the right edge and 25dp above the topmost hole; with top 250, offset
        // 80 and density 2, centerY is 250 - 80 - 50 = 120.
        int centerX = getMeasuredWidth() - dpToPx(30);
        int centerY = minAnchorTop - windowOffsetY - dpToPx(25);
        canvas.drawCircle(centerX, centerY, width, paint);
        // Rotating 45 degrees about the center turns the plus into a cross; save and restore
        // confine the rotation to these two lines.
        canvas.save();
        canvas.rotate(45, centerX, centerY);
        canvas.drawLine(centerX - width + border, centerY, centerX + width - border, centerY, paint);
        canvas.drawLine(centerX, centerY - width + border, centerX, centerY + width - border, paint);
        canvas.restore();

        // 记录关闭区域
        closeBounds.top = (int) (centerY - width - width * 0.5f);
        // The hit area reaches half a radius past the circle: radius 18 gives 27 each side, so
        // centerY 120 spans 93 to 147. It is view-local to match getX and getY in onTouchEvent.
        closeBounds.bottom = (int) (centerY + width + width * 0.5f);
        closeBounds.left = (int) (centerX - width - width * 0.5f);
        closeBounds.right = (int) (centerX + width + width * 0.5f);
    }

    /**
     * 添加引导视图
     *
     * @param view 锚视图
     */
    public boolean addAnchor(final View view) {
        // Null, detached or hidden views are rejected with false.
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }

        // 已经添加过
        if (anchors.contains(view)) {
            // A view already added is rejected with false.
            return false;
        }

        // 如果未同步，先进行同步
        if (anchors.size() != anchorRects.size()) {
            // If the parallel lists have drifted apart, both are cleared and rebuilt starting from
            // this view.
            anchorRects.clear();
            anchors.clear();
        }

        // Window position plus measured size: location (40, 300) and 200x100 give (40, 300, 240,
        // 400).
        view.getLocationInWindow(location);
        final Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + view.getMeasuredWidth();
        rect.bottom = rect.top + view.getMeasuredHeight();

        // 如果自身位于滚动控件内部，并且滚动控件不可显示时，不显示
        // 如果底部不足，不显示
        if (view.getParent() != null && view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            // A view scrolled fully above its parent's top, or starting at or past its parent's
            // bottom, gets no hole.
            if (view.getBottom() <= 0) {
                return false;
            }

            if (view.getTop() >= parent.getMeasuredHeight()) {
                return false;
            }

            // Only the vertical span is clipped to the parent's window band: parent at y 350,
            // height 400 turns top 300 into 350 and keeps bottom 400.
            parent.getLocationInWindow(location);
            rect.top = Math.max(rect.top, location[1]);
            rect.bottom = Math.min(rect.bottom, location[1] + parent.getMeasuredHeight());
        }

        // 如果发现重复对象，删除原对象，更新矩形信息
        int index = anchorRects.indexOf(rect);
        // A rect equal to an existing one replaces it: the old rect and its view are dropped so
        // the new view owns that hole.
        if (index >= 0) {
            anchorRects.remove(index);
            if (index < anchors.size()) {
                anchors.remove(index);
            }
        }

        // 计算可显示区域
        anchorRects.add(rect);
        // Both lists are appended together, keeping the indexes aligned.
        anchors.add(view);

        // 如果还没有关联到一个parent，主动关联
        if (getParent() == null && parentGroup != null) {
            // The first successful anchor attaches the overlay full-size to parentGroup and fires
            // onShown once per attach.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentGroup.addView(this, params);
            if (stateListener != null) {
                stateListener.onShown();
            }
        }

        // requestLayout reruns onMeasure now that a rect exists; VISIBLE undoes an earlier
        // dismiss.
        requestLayout();
        setVisibility(VISIBLE);
        return true;
    }

    /**
     * 关闭提示
     */
    public void dismiss() {
        // Hidden at once; removal is posted so it runs after the current call, including the touch
        // dispatch that usually triggers dismiss, returns. An addAnchor made before that task runs
        // is wiped by it.
        setVisibility(GONE);
        post(new Runnable() {
            @Override
            public void run() {
                removeFromParent();
            }
        });

        // onDismissed fires before the posted removal, so the anchor lists are still filled at
        // this point.
        if (stateListener != null) {
            stateListener.onDismissed();
        }
    }

    /**
     * 从父视图移除自身
     */
    private void removeFromParent() {
        // Clearing both lists makes onMeasure yield zero size if the view is reused.
        anchorRects.clear();
        anchors.clear();

        if (getParent() != null && getParent() == parentGroup) {
            parentGroup.removeView(this);
        }
    }

    /**
     * 设置父视图
     */
    public void setParent(final ViewGroup parent) {
        this.parentGroup = parent;

        // 计算窗口偏移量
        if (parent != null) {
            // Posted so the parent has a window position; until it runs, windowOffsetY keeps its
            // old value, initially 0. Example: parent at window y 80 with top padding 16 gives 96.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.getLocationInWindow(location);
                    windowOffsetY = location[1];
                    windowOffsetY += parent.getPaddingTop();
                }
            });
        }
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 9dp at density 2.75 is 24.75 + 0.5, giving 25.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * 设置状态变化监听器
     *
     * @param stateListener 监听器
     */
    public void setStateChangeListener(StateListener stateListener) {
        // One listener is held; setting another replaces it, and null stops callbacks.
        this.stateListener = stateListener;
    }

    /**
     * onShown on attach, onTargetTouched on UP after forwarding to an anchor, onCloseClicked on a
     * close tap, and onDismissed on every dismiss, after either of the previous two.
     */
    public interface StateListener {
        void onShown();

        void onTargetTouched(View targetView);

        void onCloseClicked();

        void onDismissed();
    }
}
