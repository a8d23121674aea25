/*
 * Binds the activity_customize_theme layout to a theme list, a toolbar and its title text. inflate
 * creates the tree and passes it to bind, which looks up the three ids in order. bind returns a
 * binding only when all three exist; otherwise it throws NullPointerException with the first
 * missing id's resource name.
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

public final class ActivityCustomizeThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView themeList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkTextView toolbarTitle;

  private ActivityCustomizeThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView themeList, @NonNull Toolbar toolbar,
      @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.themeList = themeList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomizeThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomizeThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below attaches
    // the root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_customize_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomizeThemeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.theme_list;
      RecyclerView themeList = ViewBindings.findChildViewById(rootView, id);
      if (themeList == null) {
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

      // The root is cast only after all three lookups succeed. A root that is not a
      // ConstraintLayout therefore throws ClassCastException, not the missing-view error.
      return new ActivityCustomizeThemeBinding((ConstraintLayout) rootView, themeList, toolbar,
          toolbarTitle);
    }
    // For example, if theme_list and toolbar exist but toolbarTitle does not, the message names
    // toolbarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
