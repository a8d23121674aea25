/*
 * Binds the activity_billing_subscription layout as typed fields: the close and icon images, the
 * monthly and yearly rows with their title and subtitle texts, and the no-ads, themes, keyword,
 * tips, title and container views. inflate builds the view tree and passes it to bind. bind looks
 * up each of the fifteen child ids in a fixed order and constructs the binding only when all are
 * present. Callers use getRoot for the top view and the public fields for everything beneath it.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ActivityBillingSubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final QkTextView keyword;

  @NonNull
  public final LinearLayout mainContent;

  /**
   * monthly and yearly are LinearLayout rows, and each is paired with its own title and subtitle
   * QkTextView.
   */
  @NonNull
  public final LinearLayout monthly;

  @NonNull
  public final QkTextView monthlySubtitle;

  @NonNull
  public final QkTextView monthlyTitle;

  @NonNull
  public final LinearLayout noAds;

  /**
   * This is the same object as the private rootView that getRoot returns, because bind assigns the
   * cast root to both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout themes;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final LinearLayout yearly;

  @NonNull
  public final QkTextView yearlySubtitle;

  @NonNull
  public final QkTextView yearlyTitle;

  private ActivityBillingSubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView ivClose, @NonNull QkTextView keyword,
      @NonNull LinearLayout mainContent, @NonNull LinearLayout monthly,
      @NonNull QkTextView monthlySubtitle, @NonNull QkTextView monthlyTitle,
      @NonNull LinearLayout noAds, @NonNull ConstraintLayout root, @NonNull LinearLayout themes,
      @NonNull TextView tips, @NonNull LinearLayout title, @NonNull ConstraintLayout topContainer,
      @NonNull LinearLayout yearly, @NonNull QkTextView yearlySubtitle,
      @NonNull QkTextView yearlyTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivClose = ivClose;
    this.keyword = keyword;
    this.mainContent = mainContent;
    this.monthly = monthly;
    this.monthlySubtitle = monthlySubtitle;
    this.monthlyTitle = monthlyTitle;
    this.noAds = noAds;
    this.root = root;
    this.themes = themes;
    this.tips = tips;
    this.title = title;
    this.topContainer = topContainer;
    this.yearly = yearly;
    this.yearlySubtitle = yearlySubtitle;
    this.yearlyTitle = yearlyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root stays unattached and gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attachToRoot is false. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_billing_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingSubscriptionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in declaration order, so the error reports only the first missing id, even
      // when several are absent.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.keyword;
      QkTextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.monthly;
      LinearLayout monthly = ViewBindings.findChildViewById(rootView, id);
      if (monthly == null) {
        break missingId;
      }

      id = R.id.monthly_subtitle;
      QkTextView monthlySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlySubtitle == null) {
        break missingId;
      }

      id = R.id.monthly_title;
      QkTextView monthlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthlyTitle == null) {
        break missingId;
      }

      id = R.id.no_ads;
      LinearLayout noAds = ViewBindings.findChildViewById(rootView, id);
      if (noAds == null) {
        break missingId;
      }

      // This cast sits between the no_ads and themes lookups. A root that is not a
      // ConstraintLayout throws ClassCastException before themes and the later ids are checked,
      // but a missing earlier id is still reported first.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.themes;
      LinearLayout themes = ViewBindings.findChildViewById(rootView, id);
      if (themes == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      // top_container is a ConstraintLayout found beneath the root, separate from the root
      // ConstraintLayout cast above.
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.yearly;
      LinearLayout yearly = ViewBindings.findChildViewById(rootView, id);
      if (yearly == null) {
        break missingId;
      }

      id = R.id.yearly_subtitle;
      QkTextView yearlySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (yearlySubtitle == null) {
        break missingId;
      }

      id = R.id.yearly_title;
      QkTextView yearlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (yearlyTitle == null) {
        break missingId;
      }

      // The root is cast a second time here for the private rootView field, and both casts yield
      // the same object.
      return new ActivityBillingSubscriptionBinding((ConstraintLayout) rootView, icon, ivClose,
          keyword, mainContent, monthly, monthlySubtitle, monthlyTitle, noAds, root, themes, tips,
          title, topContainer, yearly, yearlySubtitle, yearlyTitle);
    }
    // Converts the failing numeric id into its full resource name for the message. For example, if
    // monthly_subtitle was found but monthly_title was not, the message names monthly_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
