/*
 * Binds the simple_conversation_list_container layout, whose root FrameLayout is also exposed as
 * sCContainer. inflate creates the layout detached and adds it to the parent only when asked; bind
 * casts the root without searching its children.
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

public final class SimpleConversationListContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sCContainer;

  private SimpleConversationListContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sCContainer) {
    this.rootView = rootView;
    this.sCContainer = sCContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleConversationListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleConversationListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_conversation_list_container, parent, false);
    // A true attachToParent needs a non-null parent; the parent passed to inflate only provides
    // layout params, because attachToRoot is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleConversationListContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so sCContainer and getRoot return the same FrameLayout; a
    // root of any other class throws ClassCastException.
    FrameLayout sCContainer = (FrameLayout) rootView;

    return new SimpleConversationListContainerBinding((FrameLayout) rootView, sCContainer);
  }
}
