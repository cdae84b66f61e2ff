/*
 * ArrayList subclass whose methods each forward to a single ArrayList call.
 */
package net.bravatra.library.entity;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 列表数据
 */
public class ItemList<T> extends ArrayList<T> {

    /**
     * An index out of range throws IndexOutOfBoundsException, as get does; getBlackboard behaves
     * the same way.
     */
    public T getItem(int position) {
        return get(position);
    }

    public T getBlackboard(int position) {
        return get(position);
    }

    public int getCount() {
        return size();
    }

    /**
     * Calls the remove(int) overload, so it removes by position even when T is Integer.
     */
    public T removeItem(int position) {
        return remove(position);
    }

    public void insert(int position, T item) {
        add(position, item);
    }

    /**
     * Returns true only if the list changed; addData does exactly the same.
     */
    public boolean addItems(Collection<? extends T> items) {
        return addAll(items);
    }

    public boolean addData(Collection<? extends T> items) {
        return addAll(items);
    }

    public void clearData() {
        clear();
    }
}
