/*
 * Holds direct references to the twelve named children of the activity_main layout, whose root is
 * a BrowseFrameLayout. The one-argument inflate calls the three-argument form with no parent. That
 * form inflates without attaching, adds the view to the parent only on request, and then calls
 * bind. bind does every child lookup once, in a fixed order. It either returns a complete holder
 * or throws, so a returned binding never has a null field.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * This field is the same object that was passed to bind, and getRoot hands it back typed as
   * BrowseFrameLayout. This saves callers a cast.
   */
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final ImageView channelsLeftIv;

  @NonNull
  public final ImageView channelsRightIv;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final ImageView hotIv;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final VerticalGridView leftList;

  @NonNull
  public final LinearLayout leftLy;

  @NonNull
  public final ImageView newestIv;

  @NonNull
  public final BrowseFrameLayout rightFl;

  @NonNull
  public final LinearLayout rightTopLy;

  @NonNull
  public final ImageView searchTv;

  @NonNull
  public final BrowseFrameLayout tagFl;

  private ActivityMainBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull ImageView channelsLeftIv, @NonNull ImageView channelsRightIv,
      @NonNull RelativeLayout contentContainer, @NonNull ImageView hotIv,
      @NonNull ImageView imgBg, @NonNull VerticalGridView leftList, @NonNull LinearLayout leftLy,
      @NonNull ImageView newestIv, @NonNull BrowseFrameLayout rightFl,
      @NonNull LinearLayout rightTopLy, @NonNull ImageView searchTv,
      @NonNull BrowseFrameLayout tagFl) {
    this.rootView = rootView;
    this.channelsLeftIv = channelsLeftIv;
    this.channelsRightIv = channelsRightIv;
    this.contentContainer = contentContainer;
    this.hotIv = hotIv;
    this.imgBg = imgBg;
    this.leftList = leftList;
    this.leftLy = leftLy;
    this.newestIv = newestIv;
    this.rightFl = rightFl;
    this.rightTopLy = rightTopLy;
    this.searchTv = searchTv;
    this.tagFl = tagFl;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters from. The root
    // keeps none until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching the view itself. The parent only shapes
    // the root's layout parameters. The explicit addView below does the attaching, so a null
    // parent with attachToParent set to true fails there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The views are looked up in the order written. Each lookup writes its id into id before
    // searching, so when the block breaks, id names the first absent view. For example, if hot_iv
    // and tag_fl are both missing, the loop stops at hot_iv, which comes fourth, and only hot_iv
    // is reported.
    missingId: {
      id = R.id.channels_left_iv;
      ImageView channelsLeftIv = rootView.findViewById(id);
      if (channelsLeftIv == null) {
        break missingId;
      }

      id = R.id.channels_right_iv;
      ImageView channelsRightIv = rootView.findViewById(id);
      if (channelsRightIv == null) {
        break missingId;
      }

      id = R.id.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.hot_iv;
      ImageView hotIv = rootView.findViewById(id);
      if (hotIv == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.left_list;
      VerticalGridView leftList = rootView.findViewById(id);
      if (leftList == null) {
        break missingId;
      }

      id = R.id.left_ly;
      LinearLayout leftLy = rootView.findViewById(id);
      if (leftLy == null) {
        break missingId;
      }

      id = R.id.newest_iv;
      ImageView newestIv = rootView.findViewById(id);
      if (newestIv == null) {
        break missingId;
      }

      id = R.id.right_fl;
      BrowseFrameLayout rightFl = rootView.findViewById(id);
      if (rightFl == null) {
        break missingId;
      }

      id = R.id.right_top_ly;
      LinearLayout rightTopLy = rootView.findViewById(id);
      if (rightTopLy == null) {
        break missingId;
      }

      id = R.id.search_tv;
      ImageView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      id = R.id.tag_fl;
      BrowseFrameLayout tagFl = rootView.findViewById(id);
      if (tagFl == null) {
        break missingId;
      }

      // rootView is cast only after all twelve lookups succeed. A root of another type therefore
      // gets past every check and fails here with a ClassCastException.
      return new ActivityMainBinding((BrowseFrameLayout) rootView, channelsLeftIv,
          channelsRightIv, contentContainer, hotIv, imgBg, leftList, leftLy, newestIv, rightFl,
          rightTopLy, searchTv, tagFl);
    }
    // getResourceName turns the integer id into its resource name, in the package:type/entry form,
    // so the exception text names the missing entry. A NullPointerException is thrown rather than
    // returning a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
