/*
 * Shows the detail of one receipt. It hosts PayVoucherFragment and asks PayManagePresenter for the
 * receipt named by the "id" extra. The presenter's reply comes back through setEntityData and is
 * passed to the fragment for display.
 */
package com.nordero.merchant.ui.paymanage;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import base.BaseActivity;
import base.BaseEntity;
import base.RefreshBaseView;

import butterknife.BindView;

import com.nordero.merchant.R;

import java.util.ArrayList;

public class PayVoucherActivity extends BaseActivity<RefreshBaseView, PayManagePresenter> implements RefreshBaseView {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    private PayVoucherFragment payVoucherFragment;

    @Override
    public PayManagePresenter createPresenter() {
        return new PayManagePresenter();
    }

    @Override
    public RefreshBaseView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_pay_voucher_layout;
    }

    @Override
    public void init() {
        initCallbackView(flContainer);
        // The receipt number comes from the "id" extra set by startActivity below.
        String receiptNo = getIntent().getStringExtra("id");
        // A recreated screen keeps the fragment restored into the container.
        payVoucherFragment = (PayVoucherFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (payVoucherFragment == null) {
            payVoucherFragment = new PayVoucherFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, payVoucherFragment).commit();
        }
        initTitle("有效单据");
        // The request is sent only after the fragment is in place, because its reply is forwarded
        // to payVoucherFragment.
        getPresenter().getPayGetReceiptDetail(receiptNo);
    }

    /**
     * The remaining RefreshBaseView methods do nothing here: a single receipt has no paging, and
     * list data and completion are ignored.
     */
    @Override
    public int getPage() {
        return 0;
    }

    @Override
    public void setNewData(ArrayList<? extends BaseEntity> data) {
    }

    @Override
    public void onComplete() {

    }

    /**
     * Called by the presenter with the parsed receipt. payVoucherFragment is assigned in init
     * before the request starts, so it is set by the time this runs.
     */
    public void setEntityData(PayDetailsEntity payDetailsEntity) {
        payVoucherFragment.setEntityData(payDetailsEntity);
    }

    /**
     * Builds the intent that carries the receipt number under "id", the key init reads.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, PayVoucherActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
