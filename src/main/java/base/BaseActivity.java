/*
 * Common base for activities that use a presenter and view. onCreate sets the layout, binds
 * ButterKnife, builds and attaches the presenter, runs the subclass's init(), and then registers
 * with EventBus only for classes annotated @BindEventBus. onDestroy undoes these steps in reverse:
 * EventBus, presenter detach, status bar, then ButterKnife. The title helpers and initCallbackView
 * set up shared layout parts. The BaseView state methods drive a StatusLayout only after
 * initCallbackView has created one; before that they do nothing.
 */
package base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.nordero.merchant.R;

import org.greenrobot.eventbus.EventBus;

import utils.BindEventBus;

/**
 * Base of the app's screens. onCreate: layout, ButterKnife, presenter attach, init(), then
 * EventBus for classes marked @BindEventBus (registered until onDestroy).
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {
    protected ImageView mTitleBack;
    protected TextView mTitleTv;
    protected TextView mTitleRight;
    protected View mTitleRoot;
    protected ImmersionBar mImmersionBar;
    /**
     * Null when createPresenter returns null; getPresenter then returns null too.
     */
    private P mPresenter;
    private Unbinder mUnbinder;
    private StatusLayout mStatusLayout;

    public abstract int getLayoutId();

    public abstract void init();

    public abstract P createPresenter();

    public abstract V createView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = createPresenter();
        V view = createView();
        // Attaching needs both a presenter and a view; if either is null, nothing is attached.
        if (mPresenter != null && view != null) {
            mPresenter.attachView(view);
        }
        // Runs after binding and attaching, so init can already use bound views and the presenter.
        init();
        // The isRegistered check avoids the exception EventBus throws on a second register of the
        // same subscriber.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            // Detaching also cancels the presenter's latest request, so no result reaches this
            // destroyed screen.
            mPresenter.detachView();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        mUnbinder.unbind();
        super.onDestroy();
    }

    public P getPresenter() {
        return mPresenter;
    }

    /** Title bar with the default status-bar style; back finishes. */
    public void initTitle(String title) {
        initTitle(title, true);
    }

    /** withStatusBar: also apply the default status-bar style (initImmersionBar). */
    public void initTitle(String title, boolean withStatusBar) {
        // The layout must contain title_content and title_back; title_root and title_right may be
        // missing and then stay null.
        mTitleRoot = findViewById(R.id.title_root);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleTv = (TextView) findViewById(R.id.title_content);
        mTitleRight = (TextView) findViewById(R.id.title_right);
        mTitleTv.setText(title);
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (withStatusBar) {
            initImmersionBar();
        }
    }

    /** White status bar with dark icons, matching the white title bar. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarColor(R.color.col_fff).statusBarDarkFont(true, 0.2f).init();
    }

    /** Puts target under a loading/empty/error layer, starting in loading; retry calls onRefreshData(). */
    public void initCallbackView(View target) {
        // The layer takes target's place in its parent and starts in loading; its retry button
        // calls onRefreshData, which subclasses can override to reload.
        mStatusLayout = new StatusLayout(target, new Runnable() {
            @Override
            public void run() {
                onRefreshData();
            }
        });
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
