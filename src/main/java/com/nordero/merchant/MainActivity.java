/*
 * Hosts a bottom-tab screen: a RadioGroup picks an index into mFragmentLists, and setShowFragment
 * shows that fragment in the main_fragment container while hiding the rest. The list is built in
 * the order Home, Car, Pay, People (only for non-mobile user types), MyCenter, and both the
 * restore path in onCreate and the tab listener depend on that order. The selected index is saved
 * across recreation, and event-bus messages can swap the API host, force a return to login or
 * close the screen.
 */
package com.nordero.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import base.BaseActivity;
import base.BaseEventMsg;
import base.BaseFragment;
import base.BasePresenter;
import base.BaseView;

import butterknife.BindView;

import com.nordero.merchant.api.Api;
import com.nordero.merchant.ui.carmanage.CarManageFraggment;
import com.nordero.merchant.ui.home.ConsentAgreementDialog;
import com.nordero.merchant.ui.home.HomeFragment;
import com.nordero.merchant.ui.login.LoginActivity;
import com.nordero.merchant.ui.mycenter.MyCenterFragment;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.ui.paymanage.PayManageFraggment;
import com.nordero.merchant.ui.peoplemanage.PeopleManageFraggment;
import com.nordero.merchant.ui.web.WebViewActivity;
import com.nordero.merchant.utils.ConditionUtils;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.HttpSharedUtils;

import utils.BindEventBus;
import utils.ToastUtil;

@BindEventBus
public class MainActivity extends BaseActivity {

    /**
     * Bundle key for the selected tab index, written by onSaveInstanceState and read in onCreate.
     */
    private final static String FRAGMENT_TAG = "fragment_index";
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_my_car)
    RadioButton rbMyCar;
    @BindView(R.id.rb_my_person)
    RadioButton rbMyPerson;
    @BindView(R.id.rb_my_center)
    RadioButton rbMyCenter;
    @BindView(R.id.main_rg)
    RadioGroup radioGroup;
    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    /**
     * Tab fragments indexed by position; the order must match the index mapping in setListener,
     * since both decide the People slot from the same user-type check.
     */
    public ArrayList<BaseFragment> mFragmentLists = new ArrayList<>();
    @BindView(R.id.rb_my_pay)
    RadioButton rbMyPay;

    /**
     * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
     * prompts.
     */
    private long mExitTime;
    /**
     * Currently selected tab index; only the RadioGroup listener updates it.
     */
    private int position = 0;
    private FragmentManager supportFragmentManager;
    /**
     * Lets the changeVersion event launch login once; onNewIntent sets it back to true.
     */
    private boolean isStartLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int savePosition = 0;
        //内存异常后,重新加载之前的Fragment
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing value selects Home.
            savePosition = savedInstanceState.getInt(FRAGMENT_TAG);
            if (mFragmentLists != null && mFragmentLists.size() > 0) {
                // Discards any newly built fragments so the indices refer to the instances the
                // FragmentManager re-attached, not to new ones that were never added.
                mFragmentLists.clear();
            } else {
                mFragmentLists = new ArrayList<>();
            }
            if (null == supportFragmentManager) {
                supportFragmentManager = getSupportFragmentManager();
            }
            //把之前存在的Fragment重新找回
            HomeFragment homeFragment = (HomeFragment) supportFragmentManager.findFragmentByTag(HomeFragment.class.getName());
            CarManageFraggment carFragment = (CarManageFraggment) supportFragmentManager.findFragmentByTag(CarManageFraggment.class.getName());
            MyCenterFragment myFragment = (MyCenterFragment) supportFragmentManager.findFragmentByTag(MyCenterFragment.class.getName());
            PayManageFraggment payFragment = (PayManageFraggment) supportFragmentManager.findFragmentByTag(PayManageFraggment.class.getName());

            // Re-adds in the same order addFragment uses, looked up by the class-name tags given
            // on first add, so a saved position still picks the same tab.
            mFragmentLists.add(homeFragment);
            mFragmentLists.add(carFragment);
            mFragmentLists.add(payFragment);
            if (!UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                PeopleManageFraggment peopleFragment = (PeopleManageFraggment) supportFragmentManager.findFragmentByTag(PeopleManageFraggment.class.getName());
                mFragmentLists.add(peopleFragment);
                rbMyPerson.setVisibility(View.VISIBLE);
            }
            mFragmentLists.add(myFragment);
            setShowFragment(savePosition);
        } else {//第一个页面
            supportFragmentManager = getSupportFragmentManager();
            // First launch: one transaction adds every fragment with its class name as tag, which
            // the restore path later uses to find it; all but index 0 start hidden. If
            // mFragmentLists is empty here, nothing is added.
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            for (int i = 0; i < mFragmentLists.size(); i++) {
                fragmentTransaction.add(R.id.main_fragment, mFragmentLists.get(i), mFragmentLists.get(i).getClass().getName());
                if (i > 0) {
                    fragmentTransaction.hide(mFragmentLists.get(i));
                }
            }
            fragmentTransaction.commit();
            // Marks Home as selected to match fragment 0 being the only one left visible.
            radioGroup.check(R.id.rb_home);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        // Fragments are built and the tab listener is set before the consent dialog is shown.
        initImmersionBar();
        addFragment();
        ConditionUtils.getInstance().getConditionData();
        initConsentAgreement();
    }

    private void addFragment() {
        mFragmentLists.add(new HomeFragment());
        mFragmentLists.add(new CarManageFraggment());
        mFragmentLists.add(new PayManageFraggment());
        // The People tab is added only when the stored user type differs from USER_MOBILE, which
        // moves MyCenter from index 3 to 4.
        if (!UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
            mFragmentLists.add(new PeopleManageFraggment());
            rbMyPerson.setVisibility(View.VISIBLE);
        }
        mFragmentLists.add(new MyCenterFragment());
        setListener();
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen uses no presenter or view contract.
        return null;
    }

    @Override
    public BaseView createView() {
        return null;
    }

    protected void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button to its list index. Example: for a USER_MOBILE user the list is
                // Home, Car, Pay, MyCenter, so rb_my_center gives 3; for other users People sits
                // at 3 and rb_my_center gives 4. An unknown id keeps the previous position.
                switch (checkedId) {
                    case R.id.rb_home:
                        position = 0;
                        break;
                    case R.id.rb_my_car:
                        position = 1;
                        break;
                    case R.id.rb_my_pay:
                        position = 2;
                        break;
                    case R.id.rb_my_person:
                        // Mobile users have no People fragment, so this button falls back to index
                        // 2, the Pay fragment.
                        if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                            position = 2;
                        } else {
                            position = 3;
                        }
                        break;
                    case R.id.rb_my_center:
                        if (UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                            position = 3;
                        } else {
                            position = 4;
                        }
                        break;
                    default:
                        break;
                }
                setShowFragment(position);
            }
        });
    }

    public void setShowFragment(int currentCheckedPosition) {
        // Runs one transaction per fragment. commitAllowingStateLoss lets this run even after
        // state has been saved, where commit would throw. A position outside 0..size-1 hides every
        // fragment.
        for (int i = 0; i < mFragmentLists.size(); i++) {
            if (i == currentCheckedPosition) {
                supportFragmentManager.beginTransaction().show(mFragmentLists.get(currentCheckedPosition)).commitAllowingStateLoss();
            } else {
                supportFragmentManager.beginTransaction().hide(mFragmentLists.get(i)).commitAllowingStateLoss();
            }
        }

    }

    public void setCheckId(int id) {
        radioGroup.check(id);
    }

    /**
     * Main-thread subscriber for BaseEventMsg posts, dispatched on the message type string;
     * unknown types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg baseEventMsg) {
        switch (baseEventMsg.getType()) {
            case "host":
                // The event object must be a String, or the cast throws ClassCastException.
                Api.setBaseUrl((String) baseEventMsg.getObject());
                break;
            case "changeVersion":
                // Repeated changeVersion events are ignored until onNewIntent sets isStartLogin
                // back to true.
                if (!isStartLogin) {
                    return;
                }
                isStartLogin = false;
                // Clears stored session data and the HTTP layer's user id and tag before opening
                // login.
                SharedUtils.clear();
                HttpSharedUtils.setUserId("");
                HttpSharedUtils.setUserTag(0);
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                MainActivity.this.finish();
                break;
            case "homeFinish":
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 ms with mExitTime 9000 is within 2000 ms and exits; a
            // press at 12000 with mExitTime 9000 prompts again and resets the timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtil.showShortToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                // Ends the whole process, not just this activity.
                System.exit(0);
            }
            // Back presses are consumed here, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 内存重启时的状态保存
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the last tab chosen through the listener, for onCreate to restore.
        savedInstanceState.putInt(FRAGMENT_TAG, position);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-arms the changeVersion handler when the activity is brought back with a new intent.
        isStartLogin = true;
    }

    protected void initConsentAgreement() {
        // The dialog appears on each init until the user agrees; only onAgree persists the flag,
        // and cancel closes this activity.
        if (!SharedUtils.isAgreeConsent()) {
            ConsentAgreementDialog mConsentAgreementDialog = new ConsentAgreementDialog(this);
            mConsentAgreementDialog.setOnConsentAgreementClickListener(new ConsentAgreementDialog.OnConsentAgreementClickListener() {
                @Override
                public void onFuWu() {
                    startWebViewActivity("用户服务协议", "https://static.app-host.example/fuwu.html");
                }

                @Override
                public void onYinShi() {
                    startWebViewActivity("隐私协议", "https://static.app-host.example/yinshi.html");
                }

                @Override
                public void onCancle() {
                    finish();
                }

                @Override
                public void onAgree() {
                    SharedUtils.setIsAgreeConsent(true);
                }
            });
            mConsentAgreementDialog.show();
        }
    }

    /**
     * 在WebView页面中打开网页
     */
    protected void startWebViewActivity(String title, String targetUrl) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Extra keys are case-sensitive and must match the ones WebViewActivity reads.
        intent.putExtra("title", title);
        intent.putExtra("Url", targetUrl);
        startActivity(intent);
    }

}
