/*
 * Abstract base screen that shows an alphabetically sorted, searchable list and lets the user pick
 * an entry one, two or three levels deep, as the "level" extra sets. A subclass hands its items to
 * setData, which sorts them, fills the main adapter and builds the side bar's letter index. Taps
 * on the main list either post a result through EventBus and finish, or open the right-hand drawer
 * with the children of the tapped item in a second list, and at level 3 a third list. The search
 * box filters the main list, is disabled while the drawer is open, and back closes an open drawer
 * before finishing.
 */
package com.nordero.merchant.ui.sortrecyclerview;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;
import base.BaseEventMsg;
import base.BasePresenter;
import base.BaseView;

import altavik.BaseQuickAdapter;

import com.nordero.merchant.R;
import com.nordero.merchant.ui.login.RegistImageEntity;
import com.nordero.merchant.ui.peoplemanage.UserInfoEntity;
import com.gyf.barlibrary.OnKeyboardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.StringUtils;
import utils.SystemUtils;

/**
 * Subclasses supply the view and presenter types and must call setData once the list is loaded;
 * init reads the intent and wires the views before any data arrives.
 */
public abstract class SortRecyclerActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P> {
    private DrawerLayout mDrawerLayout;
    private SortAdapter sortAdapter;
    private RecyclerView mRecyclerView;
    private TextView mDialog;
    private SideBar mSideBar;
    private PinyinComparator pinyinComparator;
    protected View mLlBase;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    private SortChildAdapter mChildAdapter2;
    private SortChildAdapter mChildAdapter3;
    private ClearEditText mClearEditText;
    /**
     * Holds the full list given to setData; filtering always starts from this list, so it must be
     * set before the user types.
     */
    private List<SortModel> SourceDateList;
    /**
     * Whatever list the main adapter currently shows (full or filtered); the floating header reads
     * group letters from it, so it is replaced every time the adapter data changes.
     */
    private List<SortModel> FloatingSourceDateList;
    private int mLevel;
    private int mPosition;
    protected List<RegistImageEntity> mEntitys;
    protected String mAction;
    /**
     * Index into the main adapter's current data of the last tapped entry, read by the second
     * list's click handler to find the parent item.
     */
    private int mFirstListPosition;
    /**
     * Selected positions in the first and second lists, with -1 meaning no selection; they are
     * reset to -1 when the drawer closes.
     */
    private int mOneSelectPosition = -1;
    private int mTwoSelectPosition = -1;

    @Override
    public int getLayoutId() {
        return R.layout.act_sort_recy_layout;
    }

    @Override
    public void init() {
        // Level defaults to 1 and position to 0 when the caller passes no extras; "entitys" may be
        // absent, leaving mEntitys null, which the level-1 click handler treats as its own case.
        mLevel = getIntent().getIntExtra("level", 1);
        mPosition = getIntent().getIntExtra("position", 0);
        mEntitys = (List<RegistImageEntity>) getIntent().getSerializableExtra("entitys");
        mAction = getIntent().getStringExtra("action");
        initViews();
    }

    private void initViews() {
        //实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();

        mSideBar = (SideBar) findViewById(R.id.sideBar);
        mLlBase = findViewById(R.id.ll_base);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        // 禁用手势滑动
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        mRecyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);

        //搜索框
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sortAdapter = new SortAdapter();
        mChildAdapter2 = new SortChildAdapter();
        mChildAdapter3 = new SortChildAdapter();
        // 设置分隔线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        mRecyclerView2.addItemDecoration(itemDecoration);
        mRecyclerView3.addItemDecoration(itemDecoration);

        // The floating group header asks for a label per adapter position; a position past the end
        // of the list reuses the last entry's letter, so a header drawn beyond the data keeps
        // showing the final group.
        FloatingDecoration floatingDecoration = new FloatingDecoration(this, new FloatingDecoration.DecorationCallback() {
            @Override
            public String getGroupLabel(int position) {
                if ( FloatingSourceDateList.size() <= position) {
                    return FloatingSourceDateList.get(FloatingSourceDateList.size() - 1).getLetters();
                }
                return FloatingSourceDateList.get(position).getLetters();
            }
        });
        mRecyclerView.addItemDecoration(floatingDecoration);
        mRecyclerView.setAdapter(sortAdapter);
        mRecyclerView2.setAdapter(mChildAdapter2);
        mRecyclerView3.setAdapter(mChildAdapter3);

        setListener();
    }


    /**
     * Registers every input handler: text changes refilter the list, side-bar touches scroll to a
     * letter group, and clicks on each of the three lists drive the selection flow by mLevel.
     */
    public void setListener() {

        //根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The adapter returns the first position whose section matches the touched letter, or -1
        // when no entry has that letter, in which case the list stays put.
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });
        // At level 1 a tap ends the screen with a result; at levels 2 and 3 it marks the tapped
        // row and opens the drawer with that row's children.
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SortModel sortModel = (SortModel) adapter.getData().get(position);
                // Saved so the second list can look up this parent later; searching is disabled
                // while the drawer is open, so this index still matches the adapter's data when a
                // child is tapped.
                mFirstListPosition = position;
                switch (mLevel) {
                    case 1:
                        // Three level-1 outcomes: an empty entity list gets a new entity with
                        // name, id and phone under "findpassselectback"; a non-empty list has the
                        // item at mPosition updated and the whole list posted as "selectback";
                        // with no list, "name|id" is posted under mAction when an action was
                        // given.
                        if (mEntitys != null) {
                            if (mEntitys.size() == 0) {
                                RegistImageEntity entity = new RegistImageEntity();
                                entity.setName(sortAdapter.getData().get(position).getName());
                                entity.setId(sortAdapter.getData().get(position).getId());
                                entity.setTell(sortAdapter.getData().get(position).getTell());
                                EventBus.getDefault().post(new BaseEventMsg("findpassselectback",entity));
                            } else {
                                mEntitys.get(mPosition).setName(sortAdapter.getData().get(position).getName());
                                mEntitys.get(mPosition).setId(sortAdapter.getData().get(position).getId());
                                EventBus.getDefault().post(new BaseEventMsg("selectback",mEntitys));
                            }
                        } else {
                            if (!StringUtils.isEmpty(mAction)) {
                                EventBus.getDefault().post(new BaseEventMsg(mAction, sortModel.getName() + "|" + sortModel.getId()));
                            }
                        }
                        finish();
                        break;
                    case 2:
                        // 无下级时直接返回结果，之后继续执行下级选择逻辑
                        if (sortModel.getChildList().isEmpty()) {
                            if (!StringUtils.isEmpty(mAction)) {
                                EventBus.getDefault().post(new BaseEventMsg(mAction, sortModel.getName() + "|" + sortModel.getId()));
                            }
                            finish();
                        }
                    case 3:
                        // Hiding the third list here keeps a third-level list from an earlier
                        // choice out of sight until a second-level item is picked.
                        mOneSelectPosition = position;
                        sortAdapter.setSelectorPosition(mOneSelectPosition);
                        mRecyclerView3.setVisibility(View.GONE);
                        mDrawerLayout.openDrawer(Gravity.RIGHT);
                        mChildAdapter2.setNewData(sortModel.getChildList());
                        break;
                }
            }
        });
        mChildAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The parent is looked up by the saved first-list index, and the child by this
                // list's position within that parent's children.
                SortModel parentModel = sortAdapter.getData().get(mFirstListPosition);
                SortModel childModel = parentModel.getChildList().get(position);
                switch (mLevel) {
                    case 2:
                        if (!StringUtils.isEmpty(mAction)) {
                            // The result joins parent and child as "name|id,name|id", for example
                            // a parent named A with id 1 and a child named B with id 2 gives
                            // "A|1,B|2".
                            String result = parentModel.getName() + "|" + parentModel.getId() + ","
                                    + childModel.getName() + "|" + childModel.getId();
                            EventBus.getDefault().post(new BaseEventMsg(mAction, result));
                        }
                        finish();
                        break;
                    case 3:
                        mTwoSelectPosition = position;
                        mChildAdapter2.setSelectorPosition(mTwoSelectPosition);
                        mRecyclerView3.setVisibility(View.VISIBLE);
                        mDrawerLayout.openDrawer(Gravity.RIGHT);
                        // Fills the third list with the children of the tapped second-level item;
                        // the drawer stays open, and both lists are shown side by side.
                        mChildAdapter3.setNewData(mChildAdapter2.getItem(position).getChildList());
                        break;
                }
            }
        });
        mChildAdapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the address by joining the three chosen names with no separator, for
                // example "A", "B", "C" gives "ABC", and sends it with the three ids as "city".
                UserInfoEntity userInfoEntity = new UserInfoEntity();
                userInfoEntity.setAddress(sortAdapter.getItem(mOneSelectPosition).getName()+
                        mChildAdapter2.getItem(mTwoSelectPosition).getName()+
                        mChildAdapter3.getItem(position).getName());
                // Integer.parseInt throws NumberFormatException if any of the three ids is not a
                // decimal integer, so the event is posted only when every id parses.
                userInfoEntity.setProvinceId(Integer.parseInt(sortAdapter.getItem(mOneSelectPosition).getId()));
                userInfoEntity.setCityId(Integer.parseInt(mChildAdapter2.getItem(mTwoSelectPosition).getId()));
                userInfoEntity.setDistrictId(Integer.parseInt(mChildAdapter3.getItem(position).getId()));
                EventBus.getDefault().post(new BaseEventMsg("city",userInfoEntity));
                finish();

            }
        });
    }

    /**
     * The passed list is used directly rather than copied, and the sort below reorders the
     * caller's list; both source fields point to that same list.
     */
    public void setData(List<SortModel> sortModels) {
        SourceDateList = sortModels;
        FloatingSourceDateList = SourceDateList;
        // An empty list shows the empty state and returns before the side bar and drawer listener
        // are set up.
        if (SourceDateList.size() == 0) {
            showEmpty();
            return;
        }
        // 对list进行排序，升序
        Collections.sort(SourceDateList, pinyinComparator);
        // Collects each distinct group letter once in sorted order; since the sort groups equal
        // letters together, comparing with the last added letter is enough, for example A, A, B,
        // C, C gives A, B, C.
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < SourceDateList.size(); i++) {
            if (stringList.size() != 0) {
                if (!stringList.get(stringList.size() - 1).equals(SourceDateList.get(i).getLetters())) {
                    stringList.add(SourceDateList.get(i).getLetters());
                }
            } else {
                stringList.add(SourceDateList.get(i).getLetters());
            }
        }
        sortAdapter.setNewData(SourceDateList);
        if (stringList.size() > 0) {
            mSideBar.setData(stringList.toArray(new String[stringList.size()]));
        }
        // The drawer listener is registered here, so drawer state only affects the search box once
        // non-empty data has been set.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Locking the search box while the drawer is open stops the main list from being
                // refiltered under the saved mFirstListPosition.
                mClearEditText.setEnabled(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mClearEditText.setEnabled(true);
                // Closing the drawer clears both selections and the highlight in the first two
                // lists, so reopening starts from no selection.
                mTwoSelectPosition = -1;
                mOneSelectPosition = -1;
                sortAdapter.setSelectorPosition(mTwoSelectPosition);
                mChildAdapter2.setSelectorPosition(mOneSelectPosition);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        // Filtering always scans the full source list, so deleting characters widens the result
        // again instead of narrowing an earlier filtered list.
        List<SortModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            // Empty input restores the full list itself, so the sort below runs on the source list
            // in place.
            filterDateList = SourceDateList;
            FloatingSourceDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : SourceDateList) {
                String name = sortModel.getName();
                // An entry matches when its name contains the input, or when its first-spell
                // string starts with the input as is, lowercased or uppercased; for example, if
                // the first-spell string were "BJ", typing "bj" would match through the lowercased
                // form.
                if (name.indexOf(filterStr.toString()) != -1 ||
                        PinyinUtils.getFirstSpell(name).startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getFirstSpell(name).toUpperCase().startsWith(filterStr.toString())
                ) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The floating header source is switched to the filtered list together with the adapter,
        // so group labels line up with the rows shown.
        FloatingSourceDateList = filterDateList;
        sortAdapter.setNewData(filterDateList);
    }

    /**
     * 禁用搜索框，只显示侧边栏
     */
    public void setGongSearch() {
        mClearEditText.setVisibility(View.GONE);
    }

    /**
     * 隐藏搜索框
     */
    public void setSideBar() {
        mClearEditText.setVisibility(View.GONE);
    }

    /**
     * Only has an effect when the base activity's immersion bar exists; a subclass must call it
     * for the side bar to hide while the soft keyboard is up and reappear once it closes.
     */
    public void setKeyboardListener(){
        if (mImmersionBar != null) {
            mImmersionBar.setOnKeyboardListener(new OnKeyboardListener() {
                @Override
                public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                    if (isPopup){
                        mSideBar.setVisibility(View.GONE);
                    }else {
                        mSideBar.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void finish() {
        // The soft keyboard is dismissed from the search box before the screen closes, including
        // when a selection calls finish.
        SystemUtils.closeSoftMode(mClearEditText);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer and stays on the screen; only when the drawer is shut
        // does it finish, and the key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawers();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
