/*
 * Binds the activity_set_as_default layout: a ConstraintLayout root holding four QkTextView
 * children (btnStart, privacy, title1, title2). inflate creates the view tree and hands it to
 * bind. bind finds each child by id in a fixed order and throws with the name of the first missing
 * id.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ActivitySetAsDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QkTextView btnStart;

  /**
   * This is the same object as rootView. bind sets it from the root itself rather than from a
   * lookup, so content and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final QkTextView privacy;

  @NonNull
  public final QkTextView title1;

  @NonNull
  public final QkTextView title2;

  private ActivitySetAsDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull QkTextView btnStart, @NonNull ConstraintLayout content, @NonNull QkTextView privacy,
      @NonNull QkTextView title1, @NonNull QkTextView title2) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.content = content;
    this.privacy = privacy;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAsDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAsDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent for its layout params but never attached by the
    // inflater; the addView below does the attaching. A true flag with a null parent fails at that
    // addView.
    View root = inflater.inflate(R.layout.activity_set_as_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAsDefaultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so a break leaves id naming the view that was not found.
    // The order btn_start, privacy, title1, title2 decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.btn_start;
      QkTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // There is no id lookup here, so this step cannot break out. It fails only with
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.privacy;
      QkTextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.title1;
      QkTextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      QkTextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      return new ActivitySetAsDefaultBinding((ConstraintLayout) rootView, btnStart, content,
          privacy, title1, title2);
    }
    // For example, if title2 is missing but the other three exist, id is R.id.title2 here, and the
    // exception message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
