/*
 * Binds the default dialog content: a title and a description text view inside a ScrollView root.
 * inflate loads the layout and hands it to bind. bind looks up the description before the title
 * and throws, naming the first one it cannot find.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class DialogContentDefaultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final QkTextView dialogDesc;

  @NonNull
  public final QkTextView dialogTitle;

  private DialogContentDefaultBinding(@NonNull ScrollView rootView, @NonNull QkTextView dialogDesc,
      @NonNull QkTextView dialogTitle) {
    this.rootView = rootView;
    this.dialogDesc = dialogDesc;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the ScrollView itself is returned; addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_content_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentDefaultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If dialog_desc is missing, the title is never looked up and the error names dialog_desc.
    missingId: {
      id = R.id.dialog_desc;
      QkTextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      QkTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException at this cast.
      return new DialogContentDefaultBinding((ScrollView) rootView, dialogDesc, dialogTitle);
    }
    // id still holds either R.id.dialog_desc or R.id.dialog_title, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
