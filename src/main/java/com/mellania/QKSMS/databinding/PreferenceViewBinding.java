/*
 * Binds the preference_view layout: a LinearLayout root holding an icon, title and summary text,
 * and a frame for an extra widget. bind resolves the four children by id and exposes the root
 * twice, as getRoot() and as preferencesRoot. It throws with the resource name of the first child
 * it cannot find.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class PreferenceViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout preferencesRoot;

  @NonNull
  public final QkTextView summaryView;

  @NonNull
  public final QkTextView titleView;

  @NonNull
  public final FrameLayout widgetFrame;

  private PreferenceViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout preferencesRoot, @NonNull QkTextView summaryView,
      @NonNull QkTextView titleView, @NonNull FrameLayout widgetFrame) {
    this.rootView = rootView;
    this.icon = icon;
    this.preferencesRoot = preferencesRoot;
    this.summaryView = summaryView;
    this.titleView = titleView;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the next step, and only when
    // requested.
    View root = inflater.inflate(R.layout.preference_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // preferencesRoot is the root itself, cast rather than looked up, because the child search
      // covers only views below rootView; a root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout preferencesRoot = (LinearLayout) rootView;

      // No id is recorded for the root, so the error path can only name icon, summaryView,
      // titleView or widgetFrame.
      id = R.id.summaryView;
      QkTextView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.titleView;
      QkTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.widgetFrame;
      FrameLayout widgetFrame = ViewBindings.findChildViewById(rootView, id);
      if (widgetFrame == null) {
        break missingId;
      }

      // rootView and preferencesRoot are passed the same object, so both fields refer to one view.
      return new PreferenceViewBinding((LinearLayout) rootView, icon, preferencesRoot, summaryView,
          titleView, widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
