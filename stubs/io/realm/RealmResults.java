/*
 * Stand-in for Realm Java's io.realm.RealmResults (see Realm): the live result of a query, read again after
 * each transaction.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RealmResults<E extends RealmModel> extends AbstractList<E> implements OrderedRealmCollection<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private List<E> items;
    private long version = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    private synchronized List<E> items() {
        if (items == null || version != realm.version) {
            version = realm.version;
            items = query.run();
        }
        return items;
    }

    @Override
    public E get(int index) {
        return items().get(index);
    }

    @Override
    public int size() {
        return items().size();
    }

    /** Removes these objects from the store. */
    public boolean deleteAllFromRealm() {
        // No write transaction is needed here, where Realm throws IllegalStateException outside
        // one.
        List<E> found = query.run();
        synchronized (realm) {
            for (E item : found) {
                realm.table(item.getClass()).removeIf(stored -> stored == item);
            }
        }
        return !found.isEmpty();
    }

    public boolean isLoaded() {
        return true;
    }

    /** Emits these results now and after every transaction. */
    public Flowable<RealmResults<E>> asFlowable() {
        // Works on any thread here, where Realm needs a Looper thread.
        return Flowable.create(emitter -> {
            Runnable listener = () -> emitter.onNext(this);
            realm.listeners.add(listener);
            emitter.setCancellable(() -> realm.listeners.remove(listener));
            emitter.onNext(this);
        }, BackpressureStrategy.LATEST);
    }

}
