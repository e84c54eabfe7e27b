/*
 * Shows tutors in a three-column pull-to-refresh grid with a filter dialog for gender, first
 * language and two groups of tags. Every load goes through getDatas, which gathers the filter
 * state into one presenter request; the presenter replies through notifyListData, which uses
 * loadState to choose between replacing the list on a refresh and appending on load-more. Callers
 * set loadState right after calling getDatas, so that value applies only if the reply comes after
 * the call returns. Tag choices live in boolean arrays parallel to the tag lists, and counters
 * drive the "unlimited" boxes. EventBus events open the dialog, reload after a profile update, and
 * finish the activity on exit.
 */
package com.galvetix.galvetix_android.tutor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.flexbox.FlexboxLayout;
import com.galvetix.galvetix_android.R;
import com.galvetix.galvetix_android.app.common.Constants;
import com.galvetix.galvetix_android.app.common.LogUtils;
import com.galvetix.galvetix_android.app.common.event.ExitAppEvent;
import com.galvetix.galvetix_android.base.common.ToastUtils;
import com.galvetix.galvetix_android.base.ui.BaseFragment;
import com.galvetix.galvetix_android.base.ui.component.ClickHandler;
import com.galvetix.galvetix_android.base.widget.recyclerview.PullLoadMoreRecyclerView;
import com.galvetix.galvetix_android.databinding.FragmentTutorGridBinding;
import com.galvetix.galvetix_android.databinding.ItemTutorGridFilterBinding;
import com.galvetix.galvetix_android.event.UpdateUserProfileEvent;
import com.galvetix.galvetix_android.tutor.event.FilterTabClickEvent;
import com.galvetix.galvetix_android.tutor.tag.Tag;
import com.galvetix.galvetix_android.tutor.tag.TagManager;
import com.galvetix.galvetix_android.tutor.tutordetail.ui.TutorDetailActivity;
import com.galvetix.galvetix_android.tutor.tutorlist.TutorListAdapter;
import com.galvetix.galvetix_android.tutor.tutorlist.TutorListPresenter;
import com.galvetix.galvetix_android.tutor.tutorlist.TutorListPresenterImpl;
import com.galvetix.galvetix_android.tutor.tutorlist.TutorListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 达人列表页面
 */

public class TutorGridFragment extends BaseFragment implements TutorListView {
    private final static String TAG = TutorGridFragment.class.getSimpleName();

    /**
     * notifyListData acts only in REFRESH or LOADMORE, so a reply that arrives in this idle state
     * changes nothing.
     */
    private final static int STATE_NON = 0; // 空闲状态
    private final static int STATE_REFRESH = 1; // 正在刷新
    private final static int STATE_LOADMORE = 2; // 正在加载更多

    /**
     * The same list instance is handed to the adapter, so it is changed in place and the adapter
     * is notified afterwards.
     */
    private List<TutorSimpleEntity> datas = new ArrayList<>();
    private TutorListAdapter listAdapter;
    private TutorListPresenter mPresenter;
    private ArrayList<Tag> adeptTagList = new ArrayList<>(); // 擅长标签
    private ArrayList<Tag> specialtyTagList = new ArrayList<>(); // 特点标签
    private int genderFilterNum = 0; // 性别过滤条件(0表示全部，1表示男，2表示女)
    private int firstLangFilterNum = 0; // 母语过滤条件（0表示全部，2表示英语，3表示中文）
    /**
     * Updated only from replies, so it holds the last page received, not the last page requested.
     */
    private int currentPage = 1; // 当前页码
    /**
     * Stays 0 until the first reply, and while it is 0 onLoadMore always reports no more data.
     */
    private int pages; // 数据总页数
    /**
     * Entry i matches adeptTagList entry i and child i+1 of the adept flexbox; the specialty array
     * follows the same layout.
     */
    private boolean[] adeptStatusArray; // 擅长标签状态数组
    private boolean[] specialtyStatusArray; // 特点标签状态数组
    /**
     * Goes up or down on each tag click, back to 0 when "unlimited" clears the tags. At 0 the
     * "unlimited" box becomes checked again.
     */
    private int adeptCheckedNum = 0; // 擅长选中个数
    private int specialtyCheckedNum = 0; // 特点选中个数
    /**
     * onViewCreated sets REFRESH, so the reply to the load started in onCreate replaces the list.
     */
    private int loadState = STATE_NON;
    /**
     * Built on the first filter event and then reused, so selections persist from one opening to
     * the next.
     */
    private AlertDialog dialog;
    private FragmentTutorGridBinding mBinding;
    /**
     * Bound to the thread that constructs the fragment; onCreate uses it to post the first load.
     */
    private Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole life.
        EventBus.getDefault().register(this);

        mPresenter = new TutorListPresenterImpl(this);

        // Each tag list is filled before its array is sized from it, so every array has the same
        // length as its list.
        TagManager tagManager = new TagManager();
        // onTagClick tests the same label ids to choose which array to update.
        adeptTagList.addAll(tagManager.getAllTagList(TagManager.LABEL_ID_ADEPT)); // 擅长标签类型
        specialtyTagList.addAll(tagManager.getAllTagList(TagManager.LABEL_ID_SPECIALTY)); // 特点标签类型
        adeptStatusArray = new boolean[adeptTagList.size()];
        specialtyStatusArray = new boolean[specialtyTagList.size()];

        // With the restore flag set, the first load is posted to run after onCreate returns
        // instead of inside it.
        if (savedInstanceState != null && savedInstanceState.getBoolean(Constants.SAVE_INSTANCE_STATUS)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getDatas(currentPage);
                }
            });
        } else {
            getDatas(currentPage);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because notifyListData and the listeners drive the recycler view
        // through it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutor_grid, container, false);
        return mBinding.getRoot();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        loadState = STATE_REFRESH;
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.detachView();
    }

    private void initRecyclerView() {
        // Three columns per row.
        mBinding.tutorGridRv.setGridLayout(3);
        listAdapter = new TutorListAdapter(datas, getContext());
        listAdapter.setOnItemClickListener(new TutorListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                LogUtils.LOGV(TAG, "pos:" + pos);
                Intent intent = new Intent(getContext(), TutorDetailActivity.class);
                // pos indexes datas directly, since that list backs the adapter.
                intent.putExtra("id", datas.get(pos).getId());
                getActivity().startActivity(intent);
            }
        });
        mBinding.tutorGridRv.setAdapter(listAdapter);
        mBinding.tutorGridRv.setmPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1; the state set next makes the reply replace the
                // list.
                getDatas(1);
                loadState = STATE_REFRESH;
            }

            @Override
            public void onLoadMore() {
                // E.g. currentPage 2 and pages 3 requests page 3; once currentPage is 3 it shows
                // the toast and turns more loading off.
                if (currentPage < pages) {
                    getDatas(currentPage + 1);
                    mBinding.tutorGridRv.setHasMore(true);
                    loadState = STATE_LOADMORE;
                } else {
                    Toast.makeText(getContext(), R.string.no_more, Toast.LENGTH_SHORT).show();
                    mBinding.tutorGridRv.setHasMore(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each filter tab click opens the same dialog, building it on the first click.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshTheDataForDataChanged(FilterTabClickEvent event) {
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void updateUserProfile(UpdateUserProfileEvent event) {
        // Reloads from page 1, as a refresh, so the list shows the update.
        getDatas(1);
        loadState = STATE_REFRESH;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitApp(ExitAppEvent event) {
        // Finishes the host activity when the exit event arrives.
        getActivity().finish();
    }

    private void initDialog() {
        for (Tag tag : adeptTagList) {
            // The sort key is the length of the tag's label text, e.g. a four-character label gets
            // 4; only adept tags get one.
            tag.setSortKey(getResources().getString(tag.getTagResId()).length());
        }
        // Inflated without a parent because the dialog hosts it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tutor_grid_filter, null, false);
        ItemTutorGridFilterBinding itemTutorGridFilterBinding = DataBindingUtil.bind(view);
        itemTutorGridFilterBinding.setClickHandler(new ClickHandler());
        // Confirm reloads page 1 with the current filters as a refresh; cancel only closes, and
        // since clicks update the filter state at once, cancelling does not undo selections.
        dialog = new AlertDialog.Builder(getContext()).setView(view).setTitle(R.string.tutor_filter).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getDatas(1);
                loadState = STATE_REFRESH;
                dialog.cancel();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create();

        // Radio listeners first, then the tag boxes are created and added.
        initCheckBoxList(view);
        initDialogView(view);
    }

    private void initDialogView(View view) {
        FlexboxLayout tutorFilterGoodAtFlexbox = (FlexboxLayout) view.findViewById(R.id.tutor_filter_good_at_flexbox);
        CheckBox adeptUnlimitedButton = (CheckBox) view.findViewById(R.id.adept_unlimited_button);
        // When the click leaves it checked, every selected adept tag is cleared and the count
        // reset; it is then forced checked, so clicking it can never uncheck it.
        adeptUnlimitedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox button = (CheckBox) v;
                if (button.isChecked()) {
                    FlexboxLayout parent = (FlexboxLayout) v.getParent();
                    clearMultiSelect(adeptStatusArray, parent);
                    adeptCheckedNum = 0;
                }
                button.setChecked(true);
            }
        });
        // Tag boxes are appended after the "unlimited" box, which makes tag i child i+1, the
        // mapping clearMultiSelect relies on.
        for (int i = 0; i < adeptStatusArray.length; i++) {
            Tag tag = adeptTagList.get(i);
            final CheckBox checkBox = createTagCheckbox(tag, tutorFilterGoodAtFlexbox);
            // A final copy of the index for the listener to capture.
            final int pos = i;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    onTagClick(v, pos, cb.isChecked(), TagManager.LABEL_ID_ADEPT);
                }
            });
            tutorFilterGoodAtFlexbox.addView(checkBox);
        }

        FlexboxLayout tutorFilterSpecialfyFlexbox = (FlexboxLayout) view.findViewById(R.id.tutor_filter_specialfy_flexbox);
        CheckBox specialtyUnlimitedButton = (CheckBox) view.findViewById(R.id.specialty_unlimited_button);
        // Same rule as the adept "unlimited" box, applied to specialty tags.
        specialtyUnlimitedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox button = (CheckBox) v;
                if (button.isChecked()) {
                    FlexboxLayout parent = (FlexboxLayout) v.getParent();
                    clearMultiSelect(specialtyStatusArray, parent);
                    specialtyCheckedNum = 0;
                }
                button.setChecked(true);
            }
        });
        for (int j = 0; j < specialtyStatusArray.length; j++) {
            Tag tag = specialtyTagList.get(j);
            final CheckBox checkBox = createTagCheckbox(tag, tutorFilterSpecialfyFlexbox);
            final int pos = j;
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    onTagClick(v, pos, cb.isChecked(), TagManager.LABEL_ID_SPECIALTY);
                }
            });
            tutorFilterSpecialfyFlexbox.addView(checkBox);
        }
    }

    /**
     * Only boxes whose array entry is set are touched; each is unchecked and its entry cleared,
     * using the child i+1 mapping.
     */
    private void clearMultiSelect(boolean[] statusArray, FlexboxLayout parent) {
        for (int i = 0; i < statusArray.length; i++) {
            if (statusArray[i]) {
                // 第0个子控件是"不限"按钮
                CheckBox checkBox = (CheckBox) parent.getChildAt(i + 1);
                checkBox.setChecked(false);
                statusArray[i] = false;
            }
        }
    }

    private CheckBox createTagCheckbox(Tag tag, ViewGroup parent) {
        // Inflated with the parent for layout parameters but not attached; the caller adds it.
        CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.grid_tutor_filter_item, parent, false);
        checkBox.setText(tag.getTagResId());
        return checkBox;
    }


    /**
     * Child 0 of the clicked box's parent is the "unlimited" box. It is checked exactly when no
     * tag of this type is selected. Any tagType other than the adept or specialty label id changes
     * nothing.
     */
    private void onTagClick(View v, int pos, boolean isChecked, int tagType) {
        // E.g. one adept tag selected: unchecking it drops the count to 0 and checks "unlimited",
        // and checking any tag raises it to 1 and unchecks it.
        FlexboxLayout parent = (FlexboxLayout) v.getParent();
        CheckBox checkBox = (CheckBox) parent.getChildAt(0);
        if (tagType == TagManager.LABEL_ID_ADEPT) {
            adeptStatusArray[pos] = isChecked;
            adeptCheckedNum = isChecked ? adeptCheckedNum + 1 : adeptCheckedNum - 1;
            checkBox.setChecked(adeptCheckedNum == 0);
        } else if (tagType == TagManager.LABEL_ID_SPECIALTY) {
            specialtyStatusArray[pos] = isChecked;
            specialtyCheckedNum = isChecked ? specialtyCheckedNum + 1 : specialtyCheckedNum - 1;
            checkBox.setChecked(specialtyCheckedNum == 0);
        }
    }

    private void initCheckBoxList(View view) {
        RadioGroup genderGroup = (RadioGroup) view.findViewById(R.id.gender_group);
        RadioGroup firstLanguageGroup = (RadioGroup) view.findViewById(R.id.first_language_group);

        // 0 means all; the other buttons map to Constants.MALE and Constants.FEMALE, and an
        // unknown id leaves the value unchanged.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gender_all_button:
                        genderFilterNum = 0;
                        break;
                    case R.id.gender_male_button:
                        genderFilterNum = Constants.MALE;
                        break;
                    case R.id.gender_female_button:
                        genderFilterNum = Constants.FEMALE;
                        break;
                    default:
                        break;
                }
            }
        });

        firstLanguageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 0 for all, 2 for English, 3 for Chinese; an unknown id leaves the value
                // unchanged.
                switch (checkedId) {
                    case R.id.first_language_all_button:
                        firstLangFilterNum = 0;
                        break;
                    case R.id.first_language_english_button:
                        firstLangFilterNum = 2;
                        break;
                    case R.id.first_language_chinese_button:
                        firstLangFilterNum = 3;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 加载数据
     *
     * @param currentPage 当前页码
     */
    @Override
    public void notifyListData(List<TutorSimpleEntity> tutors, int currentPage, int pages) {
        // A refresh reply replaces the whole list and takes currentPage and pages from the reply.
        if (loadState == STATE_REFRESH) {
            datas.clear();
            datas.addAll(tutors);
            listAdapter.notifyDataSetChanged();
            mBinding.tutorGridRv.setRefresh(false);
            mBinding.tutorGridRv.setRefreshing(false);
            loadState = STATE_NON;
            this.currentPage = currentPage;
            this.pages = pages;
            // Paging starts over, also after "no more": the later pages can be loaded again.
            mBinding.tutorGridRv.setHasMore(true);
            mBinding.tutorGridRv.hideFootView();
        } else if (loadState == STATE_LOADMORE) {
            // E.g. 30 items and 15 new ones: they are added at the end and the adapter is told
            // about 15 items inserted from position 30.
            int before = datas.size();
            if (tutors.size() != 0) {
                datas.addAll(datas.size(), tutors);
                listAdapter.notifyItemRangeInserted(before, tutors.size());
                loadState = STATE_NON;
                mBinding.tutorGridRv.hideFootView();
                mBinding.tutorGridRv.setHasMore(true);
                this.currentPage = currentPage;
                this.pages = pages;
            } else {
                mBinding.tutorGridRv.setHasMore(false);
                mBinding.tutorGridRv.hideFootView();
                Toast.makeText(getContext(), R.string.no_more, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter's three request codes with an OK result all reload from page 1.
        if (requestCode == TutorListPresenterImpl.REQUEST_VALID_TOKEN && resultCode == Constants.RESULT_CODE_OK) {
           getDatas(1);
            loadState = STATE_REFRESH;
        } else if (requestCode == TutorListPresenterImpl.REQUEST_COMPLETE_INFO && resultCode == Constants.RESULT_CODE_OK) {
            getDatas(1);
            loadState = STATE_REFRESH;
        } else if (requestCode == TutorListPresenterImpl.REQUEST_LOGIN && resultCode == Constants.RESULT_CODE_OK){
            getDatas(1);
            loadState = STATE_REFRESH;
        }
    }

    /**
     * The parameter hides the field of the same name. "skill" gets the selected adept tag ids and
     * "character" the selected specialty ids. Both keys are always in the map; an empty list
     * sends no parameter.
     */
    private void getDatas(int currentPage) {
        // Despite its name, the map holds both the adept and the specialty ids.
        Map<String, List<Integer>> adeptMap = new HashMap<>(); // 标签参数集
        ArrayList<Integer> adeptIdList = new ArrayList<>(); // 被选中的擅长标签id集合
        for (int l = 0; l < adeptStatusArray.length; l++) {
            if (adeptStatusArray[l]) {
                adeptIdList.add(adeptTagList.get(l).getId());
            }
        }
        adeptMap.put("skill", adeptIdList);

        ArrayList<Integer> specialtyIdList = new ArrayList<>(); // 被选中的特点标签id集合
        for (int m = 0; m < specialtyStatusArray.length; m++) {
            if (specialtyStatusArray[m]) {
                specialtyIdList.add(specialtyTagList.get(m).getId());
            }
        }
        adeptMap.put("character", specialtyIdList);
        // Arguments go in this order: page, gender, tag map, first language.
        mPresenter.getListData(currentPage, genderFilterNum, adeptMap, firstLangFilterNum);
    }

    @Override
    public void showLoading(String title, String content) {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(TAG, "onViewStateRestored: ");
    }

    @Override
    public void showSnackbarMessage(String message) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.myCoordinatorLayout);
        // The message is shown as a toast through ToastUtils.
        ToastUtils.showToast(getContext(), message);
    }

    @Override
    public void showSnackbarMessage(@StringRes int messageResId) {
        // Resolves the string resource, then uses the String overload.
        showSnackbarMessage(getString(messageResId));
    }
}
