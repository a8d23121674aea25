/*
 * Binds the layout_customize_preview layout, whose root is a CustomizePreviewView holding an
 * AvatarView, a QkTextView datetime and two TightTextView message views. inflate builds the tree
 * and hands it to bind. bind looks up the four children first and only then casts the root, so a
 * missing child is reported before a root of the wrong type. The layout IDs message_in and
 * message_out are exposed as the fields messageIn and messageOut.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.AvatarView;
import com.mellania.QKSMS.common.widget.QkTextView;
import com.mellania.QKSMS.common.widget.TightTextView;
import com.mellania.QKSMS.feature.newb.CustomizePreviewView;

public final class LayoutCustomizePreviewBinding implements ViewBinding {
  @NonNull
  private final CustomizePreviewView rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final QkTextView datetime;

  @NonNull
  public final TightTextView messageIn;

  @NonNull
  public final TightTextView messageOut;

  private LayoutCustomizePreviewBinding(@NonNull CustomizePreviewView rootView,
      @NonNull AvatarView avatar, @NonNull QkTextView datetime, @NonNull TightTextView messageIn,
      @NonNull TightTextView messageOut) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.datetime = datetime;
    this.messageIn = messageIn;
    this.messageOut = messageOut;
  }

  @Override
  @NonNull
  public CustomizePreviewView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomizePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomizePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Attaching, when requested, is done by the
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_customize_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomizePreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.datetime;
      QkTextView datetime = ViewBindings.findChildViewById(rootView, id);
      if (datetime == null) {
        break missingId;
      }

      // Looked up by the layout ID message_in; this ID name differs from the field name messageIn.
      id = R.id.message_in;
      TightTextView messageIn = ViewBindings.findChildViewById(rootView, id);
      if (messageIn == null) {
        break missingId;
      }

      id = R.id.message_out;
      TightTextView messageOut = ViewBindings.findChildViewById(rootView, id);
      if (messageOut == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a CustomizePreviewView throws
      // ClassCastException only after all four children were found.
      return new LayoutCustomizePreviewBinding((CustomizePreviewView) rootView, avatar, datetime,
          messageIn, messageOut);
    }
    // For example, with datetime absent, avatar is found, the datetime lookup returns null, and
    // the exception names the datetime ID even if the message views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
