/*
 * Lets the user edit their list of interest tags. The upper TagFlowLayout shows the chosen tags, a
 * horizontal RecyclerView lists tag categories, and the lower TagFlowLayout shows the items of the
 * current category. initData starts two independent requests: the user profile, which fills the
 * chosen list from tags_new and makes upper tags removable on click, and the full tag catalogue,
 * which fills the categories and makes a click on a lower tag add it to the chosen list. Both
 * callbacks share mTopTabList and mDownTabList through fields, so each listener reads whichever
 * list object the field holds when it fires. Saving writes the chosen list back into the loaded
 * profile, uploads it and closes the screen once the server accepts it.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateUserHeardEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AllTabBean;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.adapter.SelectTopTagAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class SelectTabActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private TagFlowLayout mTabFlowLayout;
    private TagFlowLayout mChartFlowLayout;
    private AppCompatTextView mTvSave;
    /**
     * Chosen tags shown in the upper layout. The profile response replaces the list object, and
     * clicks then add to or remove from it in place; the add handler refuses to grow it past 20.
     */
    private List<String> mTopTabList = new ArrayList<>();

    private RecyclerView recyclerView;
    private SelectTopTagAdapter adapter;
    /**
     * Item names of the category currently shown below. The list object is replaced on every
     * category switch, and the adapters and the click listener read it through this field by
     * position.
     */
    private List<String> mDownTabList = new ArrayList<>();

    /**
     * Profile loaded from the server; it stays null until getUserInfo succeeds, and saving does
     * nothing while it is null.
     */
    UserBean userBean;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelectTabActivity.class);
        // A non-Activity context, such as the application context, has no task to launch into, so
        // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_tab_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTabFlowLayout = findViewById(R.id.tab_flowlayout);
        mChartFlowLayout = findViewById(R.id.chart_flowlayout);
        mTvSave = findViewById(R.id.tv_save);
        mTvSave.setOnClickListener(this);

        recyclerView = findViewById(R.id.stamps_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation keeps the categories in a single scrolling row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectTopTagAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Neither request waits for the other, and each one sets its own adapters when its
        // response arrives.
        getUserInfo();
        AppNetApi.getAllTags(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                AllTabBean allTabBean = GsonUtils.jsonToBean(response, AllTabBean.class);
                // Only code 200 fills the categories and the lower layout; any other code leaves
                // both empty.
                if (allTabBean.getCode() == 200) {
                    LayoutInflater mInflater = LayoutInflater.from(getActivity());
                    // Categories go to the RecyclerView, and category 0 is shown below by default
                    // further down, so this path expects at least one category.
                    adapter.setData(allTabBean.getTags());
                    // Tapping a category rebuilds the lower list from that category's items, sets
                    // a new adapter with the R.layout.tv item view, and marks the tapped position
                    // as current in the category adapter.
                    adapter.setPOSClickListener(new SelectTopTagAdapter.POSClickListener() {
                        @Override
                        public void Pos(int position) {
                            mDownTabList = new ArrayList<>();
                            for (AllTabBean.TagsBean.ItemsBean bean : allTabBean.getTags().get(position).getItems())
                                mDownTabList.add(bean.getName());
                            // This adapter's setSelected does not consult mTopTabList, unlike the
                            // initial one for category 0.
                            mChartFlowLayout.setAdapter(new TagAdapter<String>(mDownTabList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, mChartFlowLayout, false);
                                    tv.setText(s);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {
                                    return s.equals("");
                                }
                            });
                            adapter.setCurrentPosition(position);
                        }
                    });


                    mDownTabList = new ArrayList<>();
                    for (AllTabBean.TagsBean.ItemsBean bean : allTabBean.getTags().get(0).getItems())
                        mDownTabList.add(bean.getName());
                    // The initial lower adapter shows category 0 and uses the tv_tab_select item
                    // view.
                    mChartFlowLayout.setAdapter(new TagAdapter<String>(mDownTabList) {
                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab_select, mChartFlowLayout, false);
                            tv.setText(s);
                            return tv;
                        }

                        @Override
                        public boolean setSelected(int position, String s) {
                            // Marks a lower tag as selected when its text is already chosen. For
                            // example, with chosen ["A","B"] and items ["B","C"], position 0 is
                            // selected and position 1 is not.
                            if (mTopTabList != null) {
                                for (String item : mTopTabList) {
                                    if (mDownTabList.get(position).equals(item)) {
                                        return s.equals(mDownTabList.get(position));
                                    }
                                }
                            }
                            return s.equals("");
                        }
                    });

                    // This listener is set once and survives category switches. Because it reads
                    // mDownTabList at click time, the position indexes into whichever category is
                    // currently shown.
                    mChartFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            // A size above 19 means 20 tags are already chosen, so the 21st click
                            // shows the limit toast and adds nothing.
                            if (mTopTabList.size() > 19) {
                                toast("标签已上限20个");
                                return true;
                            }
                            // Duplicate check. Clicking a tag that is already chosen leaves the
                            // list unchanged but still rebuilds the upper layout below.
                            boolean isAdd = true;
                            for (String item : mTopTabList) {
                                if (mDownTabList.get((position)).equals(item)) {
                                    isAdd = false;
                                }
                            }
                            if (isAdd)
                                mTopTabList.add((mDownTabList.get((position))));

                            // The upper layout gets a fresh adapter so the new tag appears. The
                            // removal listener set in getUserInfo stays attached to the layout.
                            mTabFlowLayout.setAdapter(new TagAdapter<String>(mTopTabList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab, mTabFlowLayout, false);
                                    tv.setText(s);
                                    return tv;
                                }

                                @Override
                                public boolean setSelected(int position, String s) {

                                    if (mTopTabList != null) {
                                        for (String item : mTopTabList) {
                                            if (mDownTabList.get((position)).equals(item)) {
                                                return s.equals(mDownTabList.get(position));
                                            }
                                        }
                                    }
                                    return s.equals("");
                                }
                            });
                            return true;
                        }
                    });
                }
            }
        });

    }

    private void getUserInfo() {
        // The dialog is hidden on both the failure path and the response path.
        showDialog("");
        AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // A body that is empty or lacks "result" is ignored, and no views are touched.
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                userBean = GsonUtils.jsonToBean(response, UserBean.class);
                // The result flag must also be true and a user object must be present before the
                // tags are shown.
                if (null == userBean || !userBean.result)
                    return;
                if (null == userBean.user) {
                    return;
                }

                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                // tags_new is copied into a new list, so additions and removals do not change the
                // profile until save writes them back.
                mTopTabList = new ArrayList<>();
                for (String item : userBean.user.tags_new) {
                    mTopTabList.add(item);
                }
                mTabFlowLayout.setAdapter(new TagAdapter<String>(mTopTabList) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab, mTabFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    @Override
                    public boolean setSelected(int position, String s) {
                        return s.equals("");
                    }
                });
                // Tapping a chosen tag removes it and rebuilds the upper layout with a new
                // adapter.
                mTabFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Removal goes by value, which removes the first equal entry. The add
                        // handler blocks duplicates, so this is the tapped tag.
                        mTopTabList.remove(mTopTabList.get(position));
                        mTabFlowLayout.setAdapter(new TagAdapter<String>(mTopTabList) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) mInflater.inflate(R.layout.tv_tab, mTabFlowLayout, false);
                                tv.setText(s);
                                return tv;
                            }

                            @Override
                            public boolean setSelected(int position, String s) {
                                return s.equals("");
                            }
                        });
                        return true;
                    }
                });
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_save) {
            // Save is ignored until the profile has loaded.
            if (userBean == null || userBean.user == null) {
                return;
            }
            // tags_new is overwritten in place with the chosen list. The whole user object is then
            // serialized, so its other fields are sent back as they were loaded.
            userBean.user.tags_new.clear();
            userBean.user.tags_new.addAll(mTopTabList);
            setUserInfo(GsonUtils.beanToJson(userBean.user), userBean.user.name, userBean.user.avatar);
            // This event is posted as soon as the upload starts, without waiting for the server's
            // answer.
            EventBus.getDefault().post(new UpdateUserHeardEvent(userBean.user.avatar, userBean.user.name));
        }
    }

    /**
     * 设置基本信息
     */
    private void setUserInfo(String user, final String name, final String avatar) {
        // user is the JSON of the whole user object built in onClick.
        Timber.i("onResponse2 userJson" + user.toString());
        AppNetApi.setUserInfo(user, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }

                // The body is parsed as UserBean, but only the result flag from BaseBean is
                // checked.
                BaseBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                if (null == bean || !bean.result)
                    return;
                // The stored name and avatar change only after the server reports success, with
                // UpdateUserInfoEvent posted between the two edits.
                UserHelper.editUserNickName(App.getContext(), name);  //名字
                EventBus.getDefault().post(new UpdateUserInfoEvent());
                UserHelper.editUserAvatar(App.getContext(), avatar);  //头像
                // The screen closes only on success. The failure callback is empty, so on failure
                // the screen stays open with the edits intact.
                getActivity().finish();
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }


}
