/*
 * Lets the user pick an owner entry from a searchable list fetched through
 * SelectCarBelongPresenter, and hands the choice back to the screen that started it. The first
 * init and every text change in the search field call filterData. filterData shows a loading
 * dialog and requests the list; getCarInfo then replaces the adapter data and closes that dialog.
 * Tapping a row puts the owner's name, id and phone on the result intent and finishes.
 */
package com.nordero.merchant.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import base.BaseActivity;

import altavik.BaseQuickAdapter;

import butterknife.BindView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.SelectBelongView;
import com.nordero.merchant.ui.carmanage.SelectCarBelongPresenter;
import com.nordero.merchant.ui.carmanage.entity.BelongList;
import com.nordero.merchant.ui.login.SelBelongAdapter;

import utils.LoadingDialogUtil;

public class SelectCarBelongActivity extends BaseActivity<SelectBelongView,SelectCarBelongPresenter> implements SelectBelongView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;
    private SelBelongAdapter adapter;

    @Override
    public SelectCarBelongPresenter createPresenter() {
        return new SelectCarBelongPresenter();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init() {
        initTitle("车位所有人");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelBelongAdapter();
        recyclerView.setAdapter(adapter);
        // Each keystroke sends a new request, so the list follows the current search text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A release within 38 px of the right edge clears non-empty text; on a 400 px wide field
        // that means x above 362. Clearing fires onTextChanged, which reloads the unfiltered list.
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) motionEvent.getX();
                    if (x > view.getWidth() - 38) {
                        if(!TextUtils.isEmpty(etSearch.getText())){
                            etSearch.setText("");
                            // The touch is passed on while the input type is TYPE_NULL and the old
                            // type is restored afterwards, so the field takes the touch without
                            // acting as a text input. Returning true consumes the event.
                            int inputType = etSearch.getInputType();
                            etSearch.setInputType(InputType.TYPE_NULL);
                            etSearch.onTouchEvent(motionEvent);
                            etSearch.setInputType(inputType);
                            return true;
                        }

                    }
                } else {
                    return false;
                }
                // Returning false lets the field handle every other touch normally.
                return false;
            }
        });
        initListenner();
        // An empty search loads the full list when the screen opens.
        filterData("");
    }

    private void initListenner() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BelongList.DataBean item = (BelongList.DataBean)adapter.getData().get(position);
                // The result rides on the intent that started this activity, under the keys
                // belongname, belongid and belongphone.
                Intent intent = getIntent();
                intent.putExtra("belongname",item.getVOwner());
                intent.putExtra("belongid",item.getNId());
                intent.putExtra("belongphone",item.getVTel());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    private void filterData(String search){
        LoadingDialogUtil.showLoading(this);
        getPresenter().requestCarBelongList(search);
    }


    @Override
    public void getCarInfo(BelongList belongList) {
        adapter.setNewData(belongList.getData());
        LoadingDialogUtil.closeDialog();
    }

    @Override
    public SelectBelongView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_car_belong;
    }
}
