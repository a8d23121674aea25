/*
 * Binds the drawer_view layout, a ScrollView root whose subtree holds 27 required views: twelve
 * LinearLayouts, eight QkTextViews, four ImageViews, two ConstraintLayouts and one plain View.
 * inflate builds the tree, optionally adds it to a parent, and passes the root to bind. bind
 * resolves every child by id in a fixed order. It either returns a fully populated binding or
 * throws, naming the first id it could not find. Once construction succeeds no field is null, and
 * all fields are final, so the binding keeps the same views for its lifetime.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class DrawerViewBinding implements ViewBinding {
  /**
   * Held as a ScrollView, the type bind casts the inflated root to; getRoot returns it with that
   * type, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout archived;

  @NonNull
  public final LinearLayout backup;

  @NonNull
  public final LinearLayout blocking;

  @NonNull
  public final LinearLayout bubble;

  /**
   * Typed as a plain View, so only View methods are available without a cast. bind accepts any
   * widget class found under this id.
   */
  @NonNull
  public final View dividerCustomize;

  @NonNull
  public final LinearLayout fonts;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final LinearLayout inbox;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout plus;

  @NonNull
  public final QkTextView plusBadge1;

  @NonNull
  public final QkTextView plusBadge2;

  @NonNull
  public final ConstraintLayout plusBanner;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final ImageView plusNext;

  @NonNull
  public final QkTextView plusSummary;

  @NonNull
  public final QkTextView plusTitle;

  @NonNull
  public final QkTextView rateDismiss;

  @NonNull
  public final ImageView rateIcon;

  @NonNull
  public final ConstraintLayout rateLayout;

  @NonNull
  public final QkTextView rateOkay;

  @NonNull
  public final QkTextView rateSummary;

  @NonNull
  public final QkTextView rateTitle;

  @NonNull
  public final LinearLayout scheduled;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final LinearLayout themeColor;

  @NonNull
  public final LinearLayout themes;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Many share a type,
   * so swapping two of the same type would still compile; the call in bind must keep this order.
   */
  private DrawerViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout archived,
      @NonNull LinearLayout backup, @NonNull LinearLayout blocking, @NonNull LinearLayout bubble,
      @NonNull View dividerCustomize, @NonNull LinearLayout fonts, @NonNull LinearLayout help,
      @NonNull LinearLayout inbox, @NonNull ImageView logo, @NonNull LinearLayout plus,
      @NonNull QkTextView plusBadge1, @NonNull QkTextView plusBadge2,
      @NonNull ConstraintLayout plusBanner, @NonNull ImageView plusIcon, @NonNull ImageView plusNext,
      @NonNull QkTextView plusSummary, @NonNull QkTextView plusTitle,
      @NonNull QkTextView rateDismiss, @NonNull ImageView rateIcon,
      @NonNull ConstraintLayout rateLayout, @NonNull QkTextView rateOkay,
      @NonNull QkTextView rateSummary, @NonNull QkTextView rateTitle,
      @NonNull LinearLayout scheduled, @NonNull LinearLayout settings,
      @NonNull LinearLayout themeColor, @NonNull LinearLayout themes) {
    this.rootView = rootView;
    this.archived = archived;
    this.backup = backup;
    this.blocking = blocking;
    this.bubble = bubble;
    this.dividerCustomize = dividerCustomize;
    this.fonts = fonts;
    this.help = help;
    this.inbox = inbox;
    this.logo = logo;
    this.plus = plus;
    this.plusBadge1 = plusBadge1;
    this.plusBadge2 = plusBadge2;
    this.plusBanner = plusBanner;
    this.plusIcon = plusIcon;
    this.plusNext = plusNext;
    this.plusSummary = plusSummary;
    this.plusTitle = plusTitle;
    this.rateDismiss = rateDismiss;
    this.rateIcon = rateIcon;
    this.rateLayout = rateLayout;
    this.rateOkay = rateOkay;
    this.rateSummary = rateSummary;
    this.rateTitle = rateTitle;
    this.scheduled = scheduled;
    this.settings = settings;
    this.themeColor = themeColor;
    this.themes = themes;
  }

  /**
   * Returns the ScrollView root rather than a plain View; this is the view a caller adds to a
   * container.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated detached, and its layout_ attributes have no
    // container to turn them into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here leaves attaching to the explicit addView below, so the view is added
    // once. parent may be null only while attachToParent is false; otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.drawer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the
    // failing one. For example, with fonts absent, the lookups stop right after divider_customize
    // succeeds and the message names fonts. The 21 ids after it go unchecked.
    missingId: {
      id = R.id.archived;
      LinearLayout archived = ViewBindings.findChildViewById(rootView, id);
      if (archived == null) {
        break missingId;
      }

      id = R.id.backup;
      LinearLayout backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.blocking;
      LinearLayout blocking = ViewBindings.findChildViewById(rootView, id);
      if (blocking == null) {
        break missingId;
      }

      id = R.id.bubble;
      LinearLayout bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      // divider_customize is looked up as a plain View, so any widget type under that id passes
      // the check.
      id = R.id.divider_customize;
      View dividerCustomize = ViewBindings.findChildViewById(rootView, id);
      if (dividerCustomize == null) {
        break missingId;
      }

      id = R.id.fonts;
      LinearLayout fonts = ViewBindings.findChildViewById(rootView, id);
      if (fonts == null) {
        break missingId;
      }

      id = R.id.help;
      LinearLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
        break missingId;
      }

      id = R.id.inbox;
      LinearLayout inbox = ViewBindings.findChildViewById(rootView, id);
      if (inbox == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.plus;
      LinearLayout plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The R.id names must match the layout's android:id entries exactly. Removing or renaming
      // one there leaves this reference unresolved, and the build fails.
      id = R.id.plusBadge1;
      QkTextView plusBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (plusBadge1 == null) {
        break missingId;
      }

      id = R.id.plusBadge2;
      QkTextView plusBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (plusBadge2 == null) {
        break missingId;
      }

      id = R.id.plusBanner;
      ConstraintLayout plusBanner = ViewBindings.findChildViewById(rootView, id);
      if (plusBanner == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.plusNext;
      ImageView plusNext = ViewBindings.findChildViewById(rootView, id);
      if (plusNext == null) {
        break missingId;
      }

      id = R.id.plusSummary;
      QkTextView plusSummary = ViewBindings.findChildViewById(rootView, id);
      if (plusSummary == null) {
        break missingId;
      }

      id = R.id.plusTitle;
      QkTextView plusTitle = ViewBindings.findChildViewById(rootView, id);
      if (plusTitle == null) {
        break missingId;
      }

      id = R.id.rateDismiss;
      QkTextView rateDismiss = ViewBindings.findChildViewById(rootView, id);
      if (rateDismiss == null) {
        break missingId;
      }

      id = R.id.rateIcon;
      ImageView rateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rateIcon == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      ConstraintLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.rateOkay;
      QkTextView rateOkay = ViewBindings.findChildViewById(rootView, id);
      if (rateOkay == null) {
        break missingId;
      }

      id = R.id.rateSummary;
      QkTextView rateSummary = ViewBindings.findChildViewById(rootView, id);
      if (rateSummary == null) {
        break missingId;
      }

      id = R.id.rateTitle;
      QkTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.scheduled;
      LinearLayout scheduled = ViewBindings.findChildViewById(rootView, id);
      if (scheduled == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.themeColor;
      LinearLayout themeColor = ViewBindings.findChildViewById(rootView, id);
      if (themeColor == null) {
        break missingId;
      }

      // themes is the last check; getting past it means all 27 lookups returned non-null.
      id = R.id.themes;
      LinearLayout themes = ViewBindings.findChildViewById(rootView, id);
      if (themes == null) {
        break missingId;
      }

      // The cast to ScrollView assumes the layout's root type. A different root throws
      // ClassCastException even though every child was found.
      return new DrawerViewBinding((ScrollView) rootView, archived, backup, blocking, bubble,
          dividerCustomize, fonts, help, inbox, logo, plus, plusBadge1, plusBadge2, plusBanner,
          plusIcon, plusNext, plusSummary, plusTitle, rateDismiss, rateIcon, rateLayout, rateOkay,
          rateSummary, rateTitle, scheduled, settings, themeColor, themes);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message shows a name ending in id/plusBanner rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
