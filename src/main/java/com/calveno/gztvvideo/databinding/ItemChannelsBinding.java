/*
 * Binds the channel list item layout, a RelativeLayout root containing one SelectedTextView for
 * the channel name. inflate delegates to bind, which finds that view by id.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.ui.view.SelectedTextView;

public final class ItemChannelsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SelectedTextView channelsName;

  private ItemChannelsBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectedTextView channelsName) {
    this.rootView = rootView;
    this.channelsName = channelsName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If channels_name is absent, the break skips the constructor and id still holds that id, so
    // the thrown message can name it.
    missingId: {
      id = R.id.channels_name;
      SelectedTextView channelsName = rootView.findViewById(id);
      if (channelsName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ItemChannelsBinding((RelativeLayout) rootView, channelsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
