/*
 * Hosts the vehicle management screen. A four-page ViewPager holds CarManageChildFragment lists
 * for the types CHECKING, APPROACH, APPEARANCE and SOLD. A status RadioGroup is kept in step with
 * the pager in both directions. A source RadioGroup sets the public static nVehicleSourceId, where
 * "1" means company cars and "0" means personal cars. init binds the views, starts the
 * company-list request, adds listeners, builds the pages, and then picks the source option by user
 * type. EventBus messages either move to a page and a source after a delay or update the counts
 * shown on the tabs.
 */
package com.nordero.merchant.ui.carmanage;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.BaseEventMsg;
import base.BaseFragment;
import base.BasePresenter;
import base.BaseView;
import base.MyFragmentPagerAdapter;

import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.entity.CarModelEntity;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.BaseObserver;

import utils.BindEventBus;

/**
 * 车辆管理主界面
 */
@BindEventBus
public class CarManageFraggment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * onEventBus compares these strings with BaseEventMsg.getType() to choose a page jump or a
     * count update.
     */
    public static final String ACTION_CHECKING = "action_checking";
    public static final String ACTION_SOLD = "action_sold";
    public static final String ACTION_SOLD_PERSON = "action_sold_person";
    public static final String ACTION_SOLD_OUT = "action_sold_out";
    public static final String ACTION_SOLD_OUT_PERSON = "action_sold_out_person";
    public static final String ACTION_COUNT = "action_car_count";

    /**
     * 车源类型（公司车源：1，个人车源：0）
     */
    public static String nVehicleSourceId = "1";
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;
    RadioButton rb4;
    RadioGroup rgCarStatus;
    ViewPager viewpager;
    RadioButton rbAllCar;
    RadioButton rbPersonCar;
    RadioGroup mainRg;
    /**
     * This is the source button to check when init runs, and setChangeRadio stores its request
     * here while mainRg is still null.
     */
    private int mCheckId = R.id.rb_all_car;
    /**
     * getUserCompanyList fills this list asynchronously, so it stays empty until the response
     * arrives. getCompanyList returns this same instance, not a copy.
     */
    private ArrayList<CarModelEntity> mCompanyList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_carmanage_layout;
    }

    @Override
    public void init(View v) {
        // The value is static, so it outlives a fragment instance. It is reset here because an
        // earlier instance may have left it at "0".
        nVehicleSourceId = "1";
        rgCarStatus = (RadioGroup) v.findViewById(R.id.rg_car_status);
        rb1 = (RadioButton) v.findViewById(R.id.rb_1);
        rb2 = (RadioButton) v.findViewById(R.id.rb_2);
        rb3 = (RadioButton) v.findViewById(R.id.rb_3);
        rb4 = (RadioButton) v.findViewById(R.id.rb_4);
        viewpager = (ViewPager) v.findViewById(R.id.viewpager);
        mainRg = (RadioGroup) v.findViewById(R.id.main_rg);
        rbAllCar = (RadioButton) v.findViewById(R.id.rb_all_car);
        rbPersonCar = (RadioButton) v.findViewById(R.id.rb_person_car);
        initTitle(v, "车辆管理");
        mTitleBack.setVisibility(View.GONE);
        // The request is not awaited, and init carries on while it runs.
        getUserCompanyList();
        setListener();
        addPage();

        // Admin users see the label 公司车源 and mobile admins see 所有车源. Every other user type has the
        // source group hidden and is fixed to personal cars, with source "0" and the rb_person_car
        // button.
        if (UserTypeEnum.ADMIN.getValue().equals(SharedUtils.getUserType())) {
            rbAllCar.setText("公司车源");
        } else if (UserTypeEnum.ADMIN_MOBILE.getValue().equals(SharedUtils.getUserType())) {
            rbAllCar.setText("所有车源");
        } else {
            mainRg.setVisibility(View.GONE);
            mCheckId=R.id.rb_person_car;
            nVehicleSourceId = "0";

        }
         // The listener is registered only after this check, so the first selection does not call
         // onChangeVehicleSource on a child.
         mainRg.check(mCheckId);
        mainRg.setOnCheckedChangeListener(this);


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
    public void onResume() {
        super.onResume();

    }

    /**
     * Tapping a status button moves the pager and refreshes that page. The resulting
     * onPageSelected finds the button already checked and stops there, so the two listeners never
     * loop.
     */
    private void setListener() {

        rgCarStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        // Button index equals page index. For example, rb_3 selects page 2 and
                        // refreshes mFragmentList.get(2).
                        viewpager.setCurrentItem(0);
                        ((CarManageChildFragment) mFragmentList.get(0)).onRefreshData();

                        break;
                    case R.id.rb_2:
                        viewpager.setCurrentItem(1);
                        ((CarManageChildFragment) mFragmentList.get(1)).onRefreshData();

                        break;
                    case R.id.rb_3:
                        viewpager.setCurrentItem(2);
                        ((CarManageChildFragment) mFragmentList.get(2)).onRefreshData();
                        break;
                    case R.id.rb_4:
                        viewpager.setCurrentItem(3);
                        ((CarManageChildFragment) mFragmentList.get(3)).onRefreshData();
                        break;
                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This index is saved for onCheckedChanged, so a change of source reloads only the
                // page that is showing.
                mSelectedIndex = position;
                switch (position) {
                    case 0:
                        // After a swipe, checking the button fires the status listener above. That
                        // listener sets the same page and calls onRefreshData, so swiping also
                        // refreshes the page.
                        if (!rb1.isChecked())
                            rb1.setChecked(true);
                        break;
                    case 1:
                        if (!rb2.isChecked())
                            rb2.setChecked(true);
                        break;
                    case 2:
                        if (!rb3.isChecked())
                            rb3.setChecked(true);
                        break;
                    case 3:
                        if (!rb4.isChecked())
                            rb4.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    List<Fragment> mFragmentList = new ArrayList<>();

    private void addPage() {
        mFragmentList = new ArrayList<>();
        // The order here sets the page indices 0 to 3 that the status buttons, the event jumps and
        // the count array all use.
        mFragmentList.add(CarManageChildFragment.getInstance(CarManageTypeEnum.TYPE_CHECKING));
        mFragmentList.add(CarManageChildFragment.getInstance(CarManageTypeEnum.TYPE_APPROACH));
        mFragmentList.add(CarManageChildFragment.getInstance(CarManageTypeEnum.TYPE_APPEARANCE));
        mFragmentList.add(CarManageChildFragment.getInstance(CarManageTypeEnum.TYPE_SOLD));

        viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
        // A limit of 4 is more than the three other pages, so every child stays alive once created
        // and the casts on mFragmentList entries act on attached fragments.
        viewpager.setOffscreenPageLimit(4);
    }

    /**
     * MAIN thread mode delivers this on the UI thread, so the Handler created below posts to the
     * main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case ACTION_SOLD_OUT_PERSON:
                // After 500 ms the pager moves to the sold page, index 3, and the source switches
                // to personal cars.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewpager.setCurrentItem(3);
                        setChangeRadio(R.id.rb_person_car);
                    }
                }, 500);
                break;
            case ACTION_SOLD_OUT:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewpager.setCurrentItem(3);
                        setChangeRadio(R.id.rb_all_car);
                    }
                }, 500);

                break;
            case ACTION_SOLD_PERSON:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewpager.setCurrentItem(1);
                        setChangeRadio(R.id.rb_person_car);
                    }
                }, 500);
                break;
            // The checking case jumps to page 0 at once, with no delay and no change of source.
            case CarManageFraggment.ACTION_CHECKING:
                viewpager.setCurrentItem(0);
                break;
            case ACTION_SOLD:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewpager.setCurrentItem(1);
                        setChangeRadio(R.id.rb_all_car);
                    }
                }, 500);
                break;
            case ACTION_COUNT:
                // The array must hold at least four counts in page order. For example, {2,5,1,0}
                // labels the tabs 待审核(2), 已进场(5), 已出场(1) and 已售(0).
                int[] count = (int[]) msg.getObject();
                rb1.setText("待审核(" + count[0] + ")");
                rb2.setText("已进场(" + count[1] + ")");
                rb3.setText("已出场(" + count[2] + ")");
                rb4.setText("已售(" + count[3] + ")");
                break;
        }
    }

    /**
     * Requests the current user's car companies and flattens the nested reply into mCompanyList.
     * Only a reply whose resCode is "1" clears and refills the list.
     */
    public void getUserCompanyList() {
        Api.doHttpRequest(Api.getApiService().requestHttpGetUserCarCompanyList(SharedUtils.getUserId()), new BaseObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if ("1".equals(jsonObject.optString("resCode"))) {
                        JSONArray companyWarehouseArray = jsonObject.optJSONArray("data");
                        mCompanyList.clear();
                        // Each top-level entry holds its own "data" array of {id, name} objects.
                        // For example, groups of 2 and 1 entries give 3 CarModelEntity items.
                        for (int i = 0; i < companyWarehouseArray.length(); i++) {
                            JSONObject model = companyWarehouseArray.optJSONObject(i);
                            JSONArray dataArray = model.optJSONArray("data");
                            for (int j = 0; j < dataArray.length(); j++) {
                                CarModelEntity company = new CarModelEntity();
                                JSONObject data = dataArray.optJSONObject(j);
                                company.setModelId(data.optString("id"));
                                company.setModelName(data.optString("name"));
                                mCompanyList.add(company);
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    public ArrayList<CarModelEntity> getCompanyList() {
        return mCompanyList;
    }

    /**
     * Before init has bound mainRg, the id is only stored for init to check later.
     */
    public void setChangeRadio(int checkedId) {
        if (mainRg == null) {
            mCheckId = checkedId;
        } else {
            // RadioGroup.check fires onCheckedChanged only when the id differs from the current
            // one, so checking the button that is already selected reloads nothing.
            mainRg.check(checkedId);
        }
    }

    /**
     * rb_all_car sets the source to "1" only while the group is visible, and any other id sets it
     * to "0". In both cases the page at mSelectedIndex is then told to reload for the new source.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId==R.id.rb_all_car){
            if(mainRg.getVisibility()==View.VISIBLE) {
                nVehicleSourceId = "1";
            }
        }else {
            nVehicleSourceId = "0";
        }

        ((CarManageChildFragment) mFragmentList.get(mSelectedIndex)).onChangeVehicleSource();

    }
    /**
     * onPageSelected updates this value. It starts at 0 to match the pager's first page.
     */
    private int mSelectedIndex=0;
}
