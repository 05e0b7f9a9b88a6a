/*
 * Holds typed references to the nine views of the update-app dialog layout under its
 * BrowseFrameLayout root. Both inflate methods inflate the layout and pass its root to bind. bind
 * looks up every view by id and builds an instance only when all nine are found. The fields are
 * final, so each instance stays tied to the one view tree it was built from.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.ui.view.ProgressBarView;

public final class DialogUpdateAppBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final View dialogUpdateAppLayout;

  @NonNull
  public final FrameLayout dialogUpdateappLay;

  @NonNull
  public final LinearLayout dialogUpdateappLayout;

  @NonNull
  public final Button dialogUpdateappNo;

  @NonNull
  public final TextView dialogUpdateappSec;

  @NonNull
  public final View dialogUpdateappView;

  @NonNull
  public final Button dialogUpdateappYes;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBarView materialSeekBar;

  /**
   * Private, so instances come only from bind after every view has been found; the values are
   * stored without further checks.
   */
  private DialogUpdateAppBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull View dialogUpdateAppLayout, @NonNull FrameLayout dialogUpdateappLay,
      @NonNull LinearLayout dialogUpdateappLayout, @NonNull Button dialogUpdateappNo,
      @NonNull TextView dialogUpdateappSec, @NonNull View dialogUpdateappView,
      @NonNull Button dialogUpdateappYes, @NonNull ImageView imageView,
      @NonNull ProgressBarView materialSeekBar) {
    this.rootView = rootView;
    this.dialogUpdateAppLayout = dialogUpdateAppLayout;
    this.dialogUpdateappLay = dialogUpdateappLay;
    this.dialogUpdateappLayout = dialogUpdateappLayout;
    this.dialogUpdateappNo = dialogUpdateappNo;
    this.dialogUpdateappSec = dialogUpdateappSec;
    this.dialogUpdateappView = dialogUpdateappView;
    this.dialogUpdateappYes = dialogUpdateappYes;
    this.imageView = imageView;
    this.materialSeekBar = materialSeekBar;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true. The parent then only supplies
    // layout params, and bind receives the layout's own root rather than the parent that inflate
    // returns when attaching.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so attaching
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a null result breaks out with id naming that
    // view. Only the first missing view in this order is reported.
    missingId: {
      id = R.id.dialog_update_app_layout;
      View dialogUpdateAppLayout = rootView.findViewById(id);
      if (dialogUpdateAppLayout == null) {
        break missingId;
      }

      id = R.id.dialog_updateapp_lay;
      FrameLayout dialogUpdateappLay = rootView.findViewById(id);
      if (dialogUpdateappLay == null) {
        break missingId;
      }

      id = R.id.dialog_updateapp_layout;
      LinearLayout dialogUpdateappLayout = rootView.findViewById(id);
      if (dialogUpdateappLayout == null) {
        break missingId;
      }

      id = R.id.dialog_updateapp_no;
      Button dialogUpdateappNo = rootView.findViewById(id);
      if (dialogUpdateappNo == null) {
        break missingId;
      }

      id = R.id.dialog_updateapp_sec;
      TextView dialogUpdateappSec = rootView.findViewById(id);
      if (dialogUpdateappSec == null) {
        break missingId;
      }

      id = R.id.dialog_updateapp_view;
      View dialogUpdateappView = rootView.findViewById(id);
      if (dialogUpdateappView == null) {
        break missingId;
      }

      id = R.id.dialog_updateapp_yes;
      Button dialogUpdateappYes = rootView.findViewById(id);
      if (dialogUpdateappYes == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.materialSeekBar;
      ProgressBarView materialSeekBar = rootView.findViewById(id);
      if (materialSeekBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a BrowseFrameLayout.
      return new DialogUpdateAppBinding((BrowseFrameLayout) rootView, dialogUpdateAppLayout,
          dialogUpdateappLay, dialogUpdateappLayout, dialogUpdateappNo, dialogUpdateappSec,
          dialogUpdateappView, dialogUpdateappYes, imageView, materialSeekBar);
    }
    // Converts the numeric id into its resource name for the message. The String may share the
    // label's name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
