/*
 * Binds the tag fragment layout, which consists of a single HorizontalGridView that is both the
 * root and tagList, so no child lookup is needed.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class FragmentTagBinding implements ViewBinding {
  @NonNull
  private final HorizontalGridView rootView;

  @NonNull
  public final HorizontalGridView tagList;

  private FragmentTagBinding(@NonNull HorizontalGridView rootView, @NonNull HorizontalGridView tagList) {
    this.rootView = rootView;
    this.tagList = tagList;
  }

  @Override
  @NonNull
  public HorizontalGridView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for the id lookups used by layouts with children. It throws
    // NullPointerException with the message rootView instead of letting a null pass through the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting throws ClassCastException unless the view passed in is a HorizontalGridView.
    HorizontalGridView tagList = (HorizontalGridView) rootView;
    return new FragmentTagBinding((HorizontalGridView) rootView, tagList);
  }
}
