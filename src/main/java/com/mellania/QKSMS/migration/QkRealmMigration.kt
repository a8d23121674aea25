/*
 * Schema migration for the app's Realm store. migrate makes no changes.
 */
package com.mellania.QKSMS.migration

import com.mellania.QKSMS.mapper.CursorToContactImpl
import io.realm.Realm
import io.realm.RealmMigration
import javax.inject.Inject

/** Upgrades the app's store between schema versions; this build has only the first one. */
class QkRealmMigration @Inject constructor(private val cursorToContact: CursorToContactImpl) : RealmMigration {

    override fun migrate(realm: Realm, oldVersion: Long, newVersion: Long) {
    }

    companion object {
        /**
         * The schema version the store is opened at.
         */
        const val SCHEMA_VERSION = 1L
    }
}
