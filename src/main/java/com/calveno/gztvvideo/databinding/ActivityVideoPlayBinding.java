/*
 * Holds references to the player view, its FrameLayout, a WebView and the root of the
 * activity_video_play layout. bind looks up the three child views by id. The rootRl field is
 * simply the root itself, so it needs no lookup. Both inflate overloads end in bind.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.ui.jzvideo.MyJzvdStd;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final MyJzvdStd jzVideo;

  @NonNull
  public final FrameLayout jzVideoLayout;

  @NonNull
  public final WebView jzVideoWebview;

  /**
   * This is the same object that getRoot returns, because bind fills it by casting rootView and
   * does not search for it.
   */
  @NonNull
  public final BrowseFrameLayout rootRl;

  private ActivityVideoPlayBinding(@NonNull BrowseFrameLayout rootView, @NonNull MyJzvdStd jzVideo,
      @NonNull FrameLayout jzVideoLayout, @NonNull WebView jzVideoWebview,
      @NonNull BrowseFrameLayout rootRl) {
    this.rootView = rootView;
    this.jzVideo = jzVideo;
    this.jzVideoLayout = jzVideoLayout;
    this.jzVideoWebview = jzVideoWebview;
    this.rootRl = rootRl;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off here, so the parent only contributes layout parameters. The addView
    // call below attaches the view, which means it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block with id still set to it. For example, if
    // jz_video_webview is absent, the error names that entry even though jz_video and
    // jz_video_layout were found.
    missingId: {
      id = R.id.jz_video;
      MyJzvdStd jzVideo = rootView.findViewById(id);
      if (jzVideo == null) {
        break missingId;
      }

      id = R.id.jz_video_layout;
      FrameLayout jzVideoLayout = rootView.findViewById(id);
      if (jzVideoLayout == null) {
        break missingId;
      }

      id = R.id.jz_video_webview;
      WebView jzVideoWebview = rootView.findViewById(id);
      if (jzVideoWebview == null) {
        break missingId;
      }

      // The root doubles as rootRl, so a root that is not a BrowseFrameLayout throws a
      // ClassCastException here.
      BrowseFrameLayout rootRl = (BrowseFrameLayout) rootView;

      return new ActivityVideoPlayBinding((BrowseFrameLayout) rootView, jzVideo, jzVideoLayout,
          jzVideoWebview, rootRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
