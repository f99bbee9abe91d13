/*
 * Receives a loaded car page with its four status counts, and the row position of a successful
 * submission.
 */
package com.nordero.merchant.ui.carmanage;

import base.RefreshBaseView;

import com.nordero.merchant.ui.carmanage.entity.CarListEntity;

import java.util.ArrayList;

public interface CarManageView extends RefreshBaseView {
    void setNewData(ArrayList<CarListEntity> list, int[] count);
    void getCommitCarResult(int position);
}
