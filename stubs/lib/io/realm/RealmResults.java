/* Stand-in for Realm's RealmResults: a live, read-only list over one class's stored objects. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<Object> table;

    RealmResults(List<Object> table) {
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int i) {
        synchronized (table) {
            return (E) table.get(i);
        }
    }

    @Override
    public int size() {
        synchronized (table) {
            return table.size();
        }
    }
}
