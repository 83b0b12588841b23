/*
 * Builds one billboard row from a SearchBillboardEntity. The entity is wrapped in a
 * SearchBillboardViewModel, the data-bound layout is bound to it, and a rounded icon is loaded.
 * When the entity has a right label, that image is downloaded as a bitmap, scaled to 36dp square
 * and attached as a span over the last character of the word, and the view model receives the new
 * title. Only the three-argument constructor runs this sequence, in the order init, update,
 * onViewCreate.
 */
package com.brimevex.mall.business.search.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.SearchBillboardBinding;
import com.brimevex.mall.business.search.model.SearchBillboardEntity;
import com.brimevex.mall.business.search.model.SearchBillboardViewModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.Logger;
import com.brimevex.mall.view.DrawableCenterSpan;

/**
 *  search的 billboard
 */
public class SearchBillboardView extends FrameLayout {

    /**
     * Assigned only in init, so it stays null for views built by the framework constructors.
     */
    private SearchBillboardBinding binding;
    /**
     * Replaced by update. It is read both when binding and later inside the asynchronous Glide
     * callback.
     */
    SearchBillboardViewModel model;

    public SearchBillboardView(Context context, int index, SearchBillboardEntity billboard) {
        super(context);
        // Must run before onViewCreate, which dereferences binding.
        init(context, null);

        // Sets model before onViewCreate, so its null guard passes on this path.
        update(index,billboard);

        onViewCreate();
    }

    /**
     * These constructors do not inflate the layout, so binding and model stay null and nothing is
     * drawn until code elsewhere fills the view.
     */
    public SearchBillboardView(@NonNull Context context) {
        super(context);
    }

    public SearchBillboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBillboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.layout_item_search_billboard, this, true);
        Logger.d("SEARCH_TAG", "Search Billboard init行为[" + binding + "]");


    }

    private void onViewCreate() {
        Logger.d("SEARCH_TAG", "==> search billborad onViewCreate [" + model + "," + binding + "]");
        // Without a model there is nothing to bind. Returning here also keeps the Glide callback
        // from reading a null model.
        if (model == null){
            return;
        }
        binding.setViewModel(model);

        if (!TextUtils.isEmpty(model.getImageUrl())) {
            ImageLoader2.getInstance().loadRoundedImage(model.getImageUrl(), binding.iconIv, 6,0);
        }

        if (!TextUtils.isEmpty(model.getRightLabel())) {
            // Glide loads the label URL as a Bitmap, and onResourceReady runs later on the main
            // thread. Because the application context is used, the request is not bound to an
            // activity lifecycle.
            Glide.with(MainApp.getContext()).asBitmap().load(model.getRightLabel()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The word is read when the bitmap arrives, so a model changed by update in
                    // the meantime is honoured only if it is the same object captured here.
                    String word = model.getWord();
                    if (TextUtils.isEmpty(word)){
                        return;
                    }
                    try {
                        Logger.d("SEARCH_TAG", "富文本编辑[" +word+","+ resource.toString() + "]");
                        SpannableString spannableString = new SpannableString(word);
                        // Forced to 36dp by 36dp whatever the source shape, so non-square labels
                        // are stretched.
                        Bitmap shapeB = imageScale(resource, DisplayUtils.dpToPx(36), DisplayUtils.dpToPx(36));
                        DrawableCenterSpan drawableSpan = new DrawableCenterSpan(new android.graphics.drawable.BitmapDrawable(getResources(), shapeB), DisplayUtils.dpToPx(4));
                        // The span covers only the last character. For a word of length 5 the
                        // range is 4 to 5, and a one-character word gets the span over its only
                        // character.
                        spannableString.setSpan(drawableSpan, word.length()-1, word.length(), 1);
                        model.changeTitle(spannableString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Builds a new bitmap using separate x and y scale factors. For example, a 72x48 source with a
     * 36x36 target gives factors 0.5 and 0.75, producing exactly 36x36 with bilinear filtering.
     */
    private Bitmap imageScale(Bitmap bitmap, int dst_w, int dst_h) {

        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();

        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;

        Matrix matrix = new Matrix();

        matrix.postScale(scale_w, scale_h);

        Bitmap dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h,matrix, true);

        return dstbmp;

    }

    /**
     * Only swaps the view model. It does not rebind, because setViewModel is called solely from
     * onViewCreate.
     */
    public void update(int index,SearchBillboardEntity billboard) {
        this.model = new SearchBillboardViewModel(index,billboard);
    }

}
