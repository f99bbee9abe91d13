package retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import base.MyApplication;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The request layer's own preferences file ("http", apart from the "user" file): the user id and
 * tag sent with every request, the chosen server address and stored lists.
 */
public class HttpSharedUtils {

    private static SharedPreferences prefs() {
        return MyApplication.mContext.getSharedPreferences("http", Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs().getString("userId", "");
    }

    public static void setUserId(String userId) {
        prefs().edit().putString("userId", userId).commit();
    }

    public static int getUserTag() {
        return prefs().getInt("userTag", 0);
    }

    public static void setUserTag(int userTag) {
        prefs().edit().putInt("userTag", userTag).commit();
    }

    /** The chosen base URL, or "". */
    public static String getSelectorHost() {
        return prefs().getString("selectorHost", "");
    }

    public static void setSelectorHost(String host) {
        prefs().edit().putString("selectorHost", host).commit();
    }

    /** The list stored under key, or a new empty list; always mutable. */
    public static <T> List<T> getDataList(String key, Class<T> cls) {
        List<T> list = new Gson().fromJson(prefs().getString(key, null), TypeToken.getParameterized(ArrayList.class, cls).getType());
        return list == null ? new ArrayList<T>() : list;
    }

    public static <T> void setDataList(String key, List<T> list) {
        prefs().edit().putString(key, new Gson().toJson(list)).commit();
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).commit();
    }
}
