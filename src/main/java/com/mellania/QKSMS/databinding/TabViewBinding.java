/*
 * Binds the tab_view layout, whose root is a single QkTextView exposed both through getRoot and as
 * label. inflate builds the view detached and adds it to the parent only when asked; bind then
 * casts the root directly.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class TabViewBinding implements ViewBinding {
  @NonNull
  private final QkTextView rootView;

  @NonNull
  public final QkTextView label;

  private TabViewBinding(@NonNull QkTextView rootView, @NonNull QkTextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public QkTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabViewBinding bind(@NonNull View rootView) {
    // The check is explicit because no child lookup follows; a null root fails here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and rootView are the same object; a root of another class throws ClassCastException.
    QkTextView label = (QkTextView) rootView;

    return new TabViewBinding((QkTextView) rootView, label);
  }
}
