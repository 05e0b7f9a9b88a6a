/*
 * Turns the activity_crash layout into a holder object whose final fields point at its two Button
 * views and two TextView views. Either inflate overload ends in bind, which finds each child once
 * and keeps the result, so callers never search the tree again. The root view must be a
 * LinearLayout.
 */
package com.calveno.gztvvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calveno.gztvvideo.R;

public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cashExit;

  @NonNull
  public final Button cashRestart;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull Button cashExit,
      @NonNull Button cashRestart, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.cashExit = cashExit;
    this.cashRestart = cashRestart;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, and a non-null parent then only
    // supplies layout parameters for the root. Attaching is done by hand below, so passing
    // attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first view that findViewById cannot find in the tree under
    // rootView. At that point id still holds the missing view's id. For example, if cash_restart
    // is absent, the block breaks on that lookup and the error names cash_restart. A later missing
    // view such as title goes unreported.
    missingId: {
      id = R.id.cash_exit;
      Button cashExit = rootView.findViewById(id);
      if (cashExit == null) {
        break missingId;
      }

      id = R.id.cash_restart;
      Button cashRestart = rootView.findViewById(id);
      if (cashRestart == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Each lookup runs before the cast, so a root that is not a LinearLayout passes every check
      // and then fails here with a ClassCastException.
      return new ActivityCrashBinding((LinearLayout) rootView, cashExit, cashRestart, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
