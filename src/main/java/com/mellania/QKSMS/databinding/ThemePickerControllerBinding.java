/*
 * Wraps the theme picker screen, whose root LinearLayout holds a nested HSV picker, a RecyclerView
 * of colors, a ViewPager and a PagerTitleView of tabs. bind checks each child in turn and, for the
 * HSV picker, hands the found view to ThemePickerHsvBinding.bind, so one call yields a nested
 * wrapper for that sub-layout too. Any missing view ends in a NullPointerException naming its
 * resource id.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.PagerTitleView;

public final class ThemePickerControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  /**
   * A nested wrapper rather than a raw view, so callers reach the HSV picker's children through
   * hsvPicker's own fields.
   */
  @NonNull
  public final ThemePickerHsvBinding hsvPicker;

  @NonNull
  public final RecyclerView materialColors;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerTitleView tabs;

  private ThemePickerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ThemePickerHsvBinding hsvPicker,
      @NonNull RecyclerView materialColors, @NonNull ViewPager pager,
      @NonNull PagerTitleView tabs) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.hsvPicker = hsvPicker;
    this.materialColors = materialColors;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePickerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePickerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_picker_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePickerControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException before a missing child can be reported.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.hsvPicker;
      View hsvPicker = ViewBindings.findChildViewById(rootView, id);
      if (hsvPicker == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the found view and throws its own
      // NullPointerException for a missing child there; that view must also be a ConstraintLayout,
      // or its cast fails.
      ThemePickerHsvBinding binding_hsvPicker = ThemePickerHsvBinding.bind(hsvPicker);

      id = R.id.materialColors;
      RecyclerView materialColors = ViewBindings.findChildViewById(rootView, id);
      if (materialColors == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerTitleView tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ThemePickerControllerBinding((LinearLayout) rootView, contentView,
          binding_hsvPicker, materialColors, pager, tabs);
    }
    // Only reached by a break; id then holds the first failed lookup, for example R.id.pager when
    // the hsvPicker and materialColors lookups succeeded but pager was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
