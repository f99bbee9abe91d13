/*
 * Common base for fragments that use a presenter and view, following BaseActivity. onCreateView
 * inflates the layout without attaching it, binds ButterKnife, attaches the presenter, runs
 * init(root), registers with EventBus when the class is annotated @BindEventBus, and returns the
 * root. EventBus and ButterKnife are released in onDestroyView; the presenter is detached only in
 * onDestroy. If init wraps the root through initCallbackView, the status layer becomes the
 * returned view.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nordero.merchant.R;

import org.greenrobot.eventbus.EventBus;

import utils.BindEventBus;

/**
 * Base of the tab and page fragments. onCreateView: inflate, ButterKnife, presenter attach,
 * init(root), then EventBus for classes marked @BindEventBus (until onDestroyView).
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {
    protected Activity mActivity;
    protected ImageView mTitleBack;
    private P mPresenter;
    private Unbinder mBaseUnbinder;
    private View mRoot;
    private StatusLayout mStatusLayout;

    public abstract int getLayoutId();

    public abstract void init(View view);

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        // attachToRoot false leaves the root without a parent, so a StatusLayout around it copies
        // its layout params instead of taking a slot in a parent.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        mBaseUnbinder = ButterKnife.bind(this, mRoot);
        mPresenter = createPresenter();
        V view = createView();
        if (mPresenter != null && view != null) {
            mPresenter.attachView(view);
        }
        init(mRoot);
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This may be the StatusLayout set by initCallbackView during init, not the inflated view.
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mBaseUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public P getPresenter() {
        return mPresenter;
    }

    /**
     * root must contain title_back and title_content; unlike BaseActivity, no back click is set
     * here.
     */
    public void initTitle(View root, String title) {
        mTitleBack = (ImageView) root.findViewById(R.id.title_back);
        ((TextView) root.findViewById(R.id.title_content)).setText(title);
    }

    /** Puts target under a loading/empty/error layer, starting in loading; retry calls onRefreshData(). */
    public void initCallbackView(View target) {
        mStatusLayout = new StatusLayout(target, new Runnable() {
            @Override
            public void run() {
                onRefreshData();
            }
        });
        // Swapping the root makes onCreateView return the layer; this has effect only when called
        // from init, before the root is returned.
        if (target == mRoot) {
            mRoot = mStatusLayout;
        }
    }

    /** Sets the empty state's image and text. */
    public void intCustomCallBack(int drawableRes, String msg) {
        // Does nothing before initCallbackView.
        if (mStatusLayout != null) {
            mStatusLayout.setEmpty(drawableRes, msg);
        }
    }

    /** Back to loading; subclasses then request again. */
    public void onRefreshData() {
        if (mStatusLayout != null) {
            mStatusLayout.showLoading();
        }
    }

    @Override
    public int getDataSize() {
        // Default 0: the screen reports no rows unless a subclass overrides this.
        return 0;
    }

    @Override
    public void showLoadingFail() {
        if (mStatusLayout != null) {
            mStatusLayout.showError();
        }
    }

    @Override
    public void showEmpty() {
        if (mStatusLayout != null) {
            mStatusLayout.showEmpty();
        }
    }

    @Override
    public void showSuccess() {
        if (mStatusLayout != null) {
            mStatusLayout.showSuccess();
        }
    }
}
