/*
 * Stand-in for Realm Java's io.realm.RealmMigration: upgrades a store from one schema version to the next.
 */
package io.realm;

public interface RealmMigration {
    /**
     * Takes Realm here; Realm's migrate takes DynamicRealm.
     */
    void migrate(Realm realm, long oldVersion, long newVersion);
}
