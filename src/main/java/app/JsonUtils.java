/*
 * Static JSON helpers built on one shared Gson: serialize, parse to a class, to a Type or to a
 * list, and read one top-level field as text. Each parse helper returns null for null or empty
 * input and when Gson throws; the class and Type variants also log the failing text. fromJsonList
 * passes a ListType, a hand-built ParameterizedType for ArrayList of the element class, so Gson
 * fills an ArrayList with elements of that class.
 */
package app;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    private static final Gson gson = new Gson();

    /** The shared Gson itself, for callers that parse with their own types. */
    public static Gson getGson() {
        return gson;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /** The value of the top-level field [name] of a JSON object as text; null when the text has no such field. */
    public static String fieldOf(String json, String name) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Malformed text makes parseString throw, and a top level that isn't an object makes
            // getAsJsonObject throw; both land in the catch and give null.
            JsonElement field = JsonParser.parseString(json).getAsJsonObject().get(name);
            // A JSON null value gives null; a value that can't be read as text makes getAsString
            // throw, which the catch also turns into null.
            return field == null || field.isJsonNull() ? null : field.getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    public static <E> E fromJson(String str, Class<E> cls) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return gson.fromJson(str, cls);
        } catch (Exception e) {
            Log.e("IKLog", "解析json过程中发生异常: json: + " + str + " class: " + cls.getName(), e);
            return null;
        }
    }

    public static <E> E fromJsonWithType(String str, Type type) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return gson.fromJson(str, type);
        } catch (Exception e) {
            Log.e("IKLog", "解析json过程中发生异常: json: + " + str + " class: " + type.toString(), e);
            return null;
        }
    }

    public static <E> List<E> fromJsonList(String str, Class<E> cls) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // The raw List cast is unchecked; its elements are whatever Gson built for the element
            // class.
            return (List) gson.fromJson(str, new ListType(cls));
        } catch (Exception e) {
            return null;
        }
    }

    // ArrayList<elementType>, handed to Gson to parse JSON arrays
    public static final class ListType implements ParameterizedType {
        private Type elementType;

        @Override // java.lang.reflect.ParameterizedType
        public Type getOwnerType() {
            // No owner type, since ArrayList is a top-level class.
            return null;
        }

        /**
         * Private, so only JsonUtils builds these.
         */
        private ListType(Type type) {
            this.elementType = type;
        }

        @Override // java.lang.reflect.ParameterizedType
        public Type[] getActualTypeArguments() {
            return new Type[]{this.elementType};
        }

        @Override // java.lang.reflect.ParameterizedType
        public Type getRawType() {
            return ArrayList.class;
        }
    }
}
