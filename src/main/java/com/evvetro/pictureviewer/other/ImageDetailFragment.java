/*
 * Shows one image from a URL in a zoomable view and wires taps and long presses to leaving the
 * screen or saving the image. The URL travels through the arguments set in newInstance into
 * onCreate, the view and attacher are built in onCreateView, and the image loads in
 * onActivityCreated, so the attacher exists before the bitmap arrives. The loaded bitmap is cached
 * in a field because the save dialog reads it later. Tap behaviour depends on finishOnTap and
 * exitListener, which callers set through the setters.
 */
package com.evvetro.pictureviewer.other;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evvetro.pictureviewer.R;
import com.evvetro.pictureviewer.utils.PictureSaver;

public class ImageDetailFragment extends Fragment {
    public static int instanceCount = 0;
    /**
     * Static, so one setting covers every instance; while false, long presses do nothing.
     */
    public static boolean saveOnLongPress;
    private String imageUrl;

    private ImageView imageView;
    private FrameLayout rootLayout;

    /**
     * True by default, so taps finish the hosting activity; when false, photo taps go to
     * exitListener instead and view taps are ignored.
     */
    private boolean finishOnTap = true;

    private ImageViewAttacher photoAttacher;

    /**
     * Null until the image loader delivers a bitmap; the save action passes whatever is here at
     * that moment.
     */
    private Bitmap bitmap;

    private ExitListener exitListener;

    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        // This key must match the one read back in onCreate.
        args.putString("url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave the URL null, which onActivityCreated treats like an empty URL
        // and shows the default drawable.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_detail, container, false);
        rootLayout = v.findViewById(R.id.layout);
        imageView = v.findViewById(R.id.image);
        // The attacher is built before any image is set; the load callback calls update once the
        // bitmap arrives.
        photoAttacher = new ImageViewAttacher(imageView);

        photoAttacher.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (saveOnLongPress && isAdded()) {
                    showSaveDialog();
                }
                // Returning false leaves the long press unconsumed even when the dialog is shown.
                return false;
            }
        });

        photoAttacher.setOnPhotoTapListener(new ImageViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (getActivity() != null) {
                    if (finishOnTap) {
                        getActivity().finish();
                    } else {
                        // exitListener must be set before a photo tap arrives whenever finishOnTap
                        // is false, because it is called without a null check.
                        exitListener.onExit();
                    }
                }
            }
        });

        photoAttacher.setOnViewTapListener(new ImageViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // With finishOnTap false, taps outside the image do nothing.
                if (getActivity() != null && finishOnTap) {
                    getActivity().finish();
                }
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (!TextUtils.isEmpty(imageUrl)) {
            //加载图片
            RequestOptions options = new RequestOptions();
            // The same default drawable is shown while loading and on failure.
            options.placeholder(R.drawable.ic_default).error(R.drawable.ic_default);
            Glide.with(getActivity()).asBitmap()
                    .load(imageUrl)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            bitmap = resource;
                            imageView.setImageBitmap(bitmap);
                            // Notifies the attacher after the loaded bitmap replaces the
                            // placeholder.
                            photoAttacher.update();
                        }
                    });
        } else {
            //默认的照片
            imageView.setImageResource(R.drawable.ic_default);
        }
    }



    public void setFinishOnTap(boolean finishOnTap) {
        this.finishOnTap = finishOnTap;
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    private void showSaveDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.qsCustomDialog);
        dialog.setContentView(R.layout.dialog_general);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText("保存图片");

        Button positiveButton = (Button) dialog.findViewById(R.id.Positive);
        Button negativeButton = (Button) dialog.findViewById(R.id.Negative);
        // The dialog is shown first and its button listeners are attached right after, on the same
        // thread.
        dialog.show();

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Dismisses first, then saves the cached bitmap with a toast through the activity.
                PictureSaver.saveBitmapWithToast(getActivity(), bitmap);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lets the host decide what a photo tap does when finishOnTap is false; VideoDetailFragment
     * reuses it for its click callback.
     */
    public interface ExitListener {
        void onExit();
    }

}
