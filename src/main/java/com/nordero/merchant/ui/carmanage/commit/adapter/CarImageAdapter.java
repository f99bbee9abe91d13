/*
 * Holds its own copy of the slot list, refilled by setNewData. getView binds each cell to a
 * CarImage: the image from its URL or the slot's default picture, the name with a leading "*" in a
 * required group, and a blue background when the slot is selected. The same method installs a drag
 * listener per cell that forwards drag positions and drops to the DragStatus set by the screen.
 */
package com.nordero.merchant.ui.carmanage.commit.adapter;

import android.content.ClipData;
import android.content.Context;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.carmanage.commit.entity.CarImage;

import java.util.ArrayList;
import java.util.List;

import utils.ImageLoaderUtils;
import utils.StringUtils;

/**
 * Photo slots of one group. Each cell accepts a dragged image (plain-text ClipData holding its
 * path or URL) and reports the drop with this slot's current image, so the screen can swap or crop.
 */
public class CarImageAdapter extends BaseAdapter {

    /**
     * complete receives the slot's current image URL, the dropped text and the slot index; onPoint
     * receives the cell and the drag point within it.
     */
    public interface DragStatus {
        void complete(String preImage, String newImage, int position);

        void onPoint(View dragView, int[] location);
    }

    private final Context context;
    private final boolean isMust;
    /**
     * Replaced only by setNewData, so changes to the caller's list show only after the next call.
     */
    private final List<CarImage> data = new ArrayList<>();
    private DragStatus dragStatus;

    public CarImageAdapter(Context context, boolean isMust) {
        this.context = context;
        this.isMust = isMust;
    }

    /**
     * A null list empties the grid.
     */
    public void setNewData(List<CarImage> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setDragStatus(DragStatus dragStatus) {
        this.dragStatus = dragStatus;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CarImage getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_car_image, parent, false);
        }
        final CarImage item = data.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.car_image);
        TextView name = (TextView) convertView.findViewById(R.id.car_image_name);
        // No URL yet: the slot's placeholder is set directly, without the image loader.
        if (StringUtils.isEmpty(item.getImageUrl())) {
            image.setImageResource(item.getDefaultBitmap());
        } else {
            ImageLoaderUtils.displayImage(item.getImageUrl(), image, item.getDefaultBitmap());
        }
        name.setText(isMust ? "*" + item.getImageName() : item.getImageName());
        convertView.setBackgroundResource(item.isDoSelect() ? R.color.main_blue : R.color.transparent);
        // Set on every bind because cells are recycled; the listener captures this binding's item
        // and position.
        convertView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                switch (event.getAction()) {
                    case DragEvent.ACTION_DRAG_LOCATION:
                        if (dragStatus != null) {
                            dragStatus.onPoint(v, new int[]{(int) event.getX(), (int) event.getY()});
                        }
                        break;
                    case DragEvent.ACTION_DROP:
                        ClipData clipData = event.getClipData();
                        if (dragStatus != null && clipData != null && clipData.getItemCount() > 0) {
                            dragStatus.complete(item.getImageUrl(), String.valueOf(clipData.getItemAt(0).getText()), position);
                        }
                        break;
                }
                // Returning true for every event, including the drag start, keeps the cell
                // receiving location and drop events.
                return true;
            }
        });
        return convertView;
    }
}
