package com.nordero.merchant.ui.peoplemanage;

import base.BaseView;

/**
 * 人员管理----个人详情View
 */
public interface PeopleDetailView extends BaseView {
}
