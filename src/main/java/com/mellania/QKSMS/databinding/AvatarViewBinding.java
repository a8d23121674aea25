/*
 * Binds the avatar_view layout, whose views are inflated straight into a caller's parent instead
 * of returning a root of their own. inflate requires that parent, inflates the layout into it and
 * then binds the parent itself, so getRoot() returns the caller's container. bind then finds icon,
 * initial and photo by id under that root.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class AvatarViewBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever container was passed in, not a view this layout
   * defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final QkTextView initial;

  @NonNull
  public final ImageView photo;

  private AvatarViewBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull QkTextView initial, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.icon = icon;
    this.initial = initial;
    this.photo = photo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload: there is none without a parent and no attach flag, because
   * the layout's views always go into parent.
   */
  @NonNull
  public static AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check is explicit despite @NonNull because that annotation is not enforced at run time.
    // It fails early with the message "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the layout's views end up inside
    // parent.
    inflater.inflate(R.layout.avatar_view, parent);
    // The binding is built on parent rather than on the inflated result, so the id lookups search
    // parent's descendants.
    return bind(parent);
  }

  @NonNull
  public static AvatarViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run icon, initial, photo, and id always holds the id being tried. A null result
    // breaks out with that id still set for the message below.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.initial;
      QkTextView initial = ViewBindings.findChildViewById(rootView, id);
      if (initial == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // There is no cast here, unlike the other bindings, so a root of any View type is accepted.
      return new AvatarViewBinding(rootView, icon, initial, photo);
    }
    // For example, if photo cannot be found, id is R.id.photo and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
