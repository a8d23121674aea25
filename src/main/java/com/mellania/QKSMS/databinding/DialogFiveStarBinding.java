/*
 * Holds typed references to the dialog_five_star layout's RelativeLayout root and its five
 * required children, so callers avoid repeated id lookups. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent only on request, and then pass the root to
 * bind. bind finds each child by id and builds the binding only when all five exist. Every field
 * is final, so a binding keeps the same view objects from the inflated tree for its whole life.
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
import com.mellania.QKSMS.common.dialog.FiveStarLayout;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class DialogFiveStarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QkTextView dialogDesc;

  @NonNull
  public final LinearLayout guideRateArea;

  @NonNull
  public final ImageView handImg;

  @NonNull
  public final FiveStarLayout rateArea;

  @NonNull
  public final QkTextView starDesc;

  private DialogFiveStarBinding(@NonNull RelativeLayout rootView, @NonNull QkTextView dialogDesc,
      @NonNull LinearLayout guideRateArea, @NonNull ImageView handImg,
      @NonNull FiveStarLayout rateArea, @NonNull QkTextView starDesc) {
    this.rootView = rootView;
    this.dialogDesc = dialogDesc;
    this.guideRateArea = guideRateArea;
    this.handImg = handImg;
    this.rateArea = rateArea;
    this.starDesc = starDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiveStarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to turn them into
    // params, so its sizing is left to whoever later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiveStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Passing false keeps
    // inflate from attaching it, so the view is added at most once, below. If attachToParent is
    // true and parent is null, the addView call throws.
    View root = inflater.inflate(R.layout.dialog_five_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiveStarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // Children are looked up in this fixed order, and the first one missing ends the search. For
    // example, if hand_img and star_desc are both absent, the error names hand_img and star_desc
    // is never looked up.
    missingId: {
      id = R.id.dialog_desc;
      QkTextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.guide_rate_area;
      LinearLayout guideRateArea = ViewBindings.findChildViewById(rootView, id);
      if (guideRateArea == null) {
        break missingId;
      }

      id = R.id.hand_img;
      ImageView handImg = ViewBindings.findChildViewById(rootView, id);
      if (handImg == null) {
        break missingId;
      }

      id = R.id.rate_area;
      FiveStarLayout rateArea = ViewBindings.findChildViewById(rootView, id);
      if (rateArea == null) {
        break missingId;
      }

      id = R.id.star_desc;
      QkTextView starDesc = ViewBindings.findChildViewById(rootView, id);
      if (starDesc == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even when all five children were found.
      return new DialogFiveStarBinding((RelativeLayout) rootView, dialogDesc, guideRateArea,
          handImg, rateArea, starDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
