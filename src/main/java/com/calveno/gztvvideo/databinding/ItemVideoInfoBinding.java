/*
 * Binds the video info item layout: a RelativeLayout root with two ImageViews and a TextView. Both
 * inflate methods hand the inflated root to bind. bind resolves play_img, video_iv and video_tv in
 * that order and builds the binding only when all three exist.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ItemVideoInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView playImg;

  @NonNull
  public final ImageView videoIv;

  @NonNull
  public final TextView videoTv;

  private ItemVideoInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView playImg,
      @NonNull ImageView videoIv, @NonNull TextView videoTv) {
    this.rootView = rootView;
    this.playImg = playImg;
    this.videoIv = videoIv;
    this.videoTv = videoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws
    // NullPointerException at the addView call below.
    View root = inflater.inflate(R.layout.item_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a null result breaks with the right id. With
    // video_iv missing, the message names video_iv and video_tv is never looked up.
    missingId: {
      id = R.id.play_img;
      ImageView playImg = rootView.findViewById(id);
      if (playImg == null) {
        break missingId;
      }

      id = R.id.video_iv;
      ImageView videoIv = rootView.findViewById(id);
      if (videoIv == null) {
        break missingId;
      }

      id = R.id.video_tv;
      TextView videoTv = rootView.findViewById(id);
      if (videoTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new ItemVideoInfoBinding((RelativeLayout) rootView, playImg, videoIv, videoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
