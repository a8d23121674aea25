/*
 * Stand-in for Realm Java's io.realm.RealmList: a model's to-many field, here a plain list.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Always a plain ArrayList here, never a managed live list.
 */
public class RealmList<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        for (E item : items) add(item);
    }

    public RealmList(Collection<? extends E> items) {
        super(items);
    }
}
