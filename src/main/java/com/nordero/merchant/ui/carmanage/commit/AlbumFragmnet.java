/*
 * Builds the album grid in onCreateView and fills it at once through loadImages, which reads every
 * image path from MediaStore on the calling thread. Each cell shows one path through
 * ImageLoaderUtils. A tap passes the path to PhotoClipActivity; a long press starts a drag whose
 * ClipData carries the path as the text of its first item, which is what CarImageAdapter reads on
 * drop. The close button only notifies the listener set by the host.
 */
package com.nordero.merchant.ui.carmanage.commit;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordero.merchant.R;
import com.nordero.merchant.camearandphoto.clipPhoto.PhotoClipActivity;
import com.nordero.merchant.utils.SharedUtils;

import java.util.ArrayList;

import utils.ImageLoaderUtils;

/**
 * The device's images (MediaStore) in a grid. A tap crops the image (the crop screen is started by
 * the activity, which receives its result); a long press drags the image's path onto a slot.
 */
public class AlbumFragmnet extends Fragment {
    public static final String TAG = "AlbumFragmnet";

    public interface OnFragmentCloseListener {
        void onClose();
    }

    /**
     * Optional; with none set, the close button does nothing.
     */
    private OnFragmentCloseListener closeListener;
    private ArrayAdapter<String> adapter;

    public static AlbumFragmnet newInstance() {
        return new AlbumFragmnet();
    }

    public void setOnFragmentCloseListener(OnFragmentCloseListener listener) {
        this.closeListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_album, container, false);
        GridView grid = (GridView) view.findViewById(R.id.album_grid);
        grid.setEmptyView(view.findViewById(R.id.album_empty));
        // Cell height is 80dp in pixels, e.g. 160 px at density 2.0; the width fills the column.
        final int cellHeight = (int) (80 * getResources().getDisplayMetrics().density);
        // Layout resource 0 is never inflated because getView builds its own ImageView.
        adapter = new ArrayAdapter<String>(getActivity(), 0, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell; a new one gets its fixed height and center crop once.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImageLoaderUtils.displayImage(getItem(position), imageView, R.drawable.carform_slot);
                return imageView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PhotoClipActivity.newStartActvity(getActivity(), adapter.getItem(position));
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // Label "url", MIME type text/plain, and one item holding the image path.
                ClipData clipData = new ClipData("url", new String[]{"text/plain"}, new ClipData.Item(adapter.getItem(position)));
                // Returns whether the drag started, so the long press is consumed only in that
                // case.
                return v.startDrag(clipData, new View.DragShadowBuilder(v), null, 0);
            }
        });
        view.findViewById(R.id.album_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        // The hint is shown only on the first opening; the flag is set at once.
        if (!SharedUtils.getAlbumGuide()) {
            view.findViewById(R.id.album_hint).setVisibility(View.VISIBLE);
            SharedUtils.setAlbumGuide(true);
        }
        loadImages();
        return view;
    }

    /**
     * The device's image paths, newest first.
     */
    private void loadImages() {
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the adapter empty, so the empty view shows; otherwise the cursor is
        // closed after all rows are read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                adapter.add(cursor.getString(0));
            }
            cursor.close();
        }
    }
}
