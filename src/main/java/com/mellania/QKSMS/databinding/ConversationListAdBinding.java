/*
 * Binds the layout of an advertisement row in the conversation list, whose root is a NativeAdView.
 * The adChoice frame, two image views, the cta button and the snippet and title texts are exposed
 * as fields, so callers can fill them without lookups. inflate builds the tree and bind checks
 * each of the six children in order. bind throws on the first absent child.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class ConversationListAdBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final FrameLayout adChoice;

  @NonNull
  public final ImageView bannerIconImageMopub;

  @NonNull
  public final Button cta;

  @NonNull
  public final ImageView icAd;

  @NonNull
  public final QkTextView snippet;

  @NonNull
  public final QkTextView title;

  private ConversationListAdBinding(@NonNull NativeAdView rootView, @NonNull FrameLayout adChoice,
      @NonNull ImageView bannerIconImageMopub, @NonNull Button cta, @NonNull ImageView icAd,
      @NonNull QkTextView snippet, @NonNull QkTextView title) {
    this.rootView = rootView;
    this.adChoice = adChoice;
    this.bannerIconImageMopub = bannerIconImageMopub;
    this.cta = cta;
    this.icAd = icAd;
    this.snippet = snippet;
    this.title = title;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to parent when attachToParent is true. A
    // null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.conversation_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resource IDs use underscores while the fields use camel case; ad_choice is stored in
      // adChoice.
      id = R.id.ad_choice;
      FrameLayout adChoice = ViewBindings.findChildViewById(rootView, id);
      if (adChoice == null) {
        break missingId;
      }

      // Looked up by the name as it stands in the layout; absence throws like every other child
      // here.
      id = R.id.banner_icon_image_mopub;
      ImageView bannerIconImageMopub = ViewBindings.findChildViewById(rootView, id);
      if (bannerIconImageMopub == null) {
        break missingId;
      }

      id = R.id.cta;
      Button cta = ViewBindings.findChildViewById(rootView, id);
      if (cta == null) {
        break missingId;
      }

      id = R.id.ic_ad;
      ImageView icAd = ViewBindings.findChildViewById(rootView, id);
      if (icAd == null) {
        break missingId;
      }

      id = R.id.snippet;
      QkTextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      QkTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a NativeAdView.
      return new ConversationListAdBinding((NativeAdView) rootView, adChoice, bannerIconImageMopub,
          cta, icAd, snippet, title);
    }
    // id names the first child not found, converted here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
