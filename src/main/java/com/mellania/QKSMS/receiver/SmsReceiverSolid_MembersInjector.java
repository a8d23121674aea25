/*
 * Fills the receiveMessage field of an SmsReceiverSolid: injectMembers takes a fresh ReceiveSms
 * from the held provider on each call and hands it to the static injectReceiveMessage, which does
 * the write.
 */
package com.mellania.QKSMS.receiver;

import com.mellania.QKSMS.interactor.ReceiveSms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmsReceiverSolid_MembersInjector implements MembersInjector<SmsReceiverSolid> {
  private final Provider<ReceiveSms> receiveMessageProvider;

  public SmsReceiverSolid_MembersInjector(Provider<ReceiveSms> receiveMessageProvider) {
    this.receiveMessageProvider = receiveMessageProvider;
  }

  @Override
  public void injectMembers(SmsReceiverSolid instance) {
    injectReceiveMessage(instance, receiveMessageProvider.get());
  }

  public static void injectReceiveMessage(SmsReceiverSolid instance, ReceiveSms receiveMessage) {
    // Direct field access from another class, so the field must stay visible within this package.
    instance.receiveMessage = receiveMessage;
  }
}
