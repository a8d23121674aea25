/*
 * Binds one theme list entry: a banner, an icon, a name, a short description and an action button,
 * all under a LinearLayout root. inflate loads the layout and hands it to bind, which finds each
 * child by id and throws on the first absent one. gridRoot is not looked up. It is the root view
 * itself, so gridRoot and getRoot() always return the same object.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.view.RatioRoundImageView;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class CustomizeThemeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final QkTextView actionBtn;

  /**
   * This is the same object as rootView; bind fills it from the cast root, not from an id lookup.
   */
  @NonNull
  public final LinearLayout gridRoot;

  @NonNull
  public final RatioRoundImageView themeBanner;

  @NonNull
  public final QkTextView themeDescriptionShort;

  @NonNull
  public final ImageView themeIcon;

  @NonNull
  public final QkTextView themeName;

  private CustomizeThemeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull QkTextView actionBtn, @NonNull LinearLayout gridRoot,
      @NonNull RatioRoundImageView themeBanner, @NonNull QkTextView themeDescriptionShort,
      @NonNull ImageView themeIcon, @NonNull QkTextView themeName) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.gridRoot = gridRoot;
    this.themeBanner = themeBanner;
    this.themeDescriptionShort = themeDescriptionShort;
    this.themeIcon = themeIcon;
    this.themeName = themeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeThemeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizeThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent while
    // inflate still returns the entry's own root.
    View root = inflater.inflate(R.layout.customize_theme_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeThemeListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed; the order is action_btn, theme_banner,
    // theme_description_short, theme_icon, theme_name.
    missingId: {
      id = R.id.action_btn;
      QkTextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      // There is no lookup and no id update here. The root is reused, and a root that is not a
      // LinearLayout throws ClassCastException at this cast, before the later children are
      // checked.
      LinearLayout gridRoot = (LinearLayout) rootView;

      id = R.id.theme_banner;
      RatioRoundImageView themeBanner = ViewBindings.findChildViewById(rootView, id);
      if (themeBanner == null) {
        break missingId;
      }

      id = R.id.theme_description_short;
      QkTextView themeDescriptionShort = ViewBindings.findChildViewById(rootView, id);
      if (themeDescriptionShort == null) {
        break missingId;
      }

      id = R.id.theme_icon;
      ImageView themeIcon = ViewBindings.findChildViewById(rootView, id);
      if (themeIcon == null) {
        break missingId;
      }

      id = R.id.theme_name;
      QkTextView themeName = ViewBindings.findChildViewById(rootView, id);
      if (themeName == null) {
        break missingId;
      }

      // rootView appears twice in effect: once as the root and once as gridRoot.
      return new CustomizeThemeListItemBinding((LinearLayout) rootView, actionBtn, gridRoot,
          themeBanner, themeDescriptionShort, themeIcon, themeName);
    }
    // id still holds the last id tried, for example R.id.theme_icon when the banner and
    // description exist but the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
