/*
 * Binds the field_dialog layout, whose root is itself a QkEditText with no children to look up.
 * bind checks for null, then uses that single view as both root and field.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkEditText;

public final class FieldDialogBinding implements ViewBinding {
  @NonNull
  private final QkEditText rootView;

  @NonNull
  public final QkEditText field;

  private FieldDialogBinding(@NonNull QkEditText rootView, @NonNull QkEditText field) {
    this.rootView = rootView;
    this.field = field;
  }

  @Override
  @NonNull
  public QkEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDialogBinding bind(@NonNull View rootView) {
    // This check gives a named error for a null root even though the parameter is marked non-null;
    // with no child ids, bind has nothing else to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // field and getRoot() return the same object. A root that is not a QkEditText throws
    // ClassCastException here.
    QkEditText field = (QkEditText) rootView;

    return new FieldDialogBinding((QkEditText) rootView, field);
  }
}
