/*
 * Holds the views of one theme list row: a check image and a theme view, kept as fields so callers
 * skip repeated id lookups. Both inflate methods build the view tree and pass it to bind, which
 * finds the two children or throws with the missing one's resource name; bind can also wrap a row
 * view inflated elsewhere.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class ThemeListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final View theme;

  private ThemeListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView check,
      @NonNull View theme) {
    this.rootView = rootView;
    this.check = check;
    this.theme = theme;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it and is not attached
    // here; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.theme_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found, and the code after the block reports only that one.
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.theme;
      View theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the row's root is not a FrameLayout, even when both
      // children were found.
      return new ThemeListItemBinding((FrameLayout) rootView, check, theme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
