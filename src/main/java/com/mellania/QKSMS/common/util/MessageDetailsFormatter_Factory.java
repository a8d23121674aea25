/*
 * Dagger factory that creates a MessageDetailsFormatter from a Context provider and a
 * DateFormatter provider.
 */
package com.mellania.QKSMS.common.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * create wraps the two providers, get delegates to provideInstance, and provideInstance resolves
 * the providers and calls the constructor.
 */
public final class MessageDetailsFormatter_Factory implements Factory<MessageDetailsFormatter> {
  private final Provider<Context> contextProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  public MessageDetailsFormatter_Factory(Provider<Context> contextProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    this.contextProvider = contextProvider;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  @Override
  public MessageDetailsFormatter get() {
    return provideInstance(contextProvider, dateFormatterProvider);
  }

  public static MessageDetailsFormatter provideInstance(Provider<Context> contextProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    // Each call resolves both providers again, so a new formatter is built per call.
    return new MessageDetailsFormatter(contextProvider.get(), dateFormatterProvider.get());
  }

  public static MessageDetailsFormatter_Factory create(Provider<Context> contextProvider,
      Provider<DateFormatter> dateFormatterProvider) {
    return new MessageDetailsFormatter_Factory(contextProvider, dateFormatterProvider);
  }
}
