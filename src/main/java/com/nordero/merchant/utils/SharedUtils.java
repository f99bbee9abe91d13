/*
 * Keeps the app's login, company, merchant and flag values in one private SharedPreferences file
 * named "user" and gives each value its own static getter and setter. The file and a single shared
 * Editor are opened once when the class is first used, so MyApplication.mContext must already be
 * set by then. Every setter puts its value and calls commit, which writes to disk before it
 * returns. Getters fall back to a default when a key is absent. clear() wipes every key except the
 * checked user name, and setCondirionData spreads a JSON object's fields across the same file.
 */
package com.nordero.merchant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import base.MyApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import utils.StringUtils;

public class SharedUtils {

    /**
     * The one preferences file that every getter in this class reads.
     */
    private static SharedPreferences mySharedPreferences;
    /**
     * A single Editor shared by all setters, so puts made by one call are written by that call's
     * own commit.
     */
    private static SharedPreferences.Editor editor;

    static {
        // Runs once, on first access to any member, and opens the file in private mode so only
        // this app can read it.
        mySharedPreferences = MyApplication.mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = mySharedPreferences.edit();// 获取编辑器
    }



    /**
     * 通过key 获取 值
     */
    public static String getStringByKey(String key) {
        // Returns "" for a missing key; a key written by a boolean, int or long setter still
        // throws ClassCastException here, as getString does for any non-string value.
        return mySharedPreferences.getString(key, "");
    }





    /**
     * 用户ID
     * @param userId
     */

    public static void setUserId(String userId) {
        editor.putString("userId", userId);
        // The boolean that commit returns is ignored, so a failed write goes unreported to the
        // caller.
        editor.commit();
    }


    /**
     *  公司Id
     */

    public static String getCompanyId(){
        return mySharedPreferences.getString("companyId","");
    }

    public static void setCompanyId(String companyId  ) {
        editor.putString("companyId", companyId);
        editor.commit();
    }

    /**
     *  公司名称
     */

    public static String getCompanyName(){
        return mySharedPreferences.getString("companyName","");
    }

    public static void setCompanyName(String companyName  ) {
        editor.putString("companyName", companyName);
        editor.commit();
    }


    /**
     *  权限
     */

    public static String  getmAllowState(){
        return mySharedPreferences.getString("AllowState","");
    }

    public static  void  setAllowState(String AllowState  ) {
        editor.putString("AllowState", AllowState);
        editor.commit();
    }

    /**
     * 用户姓名
     */
    public static String getUserName() {
        return mySharedPreferences.getString("userName", "");
    }

    public static void setUserName(String personName) {
        editor.putString("userName", personName);
        editor.commit();
    }

    /**
     * 手机号
     */
    public static String getUserMobile() {
        return mySharedPreferences.getString("userMobile", "");
    }

    public static void setUserMobile(String mobile) {
        editor.putString("userMobile", mobile);
        editor.commit();
    }




    public static String getMerchantId() {
        return mySharedPreferences.getString("merchantId","");
    }

    public static void setMerchantId(String id) {
        editor.putString("merchantId", id);
        editor.commit();
    }

    /**
     * 得到用户id
     */
    public static String getUserId() {
        return mySharedPreferences.getString("userId", "");
    }



    /**保存用户类型
     * @param value
     */
    public static void setUserType(String value){
        editor.putString("userTypeValue",value );
        editor.commit();
    }
    public static String getUserType(){
        // Unlike the other string getters, this defaults to "1" when no user type has been saved.
        return mySharedPreferences.getString("userTypeValue","1" );
    }

    public static void setIsLoginByPwd(boolean isLoginByPwd) {
        editor.putBoolean("isLoginByPwd", isLoginByPwd);
        editor.commit();
    }

    public static boolean isLoginByPwd() {
        return mySharedPreferences.getBoolean("isLoginByPwd", false);
    }

    public static void setLoginName(String loginName) {
        editor.putString("loginName", loginName);
        editor.commit();
    }
    public static String getLoginName() {
        return mySharedPreferences.getString("loginName", "");
    }

    public static void setCheckUserName(String userName) {
        editor.putString("checkusername", userName);
        editor.commit();
    }

    public static String getCheckUserName() {
        return mySharedPreferences.getString("checkusername", "");
    }
    public static void setIsUpDataVersion(boolean bool) {
        editor.putBoolean("updataversion", bool);
        editor.commit();
    }

    public static boolean getIsUpDataVersion() {
        // Defaults to true, so an install that has never set this flag reads as wanting an update.
        return mySharedPreferences.getBoolean("updataversion", true);
    }


    /*
    * 存值
    * 操作SharedPreference的方法
    * */
    private static void putStringValue(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    private static void putIntValue(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    private static void putBooleanValue(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    /*
    * 获取值
    * 操作SharedPreference的方法
    * */
    private static String getStringValue(String key, String defValue) {
        return mySharedPreferences.getString(key, defValue);

    }

    private static int getIntValue(String key, int defValue) {
        return mySharedPreferences.getInt(key, defValue);
    }

    private static boolean getBooleanValue(String key, boolean defValue) {
        return mySharedPreferences.getBoolean(key, defValue);
    }

    public static void setAlbumGuide(boolean bool) {
        editor.putBoolean("guide", bool);
        editor.commit();
    }

    public static boolean getAlbumGuide() {
        return mySharedPreferences.getBoolean("guide", false);
    }

    public static void setIsFirstStartCamera(boolean bool) {
        editor.putBoolean("isfirstcamera", bool);
        editor.commit();
    }

    public static boolean getIsFirstStartCamera() {
        return mySharedPreferences.getBoolean("isfirstcamera", false);
    }

    public static void setCondirionData(String data) {
        try {
            // Each top-level key whose value is a non-empty string is saved under that same key,
            // so a field named "userId" would overwrite the stored user id; for {"a":"x","b":""}
            // only a=x is written and any old b stays.
            JSONObject _data = new JSONObject(data);
            for(Iterator iterator = _data.keys(); iterator.hasNext();){
                String key = (String) iterator.next();
                String value = _data.optString(key);
                if(!StringUtils.isEmpty(value))
                    editor.putString(key, value);
            }

        }catch (JSONException e) {
            // On a parse error no fields are stored, but the cache text and its time are still
            // written below.
            e.printStackTrace();
        }
        // This call commits by itself, so the field puts above are already written before "cache"
        // is put and committed.
        setCondirionCacheTime();
        editor.putString("cache", data);
        editor.commit();
    }

    public static String getCondirionData() {
        // Returns the exact text last passed to setCondirionData, even when it did not parse as
        // JSON.
        return mySharedPreferences.getString("cache", "");
    }

    public static void setCondirionCacheTime() {
        editor.putLong("cacheTime", System.currentTimeMillis());
        editor.commit();
    }

    public static long getCondirionCacheTime() {
        // 0 means no cache has ever been saved, so any age test treats it as very old.
        return mySharedPreferences.getLong("cacheTime", 0);
    }

    // 获取版本Code
    public static int getVersionCode() {
        return mySharedPreferences.getInt("versioncode", 0);
    }

    // 设置版本Code
    public static void setVersionCode(int versionCode) {
        editor.putInt("versioncode", versionCode);
        editor.commit();
    }

    public static void clear(){
        // The checked user name is read before the wipe and put back after it, so it outlives a
        // clear; reading it after clear() would return "".
        String name=getCheckUserName();
        editor.clear();
        editor.commit();
        setCheckUserName(name);
    }

    public static void setIsAgreeConsent(boolean isAgree){
        editor.putBoolean("isAgreeConsent", isAgree);
        editor.commit();
    }

    public static boolean isAgreeConsent(){
        // false until the user's consent has been saved.
        return mySharedPreferences.getBoolean("isAgreeConsent", false);
    }
}
