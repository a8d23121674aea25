/*
 * Binds the dialog_five_start_face layout: a FrameLayout root holding a LottieAnimationView and an
 * ImageView, both required. inflate creates the tree and hands its root to bind. bind resolves the
 * two children by id and throws with the missing id's resource name if either is absent.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.mellania.QKSMS.R;

public final class DialogFiveStartFaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView stillView;

  private DialogFiveStartFaceBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView stillView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.stillView = stillView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiveStartFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiveStartFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take that parent's layout params, while attaching is
    // left to the explicit addView. A true flag needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.dialog_five_start_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiveStartFaceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // animation_view is checked before still_view, so a layout missing both reports
      // animation_view.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.still_view;
      ImageView stillView = ViewBindings.findChildViewById(rootView, id);
      if (stillView == null) {
        break missingId;
      }

      // The FrameLayout cast relies on the layout's root type; any other root throws
      // ClassCastException.
      return new DialogFiveStartFaceBinding((FrameLayout) rootView, animationView, stillView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
