/*
 * Shows the home screen's on-sale and sold vehicle counts and lays out a company view or a
 * personal view, depending on the stored user type. Taps on its tiles are routed to other tabs of
 * the host activity. init sets the titles and zero placeholders, may ask the presenter for an
 * update check, then requests the counts. The presenter later pushes the results back through
 * setData and setPersonData. Each time the fragment becomes visible again, the counts are
 * requested again with false passed for loading.
 */
package com.nordero.merchant.ui.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseEventMsg;
import base.BaseFragment;
import base.BaseView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.ui.mycenter.entity.UserTypeEnum;
import com.nordero.merchant.utils.SharedUtils;

import org.greenrobot.eventbus.EventBus;

import utils.StringUtils;

public class HomeFragment extends BaseFragment<BaseView, HomePresenter> {
    /**
     * HomeFragment_ViewBinding assigns these fields directly, so they stay package-private and are
     * null after onDestroyView.
     */
    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_sold_out)
    TextView tvSoldOut;
    @BindView(R.id.ll_carmanane)
    LinearLayout llCarmanane;
    @BindView(R.id.ll_paymanage)
    LinearLayout llPaymanage;
    @BindView(R.id.iv_isuser)
    ImageView ivIsuser;
    @BindView(R.id.tv_isuser)
    TextView tvIsuser;
    @BindView(R.id.ll_sold)
    LinearLayout llSold;
    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.ll_sold_out)
    LinearLayout llSoldOut;
    @BindView(R.id.ll_middle)
    LinearLayout llMiddle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_sold_out_person)
    TextView tvSoldOutPerson;
    @BindView(R.id.tv_sold_person)
    TextView tvSoldPerson;
    @BindView(R.id.tv_sold_title)
    TextView tvSoldTitle;
    @BindView(R.id.tv_sold_out_title)
    TextView tvSoldOutTitle;
    @BindView(R.id.ll_sold_person)
    LinearLayout llSoldPerson;
    @BindView(R.id.ll_sold_out_person)
    LinearLayout llSoldOutPerson;

    @Override
    public BaseView createView() {
        // The fragment itself is the view given to the presenter, and HomePresenter casts
        // getView() back to HomeFragment.
        return this;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_home_layout;
    }

    @Override
    public void init(View view) {
        initTitle(view, "蜗牛市场商户");
        mTitleBack.setVisibility(View.GONE);

        // The check runs only while the stored flag is set. HomePresenter clears the flag when the
        // update dialog is closed, so later calls to init skip the check.
        if (SharedUtils.getIsUpDataVersion()) {
            //检测一次版本更新
            getPresenter().getPayGetUpdateVersion();
        }

        // There are three layouts. Both admin types see the middle block with their own titles.
        // Any other type sees the bottom block, with the icon and label switched to the payment
        // tile.
        if (UserTypeEnum.ADMIN_MOBILE.getValue().equals(SharedUtils.getUserType())) {
            tvSoldTitle.setText("所有在售");
            tvSoldOutTitle.setText("所有已售");
            llBottom.setVisibility(View.GONE);
            llMiddle.setVisibility(View.VISIBLE);

        } else if (UserTypeEnum.ADMIN.getValue().equals(SharedUtils.getUserType())) {
            tvSoldTitle.setText("公司在售");
            tvSoldOutTitle.setText("公司已售");
            llBottom.setVisibility(View.GONE);
            llMiddle.setVisibility(View.VISIBLE);

        } else {
            //个人
            tvSoldTitle.setText("在售车辆");
            tvSoldOutTitle.setText("已售车辆");
            llBottom.setVisibility(View.VISIBLE);
            llMiddle.setVisibility(View.GONE);
            ivIsuser.setImageResource(R.drawable.home_pay_image);
            tvIsuser.setText("缴费管理");
        }

        setCustomText(tvSold, "0辆");
        setCustomText(tvSoldOut, "0辆");


        // Passing true makes the presenter hand the activity to its observer. Refreshes from
        // onHiddenChanged pass false.
        getPresenter().getPayGetIndexCount(true);
    }

    /**
     * Every case casts mActivity to MainActivity to switch the checked tab, so the fragment must
     * be hosted there. Each case then posts an event string on the default EventBus for whichever
     * screen handles that tab.
     */
    @OnClick({R.id.ll_sold, R.id.ll_sold_out, R.id.ll_sold_person, R.id.ll_sold_out_person, R.id.ll_carmanane, R.id.ll_paymanage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sold://在售车辆/公司在售/所有在售
                ((MainActivity) mActivity).setCheckId(R.id.rb_my_car);
                EventBus.getDefault().post(new BaseEventMsg("action_sold", null));
                break;
            case R.id.ll_sold_out://已售车辆/公司已售/所有已售
                ((MainActivity) mActivity).setCheckId(R.id.rb_my_car);
                EventBus.getDefault().post(new BaseEventMsg("action_sold_out", null));
                break;
            case R.id.ll_sold_person://个人在售
                ((MainActivity) mActivity).setCheckId(R.id.rb_my_car);
                EventBus.getDefault().post(new BaseEventMsg("action_sold_person", null));
                break;
            case R.id.ll_sold_out_person://个人已售
                ((MainActivity) mActivity).setCheckId(R.id.rb_my_car);
                EventBus.getDefault().post(new BaseEventMsg("action_sold_out_person", null));
                break;
            case R.id.ll_carmanane://车辆管理
                ((MainActivity) mActivity).setCheckId(R.id.rb_my_car);
                EventBus.getDefault().post(new BaseEventMsg("action_checking", null));
                break;
            case R.id.ll_paymanage://缴费管理
                // Unlike the other cases, this event is posted before the tab switch. The
                // person-checking event is skipped for USER_MOBILE, the same type for which
                // HomePresenter skips the personal counts.
                EventBus.getDefault().post(new BaseEventMsg("action_click_home_start", null));
                ((MainActivity) mActivity).setCheckId(R.id.rb_my_pay);
                if (!UserTypeEnum.USER_MOBILE.getValue().equals(SharedUtils.getUserType())) {
                    EventBus.getDefault().post(new BaseEventMsg("action_person_checking", null));
                }
                break;
        }
    }


    /**
     * Bolds every character except the last and draws the last one, the unit that callers append,
     * at 15 dp. For "12辆", the bold span covers 0–2 and the size span covers 2–3. For a lone unit,
     * the bold span is empty. An empty string returns early, which keeps the span indices from
     * going negative.
     */
    private void setCustomText(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//加粗
        builder.setSpan(new AbsoluteSizeSpan(15, true), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }


    public void setPersonData(String personOnSaleCount, String personSaleCount) {
        // HomePresenter calls this only when the user type is not USER_MOBILE.
        setCustomText(tvSoldPerson, personOnSaleCount + "辆");
        setCustomText(tvSoldOutPerson, personSaleCount + "辆");
    }

    public void setData(String onSaleCount, String saleCount) {
        setCustomText(tvSold, onSaleCount + "辆");
        setCustomText(tvSoldOut, saleCount + "辆");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPresenter().getPayGetIndexCount(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view that super returns. It is kept in unbinder1 so onDestroyView can
        // release it.
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and detaches the click listeners. Calling unbind a
        // second time on the same binder throws IllegalStateException.
        unbinder1.unbind();
    }
}
