package jp.co.valvilio.books.api.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Book json utils */
public class BookJsonUtils {

    /**
     * Create list of items
     *
     * @param jsonObject the json object
     * @param gson       instance Gson
     * @param key        key
     * @param childKey   child key
     * @param clazz      class want to create
     * @param <T>        entity
     * @return list
     * @throws JSONException
     */
    public static <T> List<T> extractItems(JSONObject jsonObject, Gson gson, String key, String childKey, Class<T> clazz) throws JSONException {

        // Always returns a list, empty when the key is absent, JSON null, or the child key is
        // missing.
        List<T> list = new ArrayList<>();

        if (jsonObject.has(key)) {
            Object value = jsonObject.get(key);

            if (value.equals(JSONObject.NULL)) {
                return list;
            } else if (childKey != null) {
                // With a child key, the value must be an object, otherwise the cast throws
                // ClassCastException.
                JSONObject object = (JSONObject) value;
                if (object.has(childKey)) {
                    value = object.get(childKey);
                } else {
                    return list;
                }
            }

            // A single object becomes a one-item list; anything else must be an array of objects.
            if (value instanceof JSONObject) {
                list.add(gson.fromJson(value.toString(), clazz));
            } else {
                JSONArray array = (JSONArray) value;
                for (int i = 0; i < array.length(); i++) {
                    list.add(gson.fromJson(array.getJSONObject(i).
                            toString(), clazz));
                }
            }
        }

        return list;
    }
}
