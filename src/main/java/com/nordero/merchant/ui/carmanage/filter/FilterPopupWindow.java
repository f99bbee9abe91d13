/*
 * Builds a drop-down panel for filtering a car list and keeps the chosen filters in the `selects`
 * map as key to display text. The constructor sets up a reusable popup builder and the option
 * lists. `showScreeenView` inflates a fresh layout, binds every widget, restores cached values and
 * shows the popup under an anchor. The drag bars write range labels into `selects` through
 * `setValue` as soon as a drag ends. Pickers and date fields only fill text views, which the
 * confirm button copies into `selects` before passing the map to the listener and dismissing.
 * Reset clears both the map keys and the widgets.
 */
package com.nordero.merchant.ui.carmanage.filter;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.CarManageTypeEnum;
import com.nordero.merchant.utils.ConditionUtils;
import com.nordero.merchant.widget.CustomDoubleDragSeekbar;
import com.nordero.merchant.widget.CustomPopWindow;

import java.util.Arrays;
import java.util.List;

import pickerview.PickerUils;
import pickerview.listener.OnOptionsSelectListener;
import pickerview.view.OptionsPickerView;

public class FilterPopupWindow implements View.OnClickListener {

    private final Activity mContext;
    private final CustomPopWindow.PopupWindowBuilder popupWindowBuilder;
    private CarManageTypeEnum mTypeEnum;
    private CustomPopWindow popWindow;
    private View screenView;
    private OptionsPickerView pvNoLinkOptions;
    /**
     * Keys written here are nDrivWay, nFuelType, nEmissionStandard, price, power, mileage,
     * vSoldTimeStart, vSoldTimeEnd and date; a key is absent when its filter is unrestricted.
     */
    private ArrayMap<String, String> selects;//筛选总集合

    /**
     * Labels handed to the drag bars; the final 不限 entry stands for the open top end of the range.
     */
    private List<String> prices;//价格条件列表
    private List<String> powers;
    private List<String> mileages;
    /**
     * Filled asynchronously by the condition-data callback in init and null until it returns; the
     * picker rows do nothing while their list is null.
     */
    private List<String> fuel;
    private List<String> drive;
    private List<String> emission;


    private CustomDoubleDragSeekbar seekPrice;
    private CustomDoubleDragSeekbar seekPower;
    private CustomDoubleDragSeekbar seekMileage;

    /**
     * Range ceilings in the same units as the labels (万元, 匹, 万公里); a dragged maximum at or above
     * these counts as no upper bound.
     */
    private final static int Max_Price = 50;
    private final static int Max_Power = 600;
    private final static int Max_Mileage = 25;

    private TextView tvMileage, tvPrice, tvPower, tvFuel, tvDrive, tvEmission, tvSellStarttime, tvSellEndtime;
    private FrameLayout flRoot;
    private OnPopChangedListener mOnPopChangedListener;
    private int backColor, grayColor;//标题颜色

    public void setOnPopChangedListener(OnPopChangedListener mOnPopChangedListener) {
        this.mOnPopChangedListener = mOnPopChangedListener;
    }

    /**
     * The builder is configured once here and reused for every later show, so the size, animation,
     * focus and dismiss listener apply to each popup.
     */
    public FilterPopupWindow(Activity activity, CarManageTypeEnum typeEnum) {
        this.mContext = activity;
        this.mTypeEnum = typeEnum;
        popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(mContext)
                .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.modleFilterPoPupwindowAnim)
                .setFocusable(true)
                .setOutsideTouchable(true);
        init();
        setDismissListener();
    }

    /*初始化*/
    private void init() {

        backColor = ContextCompat.getColor(mContext, R.color.col_333);
        grayColor = ContextCompat.getColor(mContext, R.color.col_999);
        // On success the three picker lists are read from ConditionUtils; on error nothing is set,
        // so those lists stay null and their rows ignore taps.
        ConditionUtils.getInstance().getConditionData(new ConditionUtils.ConditionDataCallBack() {
            @Override
            public void getData(String result) {
                drive = ConditionUtils.getStringList("DRIVEWAYS");
                fuel = ConditionUtils.getStringList("FUELS");
                emission = ConditionUtils.getStringList("EMISSIONS");
            }

            @Override
            public void getDataError() {

            }
        });

        prices = Arrays.asList("0", "10", "20", "30", "40", "不限");
        powers = Arrays.asList("0", "150", "300", "450", "不限");
        mileages = Arrays.asList("0", "5", "10", "15", "20", "不限");

        // Only creates a map when none exists; a map passed to showScreeenView replaces it later.
        if (null == selects) {
            selects = new ArrayMap<>();
        }
    }

    //添加PopWindow关闭事件监听
    private void setDismissListener() {
        // Besides telling the listener, closes the most recently opened option picker so it does
        // not stay on screen after the panel goes away.
        popupWindowBuilder.setOnDissmissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (null != mOnPopChangedListener) {
                    mOnPopChangedListener.onPopDismiss();
                }
                if (null != pvNoLinkOptions) {
                    pvNoLinkOptions.dismiss();
                }
            }
        });
    }

    /**
     * 筛选view
     */
    public void showScreeenView(View anchor, ArrayMap<String, String> selects) {
        // A null argument keeps the previous map; a non-null one is used by reference, so every
        // later put or remove lands in the caller's map.
        if (null != selects) {
            this.selects = selects;
        }
        // A new view is inflated on each call, so all view fields are rebound to the newest layout
        // and earlier views are no longer updated.
        screenView = LayoutInflater.from(mContext).inflate(R.layout.screen_layout, null);
        setScreeenViewData(screenView);
        showPopupWindow(screenView, anchor);
    }

    /*显示popwindow*/
    private void showPopupWindow(View primaryView, View anchor) {
        // popWindow is only set here, so dismiss() and the confirm button need a prior show.
        popWindow = popupWindowBuilder.setView(primaryView).create().showAsDropDown(anchor);
    }

    /*筛选条件数据*/
    private void setScreeenViewData(View view) {
        TextView screenReset = (TextView) view.findViewById(R.id.tv_screen_reset);//重置
        TextView screenDetermine = (TextView) view.findViewById(R.id.tv_screen_determine);//确定
        LinearLayout sllSoldTime = view.findViewById(R.id.ll_sold_time);
        // The sold-date row is visible only for sold cars; for other types the date fields stay
        // empty, so confirm clears the date keys.
        if (CarManageTypeEnum.TYPE_SOLD.equals(mTypeEnum)) {//售罄车辆
            sllSoldTime.setVisibility(View.VISIBLE);
        } else {
            sllSoldTime.setVisibility(View.GONE);
        }
        tvSellStarttime = view.findViewById(R.id.tv_sell_starttime);//售罄日期-开始
        tvSellEndtime = view.findViewById(R.id.tv_sell_endtime);//售罄日期-结束
        flRoot = view.findViewById(R.id.fl_poproot);


        RelativeLayout rlDrive = view.findViewById(R.id.rl_drive);
        tvDrive = view.findViewById(R.id.tv_drive);//驱动方式
        RelativeLayout rlFuel = view.findViewById(R.id.rl_fuel);
        tvFuel = view.findViewById(R.id.tv_fuel);// 燃油类型
        RelativeLayout rlEmission = view.findViewById(R.id.rl_emission);
        tvEmission = view.findViewById(R.id.tv_emission);//排放标准

        TextView tvPowerTitle = view.findViewById(R.id.tv_power_title);//功率标题
        TextView tvMileageTitle = view.findViewById(R.id.tv_mileage_title);//里程标题
        TextView tvPriceTitle = view.findViewById(R.id.tv_price_title);//价格标题
        tvPower = view.findViewById(R.id.tv_power);// 功率
        tvPrice = view.findViewById(R.id.tv_price);// 价格
        tvMileage = view.findViewById(R.id.tv_mileage);// 里程

        String power = mContext.getString(R.string.powerTitle);
        String mileage = mContext.getString(R.string.mileageTitle);
        String price = mContext.getString(R.string.priceTitle);
        //设置标题字体色
        SpannableStringBuilder powerTitle = new SpannableStringBuilder(power);
        // The first 2 characters are dark and the rest gray; the split points 2, 4 and 7 are
        // fixed, so each title string must be at least that long or setSpan throws.
        powerTitle.setSpan(new ForegroundColorSpan(backColor), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        powerTitle.setSpan(new ForegroundColorSpan(grayColor), 2, power.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPowerTitle.setText(powerTitle);
        SpannableStringBuilder mileageTitle = new SpannableStringBuilder(mileage);
        mileageTitle.setSpan(new ForegroundColorSpan(backColor), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mileageTitle.setSpan(new ForegroundColorSpan(grayColor), 4, mileage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMileageTitle.setText(mileageTitle);
        SpannableStringBuilder priceTitle = new SpannableStringBuilder(price);
        priceTitle.setSpan(new ForegroundColorSpan(backColor), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceTitle.setSpan(new ForegroundColorSpan(grayColor), 7, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPriceTitle.setText(priceTitle);

        //缓存数据显示
        if (selects.containsKey("nDrivWay")) {
            tvDrive.setText(selects.get("nDrivWay"));
        }
        if (selects.containsKey("nFuelType")) {
            tvFuel.setText(selects.get("nFuelType"));
        }
        if (selects.containsKey("nEmissionStandard")) {
            tvEmission.setText(selects.get("nEmissionStandard"));
        }

        seekPower = (CustomDoubleDragSeekbar) view.findViewById(R.id.power_seek);//功率拖动
        seekPrice = (CustomDoubleDragSeekbar) view.findViewById(R.id.price_seek);//价格拖动
        seekMileage = (CustomDoubleDragSeekbar) view.findViewById(R.id.mileage_seek);//里程拖动

        rlDrive.setOnClickListener(new View.OnClickListener() {//驱动方式
            @Override
            public void onClick(View v) {
                if (null != drive) {
                    // The picker is kept in pvNoLinkOptions so the dismiss listener can close it;
                    // a later picker replaces the reference.
                    pvNoLinkOptions = PickerUils.showOptionsPicker(mContext, flRoot, drive, new MyPickerSelectListener(tvDrive, drive));
                }
            }
        });
        rlFuel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != fuel) {
                    pvNoLinkOptions = PickerUils.showOptionsPicker(mContext, flRoot, fuel, new MyPickerSelectListener(tvFuel, fuel));
                }
            }
        });
        rlEmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != emission) {
                    pvNoLinkOptions = PickerUils.showOptionsPicker(mContext, flRoot, emission, new MyPickerSelectListener(tvEmission, emission));
                }
            }
        });

        // Each drag handler clamps to 0..limit and then formats and stores through setValue. For
        // example, dragging price to 10 and 60 clamps max to 50 and yields "10万元以上".
        seekPrice.setData(prices, new CustomDoubleDragSeekbar.OnDragFinishedListener() {
            @Override
            public void dragFinished(int min, int max, boolean fromTouch) {
                max = max > Max_Price ? Max_Price : max;
                min = min < 0 ? 0 : min;
                setValue(tvPrice, Max_Price, "万元", "price", min, max);
            }
        });
        seekPower.setData(powers, new CustomDoubleDragSeekbar.OnDragFinishedListener() {
            @Override
            public void dragFinished(int min, int max, boolean fromTouch) {
                max = max > Max_Power ? Max_Power : max;
                min = min < 0 ? 0 : min;
                setValue(tvPower, Max_Power, "匹", "power", min, max);

            }
        });
        seekMileage.setData(mileages, new CustomDoubleDragSeekbar.OnDragFinishedListener() {
            @Override
            public void dragFinished(int min, int max, boolean fromTouch) {
                max = max > Max_Mileage ? Max_Mileage : max;
                min = min < 0 ? 0 : min;
                setValue(tvMileage, Max_Mileage, "万公里", "mileage", min, max);
            }
        });


        tvSellStarttime.setOnClickListener(this);
        tvSellEndtime.setOnClickListener(this);
        screenReset.setOnClickListener(this);

        // 确定
        screenDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the picker and date fields are read here; the price, power and mileage keys
                // were already written by setValue during dragging.
                String drive = tvDrive.getText().toString();
                String fuelType = tvFuel.getText().toString();
                String emission = tvEmission.getText().toString();
                String soldTimeFrom = tvSellStarttime.getText().toString();
                String soldTimeEnd = tvSellEndtime.getText().toString();
                if (TextUtils.isEmpty(drive)) {
                    selects.remove("nDrivWay");
                } else {
                    selects.put("nDrivWay", drive);
                }
                if (TextUtils.isEmpty(fuelType)) {
                    selects.remove("nFuelType");
                } else {
                    selects.put("nFuelType", fuelType);
                }
                if (TextUtils.isEmpty(emission)) {
                    selects.remove("nEmissionStandard");
                } else {
                    selects.put("nEmissionStandard", emission);
                }
                // Start only stores vSoldTimeStart, end only stores vSoldTimeEnd, both store one
                // "date" entry joined with "—", and neither clears all three; each branch removes
                // the other keys so at most one form remains.
                if (!TextUtils.isEmpty(soldTimeFrom) && TextUtils.isEmpty(soldTimeEnd)) {
                    selects.put("vSoldTimeStart", soldTimeFrom);
                    selects.remove("date");
                    selects.remove("vSoldTimeEnd");
                } else if (TextUtils.isEmpty(soldTimeFrom) && !TextUtils.isEmpty(soldTimeEnd)) {
                    selects.put("vSoldTimeEnd", soldTimeEnd);
                    selects.remove("date");
                    selects.remove("vSoldTimeStart");
                } else if (!TextUtils.isEmpty(soldTimeFrom) && !TextUtils.isEmpty(soldTimeEnd)) {
                    selects.put("date", soldTimeFrom + "—" + soldTimeEnd);
                    selects.remove("vSoldTimeEnd");
                    selects.remove("vSoldTimeStart");
                } else {
                    selects.remove("date");
                    selects.remove("vSoldTimeEnd");
                    selects.remove("vSoldTimeStart");
                }

                // The listener is called without a null check, so setOnPopChangedListener must be
                // called before the user can confirm.
                mOnPopChangedListener.onComfirmSelected(selects);
                popWindow.dismiss();
            }
        });

        // The selectors are set 100 ms later on the main thread, so this runs after
        // showPopupWindow has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {//初始化数值 价格、功率、里程
                // The keys and units match the drag handlers, so initValue can parse the labels
                // that setValue stored.
                initValue("price", Max_Price, "万元", tvPrice, seekPrice);
                initValue("power", Max_Power, "匹", tvPower, seekPower);
                initValue("mileage", Max_Mileage, "万公里", tvMileage, seekMileage);
            }
        }, 100);

    }

    /*根据缓存的筛选值初始化区间数值*/
    private void initValue(String key, int max, String unit, TextView view, CustomDoubleDragSeekbar seekbar) {
        // Turns a stored label back into numbers: "20万元以下" gives 0..20, "30万元以上" gives 30..50,
        // "10-30万元" gives 10..30, and a bare "10万元" gives 10..10. 不限, a missing value or any other
        // text gives 0..max.
        String value = selects.get(key), initMin = "0", initMax = "" + max;
        if (!TextUtils.isEmpty(value) && !"不限".equals(value)) {
            if (value.endsWith(unit + "以下")) {
                initMin = "0";
                initMax = value.replace(unit + "以下", "");

            } else if (value.endsWith(unit + "以上")) {
                initMin = value.replace(unit + "以上", "");
                initMax = "" + max;

            } else if (value.endsWith(unit)) {
                String[] result = value.replace(unit, "").split("-");
                if (result.length == 2) {
                    initMin = result[0];
                    initMax = result[1];
                } else {
                    initMin = result[0];
                    initMax = result[0];
                }

            } else {
                initMin = "0";
                initMax = "" + max;
            }
        }
        // Integer.parseInt throws if the text left after removing the unit is not a plain integer.
        // setValue rewrites the label and key, removing the key for the full range, and then the
        // bar is moved to match.
        setValue(view, max, unit, key, Integer.parseInt(initMin), Integer.parseInt(initMax));
        seekbar.setSelectorData(initMin, initMax);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sell_starttime://开始日期
                final TextView tv = (TextView) v;
                // The chosen time goes only into the clicked text view; it reaches selects when
                // confirm is pressed.
                PickerUils.showTimePicker(mContext, flRoot, 10, 0, new PickerUils.PickerCallBack() {
                    @Override
                    public void timeCallBack(String time) {
                        tv.setText(time);
                    }
                }, new boolean[]{});

                break;
            case R.id.tv_sell_endtime://结束日期
                // In either branch, the picked time is written into the end-date view that was
                // tapped.
                if (TextUtils.isEmpty(tvSellStarttime.getText().toString())) {
                    PickerUils.showTimePicker(mContext, flRoot, 10, 0, new PickerUils.PickerCallBack() {
                        @Override
                        public void timeCallBack(String time) {
                            ((TextView) v).setText(time);
                        }
                    }, new boolean[]{});

                } else {
                    PickerUils.showTimePicker(mContext, flRoot, 10, 0, new PickerUils.PickerCallBack() {
                        @Override
                        public void timeCallBack(String time) {
                            ((TextView) v).setText(time);
                        }
                    }, new boolean[]{});
                }
                break;
            // Removes every key this class writes. Because selects may be the caller's map, the
            // removals are visible to the caller at once, although no listener call happens until
            // confirm.
            case R.id.tv_screen_reset://重置
                selects.remove("nFuelType");
                selects.remove("nEmissionStandard");
                selects.remove("nDrivWay");
                selects.remove("power");
                selects.remove("mileage");
                selects.remove("price");
                selects.remove("vSoldTimeEnd");
                selects.remove("vSoldTimeStart");
                selects.remove("date");
                // These literals equal Max_Price, Max_Power and Max_Mileage, putting each bar at
                // its full range to match the 不限 labels below.
                seekPrice.setSelectorData("0", "50");
                seekPower.setSelectorData("0", "600");
                seekMileage.setSelectorData("0", "25");
                tvPower.setText("不限");
                tvMileage.setText("不限");
                tvPrice.setText("不限");
                tvEmission.setText("");
                tvDrive.setText("");
                tvFuel.setText("");
                tvSellEndtime.setText("");
                tvSellStarttime.setText("");
                break;
        }
    }


    /**
     * Bridges a single-column option picker to a text view by turning the selected index into its
     * text from the same list.
     */
    private class MyPickerSelectListener implements OnOptionsSelectListener {
        private TextView _tv;
        List<String> _list;

        public MyPickerSelectListener(TextView tv, List<String> list) {
            this._tv = tv;
            this._list = list;
        }

        @Override
        public void onOptionsSelect(int options1, int option2, int options3, View v) {
            // Only the first-column index is used; the other columns are ignored.
            _tv.setText(_list.get(options1));
        }
    }


    /*把seekbar的结果放到textview上，并写入筛选集合*/
    private void setValue(TextView tv, int limit, String unit, String key, int min, int max) {
        if (min == 0 && max >= limit) {
            tv.setText("不限");
            selects.remove(key);
            return;

        } else if (min == 0 && max < limit) {
            tv.setText(max + unit + "以下");

        } else if (min != 0 && max >= limit) {
            //滑动到理论最大值后变成某个间隙的最小值
            if (min >= limit) {
                // With both thumbs at the top, for example 600..600, min becomes 599 so the label
                // still reads as a lower bound, "599匹以上".
                min = limit - 1;
            }
            tv.setText(min + unit + "以上");
        } else {
            tv.setText(min + "-" + max + unit);
        }
        selects.put(key, tv.getText().toString());
    }

    /*关闭popupwindow*/
    public void dismiss() {
        // popWindow stays null until the first showScreeenView, so calling this before that
        // throws.
        popWindow.dismiss();
    }

}
