/*
 * Shows a drop-down popup under an anchor view that lists either car models or car companies. The
 * user picks one row, the pick is written into a shared selection map under "modelStr" or
 * "companyStr", the whole map goes to the listener, and the popup closes. Models are requested
 * once through ConditionUtils with key "MODELS" when the object is built, while company lists are
 * passed in on each show. Each show inflates a fresh layout and builds a new popup from the same
 * builder. A listener must be set before the user taps a row, because the click handlers call it
 * directly.
 */
package com.nordero.merchant.ui.carmanage.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import altavik.BaseQuickAdapter;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.adapter.CarModelsAdapter;
import com.nordero.merchant.ui.carmanage.entity.CarModelEntity;
import com.nordero.merchant.utils.ConditionUtils;
import com.nordero.merchant.utils.JsonUtils;
import com.nordero.merchant.widget.CustomPopWindow;
import com.nordero.merchant.widget.RecyclerViewDecoration;

import java.util.ArrayList;
import java.util.List;

public class CarModelSelectPopupWindow {
    /**
     * Replaced on every show. dismiss() and the row clicks act on the most recent popup, so
     * dismiss() needs at least one earlier show.
     */
    private CustomPopWindow popWindow;
    private CustomPopWindow.PopupWindowBuilder popupWindowBuilder;
    private OnPopChangedListener mOnPopChangedListener;
    private Context mContext;
    /**
     * Starts as an empty map in init. A show method given a non-null map replaces it, so later
     * picks are written straight into the caller's map.
     */
    private ArrayMap<String, String> selects;//已选的车型/车企

    /**
     * Replaced, not filled, when the models data arrives. An adapter built before that keeps the
     * old empty list.
     */
    private List<CarModelEntity> carModels = new ArrayList<>();
    private List<CarModelEntity> carCompays = new ArrayList<>();

    private int backColor;
    private int grayColor;

    /**
     * The builder makes the popup full width with content height, focusable, and closed by a touch
     * outside it. init then requests the data and setListener wires the dismiss callback.
     */
    public CarModelSelectPopupWindow(Activity mContext) {
        this.mContext = mContext;
        popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(mContext)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.modleFilterPoPupwindowAnim)
                .setFocusable(true)
                .setOutsideTouchable(true);
        init();
        setListener();
    }

    public void setOnPopChangedListener(OnPopChangedListener onPopChangedListener) {
        this.mOnPopChangedListener = onPopChangedListener;
    }

    private void init() {
        backColor = ContextCompat.getColor(mContext, R.color.col_333);
        grayColor = ContextCompat.getColor(mContext, R.color.col_999);
        // On error the callback does nothing, so carModels stays as it was and the models view
        // shows no rows.
        ConditionUtils.getInstance().getConditionDataByKey("MODELS", new ConditionUtils.ConditionDataCallBack() {
            @Override
            public void getData(String data) {
                carModels.clear();
                carModels = JsonUtils.getArrayList(data, CarModelEntity.class);
            }

            @Override
            public void getDataError() {
            }
        });
        selects = new ArrayMap<>();
    }

    private void setListener() {
        // Registered once on the builder before any popup is created from it. The listener is
        // checked for null here, unlike in the row click handlers.
        popupWindowBuilder.setOnDissmissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnPopChangedListener != null) {
                    mOnPopChangedListener.onPopDismiss();
                }
            }
        });
    }

    /**
     * A null map keeps the previous selection map, so an earlier "companyStr" pick stays in what
     * the listener receives.
     */
    public void showSeletCarModelView(View anchor, ArrayMap<String, String> selects) {
        if (selects != null) {
            this.selects = selects;
        }


        showCarModelsView(anchor);
    }

    /**
     * Marks as checked each company whose model name equals selectedName and unchecks the rest.
     * For example, selectedName "A" with names ["A","B"] gives true, false. A null or empty name
     * unchecks all rows, and duplicate names are all checked.
     */
    public void showSeletCompanyView(View anchor, ArrayMap<String, String> selects, ArrayList<CarModelEntity> carCompays, String selectedName) {
        if (selects != null) {
            this.selects = selects;
        }


        for (int i = 0; i < carCompays.size(); i++) {
            if (!TextUtils.isEmpty(selectedName) && selectedName.equals(carCompays.get(i).getModelName())) {
                carCompays.get(i).setChecked(true);
            } else {
                carCompays.get(i).setChecked(false);
            }
        }
        // Keeps the caller's own list rather than a copy, so the checked flags set above also show
        // in the caller's list.
        this.carCompays = carCompays;

        showCompanyView(anchor);
    }

    /**
     * Each call creates a new popup from the shared builder with the given content and shows it
     * below the anchor.
     */
    private void showPopupWindow(View contentView, View anchor) {
        popWindow = popupWindowBuilder.setView(contentView)
                .create()
                .showAsDropDown(anchor);
    }

    private void showCarModelsView(View anchor) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.car_models_layout, null);
        setCarModelViewData(contentView);
        showPopupWindow(contentView, anchor);
    }

    private void showCompanyView(View anchor) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.car_models_layout, null);
        setCompanyViewData(contentView);
        showPopupWindow(contentView, anchor);

        // Only the company view wires the mask view to close the popup, and it does so after
        // showing it. In the models view a tap there only closes it through the outside-touch
        // setting.
        contentView.findViewById(R.id.iv_mengban).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setCompanyViewData(View contentView) {
        RecyclerView carModles = (RecyclerView) contentView.findViewById(R.id.car_models);
        Drawable dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.vertical_divider);
        // Each show inflates a new RecyclerView, so adding the divider here does not stack
        // decorations across shows.
        carModles.addItemDecoration(new RecyclerViewDecoration(LinearLayoutManager.VERTICAL, dividerDrawable));
        carModles.setHasFixedSize(true);

        CarModelsAdapter adapter = new CarModelsAdapter(carCompays);
        carModles.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarModelEntity entity = (CarModelEntity) adapter.getData().get(position);

                //车企
                CarModelSelectPopupWindow.this.selects.put("companyStr", entity.getModelName());

                // Sends the whole map, so the receiver also sees any "modelStr" stored by an
                // earlier pick.
                mOnPopChangedListener.onComfirmSelected(CarModelSelectPopupWindow.this.selects);
                popWindow.dismiss();
            }
        });

    }

    private void setCarModelViewData(View contentView) {
        RecyclerView carModles = (RecyclerView) contentView.findViewById(R.id.car_models);
        Drawable dividerDrawable = ContextCompat.getDrawable(mContext, R.drawable.vertical_divider);
        carModles.addItemDecoration(new RecyclerViewDecoration(LinearLayoutManager.VERTICAL, dividerDrawable));
        carModles.setHasFixedSize(true);

        // Binds whatever list carModels holds at show time, which is empty if the "MODELS" data
        // has not arrived.
        CarModelsAdapter adapter = new CarModelsAdapter(carModels);
        carModles.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarModelEntity entity = (CarModelEntity) adapter.getData().get(position);

                //车型
                CarModelSelectPopupWindow.this.selects.put("modelStr", entity.getModelName());


                // Overwrites any earlier "modelStr" and leaves "companyStr" as it was before
                // passing the map on.
                mOnPopChangedListener.onComfirmSelected(CarModelSelectPopupWindow.this.selects);
                popWindow.dismiss();
            }
        });

    }

    /**
     * Closes only the most recent popup. Before the first show popWindow is still null.
     */
    public void dismiss() {
        popWindow.dismiss();
    }
}
