/*
 * Maps runtime permission names to their platform permission group, filling a lookup table once in
 * the static initializer when the class is first loaded. Keys and values are plain strings, but
 * the collections use raw types, so reads need a cast to String.
 */
package com.mellania.QKSMS.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuntimePermissions {
  /**
   * Holds 26 entries; with capacity 64 and the default 0.75 load factor the resize threshold is
   * 48, so filling it never rehashes. Each permission appears once as a key, while several share
   * one group value.
   */
  private static final Map sPermissionToGroup = new HashMap(64);
  
  /**
   * Starts empty; unlike the map it is not final, so the reference itself can be replaced.
   */
  private static List sPermissionsWithRationaleFlag = new ArrayList<Object>();
  
  static {
    // Entries run group by group: calendar 2, call log 3, camera 1, contacts 3, location 2,
    // microphone 1, phone 6, sensors 1, SMS 5 and storage 2. A name not listed here gets null from
    // get.
    sPermissionToGroup.put("android.permission.READ_CALENDAR", "android.permission-group.CALENDAR");
    sPermissionToGroup.put("android.permission.WRITE_CALENDAR", "android.permission-group.CALENDAR");
    sPermissionToGroup.put("android.permission.READ_CALL_LOG", "android.permission-group.CALL_LOG");
    sPermissionToGroup.put("android.permission.WRITE_CALL_LOG", "android.permission-group.CALL_LOG");
    sPermissionToGroup.put("android.permission.PROCESS_OUTGOING_CALLS", "android.permission-group.CALL_LOG");
    sPermissionToGroup.put("android.permission.CAMERA", "android.permission-group.CAMERA");
    sPermissionToGroup.put("android.permission.READ_CONTACTS", "android.permission-group.CONTACTS");
    sPermissionToGroup.put("android.permission.WRITE_CONTACTS", "android.permission-group.CONTACTS");
    sPermissionToGroup.put("android.permission.GET_ACCOUNTS", "android.permission-group.CONTACTS");
    sPermissionToGroup.put("android.permission.ACCESS_FINE_LOCATION", "android.permission-group.LOCATION");
    sPermissionToGroup.put("android.permission.ACCESS_COARSE_LOCATION", "android.permission-group.LOCATION");
    sPermissionToGroup.put("android.permission.RECORD_AUDIO", "android.permission-group.MICROPHONE");
    sPermissionToGroup.put("android.permission.READ_PHONE_STATE", "android.permission-group.PHONE");
    sPermissionToGroup.put("android.permission.READ_PHONE_NUMBERS", "android.permission-group.PHONE");
    sPermissionToGroup.put("android.permission.CALL_PHONE", "android.permission-group.PHONE");
    sPermissionToGroup.put("android.permission.ANSWER_PHONE_CALLS", "android.permission-group.PHONE");
    // The voicemail permission carries its own package prefix yet maps into the phone group like
    // the call permissions around it.
    sPermissionToGroup.put("com.android.voicemail.permission.ADD_VOICEMAIL", "android.permission-group.PHONE");
    sPermissionToGroup.put("android.permission.USE_SIP", "android.permission-group.PHONE");
    sPermissionToGroup.put("android.permission.BODY_SENSORS", "android.permission-group.SENSORS");
    sPermissionToGroup.put("android.permission.SEND_SMS", "android.permission-group.SMS");
    sPermissionToGroup.put("android.permission.RECEIVE_SMS", "android.permission-group.SMS");
    sPermissionToGroup.put("android.permission.READ_SMS", "android.permission-group.SMS");
    sPermissionToGroup.put("android.permission.RECEIVE_WAP_PUSH", "android.permission-group.SMS");
    sPermissionToGroup.put("android.permission.RECEIVE_MMS", "android.permission-group.SMS");
    sPermissionToGroup.put("android.permission.READ_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
    sPermissionToGroup.put("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission-group.STORAGE");
  }
}
