/*
 * Callbacks through which CarDetailPresenter delivers parsed car details and the price it updated.
 */
package com.nordero.merchant.ui.carmanage;

import base.BaseView;

import com.nordero.merchant.ui.carmanage.entity.CarDetailEntity;

public interface CarDetailView extends BaseView {

    void getDetailData(CarDetailEntity entity);

    void changePriceSuccess(String newPrice);
}
