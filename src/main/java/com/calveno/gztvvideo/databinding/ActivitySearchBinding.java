/*
 * Collects the five named children of the activity_search layout into final fields behind a
 * BrowseFrameLayout root. The inflate overloads build the view tree and pass it to bind. bind
 * checks every child and throws on the first one it cannot find, so any binding it returns has all
 * fields set.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final VerticalGridView leftList;

  @NonNull
  public final RelativeLayout leftLy;

  @NonNull
  public final BrowseFrameLayout rightFl;

  @NonNull
  public final BrowseFrameLayout searchLy;

  @NonNull
  public final TextView searchTv;

  private ActivitySearchBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull VerticalGridView leftList, @NonNull RelativeLayout leftLy,
      @NonNull BrowseFrameLayout rightFl, @NonNull BrowseFrameLayout searchLy,
      @NonNull TextView searchTv) {
    this.rootView = rootView;
    this.leftList = leftList;
    this.leftLy = leftLy;
    this.rightFl = rightFl;
    this.searchLy = searchLy;
    this.searchTv = searchTv;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attaching is turned off
    // here. The explicit addView below attaches the view, which means a true attachToParent with a
    // null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // findViewById searches rootView and its descendants. The first null result leaves the block
    // with id still set to that view's id. For example, if search_ly is missing, id holds
    // R.id.search_ly when the error message is built.
    missingId: {
      id = R.id.left_list;
      VerticalGridView leftList = rootView.findViewById(id);
      if (leftList == null) {
        break missingId;
      }

      id = R.id.left_ly;
      RelativeLayout leftLy = rootView.findViewById(id);
      if (leftLy == null) {
        break missingId;
      }

      id = R.id.right_fl;
      BrowseFrameLayout rightFl = rootView.findViewById(id);
      if (rightFl == null) {
        break missingId;
      }

      id = R.id.search_ly;
      BrowseFrameLayout searchLy = rootView.findViewById(id);
      if (searchLy == null) {
        break missingId;
      }

      id = R.id.search_tv;
      TextView searchTv = rootView.findViewById(id);
      if (searchTv == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root that is not a BrowseFrameLayout fails
      // here with a ClassCastException and not with the missing-view error.
      return new ActivitySearchBinding((BrowseFrameLayout) rootView, leftList, leftLy, rightFl,
          searchLy, searchTv);
    }
    // The integer id is turned into its resource name so the exception text tells which entry in
    // the layout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
