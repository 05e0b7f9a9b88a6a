/*
 * Binds the search fragment layout: a BrowseFrameLayout root, which doubles as channelsFl,
 * containing a count TextView, a LinearLayout and a TvRecyclerView. Both inflate methods end in
 * bind, which looks up the three child views in order and constructs the binding only when all of
 * them exist.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  /**
   * Same instance as the root, since bind casts rootView into it before any lookup; that cast
   * throws ClassCastException when the root is not a BrowseFrameLayout.
   */
  @NonNull
  public final BrowseFrameLayout channelsFl;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final LinearLayout tvLayout;

  @NonNull
  public final TvRecyclerView videoList;

  private FragmentSearchBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull BrowseFrameLayout channelsFl, @NonNull TextView tvCount,
      @NonNull LinearLayout tvLayout, @NonNull TvRecyclerView videoList) {
    this.rootView = rootView;
    this.channelsFl = channelsFl;
    this.tvCount = tvCount;
    this.tvLayout = tvLayout;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params while keeping the
    // returned view the layout's root for bind.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    BrowseFrameLayout channelsFl = (BrowseFrameLayout) rootView;

    int id;
    // Lookups run tv_count, tv_layout, then video_list. If, say, tv_count and video_list were both
    // missing, only tv_count would be named, because the first null breaks out with id still set
    // to it.
    missingId: {
      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      LinearLayout tvLayout = rootView.findViewById(id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.video_list;
      TvRecyclerView videoList = rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      return new FragmentSearchBinding((BrowseFrameLayout) rootView, channelsFl, tvCount, tvLayout,
          videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
