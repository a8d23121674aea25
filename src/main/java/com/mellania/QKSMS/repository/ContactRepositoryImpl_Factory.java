/*
 * Supplies ContactRepositoryImpl objects: create stores providers for a Context and for
 * Preferences, and get forwards both to provideInstance, which reads one value from each and calls
 * the constructor with the context first.
 */
package com.mellania.QKSMS.repository;

import android.content.Context;

import com.mellania.QKSMS.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactRepositoryImpl_Factory implements Factory<ContactRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Preferences> prefsProvider;

  public ContactRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<Preferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public ContactRepositoryImpl get() {
    return provideInstance(contextProvider, prefsProvider);
  }

  public static ContactRepositoryImpl provideInstance(Provider<Context> contextProvider,
      Provider<Preferences> prefsProvider) {
    // Argument order must match the constructor; each call builds a new repository, while the two
    // providers decide whether the context and preferences objects are shared between
    // repositories.
    return new ContactRepositoryImpl(contextProvider.get(), prefsProvider.get());
  }

  public static ContactRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<Preferences> prefsProvider) {
    return new ContactRepositoryImpl_Factory(contextProvider, prefsProvider);
  }
}
