/*
 * Builds QkRealmMigration objects for dependency injection: create wraps a provider of
 * CursorToContactImpl, and each get call forwards that provider to provideInstance, which pulls
 * one mapper from it and passes it to the constructor.
 */
package com.mellania.QKSMS.migration;

import com.mellania.QKSMS.mapper.CursorToContactImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QkRealmMigration_Factory implements Factory<QkRealmMigration> {
  private Provider<CursorToContactImpl> cursorToContactProvider;

  public QkRealmMigration_Factory(Provider<CursorToContactImpl> cursorToContactProvider) {
    this.cursorToContactProvider = cursorToContactProvider;
  }

  public static QkRealmMigration_Factory create(Provider<CursorToContactImpl> cursorToContactProvider) {
    return new QkRealmMigration_Factory(cursorToContactProvider);
  }

  @Override
  public QkRealmMigration get() {
    return provideInstance(cursorToContactProvider);
  }

  public static QkRealmMigration provideInstance(Provider<CursorToContactImpl> cursorToContactProvider) {
    // Nothing is cached here, so every call yields a new migration, while the provider alone
    // decides whether the mapper is shared.
    return new QkRealmMigration(cursorToContactProvider.get());
  }

}
