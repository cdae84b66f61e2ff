/*
 * Orders reflected fields by name, so that ReflectEntity reads and writes parcel values in one
 * fixed sequence.
 */
package net.bravatra.library.entity;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * 用于给字段进行按名称字母排序的比较器。
 */
final class FieldNameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((Field) lhs, (Field) rhs);
    }

    public int compareByName(Field f1, Field f2) {
        // Reduces compareTo's result to -1, 0 or 1; for example, "age" against "name" gives -1.
        return f1.getName().compareTo(f2.getName()) > 0 ? 1 : f1.getName().compareTo(f2.getName()) < 0 ? -1 : 0;
    }
}
