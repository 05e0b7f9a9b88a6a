/*
 * Binds the channels pager layout, whose root is a BrowseFrameLayout holding a TvRecyclerView.
 * Inflating goes through bind, which checks for the list view and fails with the missing id's name
 * if it is absent.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public final class FragmentChannelsPagerBinding implements ViewBinding {
  @NonNull
  private final BrowseFrameLayout rootView;

  /**
   * The same object as the root: bind casts the root view itself into this field, so channelsFl
   * and getRoot() return one instance.
   */
  @NonNull
  public final BrowseFrameLayout channelsFl;

  @NonNull
  public final TvRecyclerView videoList;

  private FragmentChannelsPagerBinding(@NonNull BrowseFrameLayout rootView,
      @NonNull BrowseFrameLayout channelsFl, @NonNull TvRecyclerView videoList) {
    this.rootView = rootView;
    this.channelsFl = channelsFl;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public BrowseFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelsPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelsPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_channels_pager, parent, false);
    // Attaching with a null parent throws NullPointerException at addView. Inflation itself never
    // attaches, so bind always sees the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelsPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    BrowseFrameLayout channelsFl = (BrowseFrameLayout) rootView;

    int id;
    // Only the list is looked up; if video_list is missing, the break leaves id set to it for the
    // message below.
    missingId: {
      id = R.id.video_list;
      TvRecyclerView videoList = rootView.findViewById(id);
      if (videoList == null) {
        break missingId;
      }

      return new FragmentChannelsPagerBinding((BrowseFrameLayout) rootView, channelsFl, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
