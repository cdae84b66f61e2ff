/*
 * Base class that uses reflection for its string form and for copying to and from a Parcel.
 * toString walks from the topmost superclass below Object down to the concrete class and appends
 * name:value pairs. The two parcel methods touch only non-static fields declared by the concrete
 * class itself. Those fields are sorted by name so that writing and reading line up.
 */
package net.bravatra.library.entity;

import android.os.Parcel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 通过反射读写字段的对象
 * <p>
 * toString中，继承关系上层超类的字段先输出。
 */
abstract public class ReflectEntity {
    // 用于给字段进行排序的对象
    static protected Comparator<Field> mComparator = new FieldNameComparator();

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("{");
        string(buffer, getClass());
        // Drops the trailing comma; fields a=1 and b=null give {a:1,b:null}. With no fields, the
        // buffer is just "{" and the result is "{}".
        if (buffer.length() > 1) buffer.deleteCharAt(buffer.length() - 1);
        return buffer.append("}").toString();
    }

    private void string(StringBuffer b, Class<?> c) {
        // 先写入父类属性的值
        if (null != c.getSuperclass() && c.getSuperclass() != Object.class)
            string(b, c.getSuperclass());
        try {
            // Within one class, fields appear in getDeclaredFields order, not sorted by name.
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.toString(field.getModifiers()).contains("static")) continue;
                boolean old = field.isAccessible();
                // Access is opened so private fields can be read, then reset to its earlier
                // setting.
                field.setAccessible(true);
                b.append(field.getName()).append(":").append("" + field.get(this)).append(",");
                field.setAccessible(old);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从Parcel中依次读取值，按字段名顺序写入对象的非静态字段。
     *
     * @param p
     * @param object 要写入的对象。
     */
    static public void writeObject(Parcel p, Object object) {
        Field fields[] = object.getClass().getDeclaredFields();
        // getDeclaredFields has no guaranteed order, so both parcel directions sort with the same
        // comparator.
        Arrays.sort(fields, mComparator);
        try {
            for (Field field : fields) {
                if (Modifier.toString(field.getModifiers()).contains("static")) continue;
                boolean old = field.isAccessible();
                field.setAccessible(true);
                // Each field takes the next parcel value, read with the entity class's loader. A
                // parcel with fewer values, or values in another order, puts them into the wrong
                // fields.
                field.set(object, p.readValue(object.getClass().getClassLoader()));
                field.setAccessible(old);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按字段名顺序把对象的非静态字段值写入Parcel。
     *
     * @param p
     * @param object 要读取字段的对象。
     */
    protected void readObject(Parcel p, Object object) {
        Field[] fields = object.getClass().getDeclaredFields();
        Arrays.sort(fields, mComparator);
        try {
            for (Field field : fields) {
                if (Modifier.toString(field.getModifiers()).contains("static")) continue;
                boolean old = field.isAccessible();
                field.setAccessible(true);
                // Values go out in the same sorted order in which writeObject reads them back.
                p.writeValue(field.get(object));
                field.setAccessible(old);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
