/*
 * Binds the activity_video_info layout, holding ten named children that are image views,
 * LastLineNoSpaceTextView text views, a RelativeLayout and a TvRecyclerView. The root is a
 * BrowseFrameLayout. Both inflate overloads end in bind, which resolves every child exactly once,
 * in the order they are listed. bind either returns a holder with all ten fields set or throws on
 * the first absent view. Callers then read the public fields directly, with no further searching
 * of the tree.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.ui.view.LastLineNoSpaceTextView;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class ActivityVideoInfoBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final LastLineNoSpaceTextView videoArtist;

  @NonNull
  public final LastLineNoSpaceTextView videoCategory;

  @NonNull
  public final LastLineNoSpaceTextView videoDirector;

  @NonNull
  public final RelativeLayout videoInfoRl;

  @NonNull
  public final LastLineNoSpaceTextView videoIntro;

  @NonNull
  public final ImageView videoIv;

  @NonNull
  public final TvRecyclerView videoList;

  @NonNull
  public final LastLineNoSpaceTextView videoName;

  @NonNull
  public final LastLineNoSpaceTextView videoYear;

  private ActivityVideoInfoBinding(@NonNull BrowseFrameLayout rootView, @NonNull ImageView bg,
      @NonNull LastLineNoSpaceTextView videoArtist,
      @NonNull LastLineNoSpaceTextView videoCategory,
      @NonNull LastLineNoSpaceTextView videoDirector, @NonNull RelativeLayout videoInfoRl,
      @NonNull LastLineNoSpaceTextView videoIntro, @NonNull ImageView videoIv,
      @NonNull TvRecyclerView videoList, @NonNull LastLineNoSpaceTextView videoName,
      @NonNull LastLineNoSpaceTextView videoYear) {
    this.rootView = rootView;
    this.bg = bg;
    this.videoArtist = videoArtist;
    this.videoCategory = videoCategory;
    this.videoDirector = videoDirector;
    this.videoInfoRl = videoInfoRl;
    this.videoIntro = videoIntro;
    this.videoIv = videoIv;
    this.videoList = videoList;
    this.videoName = videoName;
    this.videoYear = videoYear;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment turned off lets a non-null parent shape the root's layout
    // parameters without adding the view to it. The addView call below does the attaching, so it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id equal to the view that was
    // not found. For example, with video_intro missing, the block exits at the sixth lookup. The
    // views after it are never searched for, and video_intro is the one reported.
    missingId: {
      id = R.id.bg;
      ImageView bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.video_artist;
      LastLineNoSpaceTextView videoArtist = rootView.findViewById(id);
      if (videoArtist == null) {
        break missingId;
      }

      id = R.id.video_category;
      LastLineNoSpaceTextView videoCategory = rootView.findViewById(id);
      if (videoCategory == null) {
        break missingId;
      }

      id = R.id.video_director;
      LastLineNoSpaceTextView videoDirector = rootView.findViewById(id);
      if (videoDirector == null) {
        break missingId;
      }

      id = R.id.video_info_rl;
      RelativeLayout videoInfoRl = rootView.findViewById(id);
      if (videoInfoRl == null) {
        break missingId;
      }

      id = R.id.video_intro;
      LastLineNoSpaceTextView videoIntro = rootView.findViewById(id);
      if (videoIntro == null) {
        break missingId;
      }

      id = R.id.video_iv;
      ImageView videoIv = rootView.findViewById(id);
      if (videoIv == null) {
        break missingId;
      }

      id = R.id.video_list;
      // The declared type of the local variable makes the assignment cast the found view to
      // TvRecyclerView. A view with this id but of another type fails here with a
      // ClassCastException, not with the missing-view error.
      TvRecyclerView videoList = rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      id = R.id.video_name;
      LastLineNoSpaceTextView videoName = rootView.findViewById(id);
      if (videoName == null) {
        break missingId;
      }

      id = R.id.video_year;
      LastLineNoSpaceTextView videoYear = rootView.findViewById(id);
      if (videoYear == null) {
        break missingId;
      }

      // The root is cast only once every child has been found. A root that is not a
      // BrowseFrameLayout therefore fails with a ClassCastException after all the lookups have
      // succeeded.
      return new ActivityVideoInfoBinding((BrowseFrameLayout) rootView, bg, videoArtist,
          videoCategory, videoDirector, videoInfoRl, videoIntro, videoIv, videoList, videoName,
          videoYear);
    }
    // getResourceName gives the package:type/entry name for the id, and that name is added to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
