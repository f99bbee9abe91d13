package com.nordero.merchant.ui.carmanage;

import base.BasePresenter;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.entity.BelongList;
import com.nordero.merchant.utils.JsonUtils;

import retrofit.BaseObserver;

import utils.LoadingDialogUtil;

/**
 * Owner list for the search text. The screen asks on every keystroke, so an older request is
 * cancelled before a new one starts; the screen closes its loading dialog only on a result, so
 * every failure closes it here.
 */
public class SelectCarBelongPresenter extends BasePresenter<SelectBelongView> {

    public void requestCarBelongList(String search) {
        if (mBaseObserver != null) {
            mBaseObserver.onCancel();
        }
        mBaseObserver = Api.doHttpRequest(Api.getApiService().requestHttpGetCarBelongList(search),
                new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (JsonUtils.parseJson(s) != null && getView() != null) {
                            getView().getCarInfo(JsonUtils.getData(s, BelongList.class));
                        } else {
                            LoadingDialogUtil.closeDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoadingDialogUtil.closeDialog();
                    }
                });
    }
}
