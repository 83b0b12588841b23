/*
 * Attaches a DotView badge to a target view by adding a match_parent DotView to a container that
 * lets children overlap. That container is the target's own parent when it is a FrameLayout,
 * RelativeLayout or ConstraintLayout; otherwise it is a new FrameLayout that takes the parent's
 * place. obtain caches the wrapper on the target through a view tag, so repeat calls reuse one
 * badge. setMsg and setHint post their work to the DotView, so the centre is computed when the
 * task runs.
 */
package com.obvelia.base.view.a;

import android.graphics.Point;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvelia.base.R;

/**
 * 角标实用类，使用该类可以试用{@link DotView}
 * <p/>
 * 实现原理是把{@link DotView}作为兄弟视图插入到目标View中，DotView 强制使用match_parent，然后在onDraw()方法中根据一定刚才绘制红点
 */
public class DotWrapper {
    /**
     * Tag key under which the wrapper is stored on the target view.
     */
    public static final int wrapTagKey=R.id.wrap;

    private DotView dot;
    private View target;


    /**
     * Does nothing when no DotView was created; the posted task runs later from the view's message
     * queue, so the target's position is read then rather than at call time.
     */
    public void setHint(final boolean hint) {
        if (dot == null) {
            return;
        }
        dot.post(new Runnable() {
            @Override
            public void run() {
                updateCenterPoint();
                if(dot!=null){
                    dot.setHint(hint);
                }
            }
        });
    }

    public void setMsg(final String msg) {
        if (dot == null) {
            return;
        }
        dot.post(new Runnable() {
            @Override
            public void run() {
                updateCenterPoint();
                if(dot!=null){
                    dot.setMsg(msg);
                }
            }
        });
    }

    private void updateCenterPoint() {
        if(target==null||dot==null){
            return;
        }
        Point center=dot.getCenterPoint();
        // && binds tighter than ||, so the centre is recomputed only when it is missing or at
        // (0,0); it is set to the target's top-right corner in its parent's coordinates.
        if(center==null||center.x==0&&center.y==0){
            //重新计算中心点
            center=new Point(target.getRight(),target.getTop());
            dot.setCenterPoint(center);
        }
    }

    /**
     * When the target has no parent, or the parent cannot be wrapped, dot stays null and no tag is
     * set, so every setter does nothing and obtain builds a fresh wrapper next time.
     */
    private DotWrapper(View target) {
        this.target = target;
        ViewParent parent=target.getParent();
        if(parent==null){
            return;
        }

        ViewGroup vg=null;
        if(!(parent instanceof FrameLayout)&&!(parent instanceof RelativeLayout)
                &&!(parent instanceof ConstraintLayout)){
            vg=wrapWithFrameLayout((View)parent);
        }
        else{
            vg=(ViewGroup)parent;
        }
        if(vg==null){
            return;
        }

        this.dot = new DotView(target.getContext());
        vg.addView(dot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Storing the wrapper on the target lets obtain return it, so a second DotView is not
        // added.
        target.setTag(wrapTagKey,DotWrapper.this);
    }

    public static DotWrapper obtain(View target){
        if (target == null) {
            return null;
        }
        Object obj=target.getTag(wrapTagKey);
        if(obj instanceof DotWrapper){
            return (DotWrapper) obj;
        }
        return new DotWrapper(target);
    }

    /**
     * Swaps sibling for a new FrameLayout at the same index with the same layout params, then
     * places sibling inside it at match_parent; returns null when sibling has no parent.
     */
    private FrameLayout wrapWithFrameLayout(View sibling) {
        FrameLayout fl = new FrameLayout(sibling.getContext());
        ViewGroup vg = (ViewGroup) sibling.getParent();
        if (vg != null) {
            int index = vg.indexOfChild(sibling);
            Log.d("DotWrapper", "wrapperWithFrameLayout: index" + index);
            ViewGroup.LayoutParams params = sibling.getLayoutParams();
            //do the magic of replacing view
            vg.removeViewAt(index);
            vg.addView(fl, index, params);
            fl.addView(sibling, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            return null;
        }

        return fl;
    }

    //--------------------------------addition methods----------------------------

    public DotWrapper setLineColor(int color) {
        // Each setter forwards to the DotView when it exists and returns this for chaining.
        if(dot!=null){
            dot.setLineColor(color);
        }
        return this;
    }

    public DotWrapper setBgColor(int color){
        if(dot!=null){
            dot.setBgColor(color);
        }
        return this;
    }

    public DotWrapper setTxtColor(int color){
        if(dot!=null){
            dot.setTxtColor(color);
        }
        return this;
    }

    public DotWrapper setDotPadding(int padding) {
        if(dot!=null){
            dot.setDotPadding(padding);
        }
        return this;
    }

    /**
     * Registers the key on this wrapper's DotView only, so each wrapper keeps its own icon map.
     */
    public DotWrapper addIcon(String key,int resId){
        if(dot!=null){
            dot.registerIcon(key,resId);
        }
        return this;
    }
}
