/*
 * Lets the user view and change the companies on their account. init seeds the add list with one
 * blank entry, attaches the adapter and asks the presenter for the user's companies, which setData
 * draws as status rows. Tapping a child view in the add list opens CompanySortActivity with the
 * current company ids. The chosen entries come back as a "selectback" EventBus message that
 * replaces the add list. The commit button sends the add list to the presenter as a JSON array,
 * and a refresh asks for the company list again.
 */
package com.nordero.merchant.ui.login;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import altavik.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.BindEventBus;

@BindEventBus
public class ChangeCompanyActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.load_view)
    View loadView;
    /**
     * Backing list of the add adapter and the source of the commit payload; it starts with one
     * blank entity so the list shows a row before anything is picked.
     */
    private List<RegistImageEntity> mAddEntitys = new ArrayList<>();
    private RegistAddAdapter mImageAddAdapter;
    /**
     * Companies the user already belongs to; setData replaces this list, and the click handler
     * joins its ids.
     */
    private List<RegistImageEntity> mEntitys = new ArrayList<>();

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void init() {
        initTitle("管理所属公司");
        initCallbackView(loadView);
        mAddEntitys.add(new RegistImageEntity());
        mImageAddAdapter = new RegistAddAdapter(R.layout.item_company_add_layout, mAddEntitys);
        recyclerView.setAdapter(mImageAddAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mImageAddAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The ids are joined with commas and no trailing comma: ids 5, 9 and 12 give
                // "5,9,12", and an empty list gives "".
                String ids = "";
                for (int i = 0; i < mEntitys.size(); i++) {
                    if (i != mEntitys.size() - 1) {
                        ids = ids + mEntitys.get(i).getId() + ",";
                    } else {
                        ids = ids + mEntitys.get(i).getId();
                    }
                }
                // Passes type 1, the current add list, the tapped row's position and the joined
                // ids.
                CompanySortActivity.newStartActivity(ChangeCompanyActivity.this, 1, mAddEntitys,
                        position, ids);
            }
        });
        // Called last, once the adapter exists, so the loaded data has somewhere to go.
        getPresenter().getUserCompanyList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg baseEventMsg) {
        // Only "selectback" is handled; other message types are ignored.
        switch (baseEventMsg.getType()) {
            case "selectback"://选择公司后返回
                List<RegistImageEntity> companyEntities = (List<RegistImageEntity>) baseEventMsg.getObject();
                // The list is cleared and refilled in place rather than reassigned, because the
                // adapter was built on this same list instance and would not see a new one.
                mAddEntitys.clear();
                mAddEntitys.addAll(companyEntities);
                mImageAddAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Replaces llCompany's rows with one inflated row per entity.
     */
    public void setData(ArrayList<RegistImageEntity> entitys) {
        // The list passed in is kept as is, not copied, and later id joins read from it.
        mEntitys = entitys;
        // Old rows are removed first, so repeated loads such as a refresh do not stack duplicate
        // rows.
        llCompany.removeAllViews();
        for (int i = 0; i < mEntitys.size(); i++) {
            RegistImageEntity entity = mEntitys.get(i);
            View view = View.inflate(ChangeCompanyActivity.this, R.layout.item_company_layout, null);
            TextView etName = (TextView) view.findViewById(R.id.et_name);
            TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
            ImageView ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            etName.setText(entity.getName());
            // Status "1", and any value not listed, leaves the layout's default image.
            switch (entity.getStatus()) {
                case "0":
                    //待审核
                    ivStatus.setImageResource(R.drawable.company_daishenhe_image);
                    break;
                case "1":
                    break;
                case "2":
                    // 已拒绝
                    ivStatus.setImageResource(R.drawable.company_yijujue_image);
                    break;
                case "3":
                    // 冻结
                    ivStatus.setImageResource(R.drawable.company_dongjie_image);
                    break;
            }
            // View "1" marks the row as administrator and "0" as merchant; any other value leaves
            // the layout's text.
            switch (entity.getView()) {
                case "1":
                    tvStatus.setText("管理员");
                    break;
                case "0":
                    tvStatus.setText("商户");
                    break;
            }
            llCompany.addView(view);
        }
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // When the adapter's isBreak() returns true, nothing is sent.
                if (mImageAddAdapter.isBreak()) {
                    return;
                }
                // Builds one object per row, such as {"companyId": …, "managerPhone": …}, in list
                // order.
                JSONArray companyArray = new JSONArray();
                for (int i = 0; i < mAddEntitys.size(); i++) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("companyId", mAddEntitys.get(i).getId());
                        object.put("managerPhone", mAddEntitys.get(i).getTell());
                        companyArray.put(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                getPresenter().addCompany(companyArray.toString());
                break;
        }
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_changecompany_layout;
    }

    /**
     * Left empty because this screen has no code-sending countdown.
     */
    @Override
    public void startCountDownTime() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Reloads the company list so setData can redraw the rows.
        getPresenter().getUserCompanyList();
    }
}
