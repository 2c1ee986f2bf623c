package com.core.newcom;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * JSON and field helpers shared by newcom and cored; JSON names are the entities' field names.
 */
public class CoreFunc {

	// Dates go out and come back as "yyyy-MM-dd HH:mm:ss" (ISO 8601 is also read).
	private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static String toJSON(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * False for String, numbers, booleans and chars, which are sent as plain text; true for
	 * entities.
	 */
	public static boolean isObject(Class<?> c) {
		// Integer, Long, Double and the other boxed numbers all extend Number, so one
		// isAssignableFrom check covers them all.
		return !(c.isPrimitive() || c == String.class || c == Boolean.class
				|| c == Character.class || Number.class.isAssignableFrom(c));
	}

	/**
	 * A String type returns the text itself.
	 */
	public static Object parseObject(String json, Class<?> c) {
		// Plain text skips Gson, so a reply that is not a quoted JSON string is returned
		// unchanged.
		if (c == String.class)
			return json;
		return gson.fromJson(json, c);
	}

	public static Object parseCollection(String json, Class<?> collectionClass, Class<?> elementClass) {
		// The parameterized type keeps the element class. Without it, Gson would fill the
		// collection with maps instead of entities.
		return gson.fromJson(json, TypeToken.getParameterized(collectionClass, elementClass).getType());
	}

	/**
	 * Field name to value for each instance field of the object's class.
	 */
	public static HashMap<String, Object> getFieldValueMap(Object obj) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// getDeclaredFields lists only this class's own fields, so fields inherited from a
		// superclass are left out.
		for (Field field : obj.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()))
				continue;
			try {
				// This lets the private fields of an entity be read as well.
				field.setAccessible(true);
				map.put(field.getName(), field.get(obj));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	public static Object getFieldValue(Object obj, String fieldName) {
		// The whole map is built for a single lookup. An unknown name and a null field both give
		// null.
		return getFieldValueMap(obj).get(fieldName);
	}
}
