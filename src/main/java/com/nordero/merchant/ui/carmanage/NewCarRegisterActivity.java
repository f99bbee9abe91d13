/*
 * Runs one form screen that either registers a new vehicle or edits an existing one, depending on
 * whether the launching intent carries an "id" extra. Choosing a vehicle category (CarModelEnum)
 * decides which rows are shown, resets the photo slots and clears earlier entries. Option pickers,
 * child screens and EventBus messages then fill each row's display text and the matching id field.
 * In edit mode the presenter loads the record, and getCarInfo fills the form, the ids and the
 * photo list. commit checks every field, scrolls to the first visible error and asks for
 * confirmation; postData then builds one JSONObject and sends it through addCar or editCar.
 */
package com.nordero.merchant.ui.carmanage;

import alertview.AlertViewUtils;
import alertview.OnItemClickListener;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.SelectCarBelongActivity;
import com.nordero.merchant.ui.carmanage.commit.SelectCarImageActivity;
import com.nordero.merchant.ui.carmanage.entity.CarDetailEntity;
import com.nordero.merchant.ui.carmanage.entity.CarModelEntity;
import com.nordero.merchant.ui.carmanage.entity.ConditionSimpleEntity;
import com.nordero.merchant.ui.login.RegistImageEntity;
import com.nordero.merchant.ui.mycenter.entity.AccountTypeEnum;
import com.nordero.merchant.ui.parkowner.ParkOwnerActivity;
import com.nordero.merchant.ui.peoplemanage.UserInfoEntity;
import com.nordero.merchant.ui.sortrecyclerview.BrandSortActivity;
import com.nordero.merchant.ui.sortrecyclerview.CitySortListActivity;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;
import com.nordero.merchant.utils.ConditionUtils;
import com.nordero.merchant.utils.SharedUtils;
import com.nordero.merchant.widget.CustomScrollview;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.SettingDialog;
import com.yanzhenjie.permission.SettingService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pickerview.PickerUils;
import pickerview.builder.TimePickerBuilder;
import pickerview.listener.OnOptionsSelectListener;
import pickerview.listener.OnTimeSelectListener;

import utils.BindEventBus;
import utils.EdittextUtils;
import utils.ImageLoaderUtils;
import utils.PriceInputFilter;
import utils.StringUtils;
import utils.SystemUtils;
import utils.TimeDataUtils;
import utils.ToastUtil;

/**
 * 新车登记
 *
 */
@BindEventBus
public class NewCarRegisterActivity extends BaseActivity<CarView,CarPresenter> implements CarView{
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_mobile_title)
    TextView tvMobileTitle;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_cardtype_title)
    TextView tvCardtypeTitle;
    @BindView(R.id.tv_cardtype)
    TextView tvCardtype;
    @BindView(R.id.tv_card_code_title)
    TextView tvCardCodeTitle;
    /**
     * Certificate number input, bound to the at_vin_code view. init limits it to the digits_card
     * characters, and getIdCars attaches the user's earlier numbers as dropdown suggestions.
     */
    @BindView(R.id.at_vin_code)
    AutoCompleteTextView etCardCode;
    @BindView(R.id.tv_car_child_type_title)
    TextView tvCarChildTypeTitle;
    @BindView(R.id.tv_car_child_type)
    TextView tvCarChildType;
    @BindView(R.id.tv_brand_title)
    TextView tvBrandTitle;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.rl_brand)
    RelativeLayout rlBrand;
    @BindView(R.id.tv_car_color_title)
    TextView tvCarColorTitle;
    @BindView(R.id.tv_car_color)
    TextView tvCarColor;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_power_title)
    TextView tvPowerTitle;
    @BindView(R.id.et_power)
    EditText etPower;
    @BindView(R.id.tv_regist_date_title)
    TextView tvRegistDateTitle;
    @BindView(R.id.tv_regist_date)
    TextView tvRegistDate;
    @BindView(R.id.tv_mileage_title)
    TextView tvMileageTitle;
    @BindView(R.id.et_mileage)
    EditText etMileage;
    @BindView(R.id.tv_fuel_title)
    TextView tvFuelTitle;
    @BindView(R.id.tv_fuel)
    TextView tvFuel;
    @BindView(R.id.tv_emission_title)
    TextView tvEmissionTitle;
    @BindView(R.id.tv_emission)
    TextView tvEmission;
    @BindView(R.id.tv_drive_title)
    TextView tvDriveTitle;
    @BindView(R.id.tv_drive)
    TextView tvDrive;
    @BindView(R.id.tv_motor_title)
    TextView tvMotorTitle;
    @BindView(R.id.tv_motor)
    TextView tvMotor;
    @BindView(R.id.tv_gearbox_title)
    TextView tvGearboxTitle;
    @BindView(R.id.tv_gearbox)
    TextView tvGearbox;
    /**
     * Holds the last eight VIN characters. commit checks them against a letter-and-digit pattern
     * that leaves out I, O and Q.
     */
    @BindView(R.id.et_vin_code)
    EditText etVinCode;
    @BindView(R.id.tv_license_code_title)
    TextView tvLicenseCodeTitle;
    @BindView(R.id.et_license_code)
    EditText etLicenseCode;
    @BindView(R.id.et_volume)
    EditText etVolume;
    @BindView(R.id.iv_car)
    ImageView ivCar;
    @BindView(R.id.rl_cardtype)
    RelativeLayout rlCardtype;
    @BindView(R.id.rl_car_child_type)
    RelativeLayout rlCarChildType;
    @BindView(R.id.rl_car_color)
    RelativeLayout rlCarColor;
    @BindView(R.id.rl_drive)
    RelativeLayout rlDrive;
    @BindView(R.id.rl_gearbox)
    RelativeLayout rlGearbox;
    @BindView(R.id.rl_fuel)
    RelativeLayout rlFuel;
    @BindView(R.id.rl_regist_date)
    RelativeLayout rlRegistDate;
    @BindView(R.id.rl_emission)
    RelativeLayout rlEmission;
    @BindView(R.id.rl_motor)
    RelativeLayout rlMotor;
    @BindView(R.id.rl_vin_code)
    RelativeLayout rlVinCode;
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    @BindView(R.id.rl_mileage)
    RelativeLayout rlMileage;
    @BindView(R.id.rl_power)
    RelativeLayout rlPower;
    /**
     * Send-code button. After the presenter sends a code it calls startCountDownTime, which hands
     * this view to TimeDataUtils for its countdown.
     */
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    /**
     * Scroll container that showInvalidMsg moves so the first failing row comes into view.
     */
    @BindView(R.id.sc_view)
    CustomScrollview scView;
    @BindView(R.id.tv_car_local_title)
    TextView tvCarLocalTitle;
    @BindView(R.id.tv_car_local)
    TextView tvCarLocal;
    @BindView(R.id.rl_car_local)
    RelativeLayout rlCarLocal;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_car_belong_title)
    TextView tvCarBelongTitle;
    @BindView(R.id.tv_belong_local)
    TextView tvBelongLocal;
    @BindView(R.id.rl_belong_local)
    RelativeLayout rlBelongLocal;
    /**
     * Vehicle-owner section. It is shown only for the yard whose id is "2", and leaving that yard
     * in the picker also blanks the owner fields.
     */
    @BindView(R.id.ll_carbelongperson)
    LinearLayout llCarbelongperson;
    @BindView(R.id.tv_getcode_title)
    TextView tvGetcodeTitle;
    /**
     * Verification-code row. commit demands a code only while this row is visible;
     * setEditItemContent hides it, and onActivityResult shows it again when a different owner is
     * picked.
     */
    @BindView(R.id.ll_yanzheng)
    LinearLayout llYanzheng;
    @BindView(R.id.tv_car_feature)
    TextView tvCarFeature;
    @BindView(R.id.rl_car_feature)
    RelativeLayout rlCarFeature;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.rl_transfer)
    RelativeLayout rlTransfer;
    @BindView(R.id.tv_filing)
    TextView tvFiling;
    @BindView(R.id.rl_filing)
    RelativeLayout rlFiling;
    @BindView(R.id.tv_watering_type)
    TextView tvWateringType;
    @BindView(R.id.rl_watering_type)
    RelativeLayout rlWateringType;
    @BindView(R.id.et_watering_width)
    EditText etWateringWidth;
    @BindView(R.id.rl_watering_width)
    RelativeLayout rlWateringWidth;
    @BindView(R.id.et_range)
    EditText etRange;
    @BindView(R.id.rl_range)
    RelativeLayout rlRange;
    @BindView(R.id.rl_lift)
    RelativeLayout rlLift;
    @BindView(R.id.rl_arm_length)
    RelativeLayout rlArmLength;
    @BindView(R.id.rl_box_length)
    RelativeLayout rlBoxLength;
    @BindView(R.id.rl_board_height)
    RelativeLayout rlBoardHeight;
    @BindView(R.id.rl_gc_size)
    RelativeLayout rlGcSize;
    @BindView(R.id.et_lift)
    EditText etLift;
    @BindView(R.id.et_arm_length)
    EditText etArmLength;
    @BindView(R.id.et_box_length)
    EditText etBoxLength;
    @BindView(R.id.et_board_height)
    EditText etBoardHeight;
    @BindView(R.id.et_gc_size)
    EditText etGcSize;
    /**
     * Collapsible detail block toggled by onDetailSwitchClicked. The license row sits inside it,
     * so the license error scroll adds this block's y as an offset.
     */
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.tv_detail_switch)
    TextView tvDetailSwitch;
    @BindView(R.id.tv_car_model_title)
    TextView tvCarModelTitle;
    @BindView(R.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R.id.rl_car_model)
    RelativeLayout rlCarModel;
    @BindView(R.id.tv_company_title)
    TextView tvCompanyTitle;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Shows uploaded photos over total slots, written by initImgData and setImgs; for example
     * "2/21".
     */
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.et_lift_height)
    EditText etLiftHeight;
    @BindView(R.id.rl_lift_height)
    RelativeLayout rlLiftHeight;
    /**
     * Tells the user the required photo count, which initImgData takes from mustImage.
     */
    @BindView(R.id.tv_must_count)
    TextView tvMustCount;
    @BindView(R.id.tv_vin_code_title)
    TextView tvVinCodeTitle;
    @BindView(R.id.rl_license_code)
    RelativeLayout rlLicenseCode;
    /**
     * Display names of the top-level categories. The condition-data callback in init fills it, and
     * until then the category picker does nothing.
     */
    private List<String> mModleNameList = new ArrayList<>();
    /**
     * Rebuilt from mSubModleList each time the sub-type picker opens, so it always matches the
     * current category.
     */
    private List<String> mSubModleNameList = new ArrayList<>();
    /**
     * Scratch list shared by the single-level pickers. Each case reloads it by key, and its
     * callback reads it by index when a choice is made, so it must not be replaced while a picker
     * is open.
     */
    private List<ConditionSimpleEntity> mList = new ArrayList<>();
    /**
     * Feature options, kept apart from mList because a non-transferable choice removes one entry.
     * rl_car_feature reloads the list only when it is null or empty, so the removal lasts until
     * the next transfer choice reloads it.
     */
    private List<ConditionSimpleEntity> mFeatureList = new ArrayList<>();
    /**
     * Full category list from ConditionUtils. It stays null until the condition-data callback
     * runs, and initCarModel checks for that.
     */
    private List<CarModelEntity> mModleList;
    /**
     * Sub-types of the current category. The category picker or initCarModel sets it, and it stays
     * null until one of them does.
     */
    private List<CarModelEntity> mSubModleList;
    private List<ConditionSimpleEntity> mCardTypeList;
    /**
     * 车辆所有人手机号
     */
    private String mBelongPhone = "";
    /**
     * Selected owner id, sent as nSpownerId. When it changes from one non-null value to another,
     * onActivityResult reveals the verification row.
     */
    private String mBelongId;
    private String mBelongname;
    /**
     * Labels of the picker currently open. The yard picker callback reads it by index, so this
     * list is shared state just like mList.
     */
    private List<String> mStringList = new ArrayList<>();
    private String mCompanyId;
    /**
     * Current category. It is null until chosen, and initNecessaryItemView, initOptionalItemView
     * and initImgData switch on it, so they are only called after it is set.
     */
    private CarModelEnum mCarModelEnum;
    /**
     * Certificate type id, set by the type picker or by setIds. It is sent as nPassportType, while
     * commit checks the display text instead.
     */
    private String mCardTypeId;
    private String mModelId;
    private String mSubModelId;
    private String mBrandId;
    private String mSeriesId;
    private String mColorId;
    private String mDriveId;
    private String mEmissionId;
    private String mFuelId;
    private String mMotorId;
    private String mGearboxId;
    /**
     * Yard id kept as text and derived from the picker index plus one. The value "2" brings in the
     * owner fields in commit and postData.
     */
    private String mCardLocalId;
    private int mImgLength = 0;//更新照片总数（车类别，相应车类别总个数）
    private int optionalImage = 0;//选填照片个数
    private int mustImage = 0;//必填照片个数
    private String[] topImageParameters; //属于车类别的数组
    private String[] defImageParameters; //不属于车类别的数组
    /**
     * Photo names in slot order: first the slots for topImageParameters, then those for
     * defImageParameters. An empty string marks an unfilled slot.
     */
    private ArrayList<String> imagenameList = new ArrayList<>();//图片名列表
    /**
     * Number of entries in imagenameList that start with "http", counted by setImgs. commit
     * compares it against mustImage.
     */
    private int curImgCount;
    /**
     * Record id from the "id" extra. Empty means register mode; anything else means edit mode and
     * is the target passed to editCar.
     */
    private String mVId;
    private String mProvinceId = "370000";//省ID默认山东
    private String mCityId = "370800";//市ID默认济宁
    private String mDistrictId = "370832";//区ID默认汶上
    /**
     * EventBus type for the brand result; it is also passed to BrandSortActivity so that screen
     * tags its reply with it.
     */
    private static final String ACTION_BRAND = "action_brand";//选择品牌
    /**
     * Request code for SelectCarImageActivity. Its result returns the names plus both key arrays.
     */
    public static final int REQUEST_ADD_IMAGE = 0x01;
    /**
     * Request code for SelectCarBelongActivity; the result carries the owner's name, phone and id.
     */
    public static final int REQUEST_SEL_BELONG = 8081;
    /**
     * The transfer, feature, watering-type and filing ids below come from pickers or setIds, and
     * clearContent resets them to null.
     */
    private String mTransferId;
    private String mCarFeatureId;
    private String mWaterTypeId;
    private String mFilingId;
    /**
     * Reset at the start of every commit. Any nonzero value stops the confirmation dialog, and
     * only the first counted error shows a toast and scrolls.
     */
    private int mInvalidCount = 0;//错误提示次数
    /**
     *  权限申请的状态码
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * When false, taps on the company row are ignored and clearContent keeps the company. It is
     * false for password logins in register mode and for ACCOUNT records in edit mode.
     */
    private boolean mEnableEditCompany = true;
    /**
     * Request code used when opening the app settings page after a denial; its result runs
     * requestPermission again.
     */
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * 跳转
     */
    public static void newStartActivity(Fragment fragment, String vId, int requestCode) {
        // Opens this screen for registration (empty id) or editing. commitSuccess sets RESULT_OK,
        // which the fragment receives under requestCode.
        Intent intent = new Intent(fragment.getActivity(), NewCarRegisterActivity.class);
        intent.putExtra("id", vId);
        fragment.startActivityForResult(intent, requestCode);
    }
    /**
     * 跳转到绑定
     * @param fragment
     * @param vId
     * @param requestCode
     */
    public static void newStartBindActivity(Fragment fragment, String vId, int requestCode) {
        // Opens ParkOwnerActivity rather than this screen, passing the id under the key "vId".
        Intent intent = new Intent(fragment.getActivity(), ParkOwnerActivity.class);
        intent.putExtra("vId", vId);
        fragment.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields declared above to the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public CarPresenter createPresenter() {
        // The presenter supplies requestCarDetail, addCar, editCar, sendCode and
        // requestGetIdNumberByUser for this screen.
        return new CarPresenter();
    }

    @Override
    public CarView createView() {
        // The activity implements CarView itself, so presenter replies such as getCarInfo and
        // commitSuccess arrive here.
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_newcar_register;
    }
    @Override
    public void init() {
        // An empty id selects register mode below; any other value selects edit mode.
        mVId = getIntent().getStringExtra("id");
        // Owner name and phone are never typed in. They come from the logged-in user here, or from
        // the loaded record in edit mode.
        etName.setEnabled(false);
        etMobile.setEnabled(false);
        if(StringUtils.isEmpty(mVId)) {//车辆登记
            initTitle("新车登记");

            etName.setText(SharedUtils.getUserName());
            etMobile.setText(SharedUtils.getUserMobile());
            // Password logins carry a fixed company from SharedUtils, so the company row is locked
            // and prefilled.
            if(SharedUtils.isLoginByPwd()) {//登录用户为账号
                mEnableEditCompany = false;
                tvCompany.setText(SharedUtils.getCompanyName());
                mCompanyId = SharedUtils.getCompanyId();
            } else {//登录用户为手机号
                mEnableEditCompany = true;
            }
            //默认车型
            initCarModel(CarModelEnum.QYC);

            // In edit mode the same input limits are applied at the end of setEditItemContent,
            // after the loaded values have been written.
            initEtViewFilter();
        } else {//车辆编辑
            initTitle("修改车辆信息");
            initCallbackView(scView);
            // Loads the record for editing; the presenter answers through getCarInfo.
            getPresenter().requestCarDetail(mVId, SharedUtils.getMerchantId());
        }
        // Fills mModleList and its picker names when condition data arrives. The error callback
        // leaves both empty, so the category picker stays inert.
        ConditionUtils.getInstance().getConditionData(new ConditionUtils.ConditionDataCallBack() {
            @Override
            public void getData(String s) {
                mModleList = ConditionUtils.getCarModelList();
                for(int i = 0; i < mModleList.size(); i++) {
                    mModleNameList.add(mModleList.get(i).getModelName());
                }
            }

            @Override
            public void getDataError() {

            }
        });
        //设置输入指定字符
        etCardCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Limits the certificate number to the characters listed in the digits_card string
        // resource.
        etCardCode.setKeyListener(DigitsKeyListener.getInstance(getString(R.string.digits_card)));
        // Asks for the user's earlier certificate numbers; the reply arrives in getIdCars as
        // autocomplete data.
        getPresenter().requestGetIdNumberByUser(SharedUtils.getMerchantId());
    }
    /**
     * 输入框输入内容过滤
     */
    private void initEtViewFilter() {
        // Caps each numeric input. Price, mileage and volume allow up to 9999.99, box length,
        // board height and trailer size up to 99.99, and lift weight and height use NUMBER mode
        // with whole-number limits.
        EdittextUtils.setInputLength(9999.99, etPrice);
        EdittextUtils.setInputLength(9999.99, etMileage);
        EdittextUtils.setInputLength(9999.99, etVolume);
        EdittextUtils.setInputLength(999.99, etWateringWidth);
        EdittextUtils.setInputLength(999.99, etRange);
        EdittextUtils.setInputLength(999.0, etLiftHeight, PriceInputFilter.Mode.NUMBER);
        EdittextUtils.setInputLength(999999.0, etLift, PriceInputFilter.Mode.NUMBER);
        EdittextUtils.setInputLength(999.99, etArmLength);
        EdittextUtils.setInputLength(99.99, etBoxLength);
        EdittextUtils.setInputLength(99.99, etBoardHeight);
        EdittextUtils.setInputLength(99.99, etGcSize);
    }
    @OnClick({R.id.iv_car, R.id.tv_getcode, R.id.btn_commit, R.id.rl_car_model, R.id.rl_car_child_type, R.id.rl_brand, R.id.rl_car_color, R.id.rl_regist_date, R.id.rl_drive, R.id.rl_emission, R.id.rl_fuel,R.id.rl_motor, R.id.rl_gearbox, R.id.rl_watering_type, R.id.rl_filing, R.id.rl_transfer, R.id.rl_car_feature, R.id.rl_company, R.id.rl_cardtype, R.id.rl_address, R.id.rl_car_local, R.id.rl_belong_local})
    public void onViewClicked(View view) {
        // The keyboard is closed first so it does not cover a picker or dialog.
        SystemUtils.softKeyClose(this);
        switch (view.getId()) {
            //选择所属车场
            case R.id.rl_car_local:
                // Yard labels from ConditionUtils. The callback reads them through mStringList, so
                // no other picker may be opened before a yard is chosen.
                mStringList = ConditionUtils.getStringLocalList();
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this,mStringList,new OnOptionsSelectListener(){

                    @Override
                    public void onOptionsSelect(int option1, int option2, int option3, View v) {
                        // Only index 1 opens the owner section. Any other choice hides it and
                        // blanks the owner fields, so a later switch back starts with no owner.
                        if(option1==1)
                        {
                            llCarbelongperson.setVisibility(View.VISIBLE);
                        }else
                        {
                            llCarbelongperson.setVisibility(View.GONE);
                            mBelongId="";
                            mBelongname="";
                            mBelongPhone="";
                        }
                        tvCarLocal.setText(mStringList.get(option1));
                        // Index 0 becomes "1" and index 1 becomes "2"; "2" is the value that later
                        // requires an owner.
                        mCardLocalId=""+(option1+1);
                    }
                });
                break;
            //选择车辆归属人
            case R.id.rl_belong_local:
                Intent intent=new Intent(NewCarRegisterActivity.this, SelectCarBelongActivity.class);
                // The picked owner comes back in onActivityResult under REQUEST_SEL_BELONG.
                startActivityForResult(intent,REQUEST_SEL_BELONG);
                break;
            //获取验证码
            case R.id.tv_getcode:
                // A code can be sent only once an owner with name, id and phone is set. The
                // presenter then calls startCountDownTime on success.
                if (StringUtils.isEmpty(mBelongname) || StringUtils.isEmpty(mBelongId) || StringUtils.isEmpty(mBelongPhone)) {
                    ToastUtil.showShortToast("请先选择车位所有人");
                    return;
                }
                getPresenter().sendCode(mBelongId, mBelongPhone);
                break;
            //车辆提交
            case R.id.btn_commit :
                commit();
                break;
            //选择所属公司
            case R.id.rl_company:
                // Locked for password logins and for ACCOUNT records. onEventBus reads the chosen
                // company from the "findpassselectback" message.
                if(mEnableEditCompany) {
                    CompanySortActivity.newStartActivity(this, 1, new ArrayList<>(), 1, 2);
                }
                break;
            case R.id.rl_cardtype:
                // Pattern shared by the single-level pickers: reload the options by key, derive
                // their labels, then store the chosen name for display and its commonId for
                // submission.
                mList=ConditionUtils.getConditionList("CERTIFICATETYPE");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvCardtype.setText(mList.get(options1).commonName);
                        mCardTypeId = mList.get(options1).commonId;
                    }
                });
                break;
            //车辆型号
            case R.id.rl_car_model:
                // Stays empty until the condition callback in init has filled it, so a tap before
                // then shows nothing.
                if(mModleNameList.size() == 0) return;
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mModleNameList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String value = mModleList.get(options1).getModelName();
                        tvCarModel.setText(value);
                        String modelId = mModleList.get(options1).getModelId();
                        // Choosing the category already selected keeps everything. A different one
                        // re-lays out the rows, resets the photo slots and clears earlier values
                        // and ids.
                        if(StringUtils.isEmpty(mModelId) || !modelId.equals(mModelId)) {//重新选择车类别后，初始化
                            mModelId = modelId;
                            // The enum is looked up by display name. A name with no enum gives
                            // null, which skips the reset but still updates mModelId and
                            // mSubModleList.
                            mCarModelEnum = CarModelEnum.getCarModelEnumByName(value);
                            mSubModleList = mModleList.get(options1).getSubModels();
                            if(mCarModelEnum != null) {
                                initNecessaryItemView();
                                initOptionalItemView();

                                initImgData();
                                clearContent();
                            }
                        }
                    }
                });
                break;
            //车类别子类型
            case R.id.rl_car_child_type:
                // The list is cleared before the null check, so names from an earlier category
                // never remain. The method returns when no category has been chosen yet.
                mSubModleNameList.clear();
                if(mSubModleList == null) return;
                for(int i = 0; i < mSubModleList.size();i++) {
                    mSubModleNameList.add(mSubModleList.get(i).getModelName());
                }
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mSubModleNameList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String value = mSubModleList.get(options1).getModelName();
                        tvCarChildType.setText(value);
                        String subModelId = mSubModleList.get(options1).getModelId();
                        if(StringUtils.isEmpty(mSubModelId) || !subModelId.equals(mSubModelId)) {
                            mSubModelId = subModelId;
                        }
                    }
                });
                break;
            case R.id.rl_brand:
                // The brand list depends on the category id. The choice returns through onEventBus
                // as an ACTION_BRAND message.
                if(StringUtils.isEmpty(mModelId)) {
                    ToastUtil.showShortToast("请选择车型");
                } else {
                    BrandSortActivity.newStartActivity(this, 2 , ACTION_BRAND, mModelId + "");
                }
                break;
                //车辆颜色
            case R.id.rl_car_color:
                mList=ConditionUtils.getConditionList("COLOR");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvCarColor.setText(mList.get(options1).commonName);
                        mColorId = mList.get(options1).commonId;
                    }
                });
                break;
            //上牌日期（首次登记日期）
            case R.id.rl_regist_date:
                // The range runs from the start of 2000 (Calendar month index 0 is January) to
                // now, with now preselected. Only the year, month and day columns are shown.
                Calendar curCal = Calendar.getInstance();
                Calendar startCal = Calendar.getInstance();
                startCal.set(2000, 0, 1);

                new TimePickerBuilder(NewCarRegisterActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stored only as text. commit checks the text, and postData sends it as
                        // vFirstRegDate.
                        String value = TimeDataUtils.getYearMonth(date, "yyyy-MM-dd");
                        tvRegistDate.setText(value);

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .isCyclic(false)
                        .setDate(curCal)
                        .setRangDate(startCal, curCal)
                        .build()
                        .show();
                break;
            //驱动模式
            case R.id.rl_drive:
                mList=ConditionUtils.getConditionList("DRIVEWAYS");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvDrive.setText(mList.get(options1).commonName);
                        mDriveId = mList.get(options1).commonId;
                    }
                });
                break;
            //排放标准
            case R.id.rl_emission:
                mList=ConditionUtils.getConditionList("EMISSIONS");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvEmission.setText(mList.get(options1).commonName);
                        mEmissionId = mList.get(options1).commonId;
                    }
                });
                break;
            //燃油类型
            case R.id.rl_fuel:
                mList=ConditionUtils.getConditionList("FUELS");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvFuel.setText(mList.get(options1).commonName);
                        mFuelId = mList.get(options1).commonId;
                    }
                });
                break;
            //发动机
            case R.id.rl_motor:
                mList=ConditionUtils.getConditionList("MOTORS");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvMotor.setText(mList.get(options1).commonName);
                        mMotorId = mList.get(options1).commonId;
                    }
                });
                break;
            //变速箱
            case R.id.rl_gearbox:
                mList=ConditionUtils.getConditionList("GEARBOXES");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvGearbox.setText(mList.get(options1).commonName);
                        mGearboxId = mList.get(options1).commonId;
                    }
                });
                break;
            //洒水类型
            case R.id.rl_watering_type:
                mList=ConditionUtils.getConditionList("WATERLIST");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvWateringType.setText(mList.get(options1).commonName);
                        mWaterTypeId = mList.get(options1).commonId;
                    }
                });
                break;
            //是否备案
            case R.id.rl_filing:
                mList=ConditionUtils.getConditionList("FILINGLIST");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvFiling.setText(mList.get(options1).commonName);
                        mFilingId = mList.get(options1).commonId;
                    }
                });
                break;
            //是否可过户
            case R.id.rl_transfer:
                mList=ConditionUtils.getConditionList("TRANSFERLIST");
                mStringList=ConditionUtils.getStringList(mList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String selTransfer = mList.get(options1).commonName;
                        tvTransfer.setText(selTransfer);
                        mTransferId = mList.get(options1).commonId;
                        //重新获取车特征列表，不可过户时去掉可过户
                        mFeatureList = ConditionUtils.getConditionList("LABELLIST");
                        // For the non-transferable choice, a selected "可过户" feature is blanked
                        // along with its id, and that entry is removed from the feature options.
                        if("不可过户".equals(selTransfer)) { //不可过户
                            if("可过户".equals(tvCarFeature.getText().toString())) {//车特征已选择可过户,清空
                                tvCarFeature.setText("");
                                mCarFeatureId = null;
                            }
                            for(int i=0; i<mFeatureList.size();i++) {
                                if("可过户".equals(mFeatureList.get(i).getCommonName())) {//删除可过户
                                    mFeatureList.remove(i);
                                    // The return leaves the callback after the first match, so
                                    // only one entry is removed.
                                    return;
                                }
                            }
                        }
                    }
                });
                break;
            //车特征
            case R.id.rl_car_feature:
                // Keeps the list trimmed by the transfer picker if there is one; otherwise it
                // loads the full list.
                if(mFeatureList == null || mFeatureList.isEmpty()) {
                    mFeatureList = ConditionUtils.getConditionList("LABELLIST");
                }
                mStringList=ConditionUtils.getStringList(mFeatureList);
                PickerUils.showOptionsPicker(NewCarRegisterActivity.this, mStringList, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        tvCarFeature.setText(mFeatureList.get(options1).commonName);
                        mCarFeatureId = mFeatureList.get(options1).commonId;
                    }
                });
            break;
            //所在区域
            case R.id.rl_address:
                // The chosen area arrives through onEventBus as a "city" message carrying the
                // province, city and district ids.
                CitySortListActivity.newStartActivity(this, 3);
                break;
            //添加车照
            case R.id.iv_car:
                // Photo slots depend on the category, so one must be chosen first. A granted
                // permission leads to startImageActivity.
                if(mCarModelEnum != null) {
                    requestPermission();
                } else {
                    ToastUtil.showShortToast("请选择车型");
                }
                break;
            default:
            break;
        }
    }

    /**
     * 展开/收起详细信息
     */
    @OnClick(R.id.tv_detail_switch)
    public void onDetailSwitchClicked() {
        // Flips the detail block, its label and its arrow icon together, and also sets
        // tvDriveTitle's enabled state along with them.
        if(llDetail.getVisibility() == View.VISIBLE) {
            tvDriveTitle.setEnabled(false);
            llDetail.setVisibility(View.GONE);
            tvDetailSwitch.setText("点击打开");
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_right);
            // Bounds must be set because setCompoundDrawables draws the drawable with its own
            // bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDetailSwitch.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvDriveTitle.setEnabled(true);
            llDetail.setVisibility(View.VISIBLE);
            tvDetailSwitch.setText("点击收起");
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvDetailSwitch.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 根据注册，编辑车类别选择，初始化车类别选择
     * @param modelEnum
     */
    private void initCarModel(CarModelEnum modelEnum) {
        // Title and id come from the enum. Sub-types are looked up only when mModleList has
        // already loaded.
        mCarModelEnum = modelEnum;
        if(mCarModelEnum == null) return;
        tvCarModel.setText(mCarModelEnum.getValue());
        mModelId = mCarModelEnum.getId();
        if(mModleList != null) {
            for (int i = 0; i < mModleList.size(); i++) {
                // Matches on category id. With no match, or no list yet, mSubModleList keeps its
                // previous value.
                if (mModleList.get(i).getModelId().equals(mModelId)) {
                    mSubModleList = mModleList.get(i).getSubModels();
                    break;
                }
            }
        }

        // Applies the same reset as a picker change: row visibility, photo slots and cleared
        // fields.
        if(mCarModelEnum != null) {
            initNecessaryItemView();
            initOptionalItemView();

            initImgData();
            clearContent();
        }
    }

    /**
     * 车详情获取成功回调
     * @param entity 必有字段
     * @param object 非必有字段，有可能没有解析
     */
    @Override
    public void getCarInfo(CarDetailEntity entity, JSONObject object) {
        // A null entity leaves the form untouched.
        if(entity == null) return;
        CarDetailEntity.VehicleInfoBean infoBean = entity.getVehicleInfo();
        // Whether the company can be edited follows the record's account type, not the current
        // login.
        if(entity.getVehicleInfo().getnAccountType() != AccountTypeEnum.ACCOUNT.getValue()) {//手机号登录用户，公司可编辑
            mEnableEditCompany = true;
        } else {//账号登录用户，公司不可编辑
            mEnableEditCompany = false;
        }
        CarModelEnum modelEnum = CarModelEnum.getCarModelEnumByName(entity.getVehicleInfo().getVModelsInfo());
        // Must run before the two fill calls, because it ends in clearContent, which would
        // otherwise wipe the loaded values.
        initCarModel(modelEnum);

        setEditItemContent(infoBean);

        setIds(infoBean);

        // Photo keys are chosen per category: GC uses the trailer arrays, while DC, HNTBC and SSC
        // use extendImages for the second part. The remaining categories use the default arrays.
        if(object != null && modelEnum != null) {
            Resources resources = getResources();
            switch (modelEnum) {
                case ZXC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case HNT:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case QYC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case LCC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case SZWLC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case DC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.extendImages_parameters);
                    break;
                case HNTBC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.extendImages_parameters);
                    break;
                case SSC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.extendImages_parameters);
                    break;
                case ZHC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case YGC:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
                case GC:
                    topImageParameters = resources.getStringArray(R.array.trailer_parameters);
                    defImageParameters = resources.getStringArray(R.array.trailer_parameters_bottom);
                    break;
                case QT:
                default:
                    topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                    defImageParameters = resources.getStringArray(R.array.defCarName_parameters);
                    break;
            }
            // Slots are rebuilt in top-then-default order, the same order postData uses. optString
            // turns a missing key into an empty string, which leaves that slot unfilled.
            imagenameList = new ArrayList<String>();

            if(topImageParameters != null) {
                for (int i = 0; i < topImageParameters.length; i++) {
                    imagenameList.add(object.optString(topImageParameters[i]));
                }
            }
            if(defImageParameters != null) {
                for (int i = 0; i < defImageParameters.length; i++) {
                    imagenameList.add(object.optString(defImageParameters[i]));
                }
            }
            // Recounts "http" entries and shows the first one as the cover image.
            setImgs();
        }
    }

    @Override
    public void getIdCars(ArrayList<String> carNos) {
        // A threshold of 1 makes suggestions appear after the first typed character.
        String card[] = carNos.toArray(new String[carNos.size()]);
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line,card);
        etCardCode.setThreshold(1);
        etCardCode.setAdapter(adapter);
    }

    /**
     * 车辆提交成功回调
     */
    @Override
    public void commitSuccess() {
        // Reports success to the launching fragment and closes the screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void startCountDownTime() {
        TimeDataUtils.startCountDownTime(tvGetcode);
    }

    /**
     * 设置手动输入项
     * @param infoBean
     */
    private void setEditItemContent(CarDetailEntity.VehicleInfoBean infoBean) {
        // Fills the visible texts only; setIds fills the matching ids afterwards.
        etName.setText(infoBean.getVOwner());//车主姓名
        etMobile.setText(infoBean.getVOwnerTel());//车主电话
        List<ConditionSimpleEntity> lstCardType = ConditionUtils.getConditionList("CERTIFICATETYPE");
        for(int i=0; i< lstCardType.size();i++) {//证件照类型
            // Shows the name whose commonId matches the record. With no match the type text stays
            // empty, and commit flags it.
            if(infoBean.getNPassportType().equals(lstCardType.get(i).commonId)) {
                tvCardtype.setText(lstCardType.get(i).getCommonName());
                break;
            }
        }
        //证件号码
        etCardCode.setText(infoBean.getVPassportNo());
        // Brand and series names are joined with no separator, the same way the ACTION_BRAND
        // handler builds them.
        tvBrand.setText(infoBean.getVBrandInfo() + infoBean.getVSeriesInfo());
        tvCarChildType.setText(infoBean.getVmodelsLevelTwoOption());
        tvCarColor.setText(infoBean.getVColorInfo());
        etPrice.setText(infoBean.getNPrice());
        etPower.setText(infoBean.getVHorsePower());

        // A value with a time part is cut to its first ten characters, the yyyy-MM-dd form the
        // date picker writes.
        String dateTime = StringUtils.trim(infoBean.getvFirstRegDate());
        if(dateTime.length() > 10) {
            tvRegistDate.setText(dateTime.substring(0, 10));
        } else {
            tvRegistDate.setText(dateTime);
        }
        // Yard "2" restores the owner section and the bound owner, and hides the verification row
        // so no code is needed until the owner changes. Any other id gets the other fixed label.
        if(infoBean.getnPlid().equals("2"))//所属车场
        {
            mCardLocalId=infoBean.getnPlid();
            llCarbelongperson.setVisibility(View.VISIBLE);
            tvCarLocal.setText("示例市场西区（新示例）");
            mBelongId=infoBean.getnSpownerId();
            mBelongname=infoBean.getvContractName();
            tvBelongLocal.setText(mBelongname);
            llYanzheng.setVisibility(View.GONE);
        }else
        {
            mCardLocalId=infoBean.getnPlid();
            tvCarLocal.setText("示例市场东区（老示例）");
        }

        etMileage.setText(infoBean.getNMileage());
        //发动机
        tvMotor.setText(infoBean.getVMotorInfo());
        //驱动方式
        tvDrive.setText(infoBean.getVDrivWayInf());
        //燃油类型
        tvFuel.setText(infoBean.getVFuelTypeInfo());
        //变速箱
        tvGearbox.setText(infoBean.getVGearboxInfo());
        //排放标准
        tvEmission.setText(infoBean.getVEmissionStandardInfo());
        //所属公司
        tvCompany.setText(infoBean.getVCompanyName());
        etVinCode.setText(StringUtils.trim(infoBean.getVVin()));
        etLicenseCode.setText(StringUtils.trim(infoBean.getVLicenseNo()));
        etVolume.setText(StringUtils.trim(infoBean.getVCubage()));
        tvWateringType.setText(infoBean.getVSprinklerMode());
        etWateringWidth.setText(StringUtils.trim(infoBean.getNSprinklerWidth()));
        etRange.setText(StringUtils.trim(infoBean.getNRange()));
        etArmLength.setText(StringUtils.trim(infoBean.getNArmLength()));
        etLift.setText(StringUtils.trim(infoBean.getNLiftingWeight()));
        etLiftHeight.setText(StringUtils.trim(infoBean.getNLiftingHeight()));
        etBoxLength.setText(StringUtils.trim(infoBean.getNBoxLength()));
        etBoardHeight.setText(StringUtils.trim(infoBean.getNBalustradeHeight()));
        etGcSize.setText(StringUtils.trim(infoBean.getNTrailerSize()));
        tvFiling.setText(StringUtils.trim(infoBean.getVIsFiling()));
        tvTransfer.setText(StringUtils.trim(infoBean.getVTransfer()));
        tvCarFeature.setText(StringUtils.trim(infoBean.getVVehicleFeatures()));

        // The area text is joined from three names; the matching ids come from setIds.
        tvAddress.setText(infoBean.getProvinceName() + infoBean.getCityName() + infoBean.getAreaName());
        etAddressDetail.setText(StringUtils.trim(infoBean.getVCarDetailPlace()));

        // Input limits are applied here for edit mode, after the loaded values have been written.
        initEtViewFilter();
    }

    /**
     * 设置选项Id
     * @param infoBean
     */
    private void setIds(CarDetailEntity.VehicleInfoBean infoBean) {
        // The ids mirror the display texts. Without them, commit's id-based checks would fail even
        // though the texts look filled.
        mCardTypeId = infoBean.getNPassportType();
        mSubModelId = infoBean.getNLevelId();
        mBrandId = infoBean.getNBrandId();
        mSeriesId = infoBean.getNSeriesId();
        mColorId = infoBean.getNColor();
        mDriveId = infoBean.getNDrivWay();
        mEmissionId = infoBean.getNEmissionStandard();
        mFuelId = infoBean.getNFuelType();
        mMotorId = infoBean.getNEngine();
        mGearboxId = infoBean.getNTransmission();
        mCompanyId = infoBean.getNCompanyId();

        mWaterTypeId = infoBean.getNSprinklerMode();
        mFilingId = infoBean.getNIsFiling();
        mTransferId = infoBean.getNTransfer();
        mCarFeatureId = infoBean.getNVehicleFeatures();

        // Replaces the default area ids with the record's.
        mProvinceId = infoBean.getVCarProvince();
        mCityId = infoBean.getVCarCity();
        mDistrictId = infoBean.getVCarArea();
    }

    /**
     * Required rows per category. Only GC hides the power, mileage, drive, emission, fuel, motor
     * and gearbox rows, and only GC and ZHC show the sub-type row that commit then checks.
     */
    private void initNecessaryItemView() {
        switch (mCarModelEnum) {
            case ZXC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case HNT:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case QYC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case LCC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case SZWLC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case DC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case HNTBC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case SSC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case ZHC:
                rlCarChildType.setVisibility(View.VISIBLE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case YGC:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
            case GC:
                rlCarChildType.setVisibility(View.VISIBLE);
                rlPower.setVisibility(View.GONE);
                rlMileage.setVisibility(View.GONE);
                rlDrive.setVisibility(View.GONE);
                rlEmission.setVisibility(View.GONE);
                rlFuel.setVisibility(View.GONE);
                rlMotor.setVisibility(View.GONE);
                rlGearbox.setVisibility(View.GONE);
                break;
            case QT:
            default:
                rlCarChildType.setVisibility(View.GONE);
                rlPower.setVisibility(View.VISIBLE);
                rlMileage.setVisibility(View.VISIBLE);
                rlDrive.setVisibility(View.VISIBLE);
                rlEmission.setVisibility(View.VISIBLE);
                rlFuel.setVisibility(View.VISIBLE);
                rlMotor.setVisibility(View.VISIBLE);
                rlGearbox.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Optional rows per category; the VIN row is shown for every listed case, and only SSC shows
     * the watering rows.
     */
    private void initOptionalItemView() {
        switch (mCarModelEnum) {
            case ZXC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.VISIBLE);
                rlBoardHeight.setVisibility(View.VISIBLE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case HNT:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.VISIBLE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case QYC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case LCC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.VISIBLE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case SZWLC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.VISIBLE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case DC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.VISIBLE);
                rlLiftHeight.setVisibility(View.VISIBLE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case HNTBC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.VISIBLE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case SSC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.VISIBLE);
                rlWateringType.setVisibility(View.VISIBLE);
                rlWateringWidth.setVisibility(View.VISIBLE);
                rlRange.setVisibility(View.VISIBLE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case ZHC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.VISIBLE);
                rlBoardHeight.setVisibility(View.VISIBLE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case YGC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.VISIBLE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
            case GC:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.VISIBLE);
                rlBoardHeight.setVisibility(View.VISIBLE);
                rlGcSize.setVisibility(View.VISIBLE);
                break;
            case QT:
                rlVinCode.setVisibility(View.VISIBLE);
                rlVolume.setVisibility(View.GONE);
                rlWateringType.setVisibility(View.GONE);
                rlWateringWidth.setVisibility(View.GONE);
                rlRange.setVisibility(View.GONE);
                rlLift.setVisibility(View.GONE);
                rlLiftHeight.setVisibility(View.GONE);
                rlArmLength.setVisibility(View.GONE);
                rlBoxLength.setVisibility(View.GONE);
                rlBoardHeight.setVisibility(View.GONE);
                rlGcSize.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * 初始化每类车图片项
     */
    private void initImgData() {
        // Photo slot counts: mustImage is 3 in every case, and the total is 21 for most, 24 for
        // DC, HNTBC and SSC, and 6 for GC. optionalImage is the total minus 3, e.g. 24 = 3 + 21.
        switch (mCarModelEnum) {
            case ZXC:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case HNT:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case QYC:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case LCC:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case SZWLC:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case DC:
                mImgLength = 24;
                mustImage = 3;
                optionalImage = 21;
                break;
            case HNTBC:
                mImgLength = 24;
                mustImage = 3;
                optionalImage = 21;
                break;
            case SSC:
                mImgLength = 24;
                mustImage = 3;
                optionalImage = 21;
                break;
            case ZHC:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case YGC:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
            case GC:
                mImgLength = 6;
                mustImage = 3;
                optionalImage = 3;
                break;
            case QT:
            default:
                mImgLength = 21;
                mustImage = 3;
                optionalImage = 18;
                break;
        }
        // Resets the slots to mImgLength empty strings and drops both key arrays. postData sends
        // no photo keys until the image page returns new arrays.
        imagenameList.clear();
        topImageParameters = null;
        defImageParameters = null;

        // Puts back the placeholder cover and zeroes the counter, matching the now empty slots.
        ivCar.setImageResource(R.drawable.add_carimg);
        for(int i = 0; i < mImgLength; i++) {
            imagenameList.add("");
        }
        curImgCount = 0;
        tvImgCount.setText("0/" + mImgLength);
        tvMustCount.setText("至少上传" + mustImage + "张，多拍多曝光");
    }
    /**
     * 切换车类别时，清除选项内容
     */
    private void clearContent() {
        // Clears the texts of category-dependent rows. The category, certificate, yard and owner
        // fields are left alone.
        tvCarChildType.setText("");
        tvBrand.setText("");
        tvCarColor.setText("");
        etPrice.setText("");
        etPower.setText("");
        tvRegistDate.setText("");
        etMileage.setText("");
        tvFuel.setText("");
        tvEmission.setText("");
        tvDrive.setText("");
        tvMotor.setText("");
        tvGearbox.setText("");

        etVinCode.setText("");
        etLicenseCode.setText("");
        etVolume.setText("");
        tvWateringType.setText("");
        etWateringWidth.setText("");
        etRange.setText("");
        etLift.setText("");
        etLiftHeight.setText("");
        etArmLength.setText("");
        etBoxLength.setText("");
        etBoardHeight.setText("");
        etGcSize.setText("");
        tvWateringType.setText("");
        tvFiling.setText("");
        tvTransfer.setText("");
        tvCarFeature.setText("");

        // Ids are cleared too, so commit's id checks catch values that no longer match the new
        // category.
        mSubModelId = null;
        mBrandId = null;
        mSeriesId = null;
        mDriveId = null;
        mColorId = null;
        mEmissionId = null;
        mFuelId = null;
        mMotorId = null;
        mGearboxId = null;

        mWaterTypeId = null;
        mFilingId = null;
        mTransferId = null;
        mCarFeatureId = null;

        // A locked company is kept because it comes from the login or the record.
        if(mEnableEditCompany) {
            mCompanyId = null;
            tvCompany.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_IMAGE://图片上传
                if(resultCode == RESULT_OK) {
                    // Replaces the names and both key arrays together, so postData always pairs
                    // names with keys from the same result.
                    imagenameList = data.getStringArrayListExtra("images");
                    topImageParameters = data.getStringArrayExtra("topImageParameters");
                    defImageParameters = data.getStringArrayExtra("defImageParameters");
                    setImgs();
                }
            break;
            case REQUEST_SEL_BELONG:
                // With no data, for example when the user backs out, the previous owner is kept.
                if(data==null)
                {
                    return;
                }
                mBelongname=data.getStringExtra("belongname");
                mBelongPhone = data.getStringExtra("belongphone");
                // Compared before overwriting: only a switch from one owner to another reveals the
                // code row, and a first selection leaves its visibility as it was.
                if (mBelongId!=null&&!mBelongId.equals(data.getStringExtra("belongid"))) {
                    llYanzheng.setVisibility(View.VISIBLE);
                }
                mBelongId=data.getStringExtra("belongid");
                tvBelongLocal.setText(mBelongname);
                break;
            case REQUEST_CODE_SETTING:
                // Returning from the settings page retries the permission request, which opens the
                // photo page if it is now granted.
                requestPermission();
                break;
        }
    }

    /**
     * 贴上照片
     */
    private void setImgs() {
        // Counts only names starting with "http" and shows the first as the cover. For example
        // ["", "http...a", "http...b"] gives "2/21" for a 21-slot category, with a shown.
        if(imagenameList != null) {
            curImgCount = 0;
            for(int i = 0; i < imagenameList.size(); i++) {
                String imageName = imagenameList.get(i);
                if(!TextUtils.isEmpty(imageName) && imageName.startsWith("http")) {
                    curImgCount++;
                    if(curImgCount == 1) {
                        ImageLoaderUtils.displayImage(imageName, ivCar, R.drawable.add_carimg);
                    }
                }
            }
            tvImgCount.setText(curImgCount + "/" + mImgLength);
        }
    }

    /**
     * 提交
     */
    private void commit() {
        // The count is reset so this run starts fresh. Every check below still runs after a
        // failure, so each failing title gets marked.
        mInvalidCount = 0;
        String name = etName.getText().toString();
        // Each check either marks its title through showInvalidMsg or re-enables it, so the marks
        // reflect only this attempt.
        if(StringUtils.isEmpty(name)) {
            showInvalidMsg(tvNameTitle, "请输入车主姓名");
        } else if(!StringUtils.isChinese(name)) {
            showInvalidMsg(tvNameTitle, "车主姓名只能输入1-10个汉字");
        } else {
            tvNameTitle.setEnabled(true);
        }
        String mobile = etMobile.getText().toString();
        if(StringUtils.isEmpty(mobile)) {
            showInvalidMsg(tvMobileTitle, "请输入车主电话");
        } else if(!StringUtils.isMobileNO(mobile)) {
            showInvalidMsg(tvMobileTitle, "请输入有效车主电话");
        } else {
            tvMobileTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(tvCardtype.getText().toString())) {
            showInvalidMsg(tvCardtypeTitle, "请选择证件照类型");
        } else {
            tvCardtypeTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(etCardCode.getText().toString())) {
            showInvalidMsg(tvCardCodeTitle, "请输入证件号码");
        } else {
            tvCardCodeTitle.setEnabled(true);
        }
        // A sub-type is required only for GC and ZHC, the two categories whose sub-type row is
        // shown.
        if(CarModelEnum.GC.equals(mCarModelEnum) || CarModelEnum.ZHC.equals(mCarModelEnum)) {
            if(StringUtils.isEmpty(mSubModelId)) {
                showInvalidMsg(tvCarChildTypeTitle, "请选择" + mCarModelEnum.getValue() + "类型");
            } else {
                tvCarChildTypeTitle.setEnabled(true);
            }
        }
        if(StringUtils.isEmpty(mBrandId)) {
            showInvalidMsg(tvBrandTitle, "请选择车辆品牌");
        } else {
            tvBrandTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mColorId)) {
            showInvalidMsg(tvCarColorTitle, "请选择车辆颜色");
        } else {
            tvCarColorTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(etPrice.getText().toString())) {
            showInvalidMsg(tvPriceTitle, "请输入车辆价格");
        } else {
            tvPriceTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(etPower.getText().toString())) {
            showInvalidMsg(tvPowerTitle, "请输入最大马力");
        } else {
            tvPowerTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(tvRegistDate.getText().toString())) {
            showInvalidMsg(tvRegistDateTitle, "请选择上牌日期");
        } else {
            tvRegistDateTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(etMileage.getText().toString())) {
            showInvalidMsg(tvMileageTitle, "请输入行驶里程");
        } else {
            tvMileageTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mDriveId)) {
            showInvalidMsg(tvDriveTitle, "请选择驱动形式");
        } else {
            tvDriveTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mEmissionId)) {
            showInvalidMsg(tvEmissionTitle, "请选择排放标准");
        } else {
            tvEmissionTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mFuelId)) {
            showInvalidMsg(tvFuelTitle, "请选择燃料类型");
        } else {
            tvFuelTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mMotorId)) {
            showInvalidMsg(tvMotorTitle, "请选择发动机");
        } else {
            tvMotorTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mGearboxId)) {
            showInvalidMsg(tvGearboxTitle, "请选择变速箱品牌");
        } else {
            tvGearboxTitle.setEnabled(true);
        }
        if(StringUtils.isEmpty(mCompanyId)) {
            showInvalidMsg(tvCompanyTitle, "请选择所属公司");
        } else {
            tvCompanyTitle.setEnabled(true);
        }
        //车架号/VIN码后8位，必填，正则匹配
        String vin = etVinCode.getText().toString();
        if(StringUtils.isEmpty(vin)) {
            showInvalidMsg(tvVinCodeTitle, "请输入车架号/VIN码后8位");
        } else if(!Pattern.matches("^[A-HJ-NPR-Za-hj-npr-z\\d]{8}$", vin.toUpperCase())){
            showInvalidMsg(tvVinCodeTitle, "请正确输入车架号/VIN码后8位");
        }else if(vin.length() != 8 ){
            showInvalidMsg(tvVinCodeTitle, "车架号/VIN码后8位");
        } else {
            tvVinCodeTitle.setEnabled(true);
        }
        //车辆所属车场
        if (StringUtils.isEmpty(mCardLocalId))
        {
            showInvalidMsg(tvCarLocalTitle, "请选择所属车场");
        }else
        {
            tvCarLocalTitle.setEnabled(true);
        }
        // Unlike the other checks, the owner checks return at once with a toast, without counting
        // an error or scrolling.
        if (!StringUtils.isEmpty(mCardLocalId)&&mCardLocalId.equals("2"))

        {
            if(StringUtils.isEmpty(mBelongname)||StringUtils.isEmpty(mBelongId))
            {
                tvCarBelongTitle.setEnabled(false);
                ToastUtil.showShortToast("请选择车位所有人");
                return;
            }else
            {
                tvCarBelongTitle.setEnabled(true);

            }
            // A code is required only while the verification row is visible, which is not the case
            // for an unchanged owner loaded in edit mode.
            if (StringUtils.isEmpty(etCode.getText().toString().trim())&&llYanzheng.getVisibility()== View.VISIBLE)
            {
                tvGetcodeTitle.setEnabled(false);
                ToastUtil.showShortToast("请输入验证码");
                return;
            }else
            {
                tvGetcodeTitle.setEnabled(true);
            }
        }
        //车牌号，选填
        String licenseno = etLicenseCode.getText().toString();
        if (!StringUtils.isEmpty(licenseno)) {
            if (StringUtils.isLicenceNO(licenseno)) {
                tvLicenseCodeTitle.setEnabled(true);
            } else {
                // The license row lies inside llDetail, so its row y is measured within that block
                // and llDetail's own y is added to reach the scroll position.
                showInvalidMsg(tvLicenseCodeTitle, (int) llDetail.getY(),"请输入正确格式的车牌号");
            }
        } else {
            tvLicenseCodeTitle.setEnabled(true);
        }

        // At least mustImage uploaded photos are needed, e.g. 3 of 21. If photos are fine but
        // another check failed, nothing more happens, since that error was already shown.
        if (!imagenameList.isEmpty() && curImgCount >= mustImage) {
            if(mInvalidCount == 0) {
                // Shown only when no check counted an error; position 0 confirms and submits.
                AlertViewUtils.showAlertDouble(this,"请再次确定输入正确VIN码后8位",new OnItemClickListener() {

                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position==0) {

                            postData();
                        }
                    }
                });
            }
        } else {
            showInvalidMsg(rlImages, "车辆图片必传");
        }

    }

    /**
     * 获取提交字段，提交
     */
    private void postData() {
        JSONObject object = new JSONObject();
        try {
            // The account type sent follows the current login, not the loaded record.
            if(SharedUtils.isLoginByPwd()) {
                object.put("nAccountType", AccountTypeEnum.ACCOUNT.getValue());
            } else {
                object.put("nAccountType", AccountTypeEnum.MOBILE.getValue());
            }
            object.put("nMerchantId", SharedUtils.getMerchantId());
            // Photo keys are added only when the image page has returned its key arrays; otherwise
            // no photo fields are sent.
            if(imagenameList != null && !imagenameList.isEmpty() && topImageParameters != null) {
                for(int i = 0; i < imagenameList.size(); i++) {
                    // Names map to top keys first, then to default keys. With 3 top keys, index 2
                    // goes to top[2], index 3 to def[0] and index 5 to def[2].
                    if(i < topImageParameters.length)
                        object.put(topImageParameters[i], imagenameList.get(i));
                    else
                        object.put(defImageParameters[i - topImageParameters.length], imagenameList.get(i));
                }
            }
            object.put("vOwner", etName.getText().toString());
            object.put("vOwnerTel", etMobile.getText().toString());
            //证件照类型
            object.put("nPassportType", mCardTypeId);
            object.put("vPassportNo", etCardCode.getText().toString());
            //车类别
            object.put("nModelsId", mModelId);
            // nLevelId is sent only for the two categories that require a sub-type.
            if(CarModelEnum.GC.equals(mCarModelEnum) || CarModelEnum.ZHC.equals(mCarModelEnum)) {
                object.put("nLevelId", mSubModelId);
            }

            object.put("nBrandId", mBrandId);
            object.put("nSeriesId", mSeriesId);
            //车辆颜色id
            object.put("nColor", mColorId);
            //车辆价格
            object.put("nPrice", etPrice.getText().toString());
            //最大功率
            object.put("vHorsePower", etPower.getText().toString());
            //上牌日期（首次登记日期）
            object.put("vFirstRegDate", tvRegistDate.getText().toString());
            //行驶里程
            object.put("nMileage", etMileage.getText().toString());
            //驱动模式 四驱，后驱等
            object.put("nDrivWay", mDriveId);

            object.put("nEmissionStandard", mEmissionId);
            //燃油类型
            object.put("nFuelType", mFuelId);
            //发动机
            object.put("nEngine", mMotorId);
            //变速箱品牌
            object.put("nTransmission", mGearboxId);
            //所属公司
            object.put("nCompanyId", mCompanyId);
            object.put("nPlid",mCardLocalId);
            // Owner name, id, phone and verification code are sent only for yard "2".
            if (mCardLocalId.equals("2")) {
                object.put("vContractName",mBelongname);
                object.put("nSpownerId",mBelongId);//车场主人ID
                //车位所有人电话
                object.put("vTel", mBelongPhone);
                object.put("vParkOwnerCode",etCode.getText().toString().trim());//车位验证码

            }
            //车架号
            object.put("vVin", etVinCode.getText().toString());
            //车牌号
            object.put("vLicenseNo", etLicenseCode.getText().toString());
            //体积
            object.put("vCubage", etVolume.getText().toString());
            //洒水类型
            object.put("nSprinklerMode", mWaterTypeId);
            //洒水宽度
            object.put("nSprinklerWidth", etWateringWidth.getText().toString());
            //续航里程
            object.put("nRange", etRange.getText().toString());
            //起重量
            object.put("nLiftingWeight", etLift.getText().toString());
            //起重高度
            object.put("nLiftingHeight", etLiftHeight.getText().toString());
            //抱臂长度
            object.put("nArmLength", etArmLength.getText().toString());
            //箱板长度
            object.put("nBoxLength", etBoxLength.getText().toString());
            //栏板高度
            object.put("nBalustradeHeight", etBoardHeight.getText().toString());
            //拖头尺寸
            object.put("nTrailerSize", etGcSize.getText().toString());
            //是否备案
            object.put("nIsFiling", mFilingId);
            //是否可过户
            object.put("nTransfer", mTransferId);
            //车特征
            object.put("nVehicleFeatures", mCarFeatureId);
            //地区信息
            object.put("vCarCity", mCityId);
            object.put("vCarProvince", mProvinceId);
            object.put("vCarArea", mDistrictId);
            //详细地址
            object.put("vCarPlace", etAddressDetail.getText().toString());

            // The same JSON goes to addCar in register mode and to editCar with the record id
            // otherwise; the presenter reports success through commitSuccess.
            if(StringUtils.isEmpty(mVId)) {//车辆登记
                getPresenter().addCar(object);
            } else {//车辆编辑
                getPresenter().editCar(mVId, object);
            }
        } catch (JSONException e) {
            // A JSON error is only printed, and no request is sent.
            e.printStackTrace();
        }
    }
    /**
     * Rows directly inside the scroll content need no extra offset.
     */
    private void showInvalidMsg(View tvTitel, String message) {
        showInvalidMsg(tvTitel, 0, message);
    }
    private void showInvalidMsg(View tvTitel, int offset, String message) {
        // The title is always disabled to mark it, even when no toast is shown.
        tvTitel.setEnabled(false);
        // Only the first counted error toasts and scrolls. If that row's parent is hidden, the
        // method returns before counting, so the hidden row neither shows a message nor blocks
        // submission; after an earlier error it is counted like any other.
        if(mInvalidCount == 0) {
            ViewGroup viewParent = (ViewGroup) tvTitel.getParent();
            //去除不可见错误提示
            if (viewParent.getVisibility() != View.VISIBLE) {
                return;
            }
            ToastUtil.showShortToast(message);
            // The parent row's y inside its container, plus the offset, gives the scroll target.
            int y = (int) viewParent.getY();
            scView.scrollTo(0, y + offset);
        }
        mInvalidCount++;
    }
    /**
     * 接收品牌、公司、地区的选择结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        // Dispatches on the message type: brand, company or area.
        switch(msg.getType()) {
            case ACTION_BRAND:
                // The payload is "brandName|brandId,seriesName|seriesId". For example "A|12,B|34"
                // shows "AB" and sets the brand id to 12 and the series id to 34; segments after
                // the second are ignored.
                String brandModel = msg.getObject().toString();
                String[] split = brandModel.split(",");
                String strBrand = "";
                for(int i = 0; i < split.length; i++) {
                    String[] brand = split[i].split("\\|");
                    if(i == 0) {
                        strBrand = brand[0];
                        mBrandId = brand[1];
                    } else if(i == 1) {
                        strBrand += brand[0];
                        mSeriesId = brand[1];
                    }
                }
                tvBrand.setText(strBrand);
                break;
            case "findpassselectback"://选择公司后
                RegistImageEntity registImageEntity = (RegistImageEntity) msg.getObject();
                // Sets both the company id checked by commit and its display name.
                mCompanyId = registImageEntity.getId();
                tvCompany.setText(registImageEntity.getName());
                break;
            case "city":
                UserInfoEntity addressEntity = (UserInfoEntity) msg.getObject();
                tvAddress.setText(addressEntity.getAddress());
                // Numeric ids are turned into strings by concatenating them with "", ready for
                // postData.
                mProvinceId = addressEntity.getProvinceId() + "";
                mCityId = addressEntity.getCityId() + "";
                mDistrictId = addressEntity.getDistrictId() + "";
                break;
            default:
                break;
        }

    }

    /**
     * 申请相机、存储权限
     */
    private void requestPermission() {
        // callback(this) routes the outcome to the @PermissionYes and @PermissionNo methods tagged
        // with REQUEST_CODE.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE)
                .permission(// 多个权限可以写在一起。
                        Permission.CAMERA,
                        Permission.STORAGE)
                .callback(this)
                // 需要向用户说明权限用途时的处理。
                .rationale(new RationaleListener() {
                    // Resumes the request at once, without showing an explanation.
                    @Override
                    public void showRequestPermissionRationale(int requestCode,
                                                               Rationale rationale) {
                        // 此对话框可以自定义，调用rationale.resume()就可以继续申请。
                        rationale.resume();
                    }
                }).start();
    }
    /**
     * Successful authorization.
     *
     * @param grantedPermissions Successfully granted permissions.
     */
    @PermissionYes(REQUEST_CODE)
    private void getSingleYes(@NonNull List<String> grantedPermissions) {
        Log.d("devtag:", "getSingleYes(WelcomeActivity.java:188)"+"开启定位服务");
        // The permission grant is what opens the photo page.
        startImageActivity();
    }
    /**
     * Failed authorization.
     *
     * @param deniedPermissions Deny permission.
     */
    @PermissionNo(REQUEST_CODE)
    private void getSingleNo(@NonNull List<String> deniedPermissions) {
        Log.d("devtag:", "getSingleNo(WelcomeActivity.java:199)"+"定位权限申请失败");
        // Builds an intent for this app's settings page; its result comes back under
        // REQUEST_CODE_SETTING.
        SettingService settingService = new SettingService() {
            @Override
            public void execute() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
            }

            @Override
            public void cancel() {
            }
        };
        // Explains the denial. The negative button calls settingService.cancel, which does
        // nothing.
        AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                .setTitle("权限申请失败")
                .setMessage("我们需要的相机、存储等权限被您拒绝，请您到设置页面手动授权，否则功能无法正常使用！")
                .setPositiveButton("好，去设置")
                .setNegativeButton("不了！谢谢", (d, w) -> settingService.cancel())
                .show();
    }
    /**
     * 跳转上传照片页
     */
    public void startImageActivity() {
        // Passes the current slots and the category, from which the image page lays out its slots.
        // Results return under REQUEST_ADD_IMAGE.
        Intent intent = new Intent(NewCarRegisterActivity.this, SelectCarImageActivity.class);
        intent.putExtra("images", imagenameList);
        intent.putExtra("carType", mCarModelEnum);
        startActivityForResult(intent, REQUEST_ADD_IMAGE);
    }

}
