/*
 * One page of the people-management list, showing people in the single PeopleStatusEnum state
 * passed in the arguments. It pages through PeopleManagePresenter.getPersonList with a 1-based
 * counter, driven by pull-to-refresh, load-more and the fragment being shown again; rows come back
 * through setNewData. Row buttons open confirmation dialogs that call changePeopleStatus, and on
 * success changeStatusSuccess reloads page 1 and patches or removes the touched row. The add
 * button is visible only on the checking tab and opens AddPeopleActivity through the parent
 * fragment.
 */
package com.nordero.merchant.ui.peoplemanage;

import alertview.AlertView;
import alertview.OnItemClickListener;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import base.BaseEntity;
import base.BaseFragment;

import altavik.BaseQuickAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.peoplemanage.adapter.PeopleManageAdapter;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleListEntity;
import com.nordero.merchant.ui.peoplemanage.entity.PeopleStatusEnum;
import com.nordero.merchant.utils.SharedUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import utils.ToastUtil;

/**
 * Describe:人员管理子界面
 */
public class PeopleManageChildFragment extends BaseFragment<PeopleManageView, PeopleManagePresenter> implements PeopleManageView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_add_people)
    ImageView ivAddPeople;

    /**
     * Status this tab lists, read in init. It is sent as the list filter and passed to the
     * adapter.
     */
    private PeopleStatusEnum mType;
    private PeopleManageAdapter mAdapter;

    /**
     * Page last requested, starting at 1. Load-more increments it before requesting, and
     * setNewData steps it back when that page returns empty, so the next load-more asks for the
     * same page again.
     */
    int page = 1;
    /**
     * Holds the most recently built dialog; each new dialog replaces it.
     */
    private AlertView mAlertView;

    /**
     * The type travels as a Serializable argument, so it is restored when the system recreates the
     * fragment.
     */
    public static PeopleManageChildFragment getInstance(PeopleStatusEnum type) {
        PeopleManageChildFragment myFragment = new PeopleManageChildFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public PeopleManagePresenter createPresenter() {
        return new PeopleManagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_people_manage_child;
    }

    @Override
    public void init(View view) {
        // init expects the arguments set by getInstance.
        mType = (PeopleStatusEnum) getArguments().getSerializable("type");
        if (mType == PeopleStatusEnum.TYPE_CHECKING) {
            ivAddPeople.setVisibility(View.VISIBLE);
        } else {
            ivAddPeople.setVisibility(View.GONE);
        }
        initCallbackView(refreshLayout);
        mAdapter = new PeopleManageAdapter(mType);

        recyclerView.setAdapter(mAdapter);
        setListener();
        // The first page loads as soon as the views are bound.
        requestList(page);
    }

    private void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestList(page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                requestList(page);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PeopleListEntity peopleListEntity = (PeopleListEntity) adapter.getItem(position);
                PeopleManageDetailActivity.newStartActivity(getContext(), false, peopleListEntity);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // The action is chosen by comparing the tapped view's tag with string resources,
                // so one button id can carry different actions: tv_red means refuse or freeze, and
                // tv_blue means pass or unfreeze.
                String tag = (String) view.getTag();
                PeopleListEntity peopleListEntity = (PeopleListEntity) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_red:
                        if (tag != null) {
                            // The refuse and pass dialogs put the person's name and company into
                            // the message; the freeze dialog uses a fixed message.
                            if (getActivity().getString(R.string.people_manage_refuse).equals(tag)) {
                                mAlertView = new AlertView(getString(R.string.peoplemanage_refuse_title), getString(R.string.peoplemanage_refuse_msg,
                                        peopleListEntity.getName(), peopleListEntity.getCompanyName()), "取消", new String[]{"确认"}, null, getActivity(), AlertView.Style.Alert,
                                        new AlertItemClick(PeopleStatusEnum.TYPE_REFUSED, position));
                                mAlertView.show();
                            } else if (getActivity().getString(R.string.people_manage_freeze).equals(tag)) {
                                mAlertView = new AlertView(getString(R.string.peoplemanage_freeze_title), getString(R.string.peoplemanage_freeze_msg), "取消", new String[]{"确认"}, null,
                                        getActivity(), AlertView.Style.Alert, new AlertItemClick(PeopleStatusEnum.TYPE_FREEZE, position));
                                mAlertView.show();
                            }
                        }
                        break;
                    case R.id.tv_blue:
                        if (tag != null) {
                            if (getString(R.string.people_manage_pass).equals(tag)) {
                                mAlertView = new AlertView(getString(R.string.peoplemanage_pass_title), getString(R.string.peoplemanage_pass_msg,
                                        peopleListEntity.getName(), peopleListEntity.getCompanyName()), "取消", new String[]{"确认"}, null,
                                        getActivity(), AlertView.Style.Alert, new AlertItemClick(PeopleStatusEnum.TYPE_PASSED, position));
                                mAlertView.show();
                            } else if (getString(R.string.people_manage_unfreeze).equals(tag)) {
                                // Unfreeze skips the dialog and sets the status straight back to
                                // passed.
                                getPresenter().changePeopleStatus(peopleListEntity.getCompanyUserId(), PeopleStatusEnum.TYPE_PASSED.getValue(), position);
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 each time the fragment is shown again after being hidden.
        if (!hidden) {
            page = 1;
            requestList(page);
        }
    }

    @OnClick(R.id.iv_add_people)
    public void onViewClicked() {
        // The add screen is started from the parent fragment, so REQUEST_CODE_ADD reaches the
        // parent's onActivityResult, not this fragment's.
        AddPeopleActivity.newStartActivity(getParentFragment(), PeopleManageFraggment.REQUEST_CODE_ADD);
    }

    @Override
    public PeopleManageView createView() {
        return this;
    }

    /**
     * Dialog listener that remembers which status to set and which row was tapped.
     */
    private class AlertItemClick implements OnItemClickListener {
        private PeopleStatusEnum mStatusEnum;
        private int mClickPosition;
        private PeopleListEntity mEntity;

        public AlertItemClick(PeopleStatusEnum statusEnum, int clickPosition) {
            mStatusEnum = statusEnum;
            mClickPosition = clickPosition;
            // The row entity is captured when the dialog is built, so the request uses the id of
            // the person the dialog was opened for.
            mEntity = mAdapter.getItem(mClickPosition);
        }

        @Override
        public void onItemClick(Object o, int position) {
            // Position 0 is the first and only entry of the others array given to AlertView, the
            // confirm button; any other position sends nothing.
            if (position == 0) {
                String newStatus;
                switch (mStatusEnum) {
                    case TYPE_FREEZE:
                        newStatus = PeopleStatusEnum.TYPE_FREEZE.getValue();
                        break;
                    case TYPE_PASSED:
                        newStatus = PeopleStatusEnum.TYPE_PASSED.getValue();
                        break;
                    case TYPE_REFUSED:
                        newStatus = PeopleStatusEnum.TYPE_REFUSED.getValue();
                        break;
                    // Any other status falls back to passed.
                    default:
                        newStatus = PeopleStatusEnum.TYPE_PASSED.getValue();
                        break;
                }
                getPresenter().changePeopleStatus(mEntity.getCompanyUserId(), newStatus, mClickPosition);
            }
        }
    }

    @Override
    public void changeStatusSuccess(int clickPosition, PeopleStatusEnum peopleStatusEnum) {
        // Reloads page 1 from the server as well as patching the row locally below.
        onRefreshData();
        switch (peopleStatusEnum) {
            case TYPE_FREEZE:
                // A frozen person stays in the list with the new status.
                mAdapter.getData().get(clickPosition).setStatus(PeopleStatusEnum.TYPE_FREEZE.getValue());
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE_REFUSED:
                // A refused person leaves this list.
                mAdapter.getData().remove(clickPosition);
                mAdapter.notifyDataSetChanged();
                break;
            case TYPE_PASSED:
                // Passing a person moves them out of the checking and refused tabs, so the row is
                // removed there; on other tabs only its status changes.
                if (mType == PeopleStatusEnum.TYPE_CHECKING || mType == PeopleStatusEnum.TYPE_REFUSED) {
                    mAdapter.getData().remove(clickPosition);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.getData().get(clickPosition)
                            .setStatus(PeopleStatusEnum.TYPE_PASSED.getValue());
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onComplete() {
        // Both are ended because this one callback closes either kind of request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void setNewData(ArrayList<? extends BaseEntity> dataList) {
        // Page 1 replaces the adapter data, or shows the empty state when nothing came back; later
        // pages are appended.
        if (page == 1) {
            if (dataList.isEmpty()) {
                showEmpty();
            } else {
                mAdapter.setNewData((List<PeopleListEntity>) dataList);
            }
        } else {
            // An empty later page means there is no more data.
            if (dataList.isEmpty()) {
                ToastUtil.showShortToast(R.string.no_more_data);
                page--;
            } else {
                mAdapter.addData((Collection<? extends PeopleListEntity>) dataList);
            }
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        page = 1;
        requestList(page);
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getDataSize() {
        // Row count across all pages loaded so far.
        return mAdapter.getData().size();
    }

    private void requestList(int page) {
        // Password logins filter by the saved company id with a null user id; other logins filter
        // by the saved user id with a null company id. The page parameter shadows the field of the
        // same name.
        if (SharedUtils.isLoginByPwd()) {
            getPresenter().getPersonList(null, SharedUtils.getCompanyId(), mType.getValue(), page);
        } else {
            getPresenter().getPersonList(SharedUtils.getUserId(), null, mType.getValue(), page);
        }
    }
}
