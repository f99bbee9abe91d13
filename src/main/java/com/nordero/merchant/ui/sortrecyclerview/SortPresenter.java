/*
 * Loads lists for a letter-indexed picker from HTTP requests, the stored "BRANDS" condition data
 * or saved city JSON, and flattens them into SortModel lists for the view. Every method casts
 * getView() to SortRecyclerActivity, so the attached view must be one. All sources except company
 * search group items under a "zimu" letter: each inner item takes that letter, or "#", and brands
 * and cities also carry nested child lists. Company search instead works out each letter from the
 * name's pinyin. Each request stores its subscription in the inherited mBaseObserver, replacing
 * the one from the call before.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import base.BasePresenter;
import base.BaseView;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.utils.ConditionUtils;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.BaseObserver;

public class SortPresenter extends BasePresenter<BaseView> {

    /**
     * Fetches the user's companies, keeping each company's id, name and manager mobile.
     */
    public void getCompanyList(String userId) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCompanyList(userId), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                // If the body cannot be parsed into an object, nothing is delivered to the view.
                JSONObject object = JsonUtils.parseJson(value);
                if (object != null) {
                    JSONArray array = object.optJSONArray("data");
                    // A missing "data" array is treated as empty, so an empty list is delivered.
                    if (array == null) {
                        array = new JSONArray();
                    }
                    List<SortModel> dictDataList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // Each group holds the letter "zimu" and its own "data" array of items.
                        JSONArray sub = array.optJSONObject(i).optJSONArray("data");
                        String letter = array.optJSONObject(i).optString("zimu");
                        for (int j = 0; j < sub.length(); j++) {
                            JSONObject optJSONObject = sub.optJSONObject(j);
                            SortModel sortModel = new SortModel();
                            sortModel.setId(optJSONObject.optString("id"));
                            sortModel.setName(optJSONObject.optString("name"));
                            sortModel.setTell(optJSONObject.optString("managerMobile"));
                            // The letter must be exactly one uppercase A–Z; "B" is kept, while
                            // "b", "AB" or an empty string all become "#".
                            if (letter.matches("[A-Z]")) {
                                // 正则表达式，判断首字母是否是英文字母
                                sortModel.setLetters(letter.toUpperCase());
                            } else {
                                sortModel.setLetters("#");
                            }
                            dictDataList.add(sortModel);
                        }
                    }
                    ((SortRecyclerActivity) SortPresenter.this.getView()).setData(dictDataList);
                }
            }
        });
    }

    /**
     * Parsed the same way as getCompanyList but without the mobile field. After delivering the
     * list, it switches the view to its empty state for zero items and to its success state
     * otherwise.
     */
    public void getUserCarCompanyList(String userId) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetUserCarCompanyList(userId), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                JSONObject object = JsonUtils.parseJson(value);
                if (object != null) {
                    JSONArray array = object.optJSONArray("data");
                    if (array == null) {
                        array = new JSONArray();
                    }
                    List<SortModel> dictDataList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray sub = array.optJSONObject(i).optJSONArray("data");
                        String letter = array.optJSONObject(i).optString("zimu");
                        for (int j = 0; j < sub.length(); j++) {
                            JSONObject optJSONObject = sub.optJSONObject(j);
                            SortModel sortModel = new SortModel();
                            sortModel.setId(optJSONObject.optString("id"));
                            sortModel.setName(optJSONObject.optString("name"));
                            if (letter.matches("[A-Z]")) {
                                // 正则表达式，判断首字母是否是英文字母
                                sortModel.setLetters(letter.toUpperCase());
                            } else {
                                sortModel.setLetters("#");
                            }
                            dictDataList.add(sortModel);
                        }
                    }
                    ((SortRecyclerActivity) SortPresenter.this.getView()).setData(dictDataList);
                    if (dictDataList.size() == 0) {
                        SortPresenter.this.getView().showEmpty();
                    } else {
                        SortPresenter.this.getView().showSuccess();
                    }
                }
            }
        });
    }

    /**
     * Fetches brands at the given level. Each brand's "seriesList" becomes its child list of id
     * and name entries.
     */
    public void getCarBrandList(String brandLever) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetBrandList(brandLever), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                JSONObject object = JsonUtils.parseJson(value);
                if (object != null) {
                    JSONArray array = object.optJSONArray("data");
                    if (array == null) {
                        array = new JSONArray();
                    }
                    List<SortModel> dictDataList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray sub = array.optJSONObject(i).optJSONArray("data");
                        String letter = array.optJSONObject(i).optString("zimu");
                        for (int j = 0; j < sub.length(); j++) {
                            JSONObject optJSONObject = sub.optJSONObject(j);
                            SortModel sortModel = new SortModel();
                            sortModel.setId(optJSONObject.optString("id"));
                            sortModel.setName(optJSONObject.optString("name"));
                            if (letter.matches("[A-Z]")) {
                                // 正则表达式，判断首字母是否是英文字母
                                sortModel.setLetters(letter.toUpperCase());
                            } else {
                                sortModel.setLetters("#");
                            }
                            // Series entries get only id and name; their letters stay unset.
                            JSONArray series = optJSONObject.optJSONArray("seriesList");
                            ArrayList<SortModel> models = new ArrayList<>();
                            for (int m = 0; m < series.length(); m++) {
                                SortModel cityModel = new SortModel();
                                JSONObject objectBrand = series.optJSONObject(m);
                                cityModel.setId(objectBrand.optString("id"));
                                cityModel.setName(objectBrand.optString("name"));
                                models.add(cityModel);
                            }
                            sortModel.setChildList(models);
                            dictDataList.add(sortModel);
                        }
                    }
                    // Delivery and state changes are skipped when no view is attached at the time
                    // of the response.
                    if (SortPresenter.this.getView() != null) {
                        ((SortRecyclerActivity) SortPresenter.this.getView()).setData(dictDataList);
                        if (dictDataList.size() == 0) {
                            SortPresenter.this.getView().showEmpty();
                        } else {
                            SortPresenter.this.getView().showSuccess();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the same brand and series tree as getCarBrandList from the cached "BRANDS" string
     * instead of the network.
     */
    public void getCacheBrand() {
        ConditionUtils.getInstance().getConditionDataByKey("BRANDS", new ConditionUtils.ConditionDataCallBack() {
            @Override
            public void getData(String moreList) {
                try {
                    // The cache string is itself the top-level group array, with no "data"
                    // wrapper; if it does not parse, nothing is delivered.
                    JSONArray array = new JSONArray(moreList);
                    List<SortModel> dictDataList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray sub = array.optJSONObject(i).optJSONArray("data");
                        String letter = array.optJSONObject(i).optString("zimu");
                        for (int j = 0; j < sub.length(); j++) {
                            JSONObject optJSONObject = sub.optJSONObject(j);
                            SortModel sortModel = new SortModel();
                            // Cached brands use brandId and brandName, and their series use
                            // commonId and commonName, instead of id and name.
                            sortModel.setId(optJSONObject.optString("brandId"));
                            sortModel.setName(optJSONObject.optString("brandName"));
                            if (letter.matches("[A-Z]")) {
                                // 正则表达式，判断首字母是否是英文字母
                                sortModel.setLetters(letter.toUpperCase());
                            } else {
                                sortModel.setLetters("#");
                            }
                            JSONArray series = optJSONObject.optJSONArray("seriesList");
                            ArrayList<SortModel> models = new ArrayList<>();
                            for (int m = 0; m < series.length(); m++) {
                                SortModel cityModel = new SortModel();
                                JSONObject objectBrand = series.optJSONObject(m);
                                cityModel.setId(objectBrand.optString("commonId"));
                                cityModel.setName(objectBrand.optString("commonName"));
                                models.add(cityModel);
                            }
                            sortModel.setChildList(models);
                            dictDataList.add(sortModel);
                        }
                    }
                    ((SortRecyclerActivity) SortPresenter.this.getView()).setData(dictDataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed cache lookup is ignored and leaves the view unchanged.
            @Override
            public void getDataError() {

            }
        });


    }

    /**
     * Parses the cities saved under "INHERIT_CITY" into three levels: a lettered entry, its
     * children, and their children, with the lower levels read from nested "dictDataList" arrays.
     * The list goes to the view and is also returned.
     */
    public ArrayList<SortModel> parseCityData() {
        ArrayList<SortModel> citiesModels = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(SharedUtils.getStringByKey("INHERIT_CITY"));
            for (int i = 0; i < array.length(); i++) {
                JSONArray sub = array.optJSONObject(i).optJSONArray("data");
                String letter = array.optJSONObject(i).optString("zimu");
                for (int j = 0; j < sub.length(); j++) {
                    JSONObject optJSONObject = sub.optJSONObject(j);
                    SortModel sortModel = new SortModel();
                    sortModel.setName(optJSONObject.optString("name"));
                    sortModel.setId(optJSONObject.optString("id"));
                    // The same key "dictDataList" holds the children at both nested levels.
                    JSONArray series = optJSONObject.optJSONArray("dictDataList");
                    ArrayList<SortModel> models = new ArrayList<>();
                    for (int m = 0; m < series.length(); m++) {
                        SortModel cityModel = new SortModel();
                        JSONObject objectBrand = series.optJSONObject(m);
                        cityModel.setName(objectBrand.optString("name"));
                        cityModel.setId(objectBrand.optString("id"));
                        JSONArray children = objectBrand.optJSONArray("dictDataList");
                        ArrayList<SortModel> modelArrayList = new ArrayList<>();

                        for (int k = 0; k < children.length(); k++) {
                            SortModel childModel = new SortModel();
                            JSONObject objectChildren = children.optJSONObject(k);
                            childModel.setName(objectChildren.optString("name"));
                            childModel.setId(objectChildren.optString("id"));
                            modelArrayList.add(childModel);
                        }

                        cityModel.setChildList(modelArrayList);
                        models.add(cityModel);
                    }
                    sortModel.setChildList(models);
                    // The letter is set after the children; the order has no effect on the result.
                    if (letter.matches("[A-Z]")) {
                        // 正则表达式，判断首字母是否是英文字母
                        sortModel.setLetters(letter.toUpperCase());
                    } else {
                        sortModel.setLetters("#");
                    }
                    citiesModels.add(sortModel);
                }
            }
        } catch (JSONException e) {
            // After a parse error, the items built so far are still delivered and returned.
            e.printStackTrace();
        }
        ((SortRecyclerActivity) getView()).setData(citiesModels);
        return citiesModels;
    }

    /**
     * Fetches the companies for the given user as a flat array, with no letter groups. Each letter
     * is worked out from the company name.
     */
    public void getAddPeopleCompayList(String userId) {
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCompanyListByUserid(userId), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                JSONObject object = JsonUtils.parseJson(s);
                if (object != null) {
                    JSONArray array = object.optJSONArray("data");
                    if (array == null) {
                        array = new JSONArray();
                    }
                    List<SortModel> moreData = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject optJSONObject = array.optJSONObject(i);
                        SortModel sortModel = new SortModel();
                        sortModel.setId(optJSONObject.optString("companyId"));
                        sortModel.setName(optJSONObject.optString("companyName"));
                        // The first character of the name's pinyin decides the letter: "北京…" gives
                        // "beijing…" and so "B", while a name starting with "1" gives "#".
                        String letter = PinyinUtils.getPingYin(sortModel.getName()).substring(0, 1).toUpperCase();
                        if (letter.matches("[A-Z]")) {
                            // 正则表达式，判断首字母是否是英文字母
                            sortModel.setLetters(letter.toUpperCase());
                        } else {
                            sortModel.setLetters("#");
                        }
                        moreData.add(sortModel);
                    }
                    ((SortRecyclerActivity) SortPresenter.this.getView()).setData(moreData);
                    // An empty result switches the view to its empty state; otherwise it shows
                    // success.
                    if (moreData.size() == 0) {
                        SortPresenter.this.getView().showEmpty();
                    } else {
                        SortPresenter.this.getView().showSuccess();
                    }
                }
            }
        });
    }

}
