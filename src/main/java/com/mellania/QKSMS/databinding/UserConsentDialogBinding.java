/*
 * Wraps the consent dialog layout: a FrameLayout root holding a consent content text and a consent
 * button text. Both inflate methods end in bind, which finds the button first and then the
 * content, and throws with the resource name of the first one missing. Callers use getRoot as the
 * dialog's content view and the two public fields to set text and handle taps.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;

public final class UserConsentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnUserConsent;

  @NonNull
  public final TextView userConsentContent;

  private UserConsentDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnUserConsent,
      @NonNull TextView userConsentContent) {
    this.rootView = rootView;
    this.btnUserConsent = btnUserConsent;
    this.userConsentContent = userConsentContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned root is this layout rather than the
    // parent; the manual addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.user_consent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserConsentDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so on a break it names the view that failed; when the
    // button is missing the content is never searched.
    missingId: {
      id = R.id.btn_user_consent;
      TextView btnUserConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnUserConsent == null) {
        break missingId;
      }

      id = R.id.user_consent_content;
      TextView userConsentContent = ViewBindings.findChildViewById(rootView, id);
      if (userConsentContent == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after both lookups succeed; a root of another type then
      // throws ClassCastException.
      return new UserConsentDialogBinding((FrameLayout) rootView, btnUserConsent,
          userConsentContent);
    }
    // getResourceName turns the stored id into its resource name for the message thrown as
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
