/*
 * Runs the merchant registration screen, which collects a phone, an SMS code, a name, an ID
 * number, two identity photos in a two-tile grid, and a list of company rows that each hold a
 * manager phone. Photo tiles and company rows send their results back as EventBus messages to
 * onEventBus, which updates the shared lists and refreshes the adapters. Tapping register
 * validates the form and uploads the photos first. Only after the upload success message does it
 * build the JSON payload and call the presenter. mClickItem links a tile tap to the crop or delete
 * message that follows, so the tap must come first.
 */
package com.nordero.merchant.ui.login;

import alertview.AlertViewUtils;
import alertview.OnItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import altavik.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.nordero.merchant.R;
import com.nordero.merchant.api.Api;
import com.nordero.merchant.camearandphoto.album.CamearActivity;
import com.nordero.merchant.camearandphoto.album.PhotoActivity;
import com.nordero.merchant.ui.carmanage.commit.dialog.LoginAgreeDialog;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;
import com.nordero.merchant.ui.web.WebViewActivity;
import com.nordero.merchant.utils.UploadImgUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.BindEventBus;
import utils.LoadingDialogUtil;
import utils.StringUtils;
import utils.TimeDataUtils;
import utils.ToastUtil;

@BindEventBus
public class RegistActivity extends BaseActivity<LoginView, LoginPresenter> implements LoginView {

    @BindView(R.id.rl_images)
    RecyclerView rlImages;
    @BindView(R.id.rl_add)
    RecyclerView rlAdd;
    @BindView(R.id.et_tell)
    EditText etTell;
    @BindView(R.id.et_passworld)
    EditText etPassworld;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_user_id)
    EditText etUserId;
    @BindView(R.id.bt_regist)
    Button btRegist;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iscb)
    CheckBox iscb;
    /**
     * Holds the data for the photo grid; index 0 is the hand-held card tile and index 1 the card
     * back, in the same order as mImagePaths.
     */
    private List<RegistImageEntity> mEntitys = new ArrayList<>();
    /**
     * Holds the data for the company rows and is passed to CompanySortActivity; the selectback
     * message replaces its whole contents.
     */
    private List<RegistImageEntity> mAddEntitys = new ArrayList<>();
    private RegistImageAdapter mImageAdapter;
    private RegistAddAdapter mImageAddAdapter;
    /**
     * Holds the local photo paths in the same order as mEntitys, with two empty strings added in
     * init so that set(mClickItem, ...) has a slot for either tile; this is the list that gets
     * uploaded.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>(2);
    /**
     * Index of the photo tile tapped last, which the cropImagePath and isDetele messages read
     * later.
     */
    private int mClickItem = 0;
    private LoginAgreeDialog loginAgreeDialog;
    /**
     * Filled by the upimageSussend message just before regist(true) reads it.
     */
    private ArrayList<String> mSuccessImages;
    @BindView(R.id.xieyitv)
    TextView xieyitv;

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void init() {
        initTitle("注册示例商城商户端");
        // Adds two placeholders so that mImagePaths lines up with the two tiles added below.
        mImagePaths.add("");
        mImagePaths.add("");
        mEntitys.add(new RegistImageEntity(R.drawable.user_hold_id, "", "手持身份证照片", "handCardImg"));
        mEntitys.add(new RegistImageEntity(R.drawable.user_id_back, "", "身份证背面照片", "backCardImg"));
        // Starts with one blank row, so the list opens with a single row whose button adds more
        // rows.
        mAddEntitys.add(new RegistImageEntity());
        mImageAdapter = new RegistImageAdapter(mEntitys);
        mImageAddAdapter = new RegistAddAdapter(R.layout.item_regist_add_layout, mAddEntitys);
        rlImages.setAdapter(mImageAdapter);
        rlAdd.setAdapter(mImageAddAdapter);
        rlImages.setNestedScrollingEnabled(false);
        rlAdd.setNestedScrollingEnabled(false);

        // Tapping a row's company name opens the picker with the whole list and that row's
        // position; the chosen list comes back as a selectback message.
        mImageAddAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CompanySortActivity.newStartActivity(RegistActivity.this, 1, mAddEntitys, position);
            }
        });

        mImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so that the crop or delete message that follows knows which tile to
                // update.
                mClickItem = position;
                // A tile that already has a photo opens the preview; an empty tile offers the
                // camera (choice 0) or the album (choice 1).
                if (!StringUtils.isEmpty(mEntitys.get(mClickItem).getImagePath())) {
                    PreviewActivity.newStartActivity(RegistActivity.this, mEntitys.get(mClickItem).getImagePath());
                } else {
                    AlertViewUtils.showAlertBottom(RegistActivity.this, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            switch (position) {
                                case 0:
                                    CamearActivity.newStartActivity(RegistActivity.this);
                                    break;
                                case 1:
                                    PhotoActivity.newStartActivity(RegistActivity.this);
                                    break;
                            }
                        }
                    });
                }
            }
        });
        // Builds the agreement line with two blue clickable spans, each of which opens its page in
        // WebViewActivity.
        SpanUtils.with(xieyitv).append("我已阅读并同意")
                .append("《用户服务协议》")
                .setForegroundColor(getResources().getColor(R.color.main_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startWebViewActivity("用户服务协议", "https://agreement.example/fuwu.html");
                    }
                })
                .append("及")
                .append("《示例商城商户APP隐私协议》")
                .setForegroundColor(getResources().getColor(R.color.main_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        startWebViewActivity("隐私协议", "https://agreement.example/yinshi.html");
                    }
                })
                .create();

        // Created once and reused, so regist can tell whether the dialog is already showing.
        loginAgreeDialog = LoginAgreeDialog.newInstance();
    }

    protected void startWebViewActivity(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("Url", url);
        startActivity(intent);
    }

    /**
     * Runs on the main thread, so the adapter refreshes here are allowed; each cast expects the
     * payload for that message type, for example a String path for cropImagePath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "host":
                Api.setBaseUrl((String) msg.getObject());
                break;
            case "cropImagePath":
                // Updates the path list and the tile entity together so the upload and the preview
                // stay in step.
                mImagePaths.set(mClickItem, (String) msg.getObject());
                mEntitys.get(mClickItem).setImagePath((String) msg.getObject());
                mImageAdapter.notifyDataSetChanged();
                break;
            case "isDetele":
                boolean isDetele = (boolean) msg.getObject();
                if (isDetele) {
                    mImagePaths.set(mClickItem, "");
                    mEntitys.get(mClickItem).setImagePath("");
                    mImageAdapter.notifyDataSetChanged();
                }
                break;
            case "selectback":
                List<RegistImageEntity> companies = (List<RegistImageEntity>) msg.getObject();
                // Replaces the rows instead of merging them, so the picker's list becomes the full
                // set of rows.
                mAddEntitys.clear();
                mAddEntitys.addAll(companies);
                mImageAddAdapter.notifyDataSetChanged();
                break;
            case "upimageSussend":
                mSuccessImages = (ArrayList<String>) msg.getObject();
                // Second pass of regist: the photos are now uploaded, so it goes straight to
                // submitting.
                regist(true);
                break;
            case "upimageFailue":
                ToastUtil.showLongToast("图片上传失败");
                // Closes the loading dialog opened in regist and leaves the form as it was, ready
                // for another try.
                LoadingDialogUtil.closeDialog();
                break;
        }
    }

    @Override
    public LoginView createView() {
        return this;
    }

    @Override
    public void startCountDownTime() {
        // LoginView callback that runs the countdown on the get-code text.
        TimeDataUtils.startCountDownTime(tvGetcode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_regist_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler through RegistActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_getcode, R.id.bt_regist, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // An invalid number sends no request.
                if (StringUtils.isMobileNO(etTell.getText().toString())) {
                    getPresenter().sendMsgCode(etTell.getText().toString(), "1");
                }
                break;
            case R.id.bt_regist:
                // First pass: validate the form, then upload the photos before submitting.
                regist(false);
                break;
            case R.id.tv_login:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order: phone, code, name, every company row chosen, agreement ticked.
     * When imagesUploaded is true the form is submitted directly; when it is false the identity
     * photos are uploaded first.
     */
    private void regist(boolean imagesUploaded) {
        // If any of these three checks fails, the method returns without sending anything.
        if (StringUtils.isMobileNO(etTell.getText().toString())
                && StringUtils.isCodeNo(etPassworld.getText().toString())
                && StringUtils.isNameNo(etUserName.getText().toString())) {
            // isBreak shows its own toast when a row has no company.
            if (mImageAddAdapter.isBreak()) return;
            if (!iscb.isChecked()) {
                // Tapping register while the box is unticked toggles the agreement dialog: it is
                // dismissed if already shown under this tag, and shown otherwise; in both cases
                // nothing is submitted.
                if (loginAgreeDialog.isAdded() && loginAgreeDialog.getTag().equals("SELIMAGEDIALOG")) {
                    loginAgreeDialog.dismiss();
                } else {
                    loginAgreeDialog.show(getSupportFragmentManager(), "SELIMAGEDIALOG");
                }
                return;
            }
            if (imagesUploaded) {
                // The uploaded photo URLs in tile order, "" for an empty tile.
                JSONArray idArray = new JSONArray(mSuccessImages);
                JSONArray companyArray = new JSONArray();
                // Each row becomes an object holding companyId and managerPhone, so two rows give
                // a two-element array; a row that fails to serialize is left out.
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
                getPresenter().userRegist(etTell.getText().toString(), etPassworld.getText().toString(),
                        etUserName.getText().toString(), etUserId.getText().toString(),
                        idArray.toString(), companyArray.toString());
            } else {
                // Stays open until the upload result message arrives, and the failure message
                // closes it.
                LoadingDialogUtil.showLoading(this);
                // The upimageSussend handler in onEventBus calls regist again; upimageFailue
                // only reports the failure.
                UploadImgUtils.getInstance().uploadImgs(mImagePaths);
            }
        }
    }

}
