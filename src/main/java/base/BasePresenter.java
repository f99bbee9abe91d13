package base;

import retrofit.BaseObserver;

/**
 * Holds the view attached by BaseActivity/BaseFragment and the latest request, which is
 * cancelled on detach so no callback reaches a destroyed view.
 */
public class BasePresenter<V extends BaseView> {
    protected BaseObserver mBaseObserver;
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
        if (mBaseObserver != null) {
            mBaseObserver.onCancel();
        }
    }

    /** The attached view, or null after detach. */
    public V getView() {
        return mView;
    }
}
