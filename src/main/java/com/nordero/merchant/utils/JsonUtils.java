/*
 * Turns server response strings into a JSONObject or into Gson-mapped objects. Both parseJson
 * overloads check the resCode field. For "1" they return the parsed object; for "100" they show
 * resMsg as a long toast and post a CHANGEVERSION event on the default EventBus; for anything else
 * they show resMsg as a short toast. Every path other than "1", and any exception, ends in a null
 * return. The getData and list helpers map JSON to a given class and create a new Gson on each
 * call.
 */
package com.nordero.merchant.utils;

import base.BaseEventMsg;
import base.BaseView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import utils.StringUtils;
import utils.ToastUtil;

public class JsonUtils {

    /**
     * On any other code, or when the string can't be parsed, this also asks baseView to show its
     * loading-failure state. It only does so when baseView is non-null and reports zero items, so
     * a screen already showing data keeps it.
     */
    public static JSONObject parseJson(String json, BaseView baseView) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("1".equals(jsonObject.optString("resCode"))) {
                return jsonObject;
            }else if("100".equals(jsonObject.optString("resCode"))){
                ToastUtil.showLongToast(jsonObject.optString("resMsg"));
                BaseEventMsg msg = new BaseEventMsg(DataUtils.CHANGEVERSION,"");
                EventBus.getDefault().post(msg);
            }else {
                ToastUtil.showShortToast(jsonObject.optString("resMsg"));
                if(null != baseView && baseView.getDataSize() == 0){
                    baseView.showLoadingFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("数据解析错误");
            if(null != baseView && baseView.getDataSize() == 0){
                baseView.showLoadingFail();
            }
        }
        return null;
    }

    /**
     * Applies the same resCode checks as the overload above but updates no view, for callers that
     * have no BaseView.
     */
    public static JSONObject parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if ("1".equals(jsonObject.optString("resCode"))) {
                return jsonObject;
            }else if("100".equals(jsonObject.optString("resCode"))){
                ToastUtil.showLongToast(jsonObject.optString("resMsg"));
                BaseEventMsg msg = new BaseEventMsg(DataUtils.CHANGEVERSION,"");
                EventBus.getDefault().post(msg);
            }else {
                ToastUtil.showShortToast(jsonObject.optString("resMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("数据解析错误");

        }
        return null;
    }

    /**
     * Returns null for empty input, as StringUtils.isEmpty judges it, without creating a Gson.
     * Otherwise Gson's own parse errors reach the caller, unlike in parseJson.
     */
    public static <T> T getData(String json , Class<T> clazz){
        T t = null;
        if(StringUtils.isEmpty(json)){
            return t;
        }
        Gson gson = new Gson();
        t = gson.fromJson(json,clazz);

        return t ;
    }

    public static <T> ArrayList<T> getArrayList(String json , Class<T> clazz){
        // The literal "[null]" is rewritten to "[]", so the result is an empty list rather than a
        // list holding one null element.
        if("[null]".equals(json)){
            json = "[]";
        }
        Gson gson = new Gson();
        ArrayList<T> arrayList ;
        JsonParser parser = new JsonParser();
        // getAsJsonArray throws if the top-level value is not an array, and nothing here catches
        // it, so malformed input reaches the caller.
        JsonArray jsonArray = parser.parse(json).getAsJsonArray();
        arrayList = new ArrayList<T>();
        for(JsonElement element : jsonArray){
            arrayList.add(gson.fromJson(element,clazz));
        }
        return arrayList;
    }

    public static <T> ArrayList<T> getArrayListByKey(String json , String key , Class<T> clazz){
        Gson gson = new Gson();
        ArrayList<T> arrayList ;
        JsonParser parser = new JsonParser();
        // Precondition: json is an object whose key maps to an array. Unlike getArrayList, this
        // method does no "[null]" rewrite.
        JsonArray jsonArray = parser.parse(json).getAsJsonObject().getAsJsonArray(key);
        arrayList = new ArrayList<T>();
        for(JsonElement element : jsonArray){
            arrayList.add(gson.fromJson(element,clazz));
        }
        return arrayList;
    }

}
