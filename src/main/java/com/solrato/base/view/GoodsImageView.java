/*
 * Image view for goods that can dim itself and draw a sold-out icon centred inside an inset.
 * setStatus stores the state and requests a redraw. onDraw paints the normal image first, then a
 * translucent black layer for any nonzero status, and for -1 also the bitmap fitted by
 * drawFittedBitmap. The fallback bitmap is static, so it is decoded once and shared by every
 * instance.
 */
package com.solrato.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.solrato.base.resources.BaseResources;

/**
 * 商品图片
 * 提供修改售罄状态
 */
public class GoodsImageView extends RatioImageView {

    /**
     * Decoded from saleOutIcon in the first constructor call only, so changing saleOutIcon later
     * has no effect while this stays non-null.
     */
    public static Bitmap placeholderBitmap;
    private Bitmap saleOutBitmap;
    public static int saleOutIcon = BaseResources.DrawableRes.icon_sale_out;

    public GoodsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(placeholderBitmap == null){
            placeholderBitmap = BitmapFactory.decodeResource(getResources(),saleOutIcon);
        }
        // Inset kept clear around the icon, in pixels; at a density of 3 this is 24.
        padding = dpToPx(8);
    }

    public void setSaleOutBitmap(Bitmap bitmap){
        this.saleOutBitmap = bitmap;
    }

    private int status = 0;

    public void setStatus(@IntRange(from = -2,to = 0) int status){
        this.status = status;
        postInvalidate();
    }

    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Status 0 shows only the plain image, while -2 gets the dim layer but no icon.
        if(status==0){
            return;
        }

        canvas.drawColor(0x55000000);

        // status: 0(正常) -1(售罄)
        if(status ==-1) {
            drawFittedBitmap(canvas, saleOutBitmap == null ? placeholderBitmap : saleOutBitmap);
        }

    }

    private Paint paint;
    private void drawFittedBitmap(Canvas canvas,Bitmap bitmap){
        if(bitmap == null)
            return;
        if(paint == null){
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // Largest uniform scale that fits the bitmap inside the padded area. For example, a 216 px
        // wide view with 24 px padding and an 84 px bitmap gives (216-48)/84 = 2 across, and the
        // smaller of that and the height factor wins.
        float scale = Math.min((getWidth() - padding *2 ) / bitmap.getWidth(), (getHeight() - padding *2) / bitmap.getHeight());


        Rect src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());

        float moveX = (getWidth() - padding*2 - bitmap.getWidth() * scale) / 2 + padding;
        float moveY = (getHeight() - padding*2 - bitmap.getHeight() * scale) / 2 + padding;
        RectF dst = new RectF(moveX, moveY, moveX + (bitmap.getWidth() * scale),
                moveY + (bitmap.getHeight() * scale));

        canvas.drawBitmap(bitmap, src,dst, paint);
    }

    public float padding;

    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

}
