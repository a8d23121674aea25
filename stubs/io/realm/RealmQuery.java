/*
 * Stand-in for Realm Java's io.realm.RealmQuery (see Realm): filters on field values and sorts by fields.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Predicate<Object>> filters = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> filter(Predicate<Object> predicate) {
        filters.add(predicate);
        return this;
    }

    /**
     * The field name is only read when the query runs, so an unknown field is not reported here,
     * where Realm throws IllegalArgumentException at once.
     */
    public RealmQuery<E> equalTo(String field, Object value) {
        return filter(o -> Objects.equals(Fields.get(o, field), value));
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return filter(o -> !Objects.equals(Fields.get(o, field), value));
    }

    public RealmQuery<E> in(String field, Object[] values) {
        List<Object> allowed = Arrays.asList(values);
        return filter(o -> allowed.contains(Fields.get(o, field)));
    }

    public RealmQuery<E> sort(String field, Sort sort) {
        return sort(new String[]{field}, new Sort[]{sort});
    }

    /**
     * Unequal lengths of fields and sorts are not checked here: extra sorts are ignored and too
     * few throw ArrayIndexOutOfBoundsException, where Realm throws IllegalArgumentException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String[] fields, Sort[] sorts) {
        Comparator<Object> comparator = null;
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i];
            Comparator<Object> next = Comparator.comparing(o -> (Comparable) Fields.get(o, field),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if (sorts[i] == Sort.DESCENDING) next = next.reversed();
            comparator = comparator == null ? next : comparator.thenComparing(next);
        }
        order = comparator;
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> found = new ArrayList<>();
        synchronized (realm) {
            for (Object o : realm.table(clazz)) {
                boolean match = true;
                for (Predicate<Object> f : filters) match &= f.test(o);
                if (match) found.add((E) o);
            }
        }
        if (order != null) found.sort(order);
        return found;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> found = run();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return run().size();
    }
}
