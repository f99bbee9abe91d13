/*
 * Runs the three network calls of the payment-management screens and turns their JSON into data
 * for the attached view. getPayManageList pages through receipts and builds list entities with a
 * priced line per fee item plus a total line. getPayGetReceiptDetail maps one receipt to
 * PayDetailsEntity for PayVoucherActivity, and getPayGetRechargeAndCallback sends selected receipt
 * numbers and passes the reply to PayManageChildFragment. Each request replaces mBaseObserver, and
 * each completion calls the view's onComplete. The last two calls cast the view to a concrete
 * class, so they only work with that class attached.
 */
package com.nordero.merchant.ui.paymanage;

import base.BaseEntity;
import base.BasePresenter;
import base.RefreshBaseView;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.GsonUtils;
import utils.ToastUtil;

public class PayManagePresenter extends BasePresenter<RefreshBaseView> {
    /**
     * Requests one page of ten receipts for the current user, filtered by status; page and status
     * are sent as given.
     */
    public void getPayManageList(String page, String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", "10");
        params.put("status", status);
        params.put("userId", SharedUtils.getUserId());
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetPayManageList(params), new BaseObserver<String>(getView()) {

            @Override
            public void onNext(String value) {
                super.onNext(value);
                JSONObject jsonObject = JsonUtils.parseJson(value, getView());
                if (jsonObject != null) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Past the first page, nothing is added if the view already holds as many
                    // items as the server's total. For example, with a total of 20 and two pages
                    // of ten loaded, a request for page 3 shows a no-more-data toast and stops.
                    if (getView().getPage() != 1 && getView().getDataSize() == data.optInt("total")) {
                        ToastUtil.showShortToast("无更多数据");
                        return;
                    }
                    JSONArray array = data.optJSONArray("receipts");
                    // A missing receipts array is treated as empty, so the view receives an empty
                    // list.
                    if (array == null)
                        array = new JSONArray();
                    ArrayList<BaseEntity> lists = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        PayManageEntity manageEntity = new PayManageEntity();
                        JSONObject receipt = array.optJSONObject(i);
                        manageEntity.setId(receipt.optString("vcarId"));
                        manageEntity.setVfeeReceiptNo(receipt.optString("vfeeReceiptNo"));
                        manageEntity.setIcon(receipt.optString("carImg"));
                        manageEntity.setTitle(receipt.optString("carInfo"));
                        manageEntity.setMoney(receipt.optString("nTotalAmount"));
                        manageEntity.setIsRefund(receipt.optString("isRefund"));
                        JSONArray receiptsFeeItems = receipt.optJSONArray("receiptsFeeItems");
                        if (receiptsFeeItems == null)
                            receiptsFeeItems = new JSONArray();
                        ArrayList<PayManageEntity.PayManagePrice> prices = new ArrayList<>();
                        for (int j = 0; j < receiptsFeeItems.length(); j++) {
                            PayManageEntity.PayManagePrice payManagePrice = new PayManageEntity.PayManagePrice();
                            JSONObject feeItem = receiptsFeeItems.optJSONObject(j);
                            // Each fee item becomes a row whose price gets a yuan suffix and whose
                            // name gets a full-width colon, ready to display.
                            payManagePrice.setPrice(feeItem.optString("nUnitPrice") + "元");
                            payManagePrice.setPriceName(feeItem.optString("vfeeItemsName") + "：");
                            prices.add(payManagePrice);
                        }
                        // A closing total row is appended after the fee items, so a receipt with
                        // two fees yields three rows.
                        prices.add(new PayManageEntity.PayManagePrice("总    计：", receipt.optString("nTotalAmount") + "元"));
                        manageEntity.setmLists(prices);
                        lists.add(manageEntity);
                    }
                    // The whole page goes to the view in one call.
                    getView().setNewData(lists);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Tells the view the request has completed, after the base observer's own
                // completion handling.
                getView().onComplete();
            }
        });

    }

    /**
     * Fetches one receipt by its number and maps the data object to PayDetailsEntity with Gson.
     */
    public void getPayGetReceiptDetail(String vFeeReceiptNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vFeeReceiptNo", vFeeReceiptNo);
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetReceiptDetail(params), new BaseObserver<String>(getView()) {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                JSONObject jsonObject = JsonUtils.parseJson(value, getView());
                if (jsonObject != null) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The result goes to PayVoucherActivity.setEntityData, which forwards it to
                    // its fragment. The view must be that activity for the cast on the next line
                    // to succeed.
                    PayDetailsEntity payDetailsEntity = GsonUtils.parseJSON(data.toString(), PayDetailsEntity.class);
                    ((PayVoucherActivity) getView()).setEntityData(payDetailsEntity);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().onComplete();
            }
        });
    }

    /**
     * Sends the chosen receipt numbers string together with the user id. The observer is given the
     * fragment's activity rather than the view itself.
     */
    public void getPayGetRechargeAndCallback(String data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("receiptNos", data);
        map.put("userId", SharedUtils.getUserId());
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetRechargeAndCallback(map), new BaseObserver<String>(((PayManageChildFragment)getView()).getActivity()) {
            @Override
            public void onNext(String value) {
                super.onNext(value);
                JSONObject jsonObject = JsonUtils.parseJson(value);
                if (jsonObject != null) {
                    // The data object is handed back to the fragment's startPayActivity as a JSON
                    // string.
                    JSONObject data = jsonObject.optJSONObject("data");
                    ((PayManageChildFragment) getView()).startPayActivity(data.toString());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                getView().onComplete();
            }
        });
    }
}
