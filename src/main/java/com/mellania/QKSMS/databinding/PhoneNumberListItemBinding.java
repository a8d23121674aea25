/*
 * Binds the phone_number_list_item layout, whose FrameLayout root holds a single
 * RadioPreferenceView with the id number. inflate builds the layout and passes it to bind, which
 * finds that one child or throws with its resource name.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.RadioPreferenceView;

public final class PhoneNumberListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioPreferenceView number;

  private PhoneNumberListItemBinding(@NonNull FrameLayout rootView,
      @NonNull RadioPreferenceView number) {
    this.rootView = rootView;
    this.number = number;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneNumberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneNumberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_number_list_item, parent, false);
    // Needs a non-null parent; the one-argument overload passes null and false, so it never
    // reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneNumberListItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below.
    int id;
    missingId: {
      // With only one lookup, the error path can only ever report the number id.
      id = R.id.number;
      RadioPreferenceView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found, so a root of another type
      // fails here.
      return new PhoneNumberListItemBinding((FrameLayout) rootView, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
