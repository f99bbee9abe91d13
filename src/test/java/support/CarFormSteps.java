package support;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.nordero.merchant.MainActivity;
import com.nordero.merchant.R;
import com.nordero.merchant.camearandphoto.clipPhoto.PhotoClipActivity;
import com.nordero.merchant.ui.carmanage.CarManageFraggment;
import com.nordero.merchant.ui.carmanage.NewCarRegisterActivity;
import com.nordero.merchant.ui.carmanage.commit.AlbumFragmnet;
import com.nordero.merchant.ui.carmanage.commit.SelectCarImageActivity;
import com.nordero.merchant.ui.carmanage.commit.entity.CarImage;
import com.nordero.merchant.ui.carmanage.entity.CarListEntity;
import com.nordero.merchant.ui.sortrecyclerview.BrandSortActivity;
import com.nordero.merchant.ui.sortrecyclerview.CompanySortActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the car-form tests share: login, the car list, pickers, results, the image screen and the device album. */
public abstract class CarFormSteps extends AppTestCase {

    /** The car tab's first page (cars being registered or checked), once its rows are in. */
    protected Fragment checkingPage(MainActivity main) {
        click(main, R.id.rb_my_car);
        Fragment cars = main.getSupportFragmentManager().findFragmentByTag(CarManageFraggment.class.getName());
        Fragment page = cars.getChildFragmentManager().getFragments().get(0);
        await("car list", () -> rows(list(page)) > 0);
        return page;
    }

    /** The new-car form as the car page starts it without a car id. */
    protected NewCarRegisterActivity newCarForm(MainActivity main, Fragment page) {
        NewCarRegisterActivity.newStartActivity(page, null, 10);
        NewCarRegisterActivity form = startNext(main, NewCarRegisterActivity.class);
        await("models", () -> { // the basic data has come: the model picker opens
            click(form, R.id.rl_car_model);
            return latestDialog() != null && latestDialog().isShowing()
                    && find(latestDialog().getWindow().getDecorView(), NumberPicker.class) != null;
        });
        latestDialog().dismiss();
        return form;
    }

    /** 品牌: the brand screen for the form's model, its first brand and that brand's first series. */
    protected NewCarRegisterActivity chooseBrand(NewCarRegisterActivity form) {
        click(form, R.id.rl_brand);
        BrandSortActivity brands = startNext(form, BrandSortActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.recyclerView);
        await("brands", () -> rows(brandList) > 0);
        row(brandList, 0).performClick();
        row((RecyclerView) brands.findViewById(R.id.recyclerView2), 0).performClick();
        assertTrue(brands.isFinishing());
        return form;
    }

    /** 所属公司: the company screen and its first company. */
    protected NewCarRegisterActivity chooseCompany(NewCarRegisterActivity form) {
        click(form, R.id.rl_company);
        CompanySortActivity companies = startNext(form, CompanySortActivity.class);
        RecyclerView companyList = companies.findViewById(R.id.recyclerView);
        await("companies", () -> rows(companyList) > 0);
        row(companyList, 0).performClick();
        assertTrue(companies.isFinishing());
        return form;
    }

    protected static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** The row of the car vId on a car page. */
    @SuppressWarnings("unchecked")
    protected static View row(Fragment page, String vId) {
        List<CarListEntity> cars = ((altavik.BaseQuickAdapter<CarListEntity, ?>) list(page).getAdapter()).getData();
        for (int i = 0; i < cars.size(); i++) {
            if (vId.equals(cars.get(i).getVId())) {
                return row(list(page), i);
            }
        }
        throw new AssertionError("no row for car " + vId);
    }

    /** Chooses entry i of the option picker shown last and confirms it. */
    protected static void pick(int i) {
        Dialog d = latestDialog();
        find(d.getWindow().getDecorView(), NumberPicker.class).setValue(i);
        clickText(d.getWindow().getDecorView(), "确定");
    }

    /** Presses the positive button (确定) of the alert shown last. */
    protected static void confirm() {
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Starts the screen that from asked for last, with its intent copied through a parcel as a device does. */
    @Override
    protected <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity(); // the system's permission screen
        }
        assertEquals(expected.getName(), next == null ? null : next.getComponent().getClassName());
        return start(expected, copy(next));
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity done) {
        assertTrue(done.getClass().getSimpleName() + " finished", done.isFinishing());
        Intent result = shadowOf(done).getResultIntent();
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), result == null ? null : copy(result));
        idle();
    }

    private static Intent copy(Intent intent) {
        Parcel p = Parcel.obtain();
        try {
            intent.writeToParcel(p, 0);
            p.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return (T) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    // ---- the image screen

    /** The device album: MediaStore's images, served from files that a test or the launcher writes. */
    public static class Album extends ContentProvider {
        public static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            for (String p : PATHS) {
                c.addRow(new Object[] {p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts photos of these colours in the device album. */
    protected static void albumHolds(int... colours) throws IOException {
        Album.PATHS.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM");
        dir.mkdirs();
        for (int c : colours) {
            Bitmap b = Bitmap.createBitmap(600, 420, Bitmap.Config.ARGB_8888);
            b.eraseColor(c);
            File f = new File(dir, "IMG_" + Integer.toHexString(c) + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Album.PATHS.add(f.getAbsolutePath());
        }
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    /** The form's 车辆图片 (camera and storage granted) → the image screen with its slots built. */
    protected SelectCarImageActivity openImages(NewCarRegisterActivity form) {
        shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, R.id.iv_car);
        SelectCarImageActivity images = startNext(form, SelectCarImageActivity.class);
        await("slots", () -> grid(images, R.id.must_gridView).getCount() > 0);
        return images;
    }

    protected static GridView grid(Activity a, int id) {
        GridView g = a.findViewById(id);
        g.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        g.layout(0, 0, 480, g.getMeasuredHeight());
        return g;
    }

    /** The image (path or URL) in slot i of a group, "" when empty. */
    protected static String slot(Activity a, int gridId, int i) {
        String url = ((CarImage) grid(a, gridId).getItemAtPosition(i)).getImageUrl();
        return url == null ? "" : url;
    }

    protected static void tapSlot(Activity a, int gridId, int i) {
        GridView g = grid(a, gridId);
        g.performItemClick(g.getChildAt(i), i, i);
        idle();
    }

    /** Taps slot i, then 相册 or 拍照 in the dialog that opens. */
    protected static void tapSlot(Activity a, int gridId, int i, int choice) {
        tapSlot(a, gridId, i);
        latestDialog().findViewById(choice).performClick();
        idle();
    }

    protected static GridView albumGrid(SelectCarImageActivity images) {
        AlbumFragmnet album = (AlbumFragmnet) images.getSupportFragmentManager().findFragmentByTag(AlbumFragmnet.TAG);
        GridView g = album.getView().findViewById(R.id.album_grid);
        g.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 480, 400);
        return g;
    }

    /** Confirms the crop screen that the image screen opened last, and hands its result back. */
    protected void crop(SelectCarImageActivity images) {
        PhotoClipActivity clip = startNext(images, PhotoClipActivity.class);
        click(clip, R.id.bt_photo_ok);
        returnTo(images, clip);
    }

    /** Taps album photo i and crops it into the selected slot. */
    protected void cropFromAlbum(SelectCarImageActivity images, int i) {
        GridView g = albumGrid(images);
        g.performItemClick(g.getChildAt(i), i, i);
        idle();
        crop(images);
    }

    /** Long-presses a view of a grid (slot or album photo) and drops what it drags on slot i of a group. */
    protected static void drag(GridView from, int at, Activity a, int toGridId, int i) {
        ShadowWindowManagerGlobal.clearLastDragClipData();
        assertTrue("drag starts", longPress(from, at));
        ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
        GridView to = grid(a, toGridId);
        View target = to.getChildAt(i);
        // a cell is a ViewGroup: it takes the drop itself once it has said so at the drag's start
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED)
                .setClipDescription(clip.getDescription()).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).build());
        idle();
    }

    /** Long-presses view at of a grid (a slot or an album photo); true when a drag starts. */
    protected static boolean longPress(GridView g, int at) {
        return g.getOnItemLongClickListener().onItemLongClick(g, g.getChildAt(at), at, at);
    }

    /** Uploads the slots and hands the image screen's result back to the form. */
    protected static void upload(NewCarRegisterActivity form, SelectCarImageActivity images) {
        click(images, R.id.upload_image);
        await("upload", images::isFinishing);
        returnTo(form, images);
    }
}
