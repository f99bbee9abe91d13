/*
 * Connects the car registration screen's activity to its inflated layout. The constructor looks up
 * each view by resource id, stores it in a field of the activity, and attaches click listeners
 * that forward to the activity's handlers; unbind undoes all of that. Data flows one way, from the
 * view tree into the activity's fields. The only state kept here is the target and one plain View
 * reference per clickable view, which unbind needs to detach listeners. Construct once after the
 * layout has been set, then unbind at most once, because a second unbind throws.
 */
package com.nordero.merchant.ui.carmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;
import com.nordero.merchant.widget.CustomScrollview;

/**
 * Implements Unbinder, so whoever holds this object can release every binding with a single
 * unbind() call.
 */
public class NewCarRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set in the constructor and nulled by unbind,
   * which uses null as its already-unbound marker.
   */
  private NewCarRegisterActivity target;

  /**
   * Clickable views are held here as plain View references, apart from the activity's typed
   * fields, so unbind can still remove their listeners after the activity fields are nulled. There
   * is one such field for each of the 23 views that get a listener.
   */
  private View ivCarView;

  private View rlCardtypeView;

  private View rlCarModelView;

  private View rlCarChildTypeView;

  private View rlCarColorView;

  private View rlRegistDateView;

  private View rlDriveView;

  private View rlEmissionView;

  private View rlFuelView;

  private View rlMotorView;

  private View rlGearboxView;

  private View rlCompanyView;

  private View rlWateringTypeView;

  private View rlFilingView;

  private View rlTransferView;

  private View rlCarFeatureView;

  private View rlBrandView;

  /**
   * The detail switch is stored like the rows, but its listener calls a different handler on the
   * activity.
   */
  private View tvDetailSwitchView;

  private View rlCarLocalView;

  private View rlBelongLocalView;

  /**
   * This clickable view is a TextView rather than a row layout; its clicks still go to the shared
   * onViewClicked.
   */
  private View tvGetcodeView;

  /**
   * The address row and the commit button below have no matching field in the activity. These two
   * references are the only handles used to detach their listeners.
   */
  private View rlAddressView;

  private View btnCommitView;

  /**
   * Binds against the window's decor view, so the whole content hierarchy is searched. The
   * activity's layout must already be set; otherwise every required lookup fails and throws.
   */
  @UiThread
  public NewCarRegisterActivity_ViewBinding(NewCarRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Does all lookups in one pass on the UI thread. A missing id or a view of the wrong type throws
   * IllegalStateException from the Utils helpers, and any fields and listeners set before that
   * point stay in place.
   */
  @UiThread
  public NewCarRegisterActivity_ViewBinding(final NewCarRegisterActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the raw View between the lookup,
    // the cast into the activity field and the listener registration.
    View view;
    // The scroll container is cast to the app's own CustomScrollview, so the layout element must
    // be of that class or a subclass for the type check to pass.
    target.scView = Utils.findRequiredViewAsType(source, R.id.sc_view, "field 'scView'", CustomScrollview.class);
      // The description string is used only in the error message thrown when the id is absent. It
      // names both the field and the handler, so a failure points at the exact binding.
      view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    // castView checks the type separately from the lookup. A view that exists but has the wrong
    // class fails here with its own message, not in the lookup above.
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    // Kept so unbind can clear this view's listener even after the activity field is gone.
    ivCarView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and turns it back
    // on by posting to the main thread. A second click on any of these views before that post runs
    // is dropped, and doClick is not called for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each row passes the clicked view, so one onViewClicked serves every row and must tell
        // them apart from the view it receives. For example, a tap on the card type row arrives as
        // the view with id rl_cardtype.
        target.onViewClicked(p0);
      }
    });
    // Input fields are only looked up and stored; no listener is attached, so nothing in this
    // class reacts to their content.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    // The TextView and its enclosing row are separate fields, and only the row, bound next,
    // receives clicks.
    target.tvCardtype = Utils.findRequiredViewAsType(source, R.id.tv_cardtype, "field 'tvCardtype'", TextView.class);
    // This uses the same four steps as the car image: find, cast into the activity field, keep the
    // raw view, attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.rl_cardtype, "field 'rlCardtype' and method 'onViewClicked'");
    target.rlCardtype = Utils.castView(view, R.id.rl_cardtype, "field 'rlCardtype'", RelativeLayout.class);
    rlCardtypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Car model, child type and color each follow the text-plus-clickable-row pattern.
    target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_model, "field 'rlCarModel' and method 'onViewClicked'");
    target.rlCarModel = Utils.castView(view, R.id.rl_car_model, "field 'rlCarModel'", RelativeLayout.class);
    rlCarModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarChildType = Utils.findRequiredViewAsType(source, R.id.tv_car_child_type, "field 'tvCarChildType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_child_type, "field 'rlCarChildType' and method 'onViewClicked'");
    target.rlCarChildType = Utils.castView(view, R.id.rl_car_child_type, "field 'rlCarChildType'", RelativeLayout.class);
    rlCarChildTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_car_color, "field 'tvCarColor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_color, "field 'rlCarColor' and method 'onViewClicked'");
    target.rlCarColor = Utils.castView(view, R.id.rl_car_color, "field 'rlCarColor'", RelativeLayout.class);
    rlCarColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Price and power are plain inputs. rl_power is bound as a RelativeLayout field but, unlike
    // the picker rows, gets no listener.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etPower = Utils.findRequiredViewAsType(source, R.id.et_power, "field 'etPower'", EditText.class);
    target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    // The registration date row is clickable and forwards to onViewClicked like the other picker
    // rows.
    target.tvRegistDate = Utils.findRequiredViewAsType(source, R.id.tv_regist_date, "field 'tvRegistDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_regist_date, "field 'rlRegistDate' and method 'onViewClicked'");
    target.rlRegistDate = Utils.castView(view, R.id.rl_regist_date, "field 'rlRegistDate'", RelativeLayout.class);
    rlRegistDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Mileage binds its input and row without a listener, the same way as power.
    target.etMileage = Utils.findRequiredViewAsType(source, R.id.et_mileage, "field 'etMileage'", EditText.class);
    target.rlMileage = Utils.findRequiredViewAsType(source, R.id.rl_mileage, "field 'rlMileage'", RelativeLayout.class);
    target.tvDrive = Utils.findRequiredViewAsType(source, R.id.tv_drive, "field 'tvDrive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_drive, "field 'rlDrive' and method 'onViewClicked'");
    target.rlDrive = Utils.castView(view, R.id.rl_drive, "field 'rlDrive'", RelativeLayout.class);
    rlDriveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title labels are stored as their own fields, apart from the value views, so the activity can
    // reach them directly.
    target.tvDriveTitle = Utils.findRequiredViewAsType(source, R.id.tv_drive_title, "field 'tvDriveTitle'", TextView.class);
    target.tvEmission = Utils.findRequiredViewAsType(source, R.id.tv_emission, "field 'tvEmission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_emission, "field 'rlEmission' and method 'onViewClicked'");
    target.rlEmission = Utils.castView(view, R.id.rl_emission, "field 'rlEmission'", RelativeLayout.class);
    rlEmissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFuel = Utils.findRequiredViewAsType(source, R.id.tv_fuel, "field 'tvFuel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fuel, "field 'rlFuel' and method 'onViewClicked'");
    target.rlFuel = Utils.castView(view, R.id.rl_fuel, "field 'rlFuel'", RelativeLayout.class);
    rlFuelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMotor = Utils.findRequiredViewAsType(source, R.id.tv_motor, "field 'tvMotor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_motor, "field 'rlMotor' and method 'onViewClicked'");
    target.rlMotor = Utils.castView(view, R.id.rl_motor, "field 'rlMotor'", RelativeLayout.class);
    rlMotorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Motor, gearbox and company repeat the picker-row pattern; each clickable row also gets a raw
    // reference for unbind.
    target.tvGearbox = Utils.findRequiredViewAsType(source, R.id.tv_gearbox, "field 'tvGearbox'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_gearbox, "field 'rlGearbox' and method 'onViewClicked'");
    target.rlGearbox = Utils.castView(view, R.id.rl_gearbox, "field 'rlGearbox'", RelativeLayout.class);
    rlGearboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onViewClicked'");
    target.rlCompany = Utils.castView(view, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    rlCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // VIN, license and volume each bind an input and its row, and the first two also bind a title
    // label. None of these receive clicks.
    target.etVinCode = Utils.findRequiredViewAsType(source, R.id.et_vin_code, "field 'etVinCode'", EditText.class);
    target.tvVinCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_vin_code_title, "field 'tvVinCodeTitle'", TextView.class);
    target.rlVinCode = Utils.findRequiredViewAsType(source, R.id.rl_vin_code, "field 'rlVinCode'", RelativeLayout.class);
    target.etLicenseCode = Utils.findRequiredViewAsType(source, R.id.et_license_code, "field 'etLicenseCode'", EditText.class);
    target.tvLicenseCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_license_code_title, "field 'tvLicenseCodeTitle'", TextView.class);
    target.rlLicenseCode = Utils.findRequiredViewAsType(source, R.id.rl_license_code, "field 'rlLicenseCode'", RelativeLayout.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_volume, "field 'etVolume'", EditText.class);
    target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
    // The watering type row is the only picker within this run of spec inputs, so it is the only
    // one here with a listener.
    target.tvWateringType = Utils.findRequiredViewAsType(source, R.id.tv_watering_type, "field 'tvWateringType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_watering_type, "field 'rlWateringType' and method 'onViewClicked'");
    target.rlWateringType = Utils.castView(view, R.id.rl_watering_type, "field 'rlWateringType'", RelativeLayout.class);
    rlWateringTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Seven input and row pairs, from watering width through board height, are bound with no
    // listener.
    target.etWateringWidth = Utils.findRequiredViewAsType(source, R.id.et_watering_width, "field 'etWateringWidth'", EditText.class);
    target.rlWateringWidth = Utils.findRequiredViewAsType(source, R.id.rl_watering_width, "field 'rlWateringWidth'", RelativeLayout.class);
    target.etRange = Utils.findRequiredViewAsType(source, R.id.et_range, "field 'etRange'", EditText.class);
    target.rlRange = Utils.findRequiredViewAsType(source, R.id.rl_range, "field 'rlRange'", RelativeLayout.class);
    target.etLift = Utils.findRequiredViewAsType(source, R.id.et_lift, "field 'etLift'", EditText.class);
    target.rlLift = Utils.findRequiredViewAsType(source, R.id.rl_lift, "field 'rlLift'", RelativeLayout.class);
    target.etLiftHeight = Utils.findRequiredViewAsType(source, R.id.et_lift_height, "field 'etLiftHeight'", EditText.class);
    target.rlLiftHeight = Utils.findRequiredViewAsType(source, R.id.rl_lift_height, "field 'rlLiftHeight'", RelativeLayout.class);
    target.etArmLength = Utils.findRequiredViewAsType(source, R.id.et_arm_length, "field 'etArmLength'", EditText.class);
    target.rlArmLength = Utils.findRequiredViewAsType(source, R.id.rl_arm_length, "field 'rlArmLength'", RelativeLayout.class);
    target.etBoxLength = Utils.findRequiredViewAsType(source, R.id.et_box_length, "field 'etBoxLength'", EditText.class);
    target.rlBoxLength = Utils.findRequiredViewAsType(source, R.id.rl_box_length, "field 'rlBoxLength'", RelativeLayout.class);
    target.etBoardHeight = Utils.findRequiredViewAsType(source, R.id.et_board_height, "field 'etBoardHeight'", EditText.class);
    target.rlBoardHeight = Utils.findRequiredViewAsType(source, R.id.rl_board_height, "field 'rlBoardHeight'", RelativeLayout.class);
    // Filing, transfer and car feature are clickable picker rows, handled by onViewClicked like
    // the others.
    target.tvFiling = Utils.findRequiredViewAsType(source, R.id.tv_filing, "field 'tvFiling'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_filing, "field 'rlFiling' and method 'onViewClicked'");
    target.rlFiling = Utils.castView(view, R.id.rl_filing, "field 'rlFiling'", RelativeLayout.class);
    rlFilingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTransfer = Utils.findRequiredViewAsType(source, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_transfer, "field 'rlTransfer' and method 'onViewClicked'");
    target.rlTransfer = Utils.castView(view, R.id.rl_transfer, "field 'rlTransfer'", RelativeLayout.class);
    rlTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarFeature = Utils.findRequiredViewAsType(source, R.id.tv_car_feature, "field 'tvCarFeature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_car_feature, "field 'rlCarFeature' and method 'onViewClicked'");
    target.rlCarFeature = Utils.castView(view, R.id.rl_car_feature, "field 'rlCarFeature'", RelativeLayout.class);
    rlCarFeatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_address is stored as a TextView only. Clicks for the address go to the rl_address row,
    // which is bound near the end without an activity field.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // et_gc_size pairs with rl_gc_size like the other plain input rows and gets no listener.
    target.etGcSize = Utils.findRequiredViewAsType(source, R.id.et_gc_size, "field 'etGcSize'", EditText.class);
    target.rlGcSize = Utils.findRequiredViewAsType(source, R.id.rl_gc_size, "field 'rlGcSize'", RelativeLayout.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_brand, "field 'rlBrand' and method 'onViewClicked'");
    target.rlBrand = Utils.castView(view, R.id.rl_brand, "field 'rlBrand'", RelativeLayout.class);
    rlBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image count labels and the images row are stored only; nothing here attaches a handler
    // to them.
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvMustCount = Utils.findRequiredViewAsType(source, R.id.tv_must_count, "field 'tvMustCount'", TextView.class);
    target.rlImages = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'rlImages'", RelativeLayout.class);
    // This is the only view routed to onDetailSwitchClicked instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_detail_switch, "field 'tvDetailSwitch' and method 'onDetailSwitchClicked'");
    target.tvDetailSwitch = Utils.castView(view, R.id.tv_detail_switch, "field 'tvDetailSwitch'", TextView.class);
    tvDetailSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This handler takes no argument, so the clicked view p0 is dropped. Changing the
        // handler's signature means changing this call too.
        target.onDetailSwitchClicked();
      }
    });
    // The LinearLayout bound after the switch, and the title labels that follow, are stored as
    // fields without listeners.
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    // One title label per form row is bound here so the activity can reach each one directly; none
    // are clickable.
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvMobileTitle = Utils.findRequiredViewAsType(source, R.id.tv_mobile_title, "field 'tvMobileTitle'", TextView.class);
    target.tvCardtypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_cardtype_title, "field 'tvCardtypeTitle'", TextView.class);
    target.tvCardCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_code_title, "field 'tvCardCodeTitle'", TextView.class);
    target.tvCarModelTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_model_title, "field 'tvCarModelTitle'", TextView.class);
    target.tvCarChildTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_child_type_title, "field 'tvCarChildTypeTitle'", TextView.class);
    target.tvBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_title, "field 'tvBrandTitle'", TextView.class);
    target.tvCarColorTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_color_title, "field 'tvCarColorTitle'", TextView.class);
    target.tvPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_title, "field 'tvPriceTitle'", TextView.class);
    target.tvPowerTitle = Utils.findRequiredViewAsType(source, R.id.tv_power_title, "field 'tvPowerTitle'", TextView.class);
    target.tvRegistDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_regist_date_title, "field 'tvRegistDateTitle'", TextView.class);
    target.tvMileageTitle = Utils.findRequiredViewAsType(source, R.id.tv_mileage_title, "field 'tvMileageTitle'", TextView.class);
    target.tvEmissionTitle = Utils.findRequiredViewAsType(source, R.id.tv_emission_title, "field 'tvEmissionTitle'", TextView.class);
    target.tvFuelTitle = Utils.findRequiredViewAsType(source, R.id.tv_fuel_title, "field 'tvFuelTitle'", TextView.class);
    target.tvMotorTitle = Utils.findRequiredViewAsType(source, R.id.tv_motor_title, "field 'tvMotorTitle'", TextView.class);
    target.tvGearboxTitle = Utils.findRequiredViewAsType(source, R.id.tv_gearbox_title, "field 'tvGearboxTitle'", TextView.class);
    target.tvCompanyTitle = Utils.findRequiredViewAsType(source, R.id.tv_company_title, "field 'tvCompanyTitle'", TextView.class);
    // The detail address input is stored without a listener; the clickable part of the address is
    // the rl_address row.
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    // The field etCardCode is looked up by the id at_vin_code and cast to AutoCompleteTextView.
    // The layout element must be of that class, and the activity field's type must accept it.
    target.etCardCode = Utils.findRequiredViewAsType(source, R.id.at_vin_code, "field 'etCardCode'", AutoCompleteTextView.class);
    target.tvCarLocalTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_local_title, "field 'tvCarLocalTitle'", TextView.class);
    target.tvCarLocal = Utils.findRequiredViewAsType(source, R.id.tv_car_local, "field 'tvCarLocal'", TextView.class);
    // The car location and belonging location rows are clickable and forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_car_local, "field 'rlCarLocal' and method 'onViewClicked'");
    target.rlCarLocal = Utils.castView(view, R.id.rl_car_local, "field 'rlCarLocal'", RelativeLayout.class);
    rlCarLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCarBelongTitle = Utils.findRequiredViewAsType(source, R.id.tv_car_belong_title, "field 'tvCarBelongTitle'", TextView.class);
    target.tvBelongLocal = Utils.findRequiredViewAsType(source, R.id.tv_belong_local, "field 'tvBelongLocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_belong_local, "field 'rlBelongLocal' and method 'onViewClicked'");
    target.rlBelongLocal = Utils.castView(view, R.id.rl_belong_local, "field 'rlBelongLocal'", RelativeLayout.class);
    rlBelongLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // et_code and the two containers around it are stored without listeners. The get-code view
    // below is the only clickable element in this group.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.llCarbelongperson = Utils.findRequiredViewAsType(source, R.id.ll_carbelongperson, "field 'llCarbelongperson'", LinearLayout.class);
    // tv_getcode is a TextView used as a click target. It is cast and stored, then wired to the
    // same onViewClicked as the rows.
    view = Utils.findRequiredView(source, R.id.tv_getcode, "field 'tvGetcode' and method 'onViewClicked'");
    target.tvGetcode = Utils.castView(view, R.id.tv_getcode, "field 'tvGetcode'", TextView.class);
    tvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGetcodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_getcode_title, "field 'tvGetcodeTitle'", TextView.class);
    target.llYanzheng = Utils.findRequiredViewAsType(source, R.id.ll_yanzheng, "field 'llYanzheng'", LinearLayout.class);
    // The description names only a method, because rl_address has no activity field. The view is
    // kept solely in rlAddressView for its listener.
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button is bound the same way, with a handler and no field. Its click also reaches
    // onViewClicked, so the activity tells it apart from the rows by the view passed in.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCarRegisterActivity target = this.target;
    // A null target marks an already-unbound instance, so a second call fails fast with
    // IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so if a later step threw, this binder would still count as
    // unbound.
    this.target = null;

    // Nulls each view field set in the constructor, in the same order, so the activity holds no
    // references into the view tree. Activity code that reads these fields afterwards gets null.
    target.scView = null;
    target.ivCar = null;
    target.etName = null;
    target.etMobile = null;
    target.tvCardtype = null;
    target.rlCardtype = null;
    target.tvCarModel = null;
    target.rlCarModel = null;
    target.tvCarChildType = null;
    target.rlCarChildType = null;
    target.tvCarColor = null;
    target.rlCarColor = null;
    target.etPrice = null;
    target.etPower = null;
    target.rlPower = null;
    target.tvRegistDate = null;
    target.rlRegistDate = null;
    target.etMileage = null;
    target.rlMileage = null;
    target.tvDrive = null;
    target.rlDrive = null;
    target.tvDriveTitle = null;
    target.tvEmission = null;
    target.rlEmission = null;
    target.tvFuel = null;
    target.rlFuel = null;
    target.tvMotor = null;
    target.rlMotor = null;
    target.tvGearbox = null;
    target.rlGearbox = null;
    target.tvCompany = null;
    target.rlCompany = null;
    target.etVinCode = null;
    target.tvVinCodeTitle = null;
    target.rlVinCode = null;
    target.etLicenseCode = null;
    target.tvLicenseCodeTitle = null;
    target.rlLicenseCode = null;
    target.etVolume = null;
    target.rlVolume = null;
    target.tvWateringType = null;
    target.rlWateringType = null;
    target.etWateringWidth = null;
    target.rlWateringWidth = null;
    target.etRange = null;
    target.rlRange = null;
    target.etLift = null;
    target.rlLift = null;
    target.etLiftHeight = null;
    target.rlLiftHeight = null;
    target.etArmLength = null;
    target.rlArmLength = null;
    target.etBoxLength = null;
    target.rlBoxLength = null;
    target.etBoardHeight = null;
    target.rlBoardHeight = null;
    target.tvFiling = null;
    target.rlFiling = null;
    target.tvTransfer = null;
    target.rlTransfer = null;
    target.tvCarFeature = null;
    target.rlCarFeature = null;
    target.tvAddress = null;
    target.etGcSize = null;
    target.rlGcSize = null;
    target.tvBrand = null;
    target.rlBrand = null;
    target.tvImgCount = null;
    target.tvMustCount = null;
    target.rlImages = null;
    target.tvDetailSwitch = null;
    target.llDetail = null;
    target.tvNameTitle = null;
    target.tvMobileTitle = null;
    target.tvCardtypeTitle = null;
    target.tvCardCodeTitle = null;
    target.tvCarModelTitle = null;
    target.tvCarChildTypeTitle = null;
    target.tvBrandTitle = null;
    target.tvCarColorTitle = null;
    target.tvPriceTitle = null;
    target.tvPowerTitle = null;
    target.tvRegistDateTitle = null;
    target.tvMileageTitle = null;
    target.tvEmissionTitle = null;
    target.tvFuelTitle = null;
    target.tvMotorTitle = null;
    target.tvGearboxTitle = null;
    target.tvCompanyTitle = null;
    target.etAddressDetail = null;
    target.etCardCode = null;
    target.tvCarLocalTitle = null;
    target.tvCarLocal = null;
    target.rlCarLocal = null;
    target.tvCarBelongTitle = null;
    target.tvBelongLocal = null;
    target.rlBelongLocal = null;
    target.etCode = null;
    target.llCarbelongperson = null;
    target.tvGetcode = null;
    target.tvGetcodeTitle = null;
    target.llYanzheng = null;

    // Each stored click view loses its listener before its reference is dropped. The anonymous
    // listener captures the target, so clearing it is what cuts the link from these views back to
    // the activity.
    ivCarView.setOnClickListener(null);
    ivCarView = null;
    rlCardtypeView.setOnClickListener(null);
    rlCardtypeView = null;
    rlCarModelView.setOnClickListener(null);
    rlCarModelView = null;
    rlCarChildTypeView.setOnClickListener(null);
    rlCarChildTypeView = null;
    rlCarColorView.setOnClickListener(null);
    rlCarColorView = null;
    rlRegistDateView.setOnClickListener(null);
    rlRegistDateView = null;
    rlDriveView.setOnClickListener(null);
    rlDriveView = null;
    rlEmissionView.setOnClickListener(null);
    rlEmissionView = null;
    rlFuelView.setOnClickListener(null);
    rlFuelView = null;
    rlMotorView.setOnClickListener(null);
    rlMotorView = null;
    rlGearboxView.setOnClickListener(null);
    rlGearboxView = null;
    rlCompanyView.setOnClickListener(null);
    rlCompanyView = null;
    rlWateringTypeView.setOnClickListener(null);
    rlWateringTypeView = null;
    rlFilingView.setOnClickListener(null);
    rlFilingView = null;
    rlTransferView.setOnClickListener(null);
    rlTransferView = null;
    rlCarFeatureView.setOnClickListener(null);
    rlCarFeatureView = null;
    rlBrandView.setOnClickListener(null);
    rlBrandView = null;
    // The detail switch is cleared here with the others, even though it used a different handler.
    tvDetailSwitchView.setOnClickListener(null);
    tvDetailSwitchView = null;
    rlCarLocalView.setOnClickListener(null);
    rlCarLocalView = null;
    rlBelongLocalView.setOnClickListener(null);
    rlBelongLocalView = null;
    tvGetcodeView.setOnClickListener(null);
    tvGetcodeView = null;
    // The address row and commit button are cleared the same way; these binder fields are the only
    // references kept to reach their listeners.
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
