/*
 * Displays one receipt: header fields in text views and a fee table fed to PayVoucherAdapter as a
 * flat list of strings. init seeds the list with four column titles, and setEntityData appends
 * four cells per fee item and sets a new adapter. The list must therefore be seeded before data
 * arrives. Views are bound in onCreateView and unbound in onDestroyView, so setEntityData only
 * works while the view exists.
 */
package com.nordero.merchant.ui.paymanage;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.BaseFragment;
import base.BasePresenter;
import base.BaseView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordero.merchant.R;

import java.util.ArrayList;
import java.util.List;

import utils.MathExtendUtils;

public class PayVoucherFragment extends BaseFragment {

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Column titles are item, unit price, quantity and amount in yuan. Their count of four sets
     * how many cells make one table row.
     */
    private String[] strings = {"收费项目", "费用单价", "数量", "金额（元）"};
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_paytype)
    TextView tvPaytype;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_upper)
    TextView tvUpper;
    /**
     * Flat cell list read four cells per row, with the header row first.
     */
    private List<String> mLists = new ArrayList<>();
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fra_pay_voucher_layout;
    }

    @Override
    public void init(View view) {
        // Adds the titles as the first row, which the adapter styles as the header at positions 0
        // to 3.
        for (int i = 0; i < strings.length; i++) {
            mLists.add(strings[i]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * There is no presenter or view contract; PayVoucherActivity pushes the data in.
     */
    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    public void setEntityData(PayDetailsEntity entity) {
        tvNumber.setText(entity.getVfeeReceiptNo());
        tvUser.setText(entity.getVpayForUnit());
        tvVin.setText(entity.getVvin());
        tvUpper.setText(entity.getVtotalAmountUpper());
        tvPaytype.setText(entity.getVchargeType());
        tvTime.setText(entity.getVchargingDate());
        // The total is shown with a yuan sign prefix.
        tvTotal.setText("￥" + entity.getNTotalAmount());
        List<PayDetailsEntity.FeeItemsBean> feeItems = entity.getFeeItems();
        // Each fee item adds one row: name, unit price, quantity, and the amount that
        // MathExtendUtils.multiply gives for price and quantity. Two fee items therefore make the
        // list 4 + 8 = 12 cells.
        for (int i = 0; i < feeItems.size(); i++) {
            PayDetailsEntity.FeeItemsBean feeItemsBean = feeItems.get(i);
            mLists.add(feeItemsBean.getVfeeItemsName());
            mLists.add(feeItemsBean.getNUnitPrice());
            mLists.add(feeItemsBean.getNfeeNum());
            mLists.add(MathExtendUtils.multiply(feeItemsBean.getNUnitPrice(), feeItemsBean.getNfeeNum()));
        }
        // A fresh adapter is set over the whole list each time.
        recyclerView.setAdapter(new PayVoucherAdapter(mLists));
    }
}
