/*
 * Wraps the settings_switch_widget layout, whose root is itself a QkSwitch, and exposes that view
 * both as getRoot and as checkbox; inflate builds the view and bind casts it without any child
 * lookup.
 */
package com.mellania.QKSMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.mellania.QKSMS.R;
import com.mellania.QKSMS.common.widget.QkSwitch;

public final class SettingsSwitchWidgetBinding implements ViewBinding {
  @NonNull
  private final QkSwitch rootView;

  @NonNull
  public final QkSwitch checkbox;

  private SettingsSwitchWidgetBinding(@NonNull QkSwitch rootView, @NonNull QkSwitch checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public QkSwitch getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSwitchWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_switch_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchWidgetBinding bind(@NonNull View rootView) {
    // The null check is explicit because no child lookup follows that would fail first; a null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the switch, so checkbox and rootView are the same object; a root of another
    // class throws ClassCastException.
    QkSwitch checkbox = (QkSwitch) rootView;

    return new SettingsSwitchWidgetBinding((QkSwitch) rootView, checkbox);
  }
}
