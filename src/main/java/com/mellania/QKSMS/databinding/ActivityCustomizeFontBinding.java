/*
 * Binds the activity_customize_font layout: a font list, an embedded preview with its own
 * LayoutCustomizePreviewBinding, text and title size views, a style title, and a toolbar with its
 * title. inflate builds the tree and hands it to bind. bind checks each of the seven ids in order
 * and binds the preview as soon as it is found. It builds the binding only if nothing is missing,
 * and a missing id raises NullPointerException naming that id's resource.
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

public final class ActivityCustomizeFontBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fontList;

  /**
   * Nested binding for the included preview layout rather than a raw view.
   */
  @NonNull
  public final LayoutCustomizePreviewBinding layoutPreview;

  @NonNull
  public final QkTextView textSize;

  @NonNull
  public final QkTextView titleSize;

  @NonNull
  public final QkTextView titleStyle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarTitle;

  private ActivityCustomizeFontBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fontList, @NonNull LayoutCustomizePreviewBinding layoutPreview,
      @NonNull QkTextView textSize, @NonNull QkTextView titleSize, @NonNull QkTextView titleStyle,
      @NonNull Toolbar toolbar, @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.fontList = fontList;
    this.layoutPreview = layoutPreview;
    this.textSize = textSize;
    this.titleSize = titleSize;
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
  public static ActivityCustomizeFontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeFontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The addView below does the attaching and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customize_font, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeFontBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.font_list;
      RecyclerView fontList = ViewBindings.findChildViewById(rootView, id);
      if (fontList == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      View layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }
      // Bound immediately, before text_size is checked, so the preview binding is built before any
      // later id can fail.
      LayoutCustomizePreviewBinding binding_layoutPreview = LayoutCustomizePreviewBinding.bind(layoutPreview);

      id = R.id.text_size;
      QkTextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.title_size;
      QkTextView titleSize = ViewBindings.findChildViewById(rootView, id);
      if (titleSize == null) {
        break missingId;
      }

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

      // The root is cast only here, after all seven lookups. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ActivityCustomizeFontBinding((ConstraintLayout) rootView, fontList,
          binding_layoutPreview, textSize, titleSize, titleStyle, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric id into its qualified name. For example, if text_size was
    // found but title_size was not, the message reports title_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
