/*
 * Wraps a palette row whose root is a LinearLayout and whose only looked-up child is a
 * FlexboxLayout. Both inflate methods end in bind, which either returns the wrapper or throws with
 * the missing id's resource name.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.mellania.QKSMS.R;

public final class ThemePaletteListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout palette;

  private ThemePaletteListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout palette) {
    this.rootView = rootView;
    this.palette = palette;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePaletteListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePaletteListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false, then adding by hand, gives the root the parent's layout
    // parameters while keeping the returned view the row itself rather than the parent.
    View root = inflater.inflate(R.layout.theme_palette_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePaletteListItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit; a break skips the constructor and goes
    // straight to building the error message from id.
    missingId: {
      id = R.id.palette;
      FlexboxLayout palette = ViewBindings.findChildViewById(rootView, id);
      if (palette == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after the palette
      // lookup has already succeeded.
      return new ThemePaletteListItemBinding((LinearLayout) rootView, palette);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
