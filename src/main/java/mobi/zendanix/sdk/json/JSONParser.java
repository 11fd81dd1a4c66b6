/*
 * Converts between JSON text and plain objects by reflection over fields marked with JSONField,
 * walking each class and its superclasses. Parsing creates the object through its no-argument
 * constructor and fills the supported field types. Serialising turns maps, annotated objects and
 * scalar values into JSON.
 */
package mobi.zendanix.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 按@JSONField在JSON与对象之间转换
 */
public class JSONParser {

	/**
	 * 解析失败时返回null
	 */
	public static <T> T parse(Class<T> clazz, String json) {
		// Any failure gives null instead of a partly filled object, after being logged. Failures
		// include malformed JSON, a missing constructor and a value of the wrong type.
		try {
			return fromJSON(clazz, new JSONObject(json));
		} catch (Exception e) {
			Logger.e(e);
			return null;
		}
	}

	private static <T> T fromJSON(Class<T> clazz, JSONObject json) throws Exception {
		T obj = clazz.newInstance();
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JSONField key = field.getAnnotation(JSONField.class);
				// A missing key, or one whose value is JSON null, leaves the field at its initial
				// value; for example, ServerResponse.code stays -1.
				if (key == null || !json.has(key.value()) || json.isNull(key.value())) {
					continue;
				}
				field.setAccessible(true);
				Class<?> type = field.getType();
				String name = key.value();
				// Only String, the int, long, double and boolean types and Lists of objects are
				// filled; fields of any other type are skipped without error.
				if (type == String.class) {
					field.set(obj, json.getString(name));
				} else if (type == int.class || type == Integer.class) {
					field.set(obj, json.getInt(name));
				} else if (type == long.class || type == Long.class) {
					field.set(obj, json.getLong(name));
				} else if (type == double.class || type == Double.class) {
					field.set(obj, json.getDouble(name));
				} else if (type == boolean.class || type == Boolean.class) {
					field.set(obj, json.getBoolean(name));
				} else if (List.class.isAssignableFrom(type)) {
					// The element class comes from the field's declared generic type, so a raw
					// List field throws ClassCastException. Each element is read as a JSON object,
					// so a list of strings or numbers throws, and parse returns null.
					Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType())
							.getActualTypeArguments()[0];
					JSONArray array = json.getJSONArray(name);
					List<Object> list = new ArrayList<Object>();
					for (int i = 0; i < array.length(); i++) {
						list.add(fromJSON(item, array.getJSONObject(i)));
					}
					field.set(obj, list);
				}
			}
		}
		return obj;
	}

	public static String toJSONString(Object obj) {
		try {
			// String.valueOf renders the JSONObject, a scalar as its text, or JSONObject.NULL as
			// "null".
			return String.valueOf(toJSON(obj));
		} catch (Exception e) {
			Logger.e(e);
			return null;
		}
	}

	private static Object toJSON(Object obj) throws JSONException, IllegalAccessException {
		if (obj == null) {
			return JSONObject.NULL;
		}
		// Strings, numbers and booleans are returned as they are, for JSONObject.put to store
		// directly.
		if (obj instanceof String || obj instanceof Number || obj instanceof Boolean) {
			return obj;
		}
		JSONObject json = new JSONObject();
		// Map keys pass through String.valueOf, so the key 1 becomes "1".
		if (obj instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
				json.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
			}
			return json;
		}
		// Any other object is written from its annotated fields only, so one without any, such as
		// a List, becomes the empty object {}.
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				JSONField key = field.getAnnotation(JSONField.class);
				if (key != null) {
					field.setAccessible(true);
					json.put(key.value(), toJSON(field.get(obj)));
				}
			}
		}
		return json;
	}
}
