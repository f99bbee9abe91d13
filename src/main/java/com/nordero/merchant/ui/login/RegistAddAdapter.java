/*
 * Shows the editable company rows. Tapping the name field picks a company, and typing in the phone
 * field writes back into that row's item. The button adds a blank row when it is on the first row
 * and deletes its own row on every other row. isBreak serves both the add button and the
 * activity's register check.
 */
package com.nordero.merchant.ui.login;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import altavik.BaseQuickAdapter;
import altavik.BaseViewHolder;

import com.nordero.merchant.R;

import java.util.List;

import utils.StringUtils;
import utils.ToastUtil;

public class RegistAddAdapter extends BaseQuickAdapter<RegistImageEntity, BaseViewHolder> {

    public RegistAddAdapter(int layoutResId, @Nullable List<RegistImageEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegistImageEntity item) {
        // Without reuse, each bind gets its own views, so the text watcher added below never piles
        // up on a view that is later bound to another item.
        helper.setIsRecyclable(false);//默认为true:可回收重用

        TextView mName = (TextView) helper.getView(R.id.et_name);
        mName.setText(item.getName());
        EditText mTell = (EditText) helper.getView(R.id.et_tell);
        TextView mAdd = (TextView) helper.getView(R.id.tv_add);
        // Reported to the activity's child-click listener, which opens the company picker.
        helper.addOnClickListener(R.id.et_name);
        if (helper.getAdapterPosition() == 0) {
            mAdd.setText("添加");
        } else {
            mAdd.setText("删除");
        }

        // Set before the watcher is attached, so filling the field does not write back into the
        // item.
        mTell.setText(item.getTell());

        mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("添加".equals(mAdd.getText().toString())) {
                    // A new row is added only when every existing row already has a company.
                    if (!isBreak()) {
                        addData(new RegistImageEntity());
                        notifyDataSetChanged();
                    }
                } else {
                    mData.remove(helper.getAdapterPosition());
                    notifyDataSetChanged();
                }
            }
        });

        mTell.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setTell(s.toString());
            }
        });
    }

    /**
     * 是否存在未选择所属公司的条目，存在时提示
     */
    public boolean isBreak() {
        // Stops at the first row with no company name and shows a single toast; an empty list
        // returns false.
        boolean hasUnpicked = false;
        for (int i = 0; i < mData.size(); i++) {
            if (StringUtils.isEmpty(mData.get(i).getName())) {
                ToastUtil.showShortToast("请选择所属公司");
                hasUnpicked = true;
                break;
            }
        }
        return hasUnpicked;
    }
}
