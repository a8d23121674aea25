/*
 * Stand-in for Realm Java's io.realm.RealmObject: the base class of the app's stored models (see RealmModel).
 */
package io.realm;

/**
 * Empty here, unlike Realm's with deleteFromRealm and listeners.
 */
public abstract class RealmObject implements RealmModel {
}
