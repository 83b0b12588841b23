/*
 * Keeps one process-wide Stack of activities in the order they were pushed, so the top of the
 * stack is the most recent push. finishAll finishes every entry, clears the stack and sets it to
 * null. pushActivity creates a new stack when it finds null, and most other methods treat null as
 * empty or return early. finishAllExceptMain and finishExcessGoodsDetails call finish() but leave
 * their entries in the stack. Only removeActivity and finishAll take entries out.
 */
package com.brimevex.mall.utils;

import android.app.Activity;

import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.contract.HomeActivity;

import java.util.Stack;

public class ActivityStack {
    /**
     * This field is shared by every caller and is not synchronized. It may be null after finishAll
     * until the next pushActivity.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    public static void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }

        activityStack.push(activity);
    }


    /**
     * Returns a new Stack holding only the GoodsDetailsActivity entries, oldest first. Changing
     * the returned stack does not change activityStack. It returns null only when the stack itself
     * is null.
     */
    public static Stack<Activity> getGoodsDetailsActivities() {
        if (activityStack == null) {
            return null;
        }

        Stack<Activity> tempStack = new Stack<>();
        for (Activity activity : activityStack) {
            if (activity instanceof GoodsDetailsActivity) {
                tempStack.add(activity);
            }
        }
        return tempStack;
    }

    /**
     * 解决商品详情页内跳转问题
     */
    public static void finishExcessGoodsDetails(int num) {
        // Walks the goods detail pages bottom to top. Once more than num have been counted,
        // finish() is called on the oldest one still held. Nothing is removed from activityStack
        // here.
        Stack<Activity> tempStack = new Stack<>();
        // Example with num = 2 and detail pages A, B, C pushed in that order: after C the temp
        // list holds three entries, so A is taken off it and finished.
        for (Activity activity : activityStack) {
            if (activity instanceof GoodsDetailsActivity) {
                tempStack.add(activity);
                if (tempStack.size() > num) {
                    tempStack.remove(0).finish();
                }
            }
        }
    }

    //获取栈顶Activity
    public static Activity getTopActivity() {
        if (activityStack == null || activityStack.empty()) {
            return null;
        }

        // lastElement() is the most recently pushed activity, which is what "top" means for this
        // stack.
        return activityStack.lastElement();
    }

    //移除ac
    public static void removeActivity(Activity ac) {
        if (activityStack == null || ac == null) {
            return;
        }
        // The activity is removed before finish() is called, so it leaves the stack even if it is
        // already finishing.
        activityStack.remove(ac);
        if (!ac.isFinishing()) {
            ac.finish();
        }
    }

    //结束所有除主页以外的Activity
    public static void finishAllExceptMain() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity == null) {
                continue;
            }
            if (!(activity instanceof HomeActivity)) {
                // HomeActivity instances are kept, and every finished entry stays in the stack.
                activity.finish();
            }

        }
    }

    //结束所有Activity
    public static void finishAll() {
        if (activityStack == null) {
            return;
        }
        for (Activity activity : activityStack) {
            if (activity == null) {
                continue;
            }
            activity.finish();
        }
        activityStack.clear();
        if (activityStack != null) {
            activityStack = null;
        }
    }

    /**
     * Returns the live stack, not a copy, and it can be null. Changes made by callers affect every
     * other method here.
     */
    public static Stack<Activity> getStack() {
        return activityStack;
    }

    /**
     * 安全关闭
     */
    public static void safeFinishAll() {
        // Any exception thrown by an activity's finish() is caught here and printed.
        try {
            finishAll();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static int getSize(){
        return activityStack == null ? 0 : activityStack.size();
    }
}
