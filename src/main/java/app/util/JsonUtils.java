/*
 * Converts between objects and JSON with Gson. fromJson, toJson and fromObject share one static
 * Gson built in the static block, while the two list parsers create their own. parseJsonList
 * expects a JSON array and maps each element to the given class. parseObjectList first serializes
 * an object to JSON and then does the same, which turns, for example, a list of maps into a list
 * of typed objects.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
    public static Gson jsonConverter = null;

    static {
        if (null == jsonConverter) {
            jsonConverter = new Gson();
        }
    }

    /**
     * Any failure, including input that is not a JSON array, is printed and whatever was converted
     * so far is returned. The result is never null but may be empty or partial.
     */
    public static <T> List<T> parseJsonList(String jsonString, Class<T> tClass) {
        List<T> result = new ArrayList<T>();
        try {
            Gson converter = new Gson();
            JsonParser parser = new JsonParser();      //创建JSON解析器
            for (JsonElement jsonElement : parser.parse(jsonString).getAsJsonArray()) {
                T model = converter.fromJson(jsonElement, tClass);
                result.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> List<T> parseObjectList(Object object, Class<T> tClass) {
        List<T> result = new ArrayList<T>();
        try {
            Gson converter = new Gson();
            JsonParser parser = new JsonParser();      //创建JSON解析器
            for (JsonElement jsonElement : parser.parse(JsonUtils.toJson(object)).getAsJsonArray()) {
                T model = converter.fromJson(jsonElement, tClass);
                result.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T fromJson(String jsonString, Class<T> tClass) {
        // Parse errors from Gson propagate to the caller; nothing is caught here.
        if (null != jsonConverter) return jsonConverter.fromJson(jsonString, tClass);
        else return null;
    }

    public static String toJson(Object object) {
        if (null != jsonConverter) return jsonConverter.toJson(object);
        else return null;
    }

    /**
     * First tries the object's JSON form, then falls back to object.toString(). Only
     * IllegalStateException and JsonSyntaxException are caught; anything else propagates.
     */
    public static <T> T fromObject(Object object, Class<T> tClass) {
        T t = null;
        try {
            if (null != jsonConverter) {
                t = jsonConverter.fromJson(toJson(object), tClass);
                if (null == t) t = jsonConverter.fromJson(object.toString(), tClass);
            }
        } catch (IllegalStateException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Reached when the first attempt threw before assigning t or produced null; it tries the
        // toString() form once more.
        if (null == t) {
            try {
                if (null != jsonConverter) t = jsonConverter.fromJson(object.toString(), tClass);
            } catch (IllegalStateException | JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return t;
    }

}
