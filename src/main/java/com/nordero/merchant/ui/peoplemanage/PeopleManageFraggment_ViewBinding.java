/*
 * Stores the three radio buttons, the radio group and the view pager found under the fragment's
 * root view in PeopleManageFraggment's fields. It throws if any id is missing or has the wrong
 * type. No click listeners are set, so unbind only nulls the fields.
 */
package com.nordero.merchant.ui.peoplemanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordero.merchant.R;

public class PeopleManageFraggment_ViewBinding implements Unbinder {
    private PeopleManageFraggment target;

    @UiThread
    public PeopleManageFraggment_ViewBinding(PeopleManageFraggment target, View source) {
        this.target = target;

        // Each lookup checks the view's type against the given class before the assignment.
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
        target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
        target.rgPeopleStatus = Utils.findRequiredViewAsType(source, R.id.rg_people_status, "field 'rgPeopleStatus'", RadioGroup.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleManageFraggment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a repeat unbind hits the check above instead of nulling the
        // fields again.
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;
        target.rb3 = null;
        target.rgPeopleStatus = null;
        target.viewpager = null;
    }
}
