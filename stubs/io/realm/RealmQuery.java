/*
 * Keeps an object only if each field named by equalTo, read by reflection and turned to text,
 * equals the given string.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's query (io.realm does not run here, see Realm): equality filters on fields,
 * read by reflection.
 */
public class RealmQuery<E> {

    public final List<RealmObject> table;
    public final List<String[]> filters = new ArrayList<>();

    RealmQuery(List<RealmObject> table) {
        this.table = table;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        filters.add(new String[]{fieldName, value});
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject object : table) {
            boolean matches = true;
            for (String[] filter : filters) {
                // A null field reads as "null" here, so equalTo(field, "null") matches it, unlike
                // Realm.
                matches &= Objects.equals(filter[1], String.valueOf(fieldValue(object, filter[0])));
            }
            if (matches) {
                results.add((E) object);
            }
        }
        return results;
    }

    static Object fieldValue(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(fieldName, e);
        }
    }
}
