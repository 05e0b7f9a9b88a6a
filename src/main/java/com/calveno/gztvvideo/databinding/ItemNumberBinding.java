/*
 * Binds the number item layout, a BrowseFrameLayout root with one ImageView. The inflate methods
 * produce a root and pass it to bind, which resolves that view by id.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ItemNumberBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final ImageView numberUpIv;

  private ItemNumberBinding(@NonNull BrowseFrameLayout rootView, @NonNull ImageView numberUpIv) {
    this.rootView = rootView;
    this.numberUpIv = numberUpIv;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then attaches by hand if asked, so the value passed to bind is always
    // the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing number_up_iv breaks out with id kept, and the code after the block throws
    // NullPointerException naming that resource.
    missingId: {
      id = R.id.number_up_iv;
      ImageView numberUpIv = rootView.findViewById(id);
      if (numberUpIv == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a BrowseFrameLayout.
      return new ItemNumberBinding((BrowseFrameLayout) rootView, numberUpIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
