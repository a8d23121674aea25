/*
 * Binds the main_activity layout: a DrawerLayout root holding a toolbar with title, search and
 * theme views, a RecyclerView, an empty text view, a compose ImageView, and three included
 * sub-layouts. bind finds each child in order. For the drawer, snackbar and syncing includes it
 * finds the included root and hands it to that layout's own bind, so the result holds nested
 * DrawerViewBinding, MainPermissionHintBinding and MainSyncingBinding objects. An exception from
 * any nested bind leaves this method before the remaining IDs are checked.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkEditText;
import com.mellania.QKSMS.common.widget.QkTextView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView compose;

  /**
   * This is the nested binding for the view with ID drawer, not the view itself; the drawer's
   * views are reached through it.
   */
  @NonNull
  public final DrawerViewBinding drawer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final QkTextView empty;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding built from the view with ID snackbar; its views are searched only under that
   * view.
   */
  @NonNull
  public final MainPermissionHintBinding snackbar;

  @NonNull
  public final MainSyncingBinding syncing;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final QkEditText toolbarSearch;

  @NonNull
  public final ImageView toolbarTheme;

  @NonNull
  public final QkTextView toolbarTitle;

  private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull ImageView compose,
      @NonNull DrawerViewBinding drawer, @NonNull DrawerLayout drawerLayout,
      @NonNull QkTextView empty, @NonNull RecyclerView recyclerView,
      @NonNull MainPermissionHintBinding snackbar, @NonNull MainSyncingBinding syncing,
      @NonNull Toolbar toolbar, @NonNull QkEditText toolbarSearch, @NonNull ImageView toolbarTheme,
      @NonNull QkTextView toolbarTitle) {
    this.rootView = rootView;
    this.compose = compose;
    this.drawer = drawer;
    this.drawerLayout = drawerLayout;
    this.empty = empty;
    this.recyclerView = recyclerView;
    this.snackbar = snackbar;
    this.syncing = syncing;
    this.toolbar = toolbar;
    this.toolbarSearch = toolbarSearch;
    this.toolbarTheme = toolbarTheme;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only provides layout params. With attachToParent true, a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.compose;
      ImageView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.drawer;
      View drawer = ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }
      // Any exception from DrawerViewBinding.bind propagates out of this method at this point,
      // before empty or any later ID is checked.
      DrawerViewBinding binding_drawer = DrawerViewBinding.bind(drawer);

      // The root doubles as drawerLayout; this cast throws ClassCastException if the root is not a
      // DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.empty;
      QkTextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snackbar;
      View snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }
      // MainPermissionHintBinding.bind casts the found view to ConstraintLayout and looks up its
      // three text views beneath it, throwing with its own message if one is absent.
      MainPermissionHintBinding binding_snackbar = MainPermissionHintBinding.bind(snackbar);

      id = R.id.syncing;
      View syncing = ViewBindings.findChildViewById(rootView, id);
      if (syncing == null) {
        break missingId;
      }
      MainSyncingBinding binding_syncing = MainSyncingBinding.bind(syncing);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarSearch;
      QkEditText toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      // The layout ID here is toolbar_theme, while the field is named toolbarTheme.
      id = R.id.toolbar_theme;
      ImageView toolbarTheme = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTheme == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      QkTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new MainActivityBinding((DrawerLayout) rootView, compose, binding_drawer, drawerLayout,
          empty, recyclerView, binding_snackbar, binding_syncing, toolbar, toolbarSearch,
          toolbarTheme, toolbarTitle);
    }
    // Only the IDs of this layout reach this point. A view missing inside the snackbar include is
    // reported instead by MainPermissionHintBinding.bind, which names that inner ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
