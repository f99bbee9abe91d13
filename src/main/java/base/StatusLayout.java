/*
 * Covers a view with loading, empty and error states. It takes the view's place in its parent,
 * holds the view as its first child, and stacks the three state views above it. show() makes at
 * most one state visible and hides the target while any state is shown. The error state's retry
 * button runs the Runnable given at construction. A new layer starts in loading, so callers must
 * later call showSuccess, showEmpty or showError.
 */
package base;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordero.merchant.R;

/**
 * The loading/empty/error layer of initCallbackView: a FrameLayout put in the target's place
 * that holds the target (full size) and three state views built in code. It starts in loading.
 */
class StatusLayout extends FrameLayout {
    private final View mTarget;
    private final ProgressBar mLoading;
    private final LinearLayout mEmpty;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private final LinearLayout mError;

    StatusLayout(View target, final Runnable retry) {
        super(target.getContext());
        mTarget = target;
        // With a parent, the layer takes the same index and layout params, so sibling order and
        // size stay the same; without one it only copies the params.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            parent.removeViewAt(index);
            parent.addView(this, index, target.getLayoutParams());
        } else if (target.getLayoutParams() != null) {
            setLayoutParams(target.getLayoutParams());
        }
        // Added first, so it is drawn beneath the state views.
        addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mLoading = new ProgressBar(getContext());
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mEmptyImage = new ImageView(getContext());
        // Default empty image and text; setEmpty replaces both.
        mEmptyImage.setImageResource(R.drawable.empty);
        mEmptyText = label("暂无数据");
        mEmpty = column(mEmptyImage, mEmptyText);

        Button retryButton = new Button(getContext());
        retryButton.setText("重新加载");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.run();
            }
        });
        mError = column(label("加载失败，请检查网络"), retryButton);
        showLoading();
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }

    private LinearLayout column(View top, View bottom) {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.addView(top);
        ll.addView(bottom);
        // Each column is added to this layer, centered, as soon as it is built.
        addView(ll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return ll;
    }

    /** Shows only the given state view; null shows the target. */
    private void show(View state) {
        // INVISIBLE rather than GONE keeps the target in layout, so a wrap_content layer keeps the
        // target's size while a state is shown.
        mTarget.setVisibility(state == null ? VISIBLE : INVISIBLE);
        mLoading.setVisibility(state == mLoading ? VISIBLE : GONE);
        mEmpty.setVisibility(state == mEmpty ? VISIBLE : GONE);
        mError.setVisibility(state == mError ? VISIBLE : GONE);
    }

    void showLoading() {
        show(mLoading);
    }

    void showEmpty() {
        show(mEmpty);
    }

    void showError() {
        show(mError);
    }

    void showSuccess() {
        show(null);
    }

    void setEmpty(int drawableRes, String msg) {
        mEmptyImage.setImageResource(drawableRes);
        mEmptyText.setText(msg);
    }
}
