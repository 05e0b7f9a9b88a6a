/*
 * Binds the view_source_btn layout, a LinearLayout root holding an ImageView and a TextView, to
 * typed fields. inflate inflates the layout and passes the root to bind, which looks up both
 * children by id and throws with the resource name of the first one missing.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ViewSourceBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView text;

  private ViewSourceBtnBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.check = check;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSourceBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSourceBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here and the view is added by hand when attachToParent is set, so
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.view_source_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSourceBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // check is looked up before text, so if both are missing the message names check.
      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a tree whose root is another type fails here with
      // ClassCastException.
      return new ViewSourceBtnBinding((LinearLayout) rootView, check, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
