/*
 * Shows one status tab of the merchant's vehicle list, paging it through the presenter and
 * narrowing it with filters picked in popups, a brand picker screen and removable chips. Every
 * filter choice is kept as a display label in mArrayMap, with the chosen brand and series ids in
 * mBrandId and mSeriesId. getParametersMap turns that state into request parameters whenever
 * onRefreshData, refresh or load-more calls the presenter. Results return through
 * setNewData(carList, counts), which replaces rows on page 1 and appends on later pages, so mPage
 * must be set before each request. Brand picks arrive over EventBus under a per-tab action name,
 * and edit, bind and commit actions come back through onActivityResult or the presenter to reload
 * or patch a row.
 */
package com.nordero.merchant.ui.carmanage;

import alertview.AlertView;
import alertview.AlertViewUtils;
import alertview.OnItemClickListener;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseEntity;
import base.BaseEventMsg;
import base.BaseFragment;

import altavik.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.adapter.CarManageAdapter;
import com.nordero.merchant.ui.carmanage.entity.CarListEntity;
import com.nordero.merchant.ui.carmanage.entity.CarModelEntity;
import com.nordero.merchant.ui.carmanage.filter.CarModelSelectPopupWindow;
import com.nordero.merchant.ui.carmanage.filter.FilterPopupWindow;
import com.nordero.merchant.ui.carmanage.filter.OnPopChangedListener;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.ui.sortrecyclerview.BrandSortActivity;
import com.nordero.merchant.utils.ConditionUtils;
import com.nordero.merchant.utils.SharedUtils;
import com.nordero.merchant.widget.FlowLayout;
import com.nordero.merchant.widget.RecyclerViewDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.ToastUtil;

/**
 * Serves as the presenter's view and as the listener for both filter popups, which report
 * dismissals and confirmed filter maps back here.
 */
@BindEventBus
public class CarManageChildFragment extends BaseFragment<CarManageView, CarManagePresenter> implements CarManageView, OnPopChangedListener {

    /**
     * Prefix of the EventBus action name; init appends the tab type's value, so onEventBus only
     * reacts to brand picks carrying this tab's own action.
     */
    private static final String FILTER_BRAND = "filter_brand";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private CarManageAdapter mAdapter;
    private CarManageTypeEnum mType;
    @BindView(R.id.im_brand)
    ImageView imBrand;
    @BindView(R.id.rl_brand)
    RelativeLayout rlBrand;
    @BindView(R.id.im_models)
    ImageView imModels;
    @BindView(R.id.rl_models)
    RelativeLayout rlModels;
    @BindView(R.id.im_screen)
    ImageView imScreen;
    @BindView(R.id.rl_screen)
    RelativeLayout rlScreen;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_models)
    TextView tvModels;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.division_view)
    View divisionView;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.ll_selectors)
    LinearLayout llSelectors;
    private CarModelSelectPopupWindow mCarModelSelectPopupWindow;
    private FilterPopupWindow mFilterPopupWindow;
    /**
     * Filter headers in the order changeFilterSelector indexes them: 0 models, 1 brand, 2 company,
     * 3 screen. Each must hold a TextView at child 0 and an ImageView at child 1.
     */
    private ViewGroup[] mRlFilterArray;
    /**
     * Page of the latest request; 1 makes setNewData replace the list, higher values make it
     * append.
     */
    private int mPage = 1;
    /**
     * Active filters as key to display label, for example "modelStr", "brandStr", "companyStr",
     * "date" or "mileage". It feeds both the chips in flowLayout and getParametersMap, and
     * onComfirmSelected replaces the whole map.
     */
    private ArrayMap<String, String> mArrayMap = new ArrayMap<>();
    /**
     * Brand and series ids from the brand picker; getParametersMap sends them only while
     * "brandStr" is present in mArrayMap.
     */
    private String mBrandId;
    private String mSeriesId;
    private int mCheckId = R.id.rb_all_car;
    private String mAction;
    private String mBrandName;
    /**
     * Company label from the last confirmed filter map, passed back to the company popup so it can
     * show the current choice.
     */
    private String mSelCompanyName;
    private AlertView mAlertView;
    @BindView(R.id.iv_new_car)
    ImageView iv_new_car;
    Unbinder unbinder;
    /**
     * Request code for the edit and bind screens; a RESULT_OK return with this code reloads page
     * 1.
     */
    private static final int REQUEST_CODE_REFRSH = 10;

    /**
     * Stores the tab type under "type"; init reads it back from the arguments, so the fragment
     * expects to be created through this factory.
     */
    public static CarManageChildFragment getInstance(CarManageTypeEnum mType) {
        CarManageChildFragment fragment = new CarManageChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", mType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CarManagePresenter createPresenter() {

        return new CarManagePresenter();
    }

    @Override
    public CarManageView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_child_layout;
    }

    @Override
    public void init(View view) {
        initCallbackView(refreshLayout);
        // mType must be read first: the action name, the filter popup and the adapter all depend
        // on it.
        mType = (CarManageTypeEnum) getArguments().getSerializable("type");
        mAction = FILTER_BRAND + "_" + mType.getValue();
        mCarModelSelectPopupWindow = new CarModelSelectPopupWindow(getActivity());
        mFilterPopupWindow = new FilterPopupWindow(getActivity(), mType);
        // The new-car button appears only on the checking tab.
        if (mType == CarManageTypeEnum.TYPE_CHECKING) {
            iv_new_car.setVisibility(View.VISIBLE);
        } else {
            iv_new_car.setVisibility(View.GONE);
        }
        mAdapter = new CarManageAdapter(mType);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.list_vertical_divider);
        RecyclerViewDecoration decoration = new RecyclerViewDecoration(LinearLayoutManager.VERTICAL, drawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(mAdapter);
        mRlFilterArray = new ViewGroup[]{rlModels, rlBrand, rlCompany, rlScreen};
        setListener();
        // Listeners are attached before this first load, so the refresh indicator can be finished
        // when results arrive.
        onRefreshData();
    }

    /**
     * Wires row taps, row button taps, pull-to-refresh, load-more, popup callbacks and chip taps.
     */
    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转进车辆详情
                CarListEntity carListEntity = (CarListEntity) adapter.getItem(position);
                // Details open only for rows whose merchant id equals the stored merchant id; any
                // other row shows a toast instead.
                if (SharedUtils.getMerchantId().equals(carListEntity.getnMerchantId())) {
                    CarDetailActivity.newStartActivity(getContext(), carListEntity.getVId(), carListEntity.getNStatus());
                } else {
                    ToastUtil.showShortToast("只能查看自己发布的车辆详情");
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        CarListEntity carToEdit = (CarListEntity) adapter.getItem(position);
                        // Opened for a result so a successful save reloads the list in
                        // onActivityResult.
                        NewCarRegisterActivity.newStartActivity(CarManageChildFragment.this, carToEdit.getVId(), REQUEST_CODE_REFRSH);
                        break;
                    //绑定西区车位
                    case R.id.tv_bindtype:
                        CarListEntity carToBind = (CarListEntity) adapter.getItem(position);
                        // The bind screen opens only when the button's current caption is exactly
                        // the bind caption; any other caption does nothing.
                        String bindStr = ((TextView) view).getText().toString();
                        if (bindStr.equals("绑定西区车位")) {
                            NewCarRegisterActivity.newStartBindActivity(CarManageChildFragment.this, carToBind.getVId(), REQUEST_CODE_REFRSH);
                        }
                        break;
                    case R.id.tv_commit:
                        // The dialog carries the clicked view id and row position, so
                        // AlertItemClick can commit that row after confirmation.
                        mAlertView = new AlertView(getString(R.string.carmanage_commit_title), getString(R.string.carmanage_commit_msg), "取消", new String[]{"确认"}, null, getActivity(), AlertView.Style.Alert, new AlertItemClick(view.getId(), position));
                        mAlertView.show();
                        break;
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page with the current filters; setNewData appends because
                // mPage is now above 1.
                mPage++;
                getPresenter().getCarList(mPage, mType, getParametersMap());
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull reload starts again at page 1, so the result replaces all rows.
                mPage = 1;
                getPresenter().getCarList(mPage, mType, getParametersMap());

            }
        });
        mFilterPopupWindow.setOnPopChangedListener(this);
        mCarModelSelectPopupWindow.setOnPopChangedListener(this);
        flowLayout.setOnitemClickListener(new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                // A tapped chip removes the first filter whose label equals the chip text.
                // Removing the brand chip also clears the brand and series ids, so they stop being
                // sent.
                for (int i = 0; i < mArrayMap.size(); i++) {
                    if (mArrayMap.valueAt(i).equals(text)) {
                        if ("brandStr".equals(mArrayMap.keyAt(i))) {
                            mBrandId = null;
                            mSeriesId = null;
                        }
                        mArrayMap.remove(mArrayMap.keyAt(i));
                        break;
                    }
                }
                if (mArrayMap.size() == 0) {
                    llSelectors.setVisibility(View.GONE);
                }
                // Rows are emptied before page 1 reloads with the reduced filter set.
                mAdapter.setNewData(null);
                onRefreshData();
            }
        });

    }

    /**
     * 改变筛选按钮的选择状态
     *
     * @param position 选中的筛选按钮下标，-1 表示全部恢复默认
     */
    private void changeFilterSelector(int position) {
        int selTextColor = ContextCompat.getColor(getActivity(), R.color.main_blue);
        int normalTextColor = ContextCompat.getColor(getActivity(), R.color.col_333);
        for (int n = 0; n < mRlFilterArray.length; n++) {
            TextView textView = (TextView) mRlFilterArray[n].getChildAt(0);
            ImageView imageView = (ImageView) mRlFilterArray[n].getChildAt(1);
            if (position == -1) {
                textView.setTextColor(normalTextColor);
                imageView.setImageResource(R.drawable.arrow_down);
            } else if (n == position) {
                // The current text color serves as the toggle state: a header already blue reverts
                // to normal with a down arrow, otherwise it turns blue with an up arrow. Tapping
                // models twice highlights index 0, then resets it.
                if (selTextColor == textView.getCurrentTextColor()) {
                    textView.setTextColor(normalTextColor);
                    imageView.setImageResource(R.drawable.arrow_down);
                } else {
                    textView.setTextColor(selTextColor);
                    imageView.setImageResource(R.drawable.arrow_up);
                }
            } else {
                textView.setTextColor(normalTextColor);
                imageView.setImageResource(R.drawable.arrow_down);
            }
        }
    }

    @OnClick({R.id.rl_models, R.id.rl_brand, R.id.rl_company, R.id.reset, R.id.rl_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_company:
                changeFilterSelector(2);
                // The company list comes from the parent fragment, so this fragment must be hosted
                // inside CarManageFraggment.
                mCarModelSelectPopupWindow.showSeletCompanyView(divisionView, mArrayMap, ((CarManageFraggment) getParentFragment()).getCompanyList(), mSelCompanyName);
                break;
            case R.id.rl_models:
                changeFilterSelector(0);
                mCarModelSelectPopupWindow.showSeletCarModelView(divisionView, mArrayMap);
                break;
            case R.id.rl_brand:
                // Brand opens a picker screen rather than a popup and leaves the header colors
                // unchanged; if a model filter is set, that model's name is passed along with the
                // action name.
                if (mArrayMap.containsKey("modelStr")) {
                    String modelName = ConditionUtils.getNameById(ConditionUtils.getCarModelList(), mArrayMap.get("modelStr"));
                    BrandSortActivity.newStartActivity(getActivity(), 2, mAction, modelName);
                } else {
                    BrandSortActivity.newStartActivity(getActivity(), 2, mAction);
                }
                break;
            case R.id.rl_screen:
                changeFilterSelector(3);
                mFilterPopupWindow.showScreeenView(divisionView, mArrayMap);
                break;
            case R.id.reset:
                // Clears every filter and both ids, then reloads page 1; getParametersMap then
                // sends only the vehicle source.
                mBrandId = "";
                mSeriesId = "";
                mArrayMap.clear();
                flowLayout.setFlowLayout(mArrayMap);
                llSelectors.setVisibility(View.GONE);
                onRefreshData();
                break;
        }
    }

    @OnClick(R.id.iv_new_car)
    public void onViewClicked() {
        // Shows a two-button prompt; only button 0 opens the merchant mini program page through
        // the WeChat open SDK.
        AlertViewUtils.showAlertDouble(getContext(), "提示", "请使用示例商城商户小程序登记车辆", (dialog, which) -> {
            if (which == 0) {
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                //微信小程序原始id
                req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
                req.path = "pages/welcome/welcome";                  //拉起的小程序页面路径
                req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });
    }

    /**
     * Resets to page 1 and reloads with the current filters. The company header is hidden only for
     * the admin user type, and the screen header is shown only when the parent's vehicle source id
     * is "0". Exceptions are printed and swallowed, so an error here skips the request without
     * crashing.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        try {
            mPage = 1;
            if (UserTypeEnum.ADMIN.getValue().equals(SharedUtils.getUserType())) {
                rlCompany.setVisibility(View.GONE);
            } else if (UserTypeEnum.ADMIN_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                rlCompany.setVisibility(View.VISIBLE);
            } else {
                rlCompany.setVisibility(View.VISIBLE);
            }
            //车源为"0"时显示筛选
            if ("0".equals(CarManageFraggment.nVehicleSourceId)) {
                rlScreen.setVisibility(View.VISIBLE);
            } else {
                rlScreen.setVisibility(View.GONE);
            }
            getPresenter().getCarList(mPage, mType, getParametersMap());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With no filters, only nVehicleSource is sent. Otherwise labels are turned back into server
     * ids through ConditionUtils lookups, range labels go through putIntervalValue, and the
     * vehicle source is added last in both paths.
     */
    private HashMap<String, String> getParametersMap() {
        HashMap<String, String> parameters = new HashMap<>();
        if (mArrayMap.isEmpty()) {
            parameters.put("nVehicleSource", CarManageFraggment.nVehicleSourceId);
            return parameters;
        }
        // Drive, emission and fuel labels are looked up by name in their cached condition lists to
        // get the ids the request needs.
        if (!TextUtils.isEmpty(mArrayMap.get("nDrivWay"))) {
            parameters.put("nDrivWay", ConditionUtils.getIdByName(ConditionUtils.getConditionList("DRIVEWAYS"), mArrayMap.get("nDrivWay")));
        }
        if (!TextUtils.isEmpty(mArrayMap.get("nEmissionStandard"))) {
            parameters.put("nEmissionStandard", ConditionUtils.getIdByName(ConditionUtils.getConditionList("EMISSIONS"), mArrayMap.get("nEmissionStandard")));
        }
        if (!TextUtils.isEmpty(mArrayMap.get("nFuelType"))) {
            parameters.put("nFuelType", ConditionUtils.getIdByName(ConditionUtils.getConditionList("FUELS"), mArrayMap.get("nFuelType")));
        }
        //万公里
        putIntervalValue(parameters, "mileage", "nMileageEnd", "nMileageStart", "万公里");

        //匹
        putIntervalValue(parameters, "power", "horsePowerEnd", "horsePowerStart", "匹");

        //万元
        putIntervalValue(parameters, "price", "nPriceEnd", "nPriceStart", "万元");

        if (!TextUtils.isEmpty(mArrayMap.get("nBrandId"))) {
            parameters.put("nBrandId", mArrayMap.get("nBrandId"));
        }
        if (!TextUtils.isEmpty(mArrayMap.get("nSeriesId"))) {
            parameters.put("nSeriesId", mArrayMap.get("nSeriesId"));
        }
        if (!TextUtils.isEmpty(mArrayMap.get("companyStr"))) {
            // The company label is resolved against the parent fragment's company list, which
            // again requires the parent to be CarManageFraggment.
            parameters.put("nCompanyId", ConditionUtils.getNameById(((CarManageFraggment) getParentFragment()).getCompanyList(), mArrayMap.get("companyStr")));
        }


        //查询车型
        String model = mArrayMap.get("modelStr");
        // The model id comes from matching the label against the cached model list by name; with
        // no match, no model id is sent.
        if (!TextUtils.isEmpty(model)) {
            ArrayList<CarModelEntity> modelEntities = ConditionUtils.getCarModelList();
            for (int i = 0; i < modelEntities.size(); i++) {
                if (model.equals(modelEntities.get(i).getModelName())) {
                    parameters.put("nModelsId", modelEntities.get(i).getModelId());
                    break;
                }
            }
        }

        // A brand from the picker overwrites any nBrandId or nSeriesId set earlier in this method;
        // the series is added only when one was chosen.
        if (!TextUtils.isEmpty(mArrayMap.get("brandStr"))) {
            parameters.put("nBrandId", mBrandId);
            if (!TextUtils.isEmpty(mSeriesId)) {
                parameters.put("nSeriesId", mSeriesId);
            }
        }

        // A "date" label of the form start—end is split on the em dash into vSoldTimeStart and
        // vSoldTimeEnd. Without it, the else-if chain sends vSoldTimeStart if set, else
        // vSoldTimeEnd.
        if (!TextUtils.isEmpty(mArrayMap.get("date"))) {
            String time = mArrayMap.get("date");
            String[] times = time.split("—");
            parameters.put("vSoldTimeStart", times[0]);
            parameters.put("vSoldTimeEnd", times[1]);
        } else if (!TextUtils.isEmpty(mArrayMap.get("vSoldTimeStart"))) {
            parameters.put("vSoldTimeStart", mArrayMap.get("vSoldTimeStart"));
        } else if (!TextUtils.isEmpty(mArrayMap.get("vSoldTimeEnd"))) {
            parameters.put("vSoldTimeEnd", mArrayMap.get("vSoldTimeEnd"));
        }
        parameters.put("nVehicleSource", CarManageFraggment.nVehicleSourceId);
        return parameters;
    }


    /**
     * Turns a range label into start and end parameters, written only when the label key is
     * present. With unit "万公里": "5万公里以下" gives start 0, end 5; "10万公里以上" gives start 10, end
     * empty; "3-5万公里" gives start 3, end 5; "5万公里" gives 5 for both. A label without the unit
     * gives 0 and empty.
     */
    private void putIntervalValue(HashMap<String, String> parameters, String key, String endKey, String startKey, String unit) {
        if (!TextUtils.isEmpty(mArrayMap.get(key))) {
            String label = mArrayMap.get(key);
            String start;
            String end;

            if (label.endsWith(unit + "以下")) {
                start = "0";
                end = label.replace(unit + "以下", "");
            } else if (label.endsWith(unit + "以上")) {
                start = label.replace(unit + "以上", "");
                end = "";
            } else if (label.endsWith(unit)) {
                // Replace removes the unit anywhere in the label, then "-" splits the bounds. With
                // no dash or with more than one, the first piece is used for both, so "3-5-7万公里"
                // gives 3 and 3.
                label = label.replace(unit, "");
                String[] bounds = label.split("-");
                if (bounds.length == 2) {
                    end = bounds[1];
                    start = bounds[0];
                } else {
                    end = bounds[0];
                    start = bounds[0];
                }
            } else {
                start = "0";
                end = "";
            }
            parameters.put(startKey, start);
            parameters.put(endKey, end);
        }

    }

    /**
     * Any popup closing resets every header to normal color with a down arrow.
     */
    @Override
    public void onPopDismiss() {
        changeFilterSelector(-1);
    }

    /**
     * Keeps the passed map itself as the new filter state rather than copying it. It then redraws
     * the chips, remembers the company label, clears the rows and reloads page 1.
     */
    @Override
    public void onComfirmSelected(ArrayMap<String, String> mArrayMap) {
        this.mArrayMap = mArrayMap;
        if (this.mArrayMap.size() > 0) {
            flowLayout.setFlowLayout(mArrayMap);
            llSelectors.setVisibility(View.VISIBLE);
        } else {
            flowLayout.setFlowLayout(mArrayMap);
            llSelectors.setVisibility(View.GONE);
        }
        mSelCompanyName = mArrayMap.get("companyStr");
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        onRefreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit and bind screens use this code; a cancelled or failed return leaves the
        // list as it is.
        if (requestCode == REQUEST_CODE_REFRSH && resultCode == getActivity().RESULT_OK) {
            onRefreshData();
        }
    }

    /**
     * Holds the view id and row that opened the confirmation dialog until the user answers it.
     */
    private class AlertItemClick implements OnItemClickListener {

        private int _clickResId;
        private int _clickPosition;

        public AlertItemClick(int clickResId, int clickPosition) {
            _clickResId = clickResId;
            _clickPosition = clickPosition;
        }

        @Override
        public void onItemClick(Object o, int position) {
            // 确认提交车辆
            if (position == 0 && _clickResId == R.id.tv_commit) {
                getPresenter().commitCar(mAdapter.getItem(_clickPosition).getVId(), _clickPosition);
            }
        }
    }

    /**
     * On page 1, rows are replaced, or the empty state is shown. On later pages, rows are
     * appended, or a toast says there is no more data. Tab counts are posted as "action_car_count"
     * only for page 1.
     */
    @Override
    public void setNewData(ArrayList<CarListEntity> carList, int[] counts) {
        showSuccess();
        if (mPage == 1) {
            if (carList != null && !carList.isEmpty())
                mAdapter.setNewData(carList);
            else {
                showEmpty();
            }
        } else {
            if (carList != null && !carList.isEmpty())
                mAdapter.addData(carList);
            else
                ToastUtil.showShortToast(getString(R.string.no_more_data));
        }
        if (mPage == 1) {
            EventBus.getDefault().post(new BaseEventMsg("action_car_count", counts));
        }
    }

    @Override
    public void getCommitCarResult(int position) {
        // Marks the committed row as checking and redraws. The position is the row index captured
        // when the dialog opened, so this relies on the list not having been reloaded in between.
        mAdapter.getData().get(position).setNStatus(CarManageTypeEnum.TYPE_CHECKING.getValue());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        // Both indicators are stopped because the caller does not say whether a refresh or a
        // load-more was running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public int getPage() {
        // Lets the presenter know which page the view is waiting for.
        return mPage;
    }

    @Override
    public void setNewData(ArrayList<? extends BaseEntity> mList) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        // Handles brand picks for this tab only. The payload is comma-separated "name|id" pairs:
        // the first is the brand and the second the series. For "A|1,B|2" the brand id is 1, the
        // series id is 2 and the label is "AB"; a lone brand leaves the series null. The label is
        // stored under "brandStr" and page 1 reloads.
        if (mAction.equals(msg.getType())) {
            mBrandName = "";
            mSeriesId = null;
            String[] strings = msg.getObject().toString().split(",");
            for (int i = 0; i < strings.length; i++) {
                String[] data = strings[i].split("\\|");
                if (i == 0) {
                    mBrandName = data[0];
                    mBrandId = data[1];
                } else if (i == 1) {
                    mBrandName = mBrandName + data[0];
                    mSeriesId = data[1];
                }
            }
            mArrayMap.put("brandStr", mBrandName);
            flowLayout.setFlowLayout(mArrayMap);
            llSelectors.setVisibility(View.VISIBLE);
            onRefreshData();
        }
    }

    @Override
    public int getDataSize() {
        // A null or empty row list counts as 0.
        if (mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
            return 0;
        } else {
            return mAdapter.getData().size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the inflated layout; the unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Drops every filter as reset does, then reloads. getParametersMap reads the parent's static
     * vehicle source id, so the reload uses the new source, and onRefreshData updates the screen
     * header for it.
     */
    public void onChangeVehicleSource() {
        try {
            mBrandId = "";
            mSeriesId = "";
            mArrayMap.clear();
            flowLayout.setFlowLayout(mArrayMap);
            llSelectors.setVisibility(View.GONE);
            onRefreshData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
