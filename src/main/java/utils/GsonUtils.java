/*
 * Parses JSON into cls with a new default Gson instance.
 */
package utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static <T> T parseJSON(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}
