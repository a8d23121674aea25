/*
 * Builds or wraps the qksms_plus_activity view tree and resolves fifteen of its views into typed
 * public fields, so callers can reach them without repeating lookups. Callers use inflate to
 * create a new tree, or bind when the tree already exists; both paths end in bind. bind looks up
 * each id in a fixed order and stops at the first one it cannot find. The constructor is private
 * and only bind calls it, so every instance holds non-null views from one tree whose root is a
 * CoordinatorLayout.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.PreferenceView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class QksmsPlusActivityBinding implements ViewBinding {
  /**
   * rootView stays private and is reached through getRoot, which narrows the ViewBinding return
   * type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, so it keeps pointing at the
   * view bind found.
   */
  @NonNull
  public final PreferenceView backup;

  @NonNull
  public final PreferenceView delayed;

  @NonNull
  public final QkTextView description;

  @NonNull
  public final QkTextView donate;

  @NonNull
  public final LinearLayout free;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final PreferenceView night;

  @NonNull
  public final PreferenceView schedule;

  @NonNull
  public final ImageView thanksIcon;

  @NonNull
  public final QkTextView thanksTitle;

  @NonNull
  public final PreferenceView themes;

  @NonNull
  public final LinearLayout toUpgrade;

  @NonNull
  public final QkTextView upgrade;

  @NonNull
  public final QkTextView upgradeDonate;

  @NonNull
  public final ConstraintLayout upgraded;

  private QksmsPlusActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull PreferenceView backup, @NonNull PreferenceView delayed,
      @NonNull QkTextView description, @NonNull QkTextView donate, @NonNull LinearLayout free,
      @NonNull LinearLayout linearLayout, @NonNull PreferenceView night,
      @NonNull PreferenceView schedule, @NonNull ImageView thanksIcon,
      @NonNull QkTextView thanksTitle, @NonNull PreferenceView themes,
      @NonNull LinearLayout toUpgrade, @NonNull QkTextView upgrade, @NonNull QkTextView upgradeDonate,
      @NonNull ConstraintLayout upgraded) {
    this.rootView = rootView;
    this.backup = backup;
    this.delayed = delayed;
    this.description = description;
    this.donate = donate;
    this.free = free;
    this.linearLayout = linearLayout;
    this.night = night;
    this.schedule = schedule;
    this.thanksIcon = thanksIcon;
    this.thanksTitle = thanksTitle;
    this.themes = themes;
    this.toUpgrade = toUpgrade;
    this.upgrade = upgrade;
    this.upgradeDonate = upgradeDonate;
    this.upgraded = upgraded;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attach, the caller must place getRoot into a container itself.
   */
  @NonNull
  public static QksmsPlusActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QksmsPlusActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater give the new root layout params
    // suited to that parent; the attach itself is done separately by addView below.
    View root = inflater.inflate(R.layout.qksms_plus_activity, parent, false);
    // attachToParent true needs a non-null parent, or addView throws before bind runs; the
    // one-argument inflate passes false, so it never touches parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QksmsPlusActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error can name the one that is missing.
    int id;
    // The labeled block gives all missing-view cases a single exit: any null lookup breaks out to
    // the error code after the block, and only a full run of lookups reaches the return inside it.
    missingId: {
      // The lookup order decides which id is reported: if backup and night are both absent, the
      // message names backup because the block is left at the first failure.
      id = R.id.backup;
      PreferenceView backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.delayed;
      PreferenceView delayed = ViewBindings.findChildViewById(rootView, id);
      if (delayed == null) {
        break missingId;
      }

      id = R.id.description;
      QkTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.donate;
      QkTextView donate = ViewBindings.findChildViewById(rootView, id);
      if (donate == null) {
        break missingId;
      }

      id = R.id.free;
      LinearLayout free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.night;
      PreferenceView night = ViewBindings.findChildViewById(rootView, id);
      if (night == null) {
        break missingId;
      }

      id = R.id.schedule;
      PreferenceView schedule = ViewBindings.findChildViewById(rootView, id);
      if (schedule == null) {
        break missingId;
      }

      id = R.id.thanksIcon;
      ImageView thanksIcon = ViewBindings.findChildViewById(rootView, id);
      if (thanksIcon == null) {
        break missingId;
      }

      id = R.id.thanksTitle;
      QkTextView thanksTitle = ViewBindings.findChildViewById(rootView, id);
      if (thanksTitle == null) {
        break missingId;
      }

      id = R.id.themes;
      PreferenceView themes = ViewBindings.findChildViewById(rootView, id);
      if (themes == null) {
        break missingId;
      }

      id = R.id.toUpgrade;
      LinearLayout toUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (toUpgrade == null) {
        break missingId;
      }

      id = R.id.upgrade;
      QkTextView upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      id = R.id.upgradeDonate;
      QkTextView upgradeDonate = ViewBindings.findChildViewById(rootView, id);
      if (upgradeDonate == null) {
        break missingId;
      }

      id = R.id.upgraded;
      ConstraintLayout upgraded = ViewBindings.findChildViewById(rootView, id);
      if (upgraded == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type ends in
      // ClassCastException, not the missing-view error.
      return new QksmsPlusActivityBinding((CoordinatorLayout) rootView, backup, delayed,
          description, donate, free, linearLayout, night, schedule, thanksIcon, thanksTitle,
          themes, toUpgrade, upgrade, upgradeDonate, upgraded);
    }
    // This code runs only after a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
