/*
 * Binds the video name item layout, whose only view is a TextView serving as both root and
 * videoNm, so bind needs no lookup by id.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ItemVideoNmInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView videoNm;

  private ItemVideoNmInfoBinding(@NonNull TextView rootView, @NonNull TextView videoNm) {
    this.rootView = rootView;
    this.videoNm = videoNm;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoNmInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoNmInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_nm_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoNmInfoBinding bind(@NonNull View rootView) {
    // Checks for null itself and throws NullPointerException with the message rootView. Casting
    // null succeeds, so without this check null would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a TextView.
    TextView videoNm = (TextView) rootView;
    return new ItemVideoNmInfoBinding((TextView) rootView, videoNm);
  }
}
