/*
 * Supplies vehicle and region condition data, such as brands, models and colors, from a local
 * cache with a background refresh from the server. getConditionDataByKey answers its callback from
 * SharedUtils at once when data is cached. It refetches, without a callback, once the cache is
 * older than 200000 ms. With nothing cached it fetches and answers from the response, and
 * requestBasicData stores the whole data object through SharedUtils. The static helpers read one
 * cached list by key and turn it into names, or look up ids by name.
 */
package com.nordero.merchant.utils;

import android.text.TextUtils;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.entity.CarModelEntity;
import com.nordero.merchant.ui.carmanage.entity.ConditionSimpleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.StringUtils;

/**
 * Function：汽车条件类
 */
public class ConditionUtils {


    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ConditionUtils instance;

    public static ConditionUtils getInstance() {
        if (instance == null) {
            instance = new ConditionUtils();
        }
        return instance;
    }

    private ConditionUtils() {

    }

    /**
     * Without a callback this only fills or refreshes the cache.
     */
    public void getConditionData() {
        getConditionDataByKey("", null);
    }

    public void getConditionData(ConditionDataCallBack callBack) {
        getConditionDataByKey("", callBack);
    }

    public void getConditionDataByKey(String key, ConditionDataCallBack callBack) {
        String jsonData;
        // An empty key means the whole cached data object; any other key reads that single entry.
        if (StringUtils.isEmpty(key)) {
            jsonData = SharedUtils.getCondirionData();
            if (TextUtils.isEmpty(jsonData)) {
                requestBasicData(key, callBack);
            } else {
                if (callBack != null) {
                    callBack.getData(jsonData);
                }

                // 200000 ms is 200 seconds: cached at 1000000 and asked at 1250000, the age 250000
                // triggers a refetch. The callback already has the old data, so the refresh passes
                // null and does not answer twice.
                if (System.currentTimeMillis() - SharedUtils.getCondirionCacheTime() > 200000) {
                    requestBasicData(key, null);
                }
            }
        } else {
            // The keyed entry's age is judged by the same timestamp as the whole cached object.
            jsonData = SharedUtils.getStringByKey(key);
            if (StringUtils.isEmpty(jsonData)) {
                requestBasicData(key, callBack);
            } else {
                callBack.getData(jsonData);
                if (System.currentTimeMillis() - SharedUtils.getCondirionCacheTime() > 200000) {
                    requestBasicData(key, null);
                }
            }
        }
    }

    /**
     * Fetches the basic data. resCode 1 with a data object counts as success; every other outcome,
     * including a parse or network error, ends in getDataError when a callback is given.
     */
    private void requestBasicData(final String key, final ConditionDataCallBack callBack) {
        Api.doHttpRequest(Api.getApiService().requestHttpGetBasicData(),
                new BaseObserver<String>() {
                    @Override
                    public void onNext(String t) {
                        super.onNext(t);
                        try {
                            JSONObject object = new JSONObject(t);
                            final int resCode = object.optInt("resCode");
                            if (1 == resCode) {
                                JSONObject dataObj = object.optJSONObject("data");
                                if (dataObj != null) {
                                    // The whole object is stored even when a single key was asked
                                    // for.
                                    SharedUtils.setCondirionData(dataObj.toString());
                                    // optString gives an empty string when the key is absent, so a
                                    // keyed request can succeed with empty data.
                                    String jsonData = TextUtils.isEmpty(key) ? dataObj.toString() : dataObj.optString(key);
                                    if (callBack != null) {
                                        callBack.getData(jsonData);
                                    }

                                } else {
                                    if (callBack != null) {
                                        callBack.getDataError();
                                    }
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.getDataError();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (callBack != null) {
                                callBack.getDataError();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callBack != null) {
                            callBack.getDataError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * getData receives JSON text; getDataError reports that no data could be produced.
     */
    public interface ConditionDataCallBack {
        void getData(String data);

        void getDataError();
    }

    /**
     * Keys of the condition data, used with getConditionDataByKey and SharedUtils.getStringByKey.
     */
    public static final String CON_BRANDS = "BRANDS";// 品牌
    public static final String CON_MODELS = "MODELS";// 车型
    public static final String CON_COLOR = "COLOR";// 颜色
    public static final String CON_MOTORS = "MOTORS";
    public static final String CON_DRIVEWAYS = "DRIVEWAYS";// 驱动（四驱/两驱）
    public static final String CON_EMISSIONS = "EMISSIONS";// 排放
    public static final String CON_FUELS = "FUELS";// 燃料

    public static final String CON_GEARBOXES = "GEARBOXES";// 变速箱
    public static final String CON_PROVINCE = "PROVINCE";//省份
    public static final String CON_CITY = "CITY";//城市
    public static final String CON_AREA = "AREA";//区域
    public static final String CON_LABELLIST = "LABELLIST";//标签

    public static final String CON_TRANSFERLIST = "TRANSFERLIST";//过户次数
    public static final String CON_WATERLIST = "WATERLIST";//水淹车类型

    public static final String CON_FILINGLIST = "FILINGLIST";//备案状态
    public static final String CON_CERTIFICATETYPE = "CERTIFICATETYPE";//证件类型

    /**
     * Returns an empty list when no model data is cached.
     */
    public static ArrayList<CarModelEntity> getCarModelList() {
        String json = SharedUtils.getStringByKey(CON_MODELS);
        ArrayList<CarModelEntity> array = new ArrayList<>();
        if (!StringUtils.isEmpty(json)) {
            array = JsonUtils.getArrayList(json, CarModelEntity.class);
        }
        return array;
    }

    public static ArrayList<ConditionSimpleEntity> getConditionList(String key) {
        return JsonUtils.getArrayList(SharedUtils.getStringByKey(key), ConditionSimpleEntity.class);
    }

    /**
     * Keeps the list order, one common name per entity.
     */
    public static List<String> getStringList(List<ConditionSimpleEntity> list) {
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            nameList.add(list.get(i).getCommonName());
        }
        return nameList;
    }

    /**
     * A fixed list of two market locations that does not come from cached data.
     */
    public static List<String> getStringLocalList() {
        List<String> nameList = new ArrayList<>();
        nameList.add("华通市场东区（老华通）");
        nameList.add("华通市场西区（新华通）");
        return nameList;
    }

    /**
     * Same as getStringList(List) applied to the cached list for key.
     */
    public static List<String> getStringList(String key) {
        List<String> nameList = new ArrayList<>();
        ArrayList<ConditionSimpleEntity> list = getConditionList(key);
        for (int i = 0; i < list.size(); i++) {
            nameList.add(list.get(i).getCommonName());
        }
        return nameList;
    }

    /**
     * 根据名称返回Id
     */
    public static String getIdByName(List<ConditionSimpleEntity> list, String name) {
        // The first entity whose common name equals name wins; an empty name or no match gives an
        // empty string.
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        String id = "";
        for (int i = 0; i < list.size(); i++) {
            ConditionSimpleEntity entity = list.get(i);
            if (name.equals(entity.getCommonName())) {
                id = entity.getCommonId();
                break;
            }
        }
        return id;
    }

    /**
     * 根据车型名称返回对应的id
     */
    public static String getNameById(List<CarModelEntity> list, String name) {
        // Returns the model id of the first entity whose model name equals name, or an empty
        // string when name is empty or nothing matches.
        if (StringUtils.isEmpty(name)) {
            return "";
        }
        String id = "";
        for (int i = 0; i < list.size(); i++) {
            CarModelEntity entity = list.get(i);
            if (name.equals(entity.getModelName())) {
                id = entity.getModelId();
                break;
            }
        }
        return id;
    }
}
