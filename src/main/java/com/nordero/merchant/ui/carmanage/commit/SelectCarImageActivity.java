/*
 * Lets a merchant fill the photo slots of a vehicle listing and upload them; the slots form a
 * required group and an optional group. A single-thread executor builds both groups from resource
 * arrays picked by the vehicle type and from the URLs passed in, then posts SHOW_VIEW so the
 * handler fills the two grid adapters on the main thread. A tap opens a picker dialog: its album
 * choice slides up AlbumFragmnet, and its camera choice starts a capture screen. A long press
 * starts a drag between slots, and crop or capture results return through onActivityResult, all
 * reading and rewriting groupCarBeans, location and superPosition/subPosition. Upload runs on the
 * same executor, and success arrives as an EventBus message that hands the URLs and parameter
 * arrays back to the caller.
 */
package com.nordero.merchant.ui.carmanage.commit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import banner.WeakHandler;

import base.BaseActivity;
import base.BaseEventMsg;
import base.BasePresenter;
import base.BaseView;

import com.nordero.merchant.R;
import com.nordero.merchant.camearandphoto.clipPhoto.PhotoClipActivity;
import com.nordero.merchant.ui.carmanage.CarModelEnum;
import com.nordero.merchant.ui.carmanage.commit.adapter.CarImageAdapter;
import com.nordero.merchant.ui.carmanage.commit.dialog.SelectImageDialog;
import com.nordero.merchant.ui.carmanage.commit.entity.CarImage;
import com.nordero.merchant.ui.carmanage.commit.entity.GroupCarBean;
import com.nordero.merchant.utils.PathManager;
import com.nordero.merchant.utils.UploadImgUtils;
import com.nordero.merchant.widget.ScrollGridView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.BindEventBus;
import utils.LoadingDialogUtil;
import utils.StringUtils;
import utils.ToastUtil;

/**
 * 上传照片
 */
@BindEventBus
public class SelectCarImageActivity extends BaseActivity {
    private static final String TAG = "SelectCarImageActivity";
    /**
     * Request code for the capture screen started from onClickCamera; onActivityResult matches on
     * it, and crop results can fall through into its branch.
     */
    private static final int CAMERARESULT = 6;
    /**
     * The next five constants are the message codes handled by handler; DOWN_SCROLL and UP_SCROLL
     * come from drag tracking, the rest from the two executor tasks.
     */
    private static final int DOWN_SCROLL = 0;
    private static final int SHOW_VIEW = 1;
    private static final int UP_SCROLL = 2;

    private static final int MESSAGE = 4;
    private static final int UPLOAD_IMAGE = 5;
    private FrameLayout fl_album;
    /**
     * Grid row of the last tapped slot, as position / 3 (slot 7 gives row 2); the album-open
     * animation uses it to pick the scroll offset.
     */
    private int selectedRow;
    private LinearLayout ll_def_group;
    private AlbumFragmnet albumFragmnet;
    private TextView must_group_name;
    private TextView def_group_name;
    private ImageView im_open;
    private ScrollGridView must_gridView;
    private ScrollGridView def_gridView;
    private CarImageAdapter mustAdapter;
    private CarImageAdapter defAdapter;
    private ArrayList<CarImage> mustCarImages;
    private ArrayList<CarImage> defCarImages;
    private ScrollView scrollView;
    private TextView upload_image;

    /**
     * Filled on the executor thread together with the groups, and handed back unchanged in the
     * upload-success result.
     */
    private String[] topImageParameters;//参数
    private String[] defImageParameters;//参数

    private SelectImageDialog selectImageDialog;
    /**
     * URLs received in the launching intent; required slots take the first entries and optional
     * slots the rest, and upload compares against this list to detect changes.
     */
    private ArrayList<String> mIntentImages;

    private int heightPixels;//手机的高度
    private Rect topRect;//距离屏幕顶部500距离内为一矩形
    private Rect bottomRect;//距离屏幕底部800内为一矩形
    /**
     * Pair of {group index, slot index}, written by a long press or by a crop click in an adapter,
     * and set back to null once a drop or a crop result has been written into that slot.
     */
    private int[] location;//记录当前长按的图片在什么位置
    private CarModelEnum carModelEnum;//区分是什么类型的车

    /**
     * Written by the executor thread while it builds the groups and read on the main thread after
     * SHOW_VIEW; index 0 is the required group and index 1 the optional one once sorted.
     */
    private volatile ArrayList<GroupCarBean> groupCarBeans = new ArrayList<>(2);
    /**
     * One worker thread, so the load task from initData always finishes before any upload task
     * queued later starts.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Drag shadow drawn from the slot's image view, enlarged by a tenth and held from its bottom
     * centre.
     */
    @SuppressLint("NewApi")
    private static class CarImageDragShadowBuilder extends View.DragShadowBuilder {

        public CarImageDragShadowBuilder(View view) {
            super(view);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            // A 100 x 80 view gives a 110 x 88 shadow with the touch point at (55, 88), so the
            // finger sits under the bottom edge and the image floats above it.
            int width = getView().getWidth();
            int height = getView().getHeight();
            width = (int) (width + 0.1 * width);
            height = (int) (height + 0.1 * height);
            size.set(width, height);
            touch.set(width / 2, height);
        }
    }

    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Every case runs on the main thread; background tasks and drag callbacks only send
            // message codes here.
            switch (msg.what) {
                case DOWN_SCROLL:
                    // Each DOWN_SCROLL moves 50 px; removing queued copies keeps a burst of
                    // onPoint calls from piling up several steps.
                    scrollView.scrollBy(0, 50);
                    handler.removeMessages(DOWN_SCROLL);
                    break;
                case UP_SCROLL:
                    scrollView.scrollBy(0, -50);
                    handler.removeMessages(UP_SCROLL);
                    break;
                case UPLOAD_IMAGE:
                    // mImagePath was filled by the upload task before this message was sent, so
                    // the list is complete when it reaches the uploader.
                    LoadingDialogUtil.showLoading(SelectCarImageActivity.this);
                    UploadImgUtils.getInstance().uploadImgs(mImagePath);
                    break;
                case MESSAGE:
                    // Used both for the no-change notice and for errors: it re-enables the button
                    // that was disabled on click and shows the text carried in msg.obj.
                    upload_image.setEnabled(true);
                    LoadingDialogUtil.closeDialog();
                    ToastUtil.showCenter((String) msg.obj);
                    break;
                case SHOW_VIEW:
                    LoadingDialogUtil.closeDialog();
                    // For GC the two-group update runs with no size check; for other types it runs
                    // only once both groups exist, so the mustCarImages and defCarImages fields
                    // stay unset until then.
                    if (CarModelEnum.GC.equals(carModelEnum)) {
                        // Sorting follows GroupCarBean's own ordering, and the code after it
                        // treats index 0 as the required group and index 1 as the optional one.
                        Collections.sort(groupCarBeans);
                        mustCarImages = groupCarBeans.get(0).getCarImages();
                        defCarImages = groupCarBeans.get(1).getCarImages();
                        must_group_name.setText(groupCarBeans.get(0).getName());
                        def_group_name.setText(groupCarBeans.get(1).getName());
                        mustAdapter.setNewData(mustCarImages);
                        defAdapter.setNewData(defCarImages);
                    } else {
                        if (groupCarBeans.size() >= 2) {
                            Collections.sort(groupCarBeans);
                            mustCarImages = groupCarBeans.get(0).getCarImages();
                            defCarImages = groupCarBeans.get(1).getCarImages();
                            must_group_name.setText(groupCarBeans.get(0).getName());
                            def_group_name.setText(groupCarBeans.get(1).getName());
                            mustAdapter.setNewData(mustCarImages);
                            defAdapter.setNewData(defCarImages);
                        }
                    }
                    break;
            }
            return false;
        }
    });
    private ArrayList<String> mImaNames = new ArrayList<>();
    private ArrayList<String> mImagePath = new ArrayList<>();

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
        return R.layout.activtiy_select_car_image;
    }

    @Override
    public void init() {
        initTitle("上传照片");
        addFragment();
        initView();
        initData();
        initListener();
    }

    private void initView() {
        fl_album = (FrameLayout) findViewById(R.id.fl_album);
        ll_def_group = (LinearLayout) findViewById(R.id.ll_def_group);
        must_group_name = (TextView) findViewById(R.id.must_group_name);
        def_group_name = (TextView) findViewById(R.id.def_group_name);
        im_open = (ImageView) findViewById(R.id.im_open);
        must_gridView = (ScrollGridView) findViewById(R.id.must_gridView);
        def_gridView = (ScrollGridView) findViewById(R.id.def_gridView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        upload_image = (TextView) findViewById(R.id.upload_image);
        // Stays disabled until a crop or capture result leaves every required slot filled.
        upload_image.setEnabled(false);
        selectImageDialog = SelectImageDialog.newInstance();
        DisplayMetrics dm = getResources().getDisplayMetrics();//获取当前手机信息
        heightPixels = dm.heightPixels;//拿到手机的高度
        int widthPixels = dm.widthPixels;//手机的宽
        // On a 2000 px tall screen the bottom zone covers y 1200 to 2000; the top zone is always y
        // 0 to 500, whatever the screen size.
        bottomRect = new Rect(0, heightPixels - 800, widthPixels, heightPixels);//屏幕底部800的距离
        topRect = new Rect(0, 0, widthPixels, 500);//屏幕顶部500的距离
        // Starting a full screen height below its place keeps the album panel out of sight until
        // onClickAlbum slides it in.
        fl_album.setTranslationY(heightPixels);//让fl_album向下移动已经到底部
        fl_album.setVisibility(View.GONE);//布局消失
        // The boolean passed in is the only thing that sets the required adapter apart from the
        // optional one here.
        mustAdapter = new CarImageAdapter(this, true);
        must_gridView.setAdapter(mustAdapter);

        defAdapter = new CarImageAdapter(this, false);
        def_gridView.setAdapter(defAdapter);
    }

    private void addFragment() {
        albumFragmnet = AlbumFragmnet.newInstance();
        // Added once under AlbumFragmnet.TAG; afterwards the panel is only shown, hidden and
        // moved, never replaced.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_album, albumFragmnet, AlbumFragmnet.TAG).commit();
    }


    private boolean showFragment = false;
    private boolean isOpen = true;

    private void initListener() {
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the slide-out animation, but finish() follows straight after without
                // waiting for it.
                if (showFragment) {//相册消失
                    closeFragment();
                }
                finish();
            }
        });

        upload_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the MESSAGE code or the upload-failure event
                // enables it again.
                upLoadImage();
                upload_image.setEnabled(false);
            }
        });

        // The fragment's own close request runs the same slide-down as the back key.
        albumFragmnet.setOnFragmentCloseListener(new AlbumFragmnet.OnFragmentCloseListener() {
            @Override
            public void onClose() {
                closeFragment();
            }
        });

        // complete either finishes a drop or starts a crop. A URL containing the crop path is a
        // drop: the target slot takes newImage and the slot recorded in location takes preImage,
        // which swaps the two. Any other URL records this slot and opens the clip screen, whose
        // result returns as request code PhotoClipActivity.RESPONSE.
        mustAdapter.setDragStatus(new CarImageAdapter.DragStatus() {
            @Override
            public void complete(String preImage, String newImage, int position) {
                //preImage 裁剪之前的URL
                //newImage 裁剪之后的URL
                //position 什么位置点击的
                if (newImage.contains("/woniu/crop/az")) {//判断是拖拽过来的还是裁剪跳转过来的
                    // A drop with no recorded source slot is ignored.
                    if (location != null) {
                        ArrayList<CarImage> carImages = groupCarBeans.get(0).getCarImages();// 根据位置拿数据
                        CarImage carImage = carImages.get(position);//拿到拖到的CarImage
                        carImage.setImageUrl(newImage);//重新赋值
                        // location[0] of 0 means the drag started inside the required group, so
                        // only that adapter needs a refresh; any other value reaches into the
                        // optional group and both adapters are refreshed.
                        if (location[0] == 0) {//startDrag
                            CarImage sourceImage = carImages.get(location[1]);
                            //startDrag
                            if (sourceImage != null)
                                sourceImage.setImageUrl(preImage);
                            mustAdapter.setNewData(groupCarBeans.get(0).getCarImages());
                            location = null;
                        } else {
                            ArrayList<CarImage> sourceImages = groupCarBeans.get(location[0]).getCarImages();
                            if (sourceImages != null && sourceImages.size() > 0) {
                                CarImage sourceImage = sourceImages.get(location[1]);
                                if (sourceImage != null)
                                    sourceImage.setImageUrl(preImage);
                            }
                            mustAdapter.setNewData(groupCarBeans.get(0).getCarImages());
                            defAdapter.setNewData(groupCarBeans.get(1).getCarImages());
                            location = null;
                        }
                    }
                } else  {
                    // The crop result in onActivityResult writes into this slot because location
                    // is set.
                    location = new int[]{0, position};//重新赋值。再长按之后进行裁剪
                    PhotoClipActivity.newStartActvity(SelectCarImageActivity.this, newImage);
                }
            }

            @Override
            public void onPoint(View dragView, final int[] location) {
                int[] imageLocation = new int[2];//图片在屏幕的位置
                //如果我们的图片运动到了屏幕的底部
                dragView.getLocationOnScreen(imageLocation);
                Log.e(TAG, "onPoint(SelectCarImageActivity.java:234)" + imageLocation[0] + ":" + imageLocation[1]);
                if (bottomRect.contains(imageLocation[0], imageLocation[1])) {//判断是否进入底部矩形
                    int measuredHeight = dragView.getMeasuredHeight();//图片的高度
                    int height = scrollView.getHeight();//拿到scrollView的高度
                    // The scroll is treated as finished when the scroll offset equals the dragged
                    // view's measured height minus the ScrollView's height; in every other case a
                    // down step is sent.
                    boolean toBottom = ((measuredHeight - height) == scrollView.getScrollY() ? true : false);//判断scrollView的滚动距离是否已经移至底部
                    if (!toBottom) {//拖动图片 没有移动到ScrollView的底部。
                        Log.e(TAG, "onPoint(SelectCarImageActivity.java:238)开始动画");
                        handler.sendEmptyMessage(DOWN_SCROLL);
                    }
                }

                //如果我们的图片运动到了屏幕的顶部
                if (topRect.contains(imageLocation[0], imageLocation[1])) {//判断是否进入顶部矩形
                    // No up step at offset 0, since the view is already at its top.
                    if (scrollView.getScrollY() != 0) {//需要滚动
                        handler.sendEmptyMessage(UP_SCROLL);
                    }
                }
            }
        });
        // Same protocol as the required grid: a URL containing the crop path is a drop into slot
        // position of group 1, and any other URL opens the clip screen for that slot.
        defAdapter.setDragStatus(new CarImageAdapter.DragStatus() {

            @Override
            public void complete(String preImage, String newImage, int position) {
                if (newImage.contains("/woniu/crop/az")) {
                    if (location != null) {
                        //拿到松开手指位置的数据
                        ArrayList<CarImage> targetImages = groupCarBeans.get(1).getCarImages();
                        CarImage targetImage = targetImages.get(position);
                        targetImage.setImageUrl(newImage);
                        //继续拿到startDrag的下标的数据。
                        ArrayList<CarImage> carImages = groupCarBeans.get(location[0]).getCarImages();
                        // The source slot is looked up in whichever group the long press recorded,
                        // so a drag from the required group into this one swaps across groups.
                        if (carImages != null && carImages.size() > 0) {
                            CarImage carImage = carImages.get(location[1]);
                            if (carImage != null)
                                carImage.setImageUrl(preImage);
                        }
                        // Both grids are refreshed because a drop here may have changed either
                        // group.
                        mustAdapter.setNewData(groupCarBeans.get(0).getCarImages());
                        defAdapter.setNewData(groupCarBeans.get(1).getCarImages());
                        location = null;
                    }

                } else {
                    location = new int[]{1, position};
                    PhotoClipActivity.newStartActvity(SelectCarImageActivity.this, newImage);
                }
            }

            @Override
            public void onPoint(View dragView, final int[] location) {
                int[] imageLocation = new int[2];//图片在屏幕的位置
                //如果我们的图片运动到了屏幕的底部
                dragView.getLocationOnScreen(imageLocation);
                Log.e(TAG, "onPoint(SelectCarImageActivity.java:297)" + imageLocation[0] + ":" + imageLocation[1]);
                if (bottomRect.contains(imageLocation[0], imageLocation[1])) {//判断是否进入底部矩形

                    int measuredHeight = dragView.getMeasuredHeight();
                    int height = scrollView.getHeight();
                    boolean toBottom = ((measuredHeight - height) == scrollView.getScrollY() ? true : false);
                    if (!toBottom) {//拖动图片 没有移动到ScrollView的底部。
                        Log.e(TAG, "onPoint(SelectCarImageActivity.java:274)开始动画");
                        handler.sendEmptyMessage(DOWN_SCROLL);
                    }
                }

                //如果我们的图片运动到了屏幕的顶部
                if (topRect.contains(imageLocation[0], imageLocation[1])) {//判断是否进入顶部矩形
                    if (scrollView.getScrollY() != 0) {//需要滚动
                        handler.sendEmptyMessage(UP_SCROLL);
                    }
                }
            }
        });

        must_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped slot as the current selection that crop results and
                // checkEmpty work from.
                subPosition = position;
                superPosition = 0;
                location = null;// the tapped slot, not an earlier long press, takes the next crop
                updateItemState();
                if (!showFragment) {
                    // Row of the tapped slot, used to pick the scroll offset once the album panel
                    // opens; while the panel is already open, a tap only moves the selection.
                    selectedRow = position / 3;
                    // A second tap while the dialog is showing closes it instead of adding it
                    // again under the same tag.
                    if (selectImageDialog.isAdded() && selectImageDialog.getTag().equals("SELIMAGEDIALOG")) {
                        selectImageDialog.dismiss();
                    } else {
                        selectImageDialog.show(getSupportFragmentManager(), "SELIMAGEDIALOG");
                    }
                }
            }
        });

        def_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subPosition = position;
                // Group 1 marks the optional grid; onClickCamera and the album scroll offset both
                // depend on this value.
                superPosition = 1;
                location = null;// the tapped slot, not an earlier long press, takes the next crop
                updateItemState();
                if (!showFragment) {
                    selectedRow = position / 3;
                    if (selectImageDialog.isAdded() && selectImageDialog.getTag().equals("SELIMAGEDIALOG")) {
                        selectImageDialog.dismiss();
                    } else {
                        selectImageDialog.show(getSupportFragmentManager(), "SELIMAGEDIALOG");
                    }
                }
            }
        });

        must_gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the emptiness check, so a long press on an empty slot still
                // overwrites location.
                location = new int[]{0, position};//长按位置
                CarImage carImage = mustCarImages.get(position);
                if (carImage == null)
                    return false;
                String imageUrl = carImage.getImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    // The result is returned so the long press counts as consumed only when a drag
                    // actually starts.
                    return startDrag(view, imageUrl);
                }
                return false;
            }
        });

        def_gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the required grid, with group index 1.
                location = new int[]{1, position};//长按位置
                CarImage carImage = defCarImages.get(position);
                if (carImage == null)
                    return false;
                String imageUrl = carImage.getImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    return startDrag(view, imageUrl);
                }
                return false;
            }
        });

        im_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    // Collapsing clears only the adapter's data; groupCarBeans keeps the optional
                    // images, and expanding reloads them from there.
                    defAdapter.setNewData(null);
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(im_open, "rotation", 0, -180);
                    rotation.setDuration(500);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.start();
                } else {
                    defAdapter.setNewData(groupCarBeans.get(1).getCarImages());
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(im_open, "rotation", -180, 0);
                    rotation.setDuration(500);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.start();
                }
                // The arrow turns to -180 when collapsing and back to 0 when expanding, in step
                // with the flag.
                isOpen = !isOpen;
            }
        });

        selectImageDialog.setOnDialogClickListener(new SelectImageDialog.OnDialogClickListener() {
            @Override
            public void onClickAlbum() {
                // Read by the tap handlers, the back key and the title back button to decide
                // whether to close the panel first.
                showFragment = true;
                fl_album.setVisibility(View.VISIBLE);//显示相册
                //进行位移动画
                ObjectAnimator translationY = ObjectAnimator.ofFloat(fl_album, "translationY", fl_album.getHeight(),0);
                ObjectAnimator alpha = ObjectAnimator.ofFloat(fl_album, "alpha", 0 ,1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationY,alpha);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FrameLayout.LayoutParams scrollviewParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                        // The bottom margin matches the panel height, so the grids stay scrollable
                        // above the panel instead of under it.
                        scrollviewParams.bottomMargin = fl_album.getHeight();
                        scrollView.setLayoutParams(scrollviewParams);
                        int distance;
                        if (superPosition == 0) {
                            // Each required row counts as 450 px; with selectedRow 2 the view
                            // scrolls to 900.
                            distance = selectedRow * 450;
                        } else {//不是基本信息要计算其他信息的距离
                            // For the optional group the required rows are added at 460 px each:
                            // with 9 required slots and selectedRow 1 this gives 450 + 3 * 460 =
                            // 1830.
                            distance = selectedRow * 450 + ((mustCarImages.size()/3)*460);
                        }
                        Log.e(TAG, "onItemClick(SelectCarImageActivity.java:393)距离" + distance);
                        ObjectAnimator scroll = ObjectAnimator.ofInt(scrollView, "scrollY", distance);
                        scroll.setDuration(500);
                        scroll.setInterpolator(new LinearInterpolator());
                        scroll.start();
                    }
                });
                animatorSet.start();
            }

            @Override
            public void onClickCamera() {
                Intent intent = new Intent(SelectCarImageActivity.this, ActivityCaptureSellCar.class);
                // Both groups go out as one flat list, required images first, so the capture
                // screen can move across the group boundary.
                ArrayList<CarImage> allCarImages = new ArrayList<CarImage>();
                allCarImages.addAll(groupCarBeans.get(0).getCarImages());
                allCarImages.addAll(groupCarBeans.get(1).getCarImages());
                intent.putExtra("entitys", allCarImages);
                // The flat index adds the required group size for group 1: subPosition 2 in group
                // 1 with 9 required slots gives 11.
                int position = subPosition + (superPosition * groupCarBeans.get(0).getCarImages().size());
                intent.putExtra("position", position);
                startActivityForResult(intent, CAMERARESULT);
            }
        });
    }

    /**
     * Builds the flat path list off the main thread and decides between uploading and a no-change
     * notice.
     */
    private void upLoadImage() {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first because this task can run again after a failed upload or a
                // no-change notice.
                mImagePath.clear();
                mImaNames.clear();
                ArrayList<String> temp = new ArrayList<>();
                for (int i = 0; i < groupCarBeans.size(); i++) {
                    ArrayList<CarImage> carImages = groupCarBeans.get(i).getCarImages();
                    if (carImages != null && carImages.size() > 0) {
                        int length = carImages.size();
                        for (int j = 0; j < length; j++) {
                            CarImage image = carImages.get(j);
                            String imageUrl = image.getImageUrl();
                            String pathName = image.getPathName();
                            if (!StringUtils.isEmpty(imageUrl)) {
                                mImagePath.add(imageUrl);
                                mImaNames.add(pathName);
                            } else {
                                mImagePath.add("");
                                mImaNames.add("");
                            }
                        }
                    }
                }
                // What remains after removing every intent URL is the set of paths that were not
                // passed in; an empty remainder means nothing new to upload.
                temp.addAll(mImagePath);
                temp.removeAll(mIntentImages);
                if (temp.size() == 0) {
                    Message msg = Message.obtain();
                    msg.what = MESSAGE;
                    msg.obj = "当前图片没有改变！";
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(UPLOAD_IMAGE);
                }
            }
        };
        executor.execute(runnable);
    }

    /**
     * Reverse of the album-open animation; the margin is reset only once the slide ends, so the
     * grids do not jump while the panel is still moving.
     */
    private void closeFragment() {
        showFragment = false;
        ObjectAnimator translationY = ObjectAnimator.ofFloat(fl_album, "translationY", 0, fl_album.getHeight());
        translationY.setDuration(500);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                fl_album.setVisibility(View.GONE);
                FrameLayout.LayoutParams scrollviewParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                // 50 dp is the bottom margin the ScrollView gets whenever the album panel is
                // hidden.
                scrollviewParams.bottomMargin = dp2px(50);
                scrollView.setLayoutParams(scrollviewParams);
            }
        });
        translationY.start();
    }

    /**
     * Animates the ScrollView to an absolute offset over 500 ms.
     */
    public void scrollToPosition(int position) {
        ObjectAnimator scroll = ObjectAnimator.ofInt(scrollView, "scrollY", position);
        scroll.setDuration(500);
        scroll.setInterpolator(new LinearInterpolator());
        scroll.start();
    }

    /**
     * The ClipData item carries the slot's URL, which the adapters read back when they call
     * complete, and the shadow is built from the slot's car_image child.
     */
    private boolean startDrag(View dragView, String url) {
        ImageView image = (ImageView) dragView.findViewById(R.id.car_image);
        ClipData.Item item = new ClipData.Item(url);
        String[] mimeTypes = new String[]{"text/plain"};//数据类型
        ClipData clipData = new ClipData("url", mimeTypes, item);
        CarImageDragShadowBuilder shadowBuilder = new CarImageDragShadowBuilder(image);
        // No local state and no flags; returns false when the platform refuses to start the drag.
        return dragView.startDrag(clipData, shadowBuilder, null, 0);
    }

    // superPosition 组索引：0 必填组；1 非必填组
    // subPosition 组内索引
    private volatile int subPosition;
    private volatile int superPosition;
    private Disposable subscribe;

    /**
     * Selects only the slot at (superPosition, subPosition) and clears every other slot, then
     * refreshes the adapters; a subPosition of -1 leaves no slot selected.
     */
    private void updateItemState() {
        // The volatile field is read once into a local so the whole loop compares against one
        // value.
        int subPosition = this.subPosition;
        for (int i = 0; i < groupCarBeans.size(); i++) {
            ArrayList<CarImage> carImages = groupCarBeans.get(i).getCarImages();
            if (carImages != null && carImages.size() > 0) {
                int size = carImages.size();
                for (int j = 0; j < size; j++) {
                    CarImage carImage = carImages.get(j);
                    if (this.superPosition == i && j == subPosition) {
                        carImage.setDoSelect(true);
                    } else {
                        carImage.setDoSelect(false);
                    }
                }
            }
        }
        // With only one group built, only the required adapter is refreshed.
        if (groupCarBeans.size() >= 2) {
            mustAdapter.setNewData(groupCarBeans.get(0).getCarImages());
            defAdapter.setNewData(groupCarBeans.get(1).getCarImages());
        } else {
            mustAdapter.setNewData(groupCarBeans.get(0).getCarImages());
        }
    }


    private void initData() {
        Intent intent = getIntent();
        // carType is needed for the switch in initCarImageData, and images must hold at least as
        // many entries as there are required slot names.
        carModelEnum = (CarModelEnum) intent.getSerializableExtra("carType");
        mIntentImages = intent.getStringArrayListExtra("images");
        Runnable runnable = initCarImageData(carModelEnum, mIntentImages);
        executor.execute(runnable);
    }

    /**
     * Runs on the executor: it picks name, parameter and image arrays by vehicle type, builds both
     * groups, then posts SHOW_VIEW.
     */
    private Runnable initCarImageData(final CarModelEnum carModelEnum, final ArrayList<String> intentImages) {
        return new Runnable() {
            @Override
            public void run() {
                int[] defImageIds = new int[0];
                Resources resources = getResources();
                String[] imageNames;//图片名称
                String[] bottomImageNames;//底部图片名称
                TypedArray typedArray;
                TypedArray defImageTypeArray;
                // DC, SSC and HNTBC share the top arrays and the extendImages names and
                // parameters, and differ only in the bottom image array; GC uses trailer arrays
                // throughout.
                switch (carModelEnum) {
                    case GC://拖挂车
                        imageNames = resources.getStringArray(R.array.trailer);
                        topImageParameters = resources.getStringArray(R.array.trailer_parameters);
                        typedArray = resources.obtainTypedArray(R.array.trailerImage);//数组的图片资源
                        bottomImageNames = resources.getStringArray(R.array.trailer_bottom);//底部图片名称
                        defImageParameters = resources.getStringArray(R.array.trailer_parameters_bottom);//底部的参数
                        defImageTypeArray = resources.obtainTypedArray(R.array.trailerImage_bottom);//底部的图片
                        break;
                    case DC://起重车
                        imageNames = resources.getStringArray(R.array.topCarName);
                        topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                        bottomImageNames = resources.getStringArray(R.array.extendImages);//底部图片名称
                        defImageParameters = resources.getStringArray(R.array.extendImages_parameters);//底部的参数
                        typedArray = resources.obtainTypedArray(R.array.topImage);
                        defImageTypeArray = resources.obtainTypedArray(R.array.crane);//底部的图片
                        break;
                    case SSC://洒水车
                        imageNames = resources.getStringArray(R.array.topCarName);
                        topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                        bottomImageNames = resources.getStringArray(R.array.extendImages);//底部图片名称
                        defImageParameters = resources.getStringArray(R.array.extendImages_parameters);//底部的参数
                        typedArray = resources.obtainTypedArray(R.array.topImage);
                        defImageTypeArray = resources.obtainTypedArray(R.array.wateringCar);//底部的图片
                        break;
                    case HNTBC://混凝土泵车
                        imageNames = resources.getStringArray(R.array.topCarName);
                        topImageParameters = resources.getStringArray(R.array.topCarName_parameters);
                        bottomImageNames = resources.getStringArray(R.array.extendImages);//底部图片名称
                        defImageParameters = resources.getStringArray(R.array.extendImages_parameters);//底部的参数
                        typedArray = resources.obtainTypedArray(R.array.topImage);
                        defImageTypeArray = resources.obtainTypedArray(R.array.concreteCar);//底部的图片
                        break;
                    default: // 其他车辆
                        imageNames = resources.getStringArray(R.array.topCarName);
                        topImageParameters = resources.getStringArray(R.array.topCarName_parameters);

                        bottomImageNames = resources.getStringArray(R.array.defCarName);//底部图片名称
                        defImageParameters = resources.getStringArray(R.array.defCarName_parameters);//底部的参数
                        typedArray = resources.obtainTypedArray(R.array.topImage);//顶部数组的图片资源
                        defImageTypeArray = resources.obtainTypedArray(R.array.defImages);//底部的图片
                        break;
                }
                int imageNumber = typedArray.length();//顶部图片资源的个数
                int[] imageIds = new int[imageNumber];//顶部图片数组
                for (int i = 0; i < imageNumber; i++) {
                    // A missing resource in the array becomes id 0.
                    imageIds[i] = typedArray.getResourceId(i, 0);
                }
                // Each TypedArray is recycled once its ids have been copied.
                typedArray.recycle();
                if (defImageTypeArray != null) {//底部图片资源
                    int length = defImageTypeArray.length();//长度
                    defImageIds = new int[length];
                    for (int i = 0; i < length; i++) {
                        defImageIds[i] = defImageTypeArray.getResourceId(i, 0);
                    }
                    defImageTypeArray.recycle();
                }
                ArrayList<String> carImageUrls = new ArrayList<>();//顶部车辆url
                ArrayList<String> defCarImageUrls = new ArrayList<>();//底部车辆url
                // The intent list is split at the number of required names: with 9 names and 15
                // URLs, entries 0-8 go to the required group and 9-14 to the optional one.
                carImageUrls.addAll(intentImages.subList(0, imageNames.length));//初始化顶部图片url
                defCarImageUrls.addAll(intentImages.subList(imageNames.length, intentImages.size()));//初始化底部图片url
                // The required group is added first, then the optional group; SHOW_VIEW sorts them
                // before use.
                makeTopGroup(imageNames, imageIds, carImageUrls);
                makeDefGroup(bottomImageNames, defImageIds, defCarImageUrls);
                handler.sendEmptyMessage(SHOW_VIEW);
            }
        };
    }

    /**
     * 初始化默认信息
     *
     * @param bottomImageNames 名称
     * @param bottomImageIds  图片id
     * @param defUrlList   图片url
     */
    private void makeDefGroup(String[] bottomImageNames, int[] bottomImageIds, ArrayList<String> defUrlList) {
        // Type 1 marks this bean as the optional group.
        GroupCarBean bean = new GroupCarBean(1);
        ArrayList<CarImage> defImages = new ArrayList<>();
        // The slot count comes from the image ids, so bottomImageNames must be at least as long.
        int length = bottomImageIds.length;
        for (int i = 0; i < length; i++) {
            CarImage image = new CarImage();
            image.setImageName(bottomImageNames[i]);
            image.setDefaultBitmap(bottomImageIds[i]);
            // A slot whose URL index is past the list end, or whose URL is empty, keeps only its
            // placeholder image and name.
            if (i < defUrlList.size() && !StringUtils.isEmpty(defUrlList.get(i))) {
                String defUrl = defUrlList.get(i);
                image.setImageUrl(defUrl);
                // pathName starts out equal to the URL; crop results later replace it with a name
                // derived from the crop path.
                image.setPathName(defUrl);
            }
            defImages.add(image);
        }
        String smallBlack = "车辆照片";
        String topRed = "（非必填）";
        String content = smallBlack + topRed + "多传多曝光，成交机会多";
        //粗体黑色 + 红色 + 小字
        SpannableStringBuilder smallBlackSSB = new SpannableStringBuilder(content);
        // The first four characters are bold, black and 16 dp, the five-character bracketed label
        // after them is red (characters 4 to 9), and the remaining text is 12 dp.
        smallBlackSSB.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, smallBlack.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new ForegroundColorSpan(Color.BLACK), 0, smallBlack.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new AbsoluteSizeSpan(16, true), 0, smallBlack.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#DD2828")), smallBlack.length(), smallBlack.length() + topRed.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new AbsoluteSizeSpan(12, true), (smallBlack.length() + topRed.length()), content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        bean.setCarImages(defImages);//设置car
        bean.setName(smallBlackSSB);//设置name
        groupCarBeans.add(bean);//添加数据
    }

    /**
     * 初始化必选信息
     *
     * @param topImageNames 名称
     * @param topImageIds     图片id
     * @param topUrlList    图片url
     */
    private void makeTopGroup(String[] topImageNames, int[] topImageIds, ArrayList<String> topUrlList) {
        // Type 0 marks this bean as the required group.
        GroupCarBean bean = new GroupCarBean(0);//设置类型。
        ArrayList<CarImage> topCarImages = new ArrayList<>();
        int length = topImageIds.length;
        for (int i = 0; i < length; i++) {
            CarImage image = new CarImage();
            // The first required slot starts selected, matching the initial zero values of
            // superPosition and subPosition.
            if (i == 0) {
                image.setDoSelect(true);
            }
            image.setImageName(topImageNames[i]);
            image.setDefaultBitmap(topImageIds[i]);
            if (i < topUrlList.size() && !StringUtils.isEmpty(topUrlList.get(i))) {
                String topUrl = topUrlList.get(i);
                image.setImageUrl(topUrl);
                image.setPathName(topUrl);
            }
            topCarImages.add(image);
        }
        String smallBlack = "车辆照片";
        String topRed = "（必填）";
        String content = smallBlack + topRed + "上传车辆照片，做到诚信买卖";
        //粗体黑色 + 红色 + 小字
        SpannableStringBuilder smallBlackSSB = new SpannableStringBuilder(content);
        // Same styling as the optional title, but the red label here is four characters long, so
        // the red range is characters 4 to 8.
        smallBlackSSB.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, smallBlack.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new ForegroundColorSpan(Color.BLACK), 0, smallBlack.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new AbsoluteSizeSpan(16, true), 0, smallBlack.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new ForegroundColorSpan(Color.parseColor("#DD2828")), smallBlack.length(), smallBlack.length() + topRed.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        smallBlackSSB.setSpan(new AbsoluteSizeSpan(12, true), smallBlack.length() + topRed.length(), content.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        bean.setCarImages(topCarImages);//设置car
        bean.setName(smallBlackSSB);//设置name
        groupCarBeans.add(bean);//添加数据
    }

    /**
     * Rounds to the nearest pixel: 50 dp at density 3.0 gives 150.5, truncated to 150.
     */
    public int dp2px(float dpValue) {
        final float scale = getBaseContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data leave everything unchanged, including the
        // upload button.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case PhotoClipActivity.RESPONSE: //裁剪结果
                    String cropImagePath = data.getStringExtra("cropImagePath");
                    if (!StringUtils.isEmpty(cropImagePath)) {
                        CarImage carImage;
                        // A slot recorded by a long press or a crop click takes the result and the
                        // selection does not move; otherwise the current selection takes it and
                        // checkEmpty moves on to the next empty slot.
                        if (location != null) {
                            carImage = groupCarBeans.get(location[0]).getCarImages().get(location[1]);
                            if (carImage != null) {
                                // pathName comes from the crop path through PathManager, while
                                // imageUrl keeps the full path.
                                carImage.setPathName(PathManager.getCropPhotoName(cropImagePath));
                                carImage.setImageUrl(cropImagePath);
                                carImage.setDoSelect(false);
                            }
                            mustAdapter.setNewData(groupCarBeans.get(0).getCarImages());
                            defAdapter.setNewData(groupCarBeans.get(1).getCarImages());
                            this.location = null;
                        } else {
                            carImage = groupCarBeans.get(superPosition).getCarImages().get(subPosition);
                            if (carImage != null) {
                                carImage.setPathName(PathManager.getCropPhotoName(cropImagePath));
                                carImage.setImageUrl(cropImagePath);
                                carImage.setDoSelect(false);
                            }
                            checkEmpty();
                        }
                        break;
                    }
                    //裁剪路径为空时按拍照结果处理
                case CAMERARESULT: //拍照返回的图片
                    try {
                        ArrayList<CarImage> carImages = (ArrayList<CarImage>) data.getSerializableExtra("entitys");
                        if (carImages != null && carImages.size() > 0) {
                            ArrayList<CarImage> temp = new ArrayList<>();
                            // The returned flat list is split at the current required count: with
                            // 9 required slots and 15 returned, the first 9 refill group 0 and the
                            // other 6 refill group 1.
                            temp.addAll(carImages.subList(0, mustCarImages.size()));
                            groupCarBeans.get(0).setCarImages(temp);
                            mustAdapter.setNewData(temp);
                            mustCarImages = temp;

                            ArrayList<CarImage> defTemp = new ArrayList<>();
                            // mustCarImages already points at the new list here, but its size
                            // equals the old one, so the split point stays the same.
                            defTemp.addAll(carImages.subList(mustCarImages.size(), carImages.size()));
                            groupCarBeans.get(1).setCarImages(defTemp);
                            defAdapter.setNewData(defTemp);
                            defCarImages = defTemp;
                        }
                        checkEmpty();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The button is enabled only when every required slot holds a URL.
            if (checkUpLoad()) {
                upload_image.setEnabled(true);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // scrollY is set by checkEmpty and restores the grid position when the user returns from
        // another screen.
        if (scrollY != 0) {
            scrollView.scrollTo(0, scrollY);
        }
    }

    private int scrollY;

    /**
     * Sets a restore offset for onRestart, then moves the selection to the next empty slot,
     * searching the optional group and then the required group once the current one is full.
     */
    private void checkEmpty() {
        if (superPosition == 0) { //基本信息
            // Offsets depend on the slot: the last required slot uses 650; a required slot at the
            // start of a row uses row * 350 (slot 6 gives 700); other slots keep the previous
            // value.
            if (subPosition == mustCarImages.size() - 1) {
                scrollY = 650;
            } else {
                if (subPosition % 3 == 0) {
                    scrollY = subPosition / 3 * 350;
                }
            }
        } else {//不是基本信息要计算其他信息的距离
            if (subPosition % 3 == 0) {
                // Optional slots at the start of a row add 350 per row after 650: slot 3 gives
                // 1000.
                scrollY = 650 + (subPosition / 3 * 350);
            }
        }
        int emptyPosition = checkPosition();
        // When nothing is empty from the current slot onward, the search restarts at the start of
        // the optional group, and the album closes once every slot in both groups is filled.
        if (emptyPosition == -1) {
            if (groupCarBeans.size() >= 2) {
                superPosition = 1;
                subPosition = 0;
                emptyPosition = checkPosition();
                if (emptyPosition == -1) {
                    closeFragment();
                }
            } else {
                closeFragment();
            }
        }
        // A result of -1 leaves no slot selected, since updateItemState matches no index.
        subPosition = emptyPosition;
        updateItemState();
    }

    //如果必选为空，则用户不可以点击上传图片
    private boolean checkUpLoad() {
        // Returns true when every non-null required slot has a URL; an empty or null required list
        // also counts as ready.
        ArrayList<CarImage> carImages = groupCarBeans.get(0).getCarImages();
        boolean isShow = true;
        if (carImages != null && carImages.size() > 0) {
            int length = carImages.size();
            for (int i = 0; i < length; i++) {
                CarImage carImage = carImages.get(i);
                if (carImage != null) {
                    String imageUrl = carImage.getImageUrl();
                    if (StringUtils.isEmpty(imageUrl)) {
                        isShow = false;
                        break;
                    }
                }
            }
        }
        return isShow;
    }

    /**
     * 检查当前显示的索引是否符合标准
     */
    private int checkPosition() {
        int position = -1;
        ArrayList<CarImage> carImages = groupCarBeans.get(this.superPosition).getCarImages();
        if (carImages != null && carImages.size() > 0) {
            int size = carImages.size();
            for (int i = subPosition; i < size; i++) {
                CarImage carImage = carImages.get(i);
                if (carImage != null) {
                    String imageUrl = carImage.getImageUrl();
                    if (StringUtils.isEmpty(imageUrl)) {
                        position = i;
                        carImage.setDoSelect(true);
                        break;
                    }
                }
            }
        }
        // A full optional group falls back to the required group, reset to its start; for the
        // required group -1 comes back directly, so the recursion never goes deeper than one
        // level.
        if (position == -1 && superPosition != 0) {//当前组已经满了，从第一组再次遍历
            superPosition = 0;
            subPosition = 0;
            return checkPosition();
        }
        return position;
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // With the album open, back only closes the panel and skips super.onKeyUp, so the
        // activity's default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && showFragment) {//相册消失
            closeFragment();
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * EventBus 处理消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseEventMsg msg) {
        switch (msg.getType()) {
            case "upimageSussend"://图片上传成功
                LoadingDialogUtil.closeDialog();
                Intent intent = new Intent();
                // The payload is the uploaded URL list; each entry is copied into temp unchanged,
                // whatever its form.
                List<String> arrayList = (List<String>) msg.getObject();
                ArrayList<String> temp = new ArrayList<>();
                for (String imageUrl : arrayList) {
                    if (StringUtils.isEmpty(imageUrl)) {
                        temp.add(imageUrl);
                    } else {
                        if (!imageUrl.toLowerCase().startsWith("http")) {
                            temp.add(imageUrl);
                        } else {
                            temp.add(imageUrl);
                        }
                    }
                }
                // Returns the images together with both parameter arrays filled during loading, so
                // the caller can pair each image with its parameter.
                intent.putExtra("images", temp);
                intent.putExtra("topImageParameters", topImageParameters);
                intent.putExtra("defImageParameters", defImageParameters);
                SelectCarImageActivity.this.setResult(RESULT_OK, intent);
                SelectCarImageActivity.this.finish();
                break;
            case "upimageFailue"://图片上传失败
                LoadingDialogUtil.closeDialog();
                ToastUtil.showLongToast("图片上传失败");
                // Re-enabled so the user can retry; upLoadImage rebuilds the path lists on the
                // next click.
                upload_image.setEnabled(true);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing here keeps the loading dialog from staying up while another screen, such as the
        // capture or clip screen, is in front.
        LoadingDialogUtil.closeDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts any load or upload task still running, since both post to this activity's
        // views through the handler.
        executor.shutdownNow();
    }
}
