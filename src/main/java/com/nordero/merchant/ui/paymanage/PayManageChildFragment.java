/*
 * Shows a pageable list of payment records for one list type, loading pages through the presenter
 * and letting the user select unpaid records and pay for them together. The type comes from the
 * fragment arguments: "0" lists records awaiting payment with a selection footer, and any other
 * value lists completed ones. Paging state lives in mPage: the refresh and load-more callbacks set
 * it before calling the presenter, and setNewData later reads it to decide whether to replace or
 * append. Selection flags live on the entities themselves, and setCheck recounts them to keep the
 * select-all box, the total and the button label in step. EventBus messages reload the list or
 * switch the parent's tab.
 */
package com.nordero.merchant.ui.paymanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseEntity;
import base.BaseEventMsg;
import base.BaseFragment;
import base.RefreshBaseView;

import altavik.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.CarDetailActivity;
import com.nordero.merchant.ui.sortrecyclerview.DividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.MathExtendUtils;
import utils.StringUtils;
import utils.SystemUtils;
import utils.ToastUtil;

/**
 * 缴费管理的子页面，根据mType选择对应的，是否缴费的状态
 */
@BindEventBus
public class PayManageChildFragment extends BaseFragment<RefreshBaseView, PayManagePresenter> implements BaseQuickAdapter.OnItemChildClickListener, RefreshBaseView {


    /**
     * EventBus message type that makes this fragment switch the parent to the to-pay tab.
     */
    public static final String ACTION_CLICK_HOME_START ="action_click_home_start" ;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_select)
    ImageView cbSelect;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.bt_go_pay)
    Button btGoPay;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PayManageAdapter mAdapter;


    private String mType;
    private String mMsg;
    //数组
    private List<PayManageEntity> mEntitys = new ArrayList<>();

    private boolean isCheck=false;
    private int mPage = 1;
    /**
     * Number of selected items as of the last recount; compared with the list size to decide
     * whether select-all shows checked.
     */
    private int checkCount=0;

    /**
     * Stores the list type in the arguments, where init reads it back; init expects these
     * arguments to be present.
     */
    public static PayManageChildFragment getInstance(String type) {

        PayManageChildFragment fragment = new PayManageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public PayManagePresenter createPresenter() {
        return new PayManagePresenter();
    }

    @Override
    public void init(View view) {
        initCallbackView(refreshLayout);

        mType = getArguments().getString("type");

        // Only the to-pay list has the bottom bar, so its refresh area gets a 46dp bottom margin
        // to stay clear of it.
        if("0".equals(mType)){
            mMsg = "您暂无待缴费车辆";
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.setMargins(0,0,0, SystemUtils.dip2px(mActivity,46));
            refreshLayout.setLayoutParams(layoutParams);
        }else{
            mMsg = "您暂无缴费成功车辆";
        }

        // Requests page 1 for this type; the records come back through setNewData.
        getPresenter().getPayManageList(mPage+"",mType);
        mAdapter = new PayManageAdapter(mType);
        //添加divider
        DividerItemDecoration divider = new DividerItemDecoration(mActivity, mActivity.getResources().getDrawable(R.drawable.shape_recyclerview_item_line));
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(mAdapter);
        // The adapter receives the fragment's own list object, so the items selected through
        // mEntitys are the ones the rows draw.
        mAdapter.setNewData(mEntitys);
        mAdapter.setOnItemChildClickListener(this);

        // A row tap opens that record's vehicle detail in mode "2", with the record looked up by
        // position in mEntitys.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转车辆详情
                CarDetailActivity.newStartActivity(mActivity, mEntitys.get(position).getId(),"2");
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so setNewData sees a value above 1 and
                // appends.
                mPage++;
                getPresenter().getPayManageList(mPage + "",mType);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes setNewData clear the list and the selection totals before
                // adding.
                mPage = 1;
                getPresenter().getPayManageList(mPage + "",mType);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.frg_pay_child_layout;
    }

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are valid only between
     * those two calls.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Attaches the annotated fields and click handlers to the inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cb_select, R.id.bt_go_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_select:
                // Toggles select-all, applies the new state to every item through the adapter,
                // then recounts the totals.
                isCheck = !isCheck;
                mAdapter.setCheck(isCheck);
                setCheck();
                break;
            case R.id.bt_go_pay:
                // Builds a comma-joined string of the selected receipt numbers. Selecting receipts
                // A and B gives "A,B,", and the trailing comma is cut below, leaving "A,B".
                String vfeeReceiptNo="";
                for(int i = 0;i<mEntitys.size();i++){
                    if(mEntitys.get(i).isSelect()){
                        vfeeReceiptNo+=mEntitys.get(i).getVfeeReceiptNo()+",";
                    }
                }
                // With nothing selected the string stays empty, so the user is prompted and no
                // request is sent.
                if(StringUtils.isEmpty(vfeeReceiptNo)){
                    ToastUtil.showShortToast("请选择您要缴费的车辆");
                    return;
                }

                if(vfeeReceiptNo.endsWith(",")){
                    vfeeReceiptNo=vfeeReceiptNo.substring(0,vfeeReceiptNo.length()-1);
                }

                getPresenter().getPayGetRechargeAndCallback(vfeeReceiptNo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        switch (view.getId()) {
            case R.id.iv_select:
                // Toggles one item's selection, then setCheck recounts and redraws so the totals
                // and select-all follow.
                PayManageEntity entity = mEntitys.get(position);
                entity.setSelect(!entity.isSelect());
                setCheck();
                break;
            case R.id.tv_check_order:
                // Opens the voucher screen for the tapped record's receipt number; this link only
                // shows on type "1" rows.
                PayVoucherActivity.startActivity(mActivity,mEntitys.get(position).getVfeeReceiptNo());
                break;
        }
    }

    /**
     * Recomputes the selection state from the entities by counting selected items and summing
     * their amounts with MathExtendUtils.add, starting from "0". For example, two selected items
     * of 10 and 5.5 give a count of 2 and their sum as the total. Select-all shows checked only
     * when every loaded item is selected; an empty list also matches, because 0 equals 0.
     */
    private void setCheck() {
        checkCount = 0;
        String money = "0";

        for (int i = 0; i < mEntitys.size(); i++) {
            if (mEntitys.get(i).isSelect()) {
                checkCount++;

                money = MathExtendUtils.add(money,mEntitys.get(i).getMoney());

            }
        }

        if(checkCount == mEntitys.size()){
            isCheck=true;
            cbSelect.setImageResource(R.drawable.check_checked_image);
        }else{
            isCheck=false;
            cbSelect.setImageResource(R.drawable.check_unchecked_image);
        }

        tvMoney.setText(money);
        btGoPay.setText("去结算(" + checkCount + ")");

        // Redraws so each row's checkbox matches its entity.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Reloads from the first page, which also resets the selection footer in setNewData.
        mPage = 1;
        getPresenter().getPayManageList(mPage + "",mType);
    }

    @Override
    public int getDataSize() {
        return mEntitys.size();
    }

    /**
     * Ends both the refresh and the load-more animation, whichever one was running.
     */
    @Override
    public void onComplete() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public RefreshBaseView createView() {
        return this;
    }

    /**
     * Opens the pay screen with the given string passed as the "data" extra.
     */
    public void startPayActivity(String result) {

        Intent intent = new Intent(mActivity, PayManagePayActivity.class);
        intent.putExtra("data", result);
        startActivity(intent);
    }

    @Override
    public void setNewData(ArrayList<? extends BaseEntity> entitys) {
        // The first page replaces the list, so the total, count, button label and select-all are
        // reset to match an empty selection.
        if (mPage == 1) {
            mEntitys.clear();
            tvMoney.setText("0");
            checkCount=0;
            btGoPay.setText("去结算(" + checkCount + ")");
            isCheck=false;
            cbSelect.setImageResource(R.drawable.check_unchecked_image);
        }

        // Entries are treated as PayManageEntity; the presenter must deliver that type, or reading
        // the items later fails on the cast.
        mEntitys.addAll((Collection<? extends PayManageEntity>) entitys);

        // When nothing is loaded, the empty view shows this type's message and the footer is
        // hidden.
        if(mEntitys.size()==0){
            showEmpty();
            intCustomCallBack(R.drawable.empty,mMsg);
            llBottom.setVisibility(View.GONE);
        }else{

            if("0".equals(mType)) {

                //界面绘制之后当前是否全选
                if (checkCount != mEntitys.size()) {
                    // After an append, select-all is cleared if the earlier count no longer covers
                    // every item.
                    isCheck = false;
                    cbSelect.setImageResource(R.drawable.check_unchecked_image);
                }

                llBottom.setVisibility(View.VISIBLE);
            }else{
                llBottom.setVisibility(View.GONE);
            }

            // Hands the updated list to the adapter so the rows redraw.
            mAdapter.setNewData(mEntitys);
        }

    }

    @Override
    public int getPage() {
        return mPage;
    }

    /**
     * Delivered on the main thread because the handlers change views and the parent's radio group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        switch (msg.getType()){
            // After a successful payment the list reloads from page 1, and the to-pay instance
            // switches the parent to the completed tab.
            case "paysuccessonrefresh":
                mPage = 1;
                getPresenter().getPayManageList("" + mPage, mType);
                if ("0".equals(mType)) {
                    ((PayManageFraggment) getParentFragment()).rgPayStatus.check(R.id.rb_pay_complete);
                }
                break;
            // Any instance that receives this message switches the parent to the to-pay tab.
            case  ACTION_CLICK_HOME_START:
                ((PayManageFraggment) getParentFragment()).rgPayStatus.check(R.id.rb_pay);
                break;

            default:break;
        }
    }
}
