/*
 * Keeps the radio group and the pager in step in both directions: checking a button moves the
 * pager, and swiping the pager checks the matching button. The tab makes no requests of its own,
 * so it has no presenter or view.
 */
package com.nordero.merchant.ui.paymanage;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.BaseFragment;
import base.BasePresenter;
import base.BaseView;
import base.MyFragmentPagerAdapter;

import butterknife.BindView;

import com.nordero.merchant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fee tab: page 0 lists unpaid receipts ("0"), page 1 paid ones ("1"), kept in step with two radio
 * buttons. The children check rgPayStatus to switch pages.
 */
public class PayManageFraggment extends BaseFragment {

    @BindView(R.id.rb_pay)
    RadioButton rbPay;
    @BindView(R.id.rb_pay_complete)
    RadioButton rbPayComplete;
    @BindView(R.id.rg_pay_status)
    RadioGroup rgPayStatus;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public void init(View view) {
        initTitle(view, "缴费管理");
        mTitleBack.setVisibility(View.GONE);

        List<Fragment> list = new ArrayList<>();
        // List order fixes the page indices; the 0 and 1 used in both listeners below must match
        // it.
        list.add(PayManageChildFragment.getInstance("0"));
        list.add(PayManageChildFragment.getInstance("1"));
        viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), list));

        rgPayStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id is ignored, so the pager moves only for the two known buttons.
                if (checkedId == R.id.rb_pay) {
                    viewpager.setCurrentItem(0);
                } else if (checkedId == R.id.rb_pay_complete) {
                    viewpager.setCurrentItem(1);
                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 0 maps to rbPay and any other position maps to rbPayComplete.
                RadioButton rb = position == 0 ? rbPay : rbPayComplete;
                // The check avoids firing the checked-change listener again when the pager move
                // began with a radio tap, since that button is already checked.
                if (!rb.isChecked()) {
                    rb.setChecked(true);
                }
            }
        });
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_pay_manage_layout;
    }
}
