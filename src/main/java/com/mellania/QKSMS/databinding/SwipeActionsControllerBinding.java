/*
 * Binds the swipe_actions_controller layout: a ScrollView root with two mirrored groups, left and
 * right, each a ConstraintLayout with the same kinds of child views under left- and right-prefixed
 * ids. inflate creates the layout detached, adds it to the parent only when asked, and hands the
 * root to bind. bind resolves all eighteen child views by id in a fixed order, throws on the first
 * one absent, and exposes the root itself as scrollView. Callers read the public fields directly.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

/**
 * The constructor is private, so bind is the only source of instances and every field is non-null.
 */
public final class SwipeActionsControllerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The nine left fields and nine right fields mirror each other by type, and each side is looked
   * up by its own prefixed ids, so renaming a view on one side does not affect the other.
   */
  @NonNull
  public final ConstraintLayout left;

  @NonNull
  public final ImageView leftAvatar;

  /**
   * Typed as plain View, so bind accepts any view class under this id; the same holds for the
   * SummaryRect and TitleRect fields.
   */
  @NonNull
  public final View leftBackground;

  @NonNull
  public final QkTextView leftChange;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final QkTextView leftLabel;

  @NonNull
  public final View leftSummaryRect;

  @NonNull
  public final QkTextView leftTitle;

  @NonNull
  public final View leftTitleRect;

  @NonNull
  public final ConstraintLayout right;

  @NonNull
  public final ImageView rightAvatar;

  @NonNull
  public final View rightBackground;

  @NonNull
  public final QkTextView rightChange;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final QkTextView rightLabel;

  @NonNull
  public final View rightSummaryRect;

  @NonNull
  public final QkTextView rightTitle;

  @NonNull
  public final View rightTitleRect;

  /**
   * Same object as rootView; bind obtains it by casting the root, not by a child search.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Several parameters share a type (six View, six QkTextView, four ImageView), so swapping two
   * arguments in bind would still compile but bind the wrong views.
   */
  private SwipeActionsControllerBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout left, @NonNull ImageView leftAvatar, @NonNull View leftBackground,
      @NonNull QkTextView leftChange, @NonNull ImageView leftIcon, @NonNull QkTextView leftLabel,
      @NonNull View leftSummaryRect, @NonNull QkTextView leftTitle, @NonNull View leftTitleRect,
      @NonNull ConstraintLayout right, @NonNull ImageView rightAvatar,
      @NonNull View rightBackground, @NonNull QkTextView rightChange, @NonNull ImageView rightIcon,
      @NonNull QkTextView rightLabel, @NonNull View rightSummaryRect,
      @NonNull QkTextView rightTitle, @NonNull View rightTitleRect,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.left = left;
    this.leftAvatar = leftAvatar;
    this.leftBackground = leftBackground;
    this.leftChange = leftChange;
    this.leftIcon = leftIcon;
    this.leftLabel = leftLabel;
    this.leftSummaryRect = leftSummaryRect;
    this.leftTitle = leftTitle;
    this.leftTitleRect = leftTitleRect;
    this.right = right;
    this.rightAvatar = rightAvatar;
    this.rightBackground = rightBackground;
    this.rightChange = rightChange;
    this.rightIcon = rightIcon;
    this.rightLabel = rightLabel;
    this.rightSummaryRect = rightSummaryRect;
    this.rightTitle = rightTitle;
    this.rightTitleRect = rightTitleRect;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeActionsControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeActionsControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the ScrollView root that bind expects;
    // attaching happens afterwards through addView.
    View root = inflater.inflate(R.layout.swipe_actions_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeActionsControllerBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it holds the id of the view that was not
    // found.
    int id;
    // A break skips the return and lands on the exception below; the labelled block exits normally
    // only through return.
    missingId: {
      id = R.id.left;
      // findChildViewById returns null when no descendant of the root has the id, which triggers
      // the break; a view with the id but another class throws ClassCastException on assignment.
      ConstraintLayout left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.leftAvatar;
      ImageView leftAvatar = ViewBindings.findChildViewById(rootView, id);
      if (leftAvatar == null) {
        break missingId;
      }

      id = R.id.leftBackground;
      View leftBackground = ViewBindings.findChildViewById(rootView, id);
      if (leftBackground == null) {
        break missingId;
      }

      id = R.id.leftChange;
      QkTextView leftChange = ViewBindings.findChildViewById(rootView, id);
      if (leftChange == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftLabel;
      QkTextView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = R.id.leftSummaryRect;
      View leftSummaryRect = ViewBindings.findChildViewById(rootView, id);
      if (leftSummaryRect == null) {
        break missingId;
      }

      id = R.id.leftTitle;
      QkTextView leftTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTitle == null) {
        break missingId;
      }

      id = R.id.leftTitleRect;
      View leftTitleRect = ViewBindings.findChildViewById(rootView, id);
      if (leftTitleRect == null) {
        break missingId;
      }

      // The right group is checked only after all nine left views are found, so if both sides are
      // missing views, the error names a left id.
      id = R.id.right;
      ConstraintLayout right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.rightAvatar;
      ImageView rightAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rightAvatar == null) {
        break missingId;
      }

      id = R.id.rightBackground;
      View rightBackground = ViewBindings.findChildViewById(rootView, id);
      if (rightBackground == null) {
        break missingId;
      }

      id = R.id.rightChange;
      QkTextView rightChange = ViewBindings.findChildViewById(rootView, id);
      if (rightChange == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rightLabel;
      QkTextView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      id = R.id.rightSummaryRect;
      View rightSummaryRect = ViewBindings.findChildViewById(rootView, id);
      if (rightSummaryRect == null) {
        break missingId;
      }

      id = R.id.rightTitle;
      QkTextView rightTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle == null) {
        break missingId;
      }

      id = R.id.rightTitleRect;
      View rightTitleRect = ViewBindings.findChildViewById(rootView, id);
      if (rightTitleRect == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ScrollView throws
      // ClassCastException here, after all child lookups have succeeded.
      ScrollView scrollView = (ScrollView) rootView;

      return new SwipeActionsControllerBinding((ScrollView) rootView, left, leftAvatar,
          leftBackground, leftChange, leftIcon, leftLabel, leftSummaryRect, leftTitle,
          leftTitleRect, right, rightAvatar, rightBackground, rightChange, rightIcon, rightLabel,
          rightSummaryRect, rightTitle, rightTitleRect, scrollView);
    }
    // getResourceName gives the id in package:id/name form, so a missing rightIcon yields a
    // message ending in id/rightIcon.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so no partly filled instance ever reaches callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
