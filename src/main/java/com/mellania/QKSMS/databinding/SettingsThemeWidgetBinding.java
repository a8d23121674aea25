/*
 * Binds the settings_theme_widget layout, a FrameLayout root holding one child view with id
 * themePreview. inflate creates the root detached, adds it to the parent only when asked, and
 * passes it to bind. bind looks up the preview child and throws if it is absent.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class SettingsThemeWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View themePreview;

  private SettingsThemeWidgetBinding(@NonNull FrameLayout rootView, @NonNull View themePreview) {
    this.rootView = rootView;
    this.themePreview = themePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsThemeWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsThemeWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_theme_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsThemeWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.themePreview;
      // The search covers only views below the root, so themePreview must be a descendant; any
      // View subclass is accepted because the field type is View.
      View themePreview = ViewBindings.findChildViewById(rootView, id);
      if (themePreview == null) {
        break missingId;
      }

      return new SettingsThemeWidgetBinding((FrameLayout) rootView, themePreview);
    }
    // Reached only through the break, with id still set to the preview's id, so the message names
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
