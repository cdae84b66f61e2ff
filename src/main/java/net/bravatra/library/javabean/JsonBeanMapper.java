/*
 * Maps org.json objects onto JavaBean instances and back by reflection. parseObject creates the
 * target with its no-argument constructor. For each JSON key that names a field found by
 * findField, it calls the matching setter found by findMethod, and parseArray does this for each
 * array element. toJson and toJsonArray walk the class hierarchy from the top down through
 * putFieldsWithSuperclasses, read each declared field through its getter and store the value under
 * the field name. Reflection failures are printed and swallowed, so callers get a partly filled
 * object or null instead of an exception.
 */
package net.bravatra.library.javabean;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonObject与bean对象，JsonArray与List对象间的映射工具
 */
@SuppressWarnings("ALL")
public class JsonBeanMapper {

    /**
     * 将JSON对象映射到一个T对象上。
     */
    public static <T> T parseObject(Class<T> clazz, JSONObject json) {
        // Stays null if instantiation fails, and that null is what the method then returns.
        T object = null;

        try {
            // Needs an accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException is caught below and null is returned.
            object = clazz.newInstance();

            @SuppressWarnings("unchecked")
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String methodName;
                // Keys with no field declared in clazz or a superclass below Object are skipped.
                // The setter's parameter type must equal the field type exactly.
                Field field = findField(clazz, key);
                if (field != null) {
                    // "is" keys followed by an uppercase letter drop the prefix: "isRead" becomes
                    // "setRead", while "name" becomes "setName".
                    if (key.startsWith("is") && key.length() > 2
                            && Character.isUpperCase(key.charAt(2))) {
                        methodName = String.format("set%s", key.substring(2));
                    } else {
                        methodName = String.format("set%s", capitalize(key));
                    }
                    Method method = findMethod(clazz, methodName,
                            field.getType());
                    if (method != null) {
                        // The raw JSON value is passed as is. A value of another type (a long
                        // for an int, a JSON null) leaves the field unset and the parse goes on.
                        try {
                            method.invoke(object, json.opt(key));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // A setter that throws ends the key loop, but the object with the fields set so far is
            // still returned.
            e.printStackTrace();
        }

        return object;
    }

    /**
     * 将JSON数组映射到一组T对象上。
     */
    public static <T> ArrayList<T> parseArray(Class<T> targetClass,
                                              JSONArray array) {
        // The result is never null: a null array gives an empty list.
        ArrayList<T> list = new ArrayList<T>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is mapped on its own, and list order follows array order.
                list.add(parseObject(targetClass, array.optJSONObject(i)));
            }
        }
        return list;
    }

    /**
     * 将JavaBean转换成JSONObject实体
     */
    public static <T> JSONObject toJson(T source) {
        // A null bean maps to null rather than to an empty object.
        if (source == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        Class<?> targetClass = source.getClass();
        // Superclass fields are written first, so a subclass field with the same name overwrites
        // the inherited entry.
        putFieldsWithSuperclasses(targetClass, source, result);

        return result;
    }

    /**
     * 将ArrayList<T>转换成JSONArray实体
     */
    public static <T> JSONArray toJsonArray(List<T> sources) {
        if (sources == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (T source : sources) {
            JSONObject jsonObject = new JSONObject();
            // Uses each element's runtime class, so subclass instances in the list contribute
            // their own extra fields.
            putFieldsWithSuperclasses(source.getClass(), source, jsonObject);
            result.put(jsonObject);
        }
        return result;
    }

    private static <T> void putFieldsWithSuperclasses(Class<T> clazz, JSONObject result) {
        putFieldsWithSuperclasses(clazz, null, result);
    }

    /**
     * Recurses to the topmost superclass below Object before writing anything, so fields are
     * emitted from the base class down to the given class.
     */
    private static <T> void putFieldsWithSuperclasses(Class<T> clazz, Object source,
                                                      JSONObject result) {
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            putFieldsWithSuperclasses(clazz.getSuperclass(), source, result);
        }

        putDeclaredFields(clazz, source, result);
    }

    private static <T> void putDeclaredFields(Class<T> clazz, JSONObject result) {
        putDeclaredFields(clazz, null, result);
    }

    private static <T> void putDeclaredFields(Class<T> clazz, Object source, JSONObject result) {
        try {
            for (Field field : clazz.getDeclaredFields()) {
                String methodName;
                // A field starting with "is" is read through a method with the field's own name,
                // e.g. isRead through isRead(); other fields use get plus the capitalized name,
                // e.g. name through getName().
                if (field.getName().startsWith("is")) {
                    methodName = field.getName();
                } else {
                    methodName = String.format("get%s", capitalize(field.getName()));
                }

                // The getter is looked up with no parameters, in clazz and its superclasses; a
                // field with no such method is left out of the JSON.
                Method method = findMethod(clazz, methodName);
                if (method != null) {
                    // putOpt skips null values, so a getter that returns null adds no key.
                    result.putOpt(field.getName(), method.invoke(source));
                }
            }
        } catch (JSONException e) {
            // A JSONException or a failing getter stops the loop for this class only; fields of
            // the other classes in the hierarchy are handled by their own calls.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 在给定类中査找指定名称的方法
     */
    public static Method findMethod(Class<?> clazz, String methodName, Class<?>... params) {
        // Returns null when neither clazz nor a superclass below Object declares a method with
        // this exact name and parameter types.
        return findMethodInHierarchy(clazz, methodName, params);
    }

    /**
     * Checks the methods declared by clazz first, then recurses into its superclass, stopping
     * before Object; the nearest declaration wins.
     */
    private static Method findMethodInHierarchy(Class<?> clazz,
                                                String methodName,
                                                Class<?>... params) {
        Method method = null;

        try {
            method = clazz.getDeclaredMethod(methodName, params);
            if (method != null) {
                return method;
            }
        } catch (NoSuchMethodException e) {
            // Not declared here; the superclass is searched below.
        }

        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            method = findMethod(clazz.getSuperclass(), methodName, params);
        }

        return method;
    }

    /**
     * 在给定类中査找指定名称的字段
     */
    public static Field findField(Class<?> clazz, String fieldName) {
        // Returns null when neither clazz nor a superclass below Object declares a field with
        // this name.
        return findFieldInHierarchy(clazz, fieldName);
    }

    /**
     * Checks the fields declared by clazz first, then recurses into its superclass, stopping
     * before Object; a field in a subclass hides one of the same name higher up.
     */
    private static Field findFieldInHierarchy(Class<?> clazz, String fieldName) {
        Field field = null;

        try {
            field = clazz.getDeclaredField(fieldName);
            if (field != null) {
                return field;
            }
        } catch (NoSuchFieldException e) {
            // Not declared here; the superclass is searched below.
        }

        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            field = findField(clazz.getSuperclass(), fieldName);
        }
        return field;
    }

    /**
     * Tries the name as given, then with "_" and then "m_" in front, e.g. "count", "_count",
     * "m_count". Because the superclass search recurses through this method, a prefixed name is
     * tried again with further prefixes in superclasses.
     */
    public static Field findFieldLoosely(Class<?> clazz, String fieldName) {
        Field field = findDeclaredFieldByName(clazz, fieldName);
        if (field == null) {
            field = findDeclaredFieldByName(clazz, "_" + fieldName);
        }
        if (field == null) {
            field = findDeclaredFieldByName(clazz, "m_" + fieldName);
        }

        return field;
    }

    /**
     * Scans by exact name over the declared fields of clazz, private ones included, before moving
     * to the superclass.
     */
    private static Field findDeclaredFieldByName(Class<?> clazz, String fieldName) {
        Field[] fields = clazz.getDeclaredFields();
        Field targetField = null;

        for (Field field : fields) {
            if (fieldName.equals(field.getName())) {
                return field;
            }
        }
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            targetField = findFieldLoosely(clazz.getSuperclass(), fieldName);
        }

        return targetField;
    }


    /**
     * Shifts the first byte by the distance from 'a' to 'A', so "name" becomes "Name". A null or
     * empty string is returned unchanged.
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        byte[] cs = str.getBytes();
        cs[0] = (byte) (cs[0] - 'a' + 'A');
        return new String(cs);
    }
}
