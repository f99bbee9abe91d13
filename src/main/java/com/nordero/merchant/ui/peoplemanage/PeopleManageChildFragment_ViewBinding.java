/*
 * Attaches a PeopleManageChildFragment to views under a source view: it stores the list, the
 * refresh layout and the add image in the fragment's fields, and sends clicks on the add image to
 * the fragment's onViewClicked. The binder keeps the target and the clicked view so that unbind
 * can later null those fields and remove the listener.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordero.merchant.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PeopleManageChildFragment_ViewBinding implements Unbinder {
    private PeopleManageChildFragment target;

    /**
     * Kept only so that unbind can clear the listener on this same view.
     */
    private View ivAddPeopleClickView;

    @UiThread
    public PeopleManageChildFragment_ViewBinding(final PeopleManageChildFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // One lookup serves both the field and the listener; a missing id throws, and the quoted
        // text names the field and method in the error.
        view = Utils.findRequiredView(source, R.id.iv_add_people, "field 'ivAddPeople' and method 'onViewClicked'");
        target.ivAddPeople = Utils.castView(view, R.id.iv_add_people, "field 'ivAddPeople'", ImageView.class);
        ivAddPeopleClickView = view;
        // DebouncingOnClickListener filters repeat clicks that arrive in quick succession before
        // forwarding to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleManageChildFragment target = this.target;
        // unbind works once: the first call sets target to null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.ivAddPeople = null;

        ivAddPeopleClickView.setOnClickListener(null);
        ivAddPeopleClickView = null;
    }
}
