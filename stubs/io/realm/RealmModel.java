/*
 * Stand-in for Realm Java's io.realm.RealmModel. The served Realm AAR carries Android-only native code that cannot
 * run on a JVM, so the project keeps its objects in the in-memory store of these stand-ins.
 */
package io.realm;

public interface RealmModel {
}
