package com.mellania.QKSMS.receiver;

import com.mellania.QKSMS.interactor.ReceiveSms;

import dagger.MembersInjector;

public final class SmsReceiverSolid_MembersInjector implements MembersInjector<SmsReceiverSolid> {
  /**
   * Assigns the field directly, replacing any earlier value; call this after construction.
   */
  public static void injectReceiveMessage(SmsReceiverSolid instance, ReceiveSms receiveMessage) {
    instance.receiveMessage = receiveMessage;
  }
}
