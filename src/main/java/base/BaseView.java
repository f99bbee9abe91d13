package base;

/**
 * What every screen offers its presenter and the request layer: the row count and the
 * loading/empty/error states of the view registered with initCallbackView.
 */
public interface BaseView {

    /** Rows shown; 0 means the screen has nothing to keep when a request fails. */
    int getDataSize();

    void showLoadingFail();

    void showEmpty();

    void showSuccess();
}
