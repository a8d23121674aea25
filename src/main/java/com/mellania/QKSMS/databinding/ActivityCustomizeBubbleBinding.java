/*
 * Binds the activity_customize_bubble layout: a bubble list, a toolbar with its title, a style
 * title, and an embedded preview wrapped in its own LayoutCustomizePreviewBinding. inflate creates
 * the view tree and calls bind. bind resolves each id in order and builds the nested preview
 * binding before building this one. Every field is non-null once bind returns.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ActivityCustomizeBubbleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bubbleList;

  /**
   * This is a nested binding, not a view. Its root is the view found under layout_preview.
   */
  @NonNull
  public final LayoutCustomizePreviewBinding layoutPreview;

  @NonNull
  public final QkTextView titleStyle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarTitle;

  private ActivityCustomizeBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bubbleList, @NonNull LayoutCustomizePreviewBinding layoutPreview,
      @NonNull QkTextView titleStyle, @NonNull Toolbar toolbar, @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.bubbleList = bubbleList;
    this.layoutPreview = layoutPreview;
    this.titleStyle = titleStyle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below attaches
    // the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customize_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeBubbleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bubble_list;
      RecyclerView bubbleList = ViewBindings.findChildViewById(rootView, id);
      if (bubbleList == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      // Fetched as a plain View because the included layout is wrapped by its own binding instead
      // of being exposed directly.
      View layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }
      // The nested bind runs as soon as the preview view is found, before title_style, toolbar and
      // toolbarTitle are looked up.
      LayoutCustomizePreviewBinding binding_layoutPreview = LayoutCustomizePreviewBinding.bind(layoutPreview);

      id = R.id.title_style;
      QkTextView titleStyle = ViewBindings.findChildViewById(rootView, id);
      if (titleStyle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      QkTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException rather than the missing-view error.
      return new ActivityCustomizeBubbleBinding((ConstraintLayout) rootView, bubbleList,
          binding_layoutPreview, titleStyle, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
