/*
 * Dagger factory that builds a BillingManager from an injected Context provider.
 */
package com.mellania.QKSMS.common.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingManager_Factory implements Factory<BillingManager> {
  private final Provider<Context> contextProvider;

  public BillingManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Delegates to provideInstance, so every call reads the provider again and returns a fresh
   * BillingManager; nothing is cached here.
   */
  @Override
  public BillingManager get() {
    return provideInstance(contextProvider);
  }

  public static BillingManager provideInstance(Provider<Context> contextProvider) {
    return new BillingManager(contextProvider.get());
  }

  public static BillingManager_Factory create(Provider<Context> contextProvider) {
    return new BillingManager_Factory(contextProvider);
  }
}
