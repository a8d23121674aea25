/*
 * Stand-in for Realm Java's io.realm.Realm. The served Realm library carries Android-only native code that cannot
 * run on a JVM, so this keeps each configuration's objects in memory: transactions, queries by field and change
 * notifications, for the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Realm {
    private static final Map<String, Realm> instances = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private static String directory = "";

    final Map<Class<?>, List<Object>> tables = new HashMap<>();
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    volatile long version;

    private Realm() {
    }

    /** Stores live in the app's files directory, so each install (and each test's app) starts empty. */
    public static synchronized void init(Context context) {
        directory = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        // Builds a default configuration when none was set, whereas Realm Java throws
        // IllegalStateException unless Realm.init was called.
        if (defaultConfiguration == null) defaultConfiguration = new RealmConfiguration.Builder().build();
        return getInstance(defaultConfiguration);
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        String path = directory + "/" + configuration.getRealmFileName();
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm();
            instances.put(path, realm);
        }
        return realm;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Runs the block and then tells every live result that the data changed. */
    public void executeTransaction(Transaction transaction) {
        synchronized (this) {
            // If the block throws, its changes stay and no listener runs, whereas Realm Java
            // cancels the transaction.
            transaction.execute(this);
            version++;
        }
        for (Runnable listener : listeners) listener.run();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized List<Object> table(Class<?> clazz) {
        List<Object> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** Stores the object, replacing the stored one with the same primary key. */
    public synchronized void insertOrUpdate(RealmModel object) {
        List<Object> table = table(object.getClass());
        Object key = Fields.primaryKey(object);
        for (int i = 0; i < table.size(); i++) {
            if (key != null && key.equals(Fields.primaryKey(table.get(i)))) {
                table.set(i, object);
                return;
            }
        }
        table.add(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) insertOrUpdate(object);
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        insertOrUpdate(object);
        return object;
    }

    public synchronized void delete(Class<? extends RealmModel> clazz) {
        table(clazz).clear();
    }

    public void close() {
    }
}
