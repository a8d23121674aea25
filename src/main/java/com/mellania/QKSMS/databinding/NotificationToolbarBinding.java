/*
 * Holds typed references to the two areas of the notification_toolbar layout, compose and main,
 * and to the image inside each. inflate builds the layout and defers to bind, which finds all four
 * children by id and either constructs the binding or throws, naming the first one that is
 * missing.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class NotificationToolbarBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout's top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout compose;

  @NonNull
  public final ImageView ivCompose;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final RelativeLayout main;

  private NotificationToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout compose, @NonNull ImageView ivCompose, @NonNull ImageView ivMain,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.compose = compose;
    this.ivCompose = ivCompose;
    this.ivMain = ivMain;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added below only when asked; parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.notification_toolbar, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationToolbarBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    // Ids are checked in the order compose, iv_compose, iv_main, main, and id holds the last one
    // tried, so the error names the first view that is absent.
    missingId: {
      id = R.id.compose;
      RelativeLayout compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.iv_compose;
      ImageView ivCompose = ViewBindings.findChildViewById(rootView, id);
      if (ivCompose == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      return new NotificationToolbarBinding((LinearLayout) rootView, compose, ivCompose, ivMain,
          main);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
