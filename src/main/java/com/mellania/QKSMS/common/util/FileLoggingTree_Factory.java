/*
 * Dagger factory that builds a FileLoggingTree from a Preferences provider.
 */
package com.mellania.QKSMS.common.util;

import com.mellania.QKSMS.util.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileLoggingTree_Factory implements Factory<FileLoggingTree> {
  private final Provider<Preferences> prefsProvider;

  public FileLoggingTree_Factory(Provider<Preferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public FileLoggingTree get() {
    return provideInstance(prefsProvider);
  }

  /**
   * Reads the provider on each call and constructs a new FileLoggingTree each time; the static
   * form lets callers build one without a factory instance.
   */
  public static FileLoggingTree provideInstance(Provider<Preferences> prefsProvider) {
    return new FileLoggingTree(prefsProvider.get());
  }

  public static FileLoggingTree_Factory create(Provider<Preferences> prefsProvider) {
    return new FileLoggingTree_Factory(prefsProvider);
  }
}
