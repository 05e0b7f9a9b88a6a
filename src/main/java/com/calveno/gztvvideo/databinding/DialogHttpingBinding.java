/*
 * Binds the dialog_httping layout: an AVLoadingIndicatorView, a nested RelativeLayout and a text
 * view under a RelativeLayout root. Both inflate paths end in bind. bind finds each of the three
 * children once and throws, naming the view, on the first one missing.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class DialogHttpingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView dialogHttpingAVLoadingIndicatorView;

  @NonNull
  public final RelativeLayout dialogHttpingLayout;

  @NonNull
  public final TextView idTvLoadingmsg;

  private DialogHttpingBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView dialogHttpingAVLoadingIndicatorView,
      @NonNull RelativeLayout dialogHttpingLayout, @NonNull TextView idTvLoadingmsg) {
    this.rootView = rootView;
    this.dialogHttpingAVLoadingIndicatorView = dialogHttpingAVLoadingIndicatorView;
    this.dialogHttpingLayout = dialogHttpingLayout;
    this.idTvLoadingmsg = idTvLoadingmsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHttpingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHttpingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is turned off, so a non-null parent only provides layout parameters. The addView
    // call below does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_httping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHttpingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so leaving the block early keeps the id of the absent
    // view. For example, if only id_tv_loadingmsg is missing, the first two lookups succeed and
    // id_tv_loadingmsg is reported.
    missingId: {
      id = R.id.dialog_httping_AVLoadingIndicatorView;
      // Assigning to this local variable casts the found view to AVLoadingIndicatorView. A view
      // with this id but of another type throws a ClassCastException here instead of the
      // missing-view error.
      AVLoadingIndicatorView dialogHttpingAVLoadingIndicatorView = rootView.findViewById(id);
      if (dialogHttpingAVLoadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.dialog_httping_layout;
      RelativeLayout dialogHttpingLayout = rootView.findViewById(id);
      if (dialogHttpingLayout == null) {
        break missingId;
      }

      id = R.id.id_tv_loadingmsg;
      TextView idTvLoadingmsg = rootView.findViewById(id);
      if (idTvLoadingmsg == null) {
        break missingId;
      }

      return new DialogHttpingBinding((RelativeLayout) rootView,
          dialogHttpingAVLoadingIndicatorView, dialogHttpingLayout, idTvLoadingmsg);
    }
    // The id is resolved to its package:type/entry resource name so the message says which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
