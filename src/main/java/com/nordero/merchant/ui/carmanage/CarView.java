package com.nordero.merchant.ui.carmanage;

import base.BaseView;

import com.nordero.merchant.ui.carmanage.entity.CarDetailEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public interface CarView extends BaseView {
    /**
     * @param object the raw data.vehicleInfo, where the image URLs are read by key
     */
    void getCarInfo(CarDetailEntity entity, JSONObject object);

    void getIdCars(ArrayList<String> carNos);

    void commitSuccess();

    void startCountDownTime();
}
