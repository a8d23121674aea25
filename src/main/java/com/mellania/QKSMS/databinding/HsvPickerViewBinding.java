/*
 * Binds the views of the hsv_picker_view layout: a FrameLayout hueGroup, a hueThumb view, a
 * hueTrack ImageView, a saturation view and a swatch ImageView. inflate adds the layout into a
 * required parent and then binds that parent, so getRoot returns the caller's own container. bind
 * searches the root's descendants in a fixed order and throws on the first ID it cannot find.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class HsvPickerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout hueGroup;

  /**
   * Typed as plain View, so only View members are reachable without a cast; saturation is typed
   * the same way.
   */
  @NonNull
  public final View hueThumb;

  @NonNull
  public final ImageView hueTrack;

  @NonNull
  public final View saturation;

  @NonNull
  public final ImageView swatch;

  private HsvPickerViewBinding(@NonNull View rootView, @NonNull FrameLayout hueGroup,
      @NonNull View hueThumb, @NonNull ImageView hueTrack, @NonNull View saturation,
      @NonNull ImageView swatch) {
    this.rootView = rootView;
    this.hueGroup = hueGroup;
    this.hueThumb = hueThumb;
    this.hueTrack = hueTrack;
    this.saturation = saturation;
    this.swatch = swatch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HsvPickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Required because the parent itself becomes the root that bind searches; nothing from the
    // inflation is passed on.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views under parent as they are inflated.
    inflater.inflate(R.layout.hsv_picker_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HsvPickerViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.hueGroup;
      // findChildViewById returns null when the root is not a ViewGroup, so binding a plain view
      // fails at this first lookup and reports hueGroup.
      FrameLayout hueGroup = ViewBindings.findChildViewById(rootView, id);
      if (hueGroup == null) {
        break missingId;
      }

      id = R.id.hueThumb;
      View hueThumb = ViewBindings.findChildViewById(rootView, id);
      if (hueThumb == null) {
        break missingId;
      }

      id = R.id.hueTrack;
      ImageView hueTrack = ViewBindings.findChildViewById(rootView, id);
      if (hueTrack == null) {
        break missingId;
      }

      id = R.id.saturation;
      View saturation = ViewBindings.findChildViewById(rootView, id);
      if (saturation == null) {
        break missingId;
      }

      id = R.id.swatch;
      ImageView swatch = ViewBindings.findChildViewById(rootView, id);
      if (swatch == null) {
        break missingId;
      }

      // All five lookups must succeed before construction, so a binding never holds a null field.
      return new HsvPickerViewBinding(rootView, hueGroup, hueThumb, hueTrack, saturation, swatch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
