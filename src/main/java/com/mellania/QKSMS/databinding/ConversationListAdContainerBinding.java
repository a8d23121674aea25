/*
 * Binds a layout made of a single FrameLayout with no required children, exposing that frame both
 * as the root and as container. bind does no ID lookups; it only rejects a null root and casts it.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellania.QKSMS.R;

public final class ConversationListAdContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ConversationListAdContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationListAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationListAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when requested, then binds the inflated root.
    View root = inflater.inflate(R.layout.conversation_list_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationListAdContainerBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit check takes the place of the per-ID checks. A
    // null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same FrameLayout. The cast throws ClassCastException for any
    // other root type.
    FrameLayout container = (FrameLayout) rootView;

    return new ConversationListAdContainerBinding((FrameLayout) rootView, container);
  }
}
