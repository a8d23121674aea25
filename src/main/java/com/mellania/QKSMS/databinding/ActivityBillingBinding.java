/*
 * Binds the activity_billing layout to typed fields so callers reach its close button, price,
 * currency, description and purchase views without repeated lookups. The static inflate methods
 * create the view tree and hand it to bind, which resolves each child id once and builds the
 * immutable binding. bind can also be called directly on an already inflated view. A binding is
 * returned only when all seven children are found and the root is a ConstraintLayout, so every
 * field is non-null afterwards.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class ActivityBillingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView actionClose;

  @NonNull
  public final TextView currencyCodeTextView;

  @NonNull
  public final TextView lifeTime;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView purchaseDescription;

  @NonNull
  public final TextView purchaseTextView;

  /**
   * Holds the same object as rootView_, because bind passes one ConstraintLayout for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  private ActivityBillingBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView actionClose, @NonNull TextView currencyCodeTextView,
      @NonNull TextView lifeTime, @NonNull ImageView mainImage, @NonNull TextView priceTextView,
      @NonNull TextView purchaseDescription, @NonNull TextView purchaseTextView,
      @NonNull ConstraintLayout rootView) {
    this.rootView_ = rootView_;
    this.actionClose = actionClose;
    this.currencyCodeTextView = currencyCodeTextView;
    this.lifeTime = lifeTime;
    this.mainImage = mainImage;
    this.priceTextView = priceTextView;
    this.purchaseDescription = purchaseDescription;
    this.purchaseTextView = purchaseTextView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is attached nowhere and gets no layout params
    // generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params. The addView
    // below does the attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.action_close;
      ImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }

      id = R.id.currency_code_text_view;
      TextView currencyCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currencyCodeTextView == null) {
        break missingId;
      }

      id = R.id.life_time;
      TextView lifeTime = ViewBindings.findChildViewById(rootView, id);
      if (lifeTime == null) {
        break missingId;
      }

      id = R.id.main_image;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.price_text_view;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.purchase_description;
      TextView purchaseDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescription == null) {
        break missingId;
      }

      id = R.id.purchase_text_view;
      TextView purchaseTextView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This cast runs only after
      // all seven lookups succeed.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityBillingBinding((ConstraintLayout) rootView, actionClose,
          currencyCodeTextView, lifeTime, mainImage, priceTextView, purchaseDescription,
          purchaseTextView, rootLayout);
    }
    // id holds the first id in lookup order that was not found. For example, if action_close
    // exists but currency_code_text_view does not, the message names currency_code_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
