/*
 * Hosts three PeopleManageChildFragment pages in a ViewPager, for people in checking, refused and
 * passed states, with a three-button RadioGroup acting as tabs. Two listeners keep the tab and the
 * page in step: checking a button moves the pager, and swiping checks the matching button. An
 * EventBus ACTION_PERSON_CHECKING message returns to the first page. A RESULT_OK for
 * REQUEST_CODE_ADD moves to the third page and refreshes it.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.content.Intent;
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

import butterknife.BindView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleStatusEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;

@BindEventBus
public class PeopleManageFraggment extends BaseFragment {

    /**
     * Event type whose arrival moves the pager back to page 0, the checking list.
     */
    public final static String ACTION_PERSON_CHECKING="action_person_checking";

    /**
     * Only a RESULT_OK carrying this code switches to the passed page and reloads it.
     */
    public static final int REQUEST_CODE_ADD = 101;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg_people_status)
    RadioGroup rgPeopleStatus;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> mFragmentList;


    @Override
    public void init(View view) {
        initTitle(view, "人员管理");
        // Hides the shared title's back view on this screen.
        mTitleBack.setVisibility(View.GONE);

        setListener();
        addPage();
    }

    private void setListener() {
        rgPeopleStatus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Button ids map to pages 0, 1 and 2, in the order addPage adds the fragments.
                switch (checkedId) {
                    case R.id.rb_1:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_2:
                        viewpager.setCurrentItem(1);
                        break;
                    case R.id.rb_3:
                        viewpager.setCurrentItem(2);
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
                switch (position) {
                    case 0:
                        // Checking a button fires onCheckedChanged, which calls setCurrentItem
                        // with the page already shown, so the two listeners settle instead of
                        // looping.
                        if (!rb1.isChecked()) {
                            rb1.setChecked(true);
                        }
                        break;
                    case 1:
                        if (!rb2.isChecked()) {
                            rb2.setChecked(true);
                        }
                        break;
                    case 2:
                        if (!rb3.isChecked()) {
                            rb3.setChecked(true);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void addPage() {
        // This order fixes the indexes used elsewhere: 0 is checking, 1 is refused and 2 is
        // passed, which onActivityResult casts and refreshes.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(PeopleManageChildFragment.getInstance(PeopleStatusEnum.TYPE_CHECKING));
        mFragmentList.add(PeopleManageChildFragment.getInstance(PeopleStatusEnum.TYPE_REFUSED));
        mFragmentList.add(PeopleManageChildFragment.getInstance(PeopleStatusEnum.TYPE_PASSED));
        viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), mFragmentList));
    }


    /**
     * No presenter or view is created here; the child pages do their own loading.
     */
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
        return R.layout.activity_people_manage;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg baseEventMsg) {
        switch (baseEventMsg.getType()) {
            case ACTION_PERSON_CHECKING:
                viewpager.setCurrentItem(0);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // getActivity().RESULT_OK reads the static Activity.RESULT_OK constant through an
        // instance.
        if (requestCode == REQUEST_CODE_ADD && resultCode == getActivity().RESULT_OK) {
            viewpager.setCurrentItem(2);
            // mFragmentList stays null until addPage has run from init.
            if (mFragmentList != null)
                ((PeopleManageChildFragment) mFragmentList.get(2)).onRefreshData();
        }
    }
}
