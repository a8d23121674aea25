/*
 * Dagger factory that creates Colors from a Context provider and a Preferences provider, both held
 * as fields and resolved only when an instance is requested.
 */
package com.mellania.QKSMS.common.util;

import android.content.Context;

import com.mellania.QKSMS.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Colors_Factory implements Factory<Colors> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> prefsProvider;

  public Colors_Factory(Provider<Context> contextProvider, Provider<Preferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Colors get() {
    return provideInstance(contextProvider, prefsProvider);
  }

  /**
   * Resolves both providers on every call, context first, and passes them to the constructor in
   * that order, so each call returns a new Colors.
   */
  public static Colors provideInstance(Provider<Context> contextProvider,
      Provider<Preferences> prefsProvider) {
    return new Colors(contextProvider.get(), prefsProvider.get());
  }

  public static Colors_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> prefsProvider) {
    return new Colors_Factory(contextProvider, prefsProvider);
  }
}
