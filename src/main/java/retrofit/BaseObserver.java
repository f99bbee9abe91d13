package retrofit;

import android.app.Activity;

import base.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import utils.LoadingDialogUtil;
import utils.ToastUtil;

/**
 * Observer of every request. With an Activity it shows the loading dialog until the request ends;
 * with a BaseView it drives the view's loading/empty/error states. Errors toast a network message
 * and then also reach onComplete(), so list screens always stop their refresh indicators.
 */
public class BaseObserver<T> implements Observer<T> {
    private BaseView mView;
    private Activity mActivity;
    private Disposable mDisposable;

    /** Silent: no dialog and no status view. */
    public BaseObserver() {
    }

    public BaseObserver(BaseView view) {
        mView = view;
    }

    /** Shows the loading dialog on activity; null means none. */
    public BaseObserver(Activity activity) {
        mActivity = activity;
    }

    /** Same as BaseObserver(Activity): the flag changes nothing. */
    public BaseObserver(Activity activity, boolean flag) {
        this(activity);
    }

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
        if (mActivity != null) {
            LoadingDialogUtil.showLoading(mActivity);
        }
    }

    @Override
    public void onNext(T t) {
        if (mView != null) {
            mView.showSuccess();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ToastUtil.showShortToast("网络异常，请稍后重试");
        if (mView != null && mView.getDataSize() == 0) {
            mView.showLoadingFail();
        }
        closeDialog();
        onComplete();
    }

    @Override
    public void onComplete() {
        closeDialog();
    }

    /** Drops the request: no later callback runs. */
    public void onCancel() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        closeDialog();
    }

    private void closeDialog() {
        if (mActivity != null) {
            LoadingDialogUtil.closeDialog();
        }
    }
}
