/*
 * The scroller operations that ImageViewAttacher needs to run a fling. The attacher builds a
 * ScrollerCompatApi14 and drives it frame by frame.
 */
package com.evvetro.pictureviewer.other;

/**
 * A fling scroller as ImageViewAttacher drives it.
 */
public abstract class ScrollerStrategy {

    public abstract boolean computeScrollOffset();

    /**
     * Bounds are in scroller coordinates; the attacher always passes 0 for overX and overY.
     */
    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                               int minY, int maxY, int overX, int overY);

    public abstract void forceFinished(boolean finished);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
