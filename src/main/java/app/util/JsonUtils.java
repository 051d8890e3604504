package app.util;

import java.util.ArrayList;
import java.util.List;

import u13a3.uf5b.u1e3e.u1780;
import u13a3.uf5b.u1e3e.u3988_2;
import u13a3.uf5b.u1e3e.u434a_2;
import u13a3.uf5b.u1e3e.uf5b_2;

/**
 * Every call goes through the shared static jsonConverter except the list parsers, which build
 * their own converter and parser per call.
 */
public class JsonUtils {
    public static u3988_2 jsonConverter = null;

    static {
        if (null == jsonConverter) {
            jsonConverter = new u3988_2();
        }
    }

    /**
     * Never returns null. Any exception is printed and swallowed, and the list keeps the elements
     * converted before the failure.
     */
    public static <T> List<T> parseJsonList(String jsonString, Class<T> tClass) {
        List<T> result = new ArrayList<T>();
        try {
            u3988_2 converter = new u3988_2();
            u434a_2 parser = new u434a_2();      //创建JSON解析器
            for (uf5b_2 jsonElement : parser.ḍ(jsonString).䋣()) {
                T model = converter.㻇(jsonElement, tClass);
                result.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Serializes the object to JSON first, then parses that text as a list, so the input only has
     * to serialize to a JSON array.
     */
    public static <T> List<T> parseObjectList(Object object, Class<T> tClass) {
        List<T> result = new ArrayList<T>();
        try {
            u3988_2 converter = new u3988_2();
            u434a_2 parser = new u434a_2();      //创建JSON解析器
            for (uf5b_2 jsonElement : parser.ḍ(JsonUtils.toJson(object)).䋣()) {
                T model = converter.㻇(jsonElement, tClass);
                result.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T fromJson(String jsonString, Class<T> tClass) {
        // Returns null only if the public jsonConverter field was set to null after the static
        // block ran.
        if (null != jsonConverter) return jsonConverter.₲(jsonString, tClass);
        else return null;
    }

    public static String toJson(Object object) {
        if (null != jsonConverter) return jsonConverter.㡖(object);
        else return null;
    }

    /**
     * First tries the object's JSON form, then falls back to object.toString(). Only
     * IllegalStateException and u1780 are caught; anything else propagates.
     */
    public static <T> T fromObject(Object object, Class<T> tClass) {
        T t = null;
        try {
            if (null != jsonConverter) {
                t = jsonConverter.₲(toJson(object), tClass);
                if (null == t) t = jsonConverter.₲(object.toString(), tClass);
            }
        } catch (IllegalStateException | u1780 e) {
            e.printStackTrace();
        }
        // Runs again when the first block threw before it reached its own toString fallback.
        if (null == t) {
            try {
                if (null != jsonConverter) t = jsonConverter.₲(object.toString(), tClass);
            } catch (IllegalStateException | u1780 e) {
                e.printStackTrace();
            }
        }
        return t;
    }

}
