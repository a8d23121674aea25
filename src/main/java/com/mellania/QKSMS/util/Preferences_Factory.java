/*
 * Supplies Preferences objects: create keeps a provider of RxSharedPreferences, and get hands it
 * to provideInstance, which wraps one value from that provider in a new Preferences.
 */
package com.mellania.QKSMS.util;

import com.f2prateek.rx.preferences2.RxSharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Preferences_Factory implements Factory<Preferences> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public Preferences_Factory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preferences get() {
    return provideInstance(rxPrefsProvider);
  }

  public static Preferences provideInstance(Provider<RxSharedPreferences> rxPrefsProvider) {
    // No caching: two get calls give two Preferences objects, possibly around the same
    // RxSharedPreferences.
    return new Preferences(rxPrefsProvider.get());
  }

  public static Preferences_Factory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new Preferences_Factory(rxPrefsProvider);
  }
}
