/*
 * Wraps one row of BaseQuickAdapter, caches child lookups by id, offers chainable setters, and
 * sends child clicks to the adapter that created it.
 */
package altavik;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of {@link BaseQuickAdapter}: caches the row's child views by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to the child found for it, so findViewById runs once per id per row.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * Set by BaseQuickAdapter.onCreateViewHolder; a holder without it ignores child clicks.
     */
    BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = mViews.get(viewId);
        // An id not in the row gives null, which SparseArray reads as absent, so that id is
        // searched again on each call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        // The id must name a TextView, or the cast fails.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Clicks on this child go to the adapter's OnItemChildClickListener, with the child view itself.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time; a holder no longer bound to a row reports NO_POSITION and
                // the click is dropped.
                int position = getAdapterPosition();
                if (mAdapter != null && mAdapter.mOnItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                    mAdapter.mOnItemChildClickListener.onItemChildClick(mAdapter, v, position);
                }
            }
        });
        return this;
    }
}
