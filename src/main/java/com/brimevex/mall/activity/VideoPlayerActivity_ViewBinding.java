/*
 * Connects the video player activity's views and click handlers, and later undoes that connection.
 * The constructor finds each required view under the source view and assigns the typed ones to the
 * activity's fields. It routes clicks on three views through debouncing listeners to
 * onViewClicked, playOnClick and closeVideo, keeping each of those views privately. unbind,
 * allowed once, nulls the activity's fields and removes the three listeners.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  private View buttonPlayView;

  private View bigButtonPlayView;

  private View closeVideoView;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The view is found once, cast to
    // ImageView for the field, and kept in buttonPlayView for unbind.
    view = Utils.findRequiredView(source, R.id.button_play, "field 'button_play' and method 'onViewClicked'");
    target.button_play = Utils.castView(view, R.id.button_play, "field 'button_play'", ImageView.class);
    buttonPlayView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap does not
    // toggle play and pause twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.current_time = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'current_time'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.total_time = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'total_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.big_button_play, "field 'big_button_play' and method 'playOnClick'");
    target.big_button_play = Utils.castView(view, R.id.big_button_play, "field 'big_button_play'", ImageView.class);
    bigButtonPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playOnClick(v);
      }
    });
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", FrameLayout.class);
    // The close button has no field in the activity. Only its view reference is kept, so that
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.close_video, "method 'closeVideo'");
    closeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeVideo(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_play = null;
    target.current_time = null;
    target.progress_bar = null;
    target.total_time = null;
    target.big_button_play = null;
    target.video_layout = null;

    buttonPlayView.setOnClickListener(null);
    buttonPlayView = null;
    bigButtonPlayView.setOnClickListener(null);
    bigButtonPlayView = null;
    closeVideoView.setOnClickListener(null);
    closeVideoView = null;
  }
}
