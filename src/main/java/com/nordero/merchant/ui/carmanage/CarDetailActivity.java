/*
 * Shows one car's details for a merchant. newStartActivity passes an id and status; init reads
 * them and asks CarDetailPresenter for the detail, together with the merchant id from SharedUtils.
 * getDetailData fills the title, price, tag, info grid, banner and photo list. The bannerEntities
 * list built there is shared by the banner, the photo list and both paths that open
 * PhotoViewActivity. A collapsing app bar restyles the toolbar and status bar as it expands or
 * collapses. Price edits go from EditPriceDialog to onClickDialogOk, then to updatePrice on the
 * presenter, and changePriceSuccess rewrites the shown price.
 */
package com.nordero.merchant.ui.carmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import banner.Banner;
import banner.BannerEntity;
import banner.listener.OnBannerListener;
import banner.loader.GlideImageLoader;

import base.BaseActivity;

import altavik.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.adapter.CarImageListAdapter;
import com.nordero.merchant.ui.carmanage.adapter.CarInfoAdapter;
import com.nordero.merchant.ui.carmanage.entity.CarDetailEntity;
import com.nordero.merchant.utils.SharedUtils;
import com.nordero.merchant.widget.AppBarStateChangeListener;
import com.nordero.merchant.widget.GridSpacingItemDecoration;
import com.nordero.merchant.widget.RecyclerViewDecoration;

import java.util.ArrayList;

import utils.StringUtils;
import utils.ViewUtils;

public class CarDetailActivity extends BaseActivity<CarDetailView, CarDetailPresenter> implements CarDetailView, EditPriceDialog.OnClickOkListener {

    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_car_title)
    TextView tvCarTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rc_info)
    RecyclerView rcInfo;
    @BindView(R.id.rc_pic)
    RecyclerView rcPic;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.nsc)
    NestedScrollView nsc;
    @BindView(R.id.main_content)
    CoordinatorLayout mainContent;
    @BindView(R.id.tv_car_explain)
    TextView tvCarExplain;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.tv_infoid)
    TextView tvInfoid;
    @BindView(R.id.tv_img_flip_count)
    TextView tvImgFlipCount;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.btn_edit_price)
    Button btnEditPrice;
    /**
     * Both come from the start intent and are reused by onRefreshData to repeat the same request.
     */
    private String mId,mStatus;
    private CarInfoAdapter gridInfoAdapter;
    CarImageListAdapter imageListAdapter;
    /**
     * This is null until the first getDetailData and rebuilt on each call; the banner, the photo
     * list and the photo viewer all read this one list.
     */
    private ArrayList<BannerEntity> bannerEntities;


    /**
     * Opens the detail screen for the given car id and status.
     *
     * @param context
     * @param id
     * @param status
     */
    public static void newStartActivity(Context context, String id, String status) {
        // The extras "id" and "status" are the keys init reads back.
        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    public CarDetailPresenter createPresenter() {
        return new CarDetailPresenter();
    }

    @Override
    public void init() {
        initTitle("", false);
        mTitleTv.setText("车辆详情");
        initImmersionBar();
        mId = getIntent().getStringExtra("id");
        mStatus = getIntent().getStringExtra("status");
        // finish() only schedules closing the activity, so the rest of init, including the request
        // below, still runs for an empty id.
        if (StringUtils.isEmpty(mId)) {
            finish();
        }
        ViewUtils.setViewHeight(homeBanner, this);
        initCallbackView(mainContent);
        getPresenter().requestCarDetail(mId, SharedUtils.getMerchantId(), mStatus);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.d_10), true);
        gridInfoAdapter = new CarInfoAdapter(this);
        rcInfo.setLayoutManager(gridLayoutManager);
        rcInfo.addItemDecoration(gridSpacingItemDecoration);
        rcInfo.setHasFixedSize(true);
        // The grid sits inside the NestedScrollView, so the outer view does the scrolling.
        rcInfo.setNestedScrollingEnabled(false);
        rcInfo.setAdapter(gridInfoAdapter);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        imageListAdapter = new CarImageListAdapter(this);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.img_vertical_divider);
        // The photo list is a vertical column split by the img_vertical_divider drawable.
        RecyclerViewDecoration linearItemDecoration = new RecyclerViewDecoration(LinearLayout.VERTICAL, drawable);
        rcPic.addItemDecoration(linearItemDecoration);
        rcPic.setLayoutManager(manager);
        rcPic.setAdapter(imageListAdapter);
        setListener();
        appBar.addOnOffsetChangedListener(appBarStateChangeListener);
        // The header starts transparent, the same look the listener sets for the expanded state.
        mTitleRoot.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(viewStatusBar)
                .statusBarDarkFont(false).init();
    }

    private AppBarStateChangeListener appBarStateChangeListener = new AppBarStateChangeListener() {
        // The expanded and mid-scroll states share one style: transparent toolbar, hidden title,
        // light status bar text and a white back arrow. Only the fully collapsed state switches to
        // a white toolbar, visible title, dark status bar text and a black arrow.
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {
                toolbar.setBackgroundResource(R.color.transparent);
                mImmersionBar.statusBarColor(R.color.colorPrimaryTransparent)
                        .statusBarDarkFont(false).init();
                mTitleTv.setVisibility(View.INVISIBLE);
                mTitleBack.setImageResource(R.drawable.arrow_left_white);
            } else if (state == State.COLLAPSED) {
                toolbar.setBackgroundResource(R.color.col_fff);
                mTitleTv.setVisibility(View.VISIBLE);
                mImmersionBar.statusBarColor(R.color.col_fff)
                        .statusBarDarkFont(true, 0.2f).init();
                mTitleBack.setImageResource(R.drawable.arrow_left_black);
            } else {
                toolbar.setBackgroundResource(R.color.transparent);
                mTitleTv.setVisibility(View.INVISIBLE);
                mImmersionBar.statusBarColor(R.color.colorPrimaryTransparent)
                        .statusBarDarkFont(false).init();
                mTitleBack.setImageResource(R.drawable.arrow_left_white);
            }
        }

        @Override
        public void onScrollChanged(int verticalOffset) {
            if (appBar != null) {
                int totalScrollRange = appBar.getTotalScrollRange();
                int absV = Math.abs(verticalOffset);
            }
        }
    };

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        getPresenter().requestCarDetail(mId, SharedUtils.getMerchantId(), mStatus);
    }

    private void setListener() {
        // Photo list rows and banner pages index the same bannerEntities list, so a row position
        // opens the viewer on the matching image.
        imageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CarDetailActivity.this, PhotoViewActivity.class);
                intent.putExtra("images", bannerEntities);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        homeBanner.updateBannerStyle(0);
        homeBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based, so position 2 with 5 images shows "3/5". The null check
                // covers a page change after the bound views are cleared.
                if (tvImgFlipCount != null)
                    tvImgFlipCount.setText((position + 1) + "/" + bannerEntities.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        homeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(CarDetailActivity.this, PhotoViewActivity.class);
                intent.putExtra("images", bannerEntities);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getDetailData(CarDetailEntity data) {
        // showSuccess runs before the null checks, so it runs even when the reply lacks vehicle
        // info and nothing below is filled in.
        showSuccess();
        if (data == null || data.getVehicleInfo() == null)
            return;
        CarDetailEntity.VehicleInfoBean vehicleInfoBean = data.getVehicleInfo();
        tvInfoid.setText("信息编号：" + vehicleInfoBean.getVId());
        gridInfoAdapter.setNewData(data.getBasicData());
        if (StringUtils.isEmpty(vehicleInfoBean.getVVehicleFeatures())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(vehicleInfoBean.getVVehicleFeatures());
        }
        // An empty horse power adds nothing; otherwise the value gets the unit suffix and a
        // trailing space before the line break.
        String horsePower = StringUtils.isEmpty(vehicleInfoBean.getVHorsePower()) ? "" : vehicleInfoBean.getVHorsePower() + "匹 ";
        String date = "";
        // This needs at least 10 characters in a yyyy-MM-dd style prefix. Characters 0-3, 5-6 and
        // 8-9 become year, month and day with unit suffixes, and the separators at 4 and 7 are
        // dropped.
        if (!StringUtils.isEmpty(vehicleInfoBean.getVRegDate()) && vehicleInfoBean.getVRegDate().length() >= 10) {
            String regDate = vehicleInfoBean.getVRegDate().substring(0, 10);
            date = regDate.substring(0, 4) + "年" + regDate.substring(5, 7) + "月" + regDate.substring(8, 10) + "日";
        }
        String drivWayInf = StringUtils.trim(vehicleInfoBean.getVDrivWayInf(), "");
        String vEmissionStandardInfo = StringUtils.trim(vehicleInfoBean.getVEmissionStandardInfo(), "");
        // The trimmed value from the line above is replaced here, by the raw value prefixed with
        // "/" or by an empty string, so it joins the drive text as "drive/emission".
        vEmissionStandardInfo = StringUtils.isEmpty(vehicleInfoBean.getVEmissionStandardInfo()) ? "" : ("/" + vehicleInfoBean.getVEmissionStandardInfo());
        // Line one is brand and series, then model and horse power; line two is the date, a space,
        // then drive type and emission standard.
        tvCarTitle.setText(vehicleInfoBean.getVBrandInfo() + vehicleInfoBean.getVSeriesInfo() + " " + vehicleInfoBean.getVModelsInfo()
                + " " + horsePower + "\n" + date + " "
                + drivWayInf +
                vEmissionStandardInfo
        );
        tvMoney.setText( vehicleInfoBean.getNPrice() + "万");
        // Each image becomes one banner entry, with its path as the picture and its location as
        // the title; a null image list leaves the list empty.
        bannerEntities = new ArrayList<>();
        if (data.getImageList() != null) {
            for (int i = 0; i < data.getImageList().size(); i++) {
                CarDetailEntity.ImageListBean imageListBean = data.getImageList().get(i);
                BannerEntity bannerEntity = new BannerEntity();
                bannerEntity.pic = imageListBean.getPath();
                bannerEntity.title = imageListBean.getLocation();
                bannerEntities.add(bannerEntity);
            }
        }
        // With no images the counter is hidden; otherwise it starts at "1/n" to match the first
        // page.
        if (bannerEntities.isEmpty()){
            tvImgFlipCount.setVisibility(View.GONE);
        }else {
            tvImgFlipCount.setVisibility(View.VISIBLE);
            tvImgFlipCount.setText("1/" + bannerEntities.size());
        }
        // The loader and images are set before start(), which begins showing them.
        homeBanner.setImageLoader(new GlideImageLoader());
        homeBanner.setImages(bannerEntities);
        homeBanner.start();

        imageListAdapter.setNewData(bannerEntities);
        tvImgCount.setText("车况照片(" + bannerEntities.size() + "张)");
        // The button is only ever made visible here; a later refresh with a different flag does
        // not hide it.
        if (data.getVehicleInfo().getIsEditPrice() == 1) {
            btnEditPrice.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void changePriceSuccess(String price) {
        // Uses the same unit suffix as getDetailData, so the new price reads the same way.
        tvMoney.setText(price + "万");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against the field having been cleared.
        if (homeBanner != null)
            homeBanner.releaseBanner();
    }

    @Override
    public CarDetailView createView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_detail;
    }

    @OnClick(R.id.btn_edit_price)
    public void onViewClicked() {
        EditPriceDialog dialog = EditPriceDialog.newInstance();
        // mId is passed as the fragment tag of the dialog.
        dialog.show(getSupportFragmentManager(), mId);
        dialog.setOnClickOkListener(this);
    }

    @Override
    public void onClickDialogOk(int type, String id, String money) {

        // The type is not used. An empty amount sends nothing; otherwise the id from the dialog
        // and the merchant id go with the new price.
        if (!StringUtils.isEmpty(money)) {
            getPresenter().updatePrice(id, SharedUtils.getMerchantId(), money);
        }
    }
}
