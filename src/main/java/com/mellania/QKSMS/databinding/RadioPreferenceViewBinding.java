/*
 * Binds the four views of radio_preference_view into typed fields. Unlike the document's other
 * bindings, it has no root of its own. inflate adds the layout's views straight into the given
 * parent, and bind then treats that parent as the root. bind stops at the first missing view.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class RadioPreferenceViewBinding implements ViewBinding {
  /**
   * rootView is typed as a plain View because it is whatever container the caller supplied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final QkTextView summaryView;

  @NonNull
  public final QkTextView titleView;

  @NonNull
  public final FrameLayout widgetFrame;

  private RadioPreferenceViewBinding(@NonNull View rootView,
      @NonNull AppCompatRadioButton radioButton, @NonNull QkTextView summaryView,
      @NonNull QkTextView titleView, @NonNull FrameLayout widgetFrame) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.summaryView = summaryView;
    this.titleView = titleView;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioPreferenceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required: the layout's views are added to it and it becomes the binding root, so a
    // null parent leaves nothing to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to the non-null parent, so its views become
    // children of parent and the returned view is not needed.
    inflater.inflate(R.layout.radio_preference_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RadioPreferenceViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    missingId: {
      id = R.id.radioButton;
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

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

      // No cast is made here: rootView is stored as given, so a root of any View type works.
      return new RadioPreferenceViewBinding(rootView, radioButton, summaryView, titleView,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
