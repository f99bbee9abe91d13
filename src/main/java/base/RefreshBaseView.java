package base;

import java.util.ArrayList;

/**
 * A paged list screen with pull-to-refresh and load-more.
 */
public interface RefreshBaseView extends BaseView {

    int getPage();

    void setNewData(ArrayList<? extends BaseEntity> list);

    /** Ends the refresh and load-more indicators. */
    void onComplete();
}
