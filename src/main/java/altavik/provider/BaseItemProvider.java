/*
 * Declares an abstract per-item renderer: subclasses bind a T into a BaseViewHolder at a position
 * and handle click and long-click on it.
 */
package altavik.provider;

import android.content.Context;

import altavik.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T> {
    public List<T> mData;
    public Context mContext;
    public abstract void convert(BaseViewHolder helper, T data, int position);


    public abstract void onClick(BaseViewHolder helper, T data, int position);

    public abstract boolean onLongClick(BaseViewHolder helper, T data, int position);
}
