/*
 * Wraps the HSV colour editor layout: the picker view, a hex entry field with its label, sign and
 * separator, a clear icon, and an apply text with a Group. bind looks these up one by one,
 * returning a wrapper when all are present, and ThemePickerControllerBinding calls this bind on
 * its nested hsvPicker view, so the editor is reached both standalone and inside the picker
 * screen.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkEditText;
import com.mellania.QKSMS.common.widget.QkTextView;
import com.mellania.QKSMS.feature.themepicker.HSVPickerView;

public final class ThemePickerHsvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkTextView apply;

  /**
   * A ConstraintLayout Group, whose visibility setting is applied to the views it references
   * rather than to a visible view of its own.
   */
  @NonNull
  public final Group applyGroup;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final QkEditText hex;

  @NonNull
  public final QkTextView hexLabel;

  @NonNull
  public final View hexSeparator;

  @NonNull
  public final QkTextView hexSign;

  @NonNull
  public final HSVPickerView picker;

  private ThemePickerHsvBinding(@NonNull ConstraintLayout rootView, @NonNull QkTextView apply,
      @NonNull Group applyGroup, @NonNull ImageView clear, @NonNull QkEditText hex,
      @NonNull QkTextView hexLabel, @NonNull View hexSeparator, @NonNull QkTextView hexSign,
      @NonNull HSVPickerView picker) {
    this.rootView = rootView;
    this.apply = apply;
    this.applyGroup = applyGroup;
    this.clear = clear;
    this.hex = hex;
    this.hexLabel = hexLabel;
    this.hexSeparator = hexSeparator;
    this.hexSign = hexSign;
    this.picker = picker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePickerHsvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePickerHsvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below when asked, and
    // attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.theme_picker_hsv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePickerHsvBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups sets which id is reported when several views are missing: the
    // first failed check breaks out, so a layout missing both hex and picker is reported as
    // missing hex.
    missingId: {
      id = R.id.apply;
      QkTextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyGroup;
      Group applyGroup = ViewBindings.findChildViewById(rootView, id);
      if (applyGroup == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.hex;
      QkEditText hex = ViewBindings.findChildViewById(rootView, id);
      if (hex == null) {
        break missingId;
      }

      id = R.id.hexLabel;
      QkTextView hexLabel = ViewBindings.findChildViewById(rootView, id);
      if (hexLabel == null) {
        break missingId;
      }

      id = R.id.hexSeparator;
      View hexSeparator = ViewBindings.findChildViewById(rootView, id);
      if (hexSeparator == null) {
        break missingId;
      }

      id = R.id.hexSign;
      QkTextView hexSign = ViewBindings.findChildViewById(rootView, id);
      if (hexSign == null) {
        break missingId;
      }

      id = R.id.picker;
      HSVPickerView picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a root of the wrong type throws
      // ClassCastException only when all children were found.
      return new ThemePickerHsvBinding((ConstraintLayout) rootView, apply, applyGroup, clear, hex,
          hexLabel, hexSeparator, hexSign, picker);
    }
    // getResourceName turns the numeric id into its resource name for the message; the result is
    // thrown as NullPointerException, not returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
