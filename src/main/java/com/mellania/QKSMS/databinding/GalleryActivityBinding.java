/*
 * Holds typed references to the views of the gallery_activity layout: a ViewPager2, a Toolbar with
 * a title and a subtitle text view, and the FrameLayout root. Callers either call inflate, which
 * creates the layout and then calls bind, or call bind on a view that is already inflated, so
 * every path ends in bind. bind resolves each child once and fails fast if one is absent. All
 * fields are final, so a binding reflects one inflated tree for its whole life.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class GalleryActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarSubtitle;

  @NonNull
  public final QkTextView toolbarTitle;

  private GalleryActivityBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 pager,
      @NonNull FrameLayout root, @NonNull Toolbar toolbar, @NonNull QkTextView toolbarSubtitle,
      @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.pager = pager;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the root's layout params;
    // attaching is then done by addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root itself is the root field. This cast throws ClassCastException if the layout root
      // is not a FrameLayout, and it runs after pager is found, so a missing pager is reported
      // first.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSubtitle;
      QkTextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      QkTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new GalleryActivityBinding((FrameLayout) rootView, pager, root, toolbar,
          toolbarSubtitle, toolbarTitle);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/toolbar, so the
    // message names the first absent view in lookup order: pager, toolbar, toolbarSubtitle,
    // toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
