/*
 * Shows a user's letters in two lists: new letters from strangers and a paged list of existing
 * penpal conversations, plus up to five suggested people. On load, initData reads a per-user flag
 * saved under "letter_guide_" plus the user's mobile. If the flag is empty, only the data_down
 * panel is shown; otherwise getStrangerLetters runs. When that request returns code 200, it chains
 * into getAllFriendList and findFriends. The page counter, the date counter and the two parsed
 * beans are shared by the refresh, delete and load callbacks. Long-press deletes look up items by
 * position in those beans.
 */
package com.bw.diary.im.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.FindFriendsBean;
import com.bw.diary.net.okhttputil.bean.IntimateEncounterBean;
import com.bw.diary.net.okhttputil.bean.TransactionRecordsBean;
import com.bw.diary.ui.activity.FindFriendsActivity;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.adapter.NewPenpalAdapter;
import com.bw.diary.ui.adapter.OldPenpalAdapter;
import com.bw.diary.ui.dialog.MsgDeleteDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ItemClickSupport;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.BCRefreshLayout;
import com.bw.diary.widget.CircleImageView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import okhttp3.Call;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Switches between data_top, which holds the letter lists, and data_down, shown when there is
 * nothing to list or the guide flag is unset. Every screen update happens inside network
 * callbacks, which read and write the shared fields below.
 */
public class PenpaIListFragment extends AppFragment {

    private RecyclerView recyclerView, oldRecyclerView;
    private TextView oldPenpal, more_tv, newPenpal;
    private CircleImageView iv_avatar1, iv_avatar2, iv_avatar3, iv_avatar4, iv_avatar5;
    private TextView name1, name2, name3, name4, name5;
    private LinearLayout llyt1, llyt2, llyt3, llyt4, llyt5;
    private RelativeLayout rlyt_penpal;
    private BCRefreshLayout refreshLayout;
    private LinearLayout data_top, data_down;

    /**
     * The Bundle is attached with no entries, so param1 does not reach the fragment.
     */
    public static PenpaIListFragment newInstance(String param1) {
        PenpaIListFragment fragment = new PenpaIListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private NewPenpalAdapter mNewPenpalAdapter;
    private OldPenpalAdapter mOldPenpalAdapter;

    /**
     * Keeps the last parsed stranger-letter response, because the long-press handler on the new
     * list reads the letter id from it by adapter position.
     */
    private IntimateEncounterBean mIntimateEncounterBean;
    /**
     * Keeps the last parsed penpal-list page, because the long-press handler on the old list reads
     * the friend from it by position.
     */
    private TransactionRecordsBean mTransactionRecordsBean;
    /**
     * One-based page for getAllFriendList. Refresh and post-delete reloads reset it to 1, and
     * load-more increments it before the request.
     */
    private int page = 1;
    /**
     * Built lazily in getStrangerLetters and set back to null after each dismiss, so every request
     * gets a fresh dialog.
     */
    private LoadingDailog loadDialog;
    /**
     * Only ever grows: +1 for each code-200 stranger response and +10 for each non-empty penpal
     * page. The branches that bring back data_down only run while it is still 0. Once any such
     * success has been counted, later empty results leave the current panel in place.
     */
    private int date = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_penpal_list;
    }

    @Override
    protected void initView() {

        recyclerView = findViewById(R.id.recyclerView);
        mNewPenpalAdapter = new NewPenpalAdapter(getContext());
        recyclerView.setAdapter(mNewPenpalAdapter);
        data_top = findViewById(R.id.data_top);
        data_down = findViewById(R.id.data_down);

        // Long-pressing a new letter opens a confirmation dialog. Confirming deletes that one
        // letter on the server and then reloads the stranger list. A failed delete changes nothing
        // on screen.
        ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {
                MsgDeleteDialog.Builder builder = new MsgDeleteDialog.Builder(v.getContext());
                builder.setPOSClickListener(new MsgDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String type) {
                        // Assumes the adapter still shows mIntimateEncounterBean's letters in the
                        // same order, since setNewData was given that list. The position is
                        // therefore used directly as an index into it.
                        AppNetApi.deleteOneLetter(mIntimateEncounterBean.getLetters().get(position).getLetterId(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                getStrangerLetters();
                            }
                        });
                    }
                });
                builder.show();
                return true;
            }
        });

        oldRecyclerView = findViewById(R.id.old_recyclerView);
        mOldPenpalAdapter = new OldPenpalAdapter(getContext());
        oldRecyclerView.setAdapter(mOldPenpalAdapter);

        // Long-pressing a penpal entry deletes the whole conversation with that friend.
        ItemClickSupport.addTo(oldRecyclerView).setOnItemLongClickListener(new ItemClickSupport.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClicked(RecyclerView recyclerView, final int position, View v) {
                MsgDeleteDialog.Builder builder = new MsgDeleteDialog.Builder(v.getContext());
                builder.setPOSClickListener(new MsgDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String type) {
                        // The position indexes the letters of the most recently parsed page
                        // response.
                        AppNetApi.deleteUserLetters(mTransactionRecordsBean.getLetters().get(position).getFriend(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                // Resets to the first page so the reloaded list starts over after
                                // the deletion.
                                page = 1;
                                getAllFriendList();
                            }
                        });
                    }
                });
                builder.show();
                return true;
            }
        });

        newPenpal = findViewById(R.id.new_penpal);
        oldPenpal = findViewById(R.id.old_penpal);

        refreshLayout = findViewById(R.id.refreshLayout);
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request. getAllFriendList rolls it back if the request
                // fails while loading more.
                page++;
                getAllFriendList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getAllFriendList();
            }
        });

        iv_avatar1 = findViewById(R.id.iv_avatar1);
        iv_avatar2 = findViewById(R.id.iv_avatar2);
        iv_avatar3 = findViewById(R.id.iv_avatar3);
        iv_avatar4 = findViewById(R.id.iv_avatar4);
        iv_avatar5 = findViewById(R.id.iv_avatar5);

        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        name3 = findViewById(R.id.name3);
        name4 = findViewById(R.id.name4);
        name5 = findViewById(R.id.name5);

        llyt1 = findViewById(R.id.llyt1);
        llyt2 = findViewById(R.id.llyt2);
        llyt3 = findViewById(R.id.llyt3);
        llyt4 = findViewById(R.id.llyt4);
        llyt5 = findViewById(R.id.llyt5);
        rlyt_penpal = findViewById(R.id.rlyt_penpal);
        more_tv = findViewById(R.id.more_tv);

        // Opens the friend finder with the argument "1", the same value the add button passes.
        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindFriendsActivity.start(v.getContext(), "1");
            }
        });

        // Saves the guide flag as "true" so later initData calls fetch letters instead of showing
        // the guide. It also opens the friend finder and starts a stranger-letter fetch. data_down
        // stays visible until that fetch returns code 200.
        findViewById(R.id.add_penpal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveData(App.context, "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");
                FindFriendsActivity.start(v.getContext(), "1");
                getStrangerLetters();
                data_top.setVisibility(View.GONE);
                data_down.setVisibility(View.VISIBLE);
            }
        });
        // Registered here and unregistered in onDestroy, so update events only reach the fragment
        // between those two points.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because initData changes view visibility. Each UpdateEmailEvent
     * repeats the full guide-check and fetch sequence.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent event) {
        initData();
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty also treats a null value as empty. A user who never pressed
        // add_penpal, with nothing stored and the "" default returned, gets the data_down panel
        // and no network calls.
        if (TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()), ""))) {
            data_top.setVisibility(View.GONE);
            data_down.setVisibility(View.VISIBLE);
        } else {
            getStrangerLetters();
        }
    }

    /**
     * Fills the five suggestion slots from the response list. It only runs when the response code
     * is 200, and it sets rlyt_penpal visible even when the list is empty.
     */
    public void findFriends() {
        AppNetApi.findFriends(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // hideDialog is a call the class inherits, separate from the loadDialog field used
                // by the letter fetch.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                FindFriendsBean findFriendsBean = GsonUtils.jsonToBean(response, FindFriendsBean.class);
                if (findFriendsBean.getCode() == 200) {
                    rlyt_penpal.setVisibility(View.VISIBLE);
                    if (findFriendsBean.getData() != null && findFriendsBean.getData().size() > 0) {
                        // Slots are filled from index 4 down to 0, and each is shown only if the
                        // list is long enough to reach it. For example, a size of 3 fills slots 3,
                        // 2 and 1 with entries 2, 1 and 0. Slots 4 and 5 are not hidden here, and
                        // entries past the fifth are ignored.
                        int size = findFriendsBean.getData().size();
                        if (size > 4) {
                            llyt5.setVisibility(View.VISIBLE);
                            // A null or empty avatar becomes "", and the mine_detaful_head
                            // drawable is passed as well for GlideUtil to use. Names get the same
                            // null-to-"" handling.
                            GlideUtil.setImage(iv_avatar5, TextUtils.isEmpty(findFriendsBean.getData().get(4).getAvatar()) ? "" : findFriendsBean.getData().get(4).getAvatar(), R.drawable.mine_detaful_head);
                            name5.setText(TextUtils.isEmpty(findFriendsBean.getData().get(4).getName()) ? "" : findFriendsBean.getData().get(4).getName());
                            iv_avatar5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Compares the stored mobile of the current user with the
                                    // entry's mobile. A match opens the user's own home screen;
                                    // any other value opens the other-user screen for that mobile.
                                    if (UserHelper.getUserMobile(v.getContext()).equals(findFriendsBean.getData().get(4).getMobile())) {
                                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                                    } else {
                                        Personal2HomeActivity.start(v.getContext(), findFriendsBean.getData().get(4).getMobile());
                                    }
                                }
                            });
                        }
                        if (findFriendsBean.getData().size() > 3) {
                            llyt4.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(iv_avatar4, TextUtils.isEmpty(findFriendsBean.getData().get(3).getAvatar()) ? "" : findFriendsBean.getData().get(3).getAvatar(), R.drawable.mine_detaful_head);
                            name4.setText(TextUtils.isEmpty(findFriendsBean.getData().get(3).getName()) ? "" : findFriendsBean.getData().get(3).getName());
                            iv_avatar4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UserHelper.getUserMobile(v.getContext()).equals(findFriendsBean.getData().get(3).getMobile())) {
                                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                                    } else {
                                        Personal2HomeActivity.start(v.getContext(), findFriendsBean.getData().get(3).getMobile());
                                    }
                                }
                            });
                        }
                        if (findFriendsBean.getData().size() > 2) {
                            llyt3.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(iv_avatar3, TextUtils.isEmpty(findFriendsBean.getData().get(2).getAvatar()) ? "" : findFriendsBean.getData().get(2).getAvatar(), R.drawable.mine_detaful_head);
                            name3.setText(TextUtils.isEmpty(findFriendsBean.getData().get(2).getName()) ? "" : findFriendsBean.getData().get(2).getName());
                            iv_avatar3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UserHelper.getUserMobile(v.getContext()).equals(findFriendsBean.getData().get(2).getMobile())) {
                                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                                    } else {
                                        Personal2HomeActivity.start(v.getContext(), findFriendsBean.getData().get(2).getMobile());
                                    }
                                }
                            });
                        }
                        if (findFriendsBean.getData().size() > 1) {
                            llyt2.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(iv_avatar2, TextUtils.isEmpty(findFriendsBean.getData().get(1).getAvatar()) ? "" : findFriendsBean.getData().get(1).getAvatar(), R.drawable.mine_detaful_head);
                            name2.setText(TextUtils.isEmpty(findFriendsBean.getData().get(1).getName()) ? "" : findFriendsBean.getData().get(1).getName());
                            iv_avatar2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UserHelper.getUserMobile(v.getContext()).equals(findFriendsBean.getData().get(1).getMobile())) {
                                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                                    } else {
                                        Personal2HomeActivity.start(v.getContext(), findFriendsBean.getData().get(1).getMobile());
                                    }
                                }
                            });
                        }
                        if (findFriendsBean.getData().size() > 0) {
                            llyt1.setVisibility(View.VISIBLE);
                            GlideUtil.setImage(iv_avatar1, TextUtils.isEmpty(findFriendsBean.getData().get(0).getAvatar()) ? "" : findFriendsBean.getData().get(0).getAvatar(), R.drawable.mine_detaful_head);
                            name1.setText(TextUtils.isEmpty(findFriendsBean.getData().get(0).getName()) ? "" : findFriendsBean.getData().get(0).getName());
                            iv_avatar1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UserHelper.getUserMobile(v.getContext()).equals(findFriendsBean.getData().get(0).getMobile())) {
                                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                                    } else {
                                        Personal2HomeActivity.start(v.getContext(), findFriendsBean.getData().get(0).getMobile());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a cancelable loading dialog and requests the stranger letters. On code 200 it shows
     * data_top and then triggers the penpal list and suggestion requests, so all three sections
     * load from this one call.
     */
    public void getStrangerLetters() {
        if (loadDialog == null) {
            loadDialog = new LoadingDailog.Builder(getActivity())
                    .setMessage("网络请求中...")
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .create();
        }
        // Always true at this point, because the block above has just created the dialog if it was
        // missing.
        if (loadDialog != null) {
            loadDialog.show();
        }
        AppNetApi.getStrangerLetters(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The dialog is dismissed and cleared on failure too, so a failed request does not
                // leave it on screen. No other state is changed, and e.getMessage() has no effect.
                if (loadDialog != null) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                    loadDialog = null;
                }
                // The parsed bean is kept in a field so the long-press delete can later map a
                // position to a letter id.
                mIntimateEncounterBean = GsonUtils.jsonToBean(response, IntimateEncounterBean.class);
                if (mIntimateEncounterBean.getCode() == 200) {
                    // Because date is raised here, the date < 1 check further down sees at least 1
                    // once this line has run.
                    date = date + 1;
                    data_top.setVisibility(View.VISIBLE);
                    data_down.setVisibility(View.GONE);
                    getAllFriendList();
                    findFriends();
                    if (mIntimateEncounterBean.getLetters() != null && mIntimateEncounterBean.getLetters().size() > 0) {
                        // Hands over the response list itself, which keeps adapter positions
                        // aligned with mIntimateEncounterBean for deletion.
                        mNewPenpalAdapter.setNewData(mIntimateEncounterBean.getLetters());
                    } else {
                        // An empty or missing list clears any letters shown before, instead of
                        // keeping stale entries.
                        mNewPenpalAdapter.setNewData(new ArrayList<>());
                        if (date < 1) {
                            data_top.setVisibility(View.GONE);
                            data_down.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // A code of 304 opens the one-click login screen, and no list is updated.
                if (mIntimateEncounterBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    /**
     * Requests the current page of penpal conversations. The refresh and load-more indicators are
     * finished first on both outcomes, so they never stay spinning.
     */
    public void getAllFriendList() {
        AppNetApi.getAllFriendList(page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Rolls back the increment made by onLoadMore, so the next attempt asks for the
                // same page. For example, a failed load of page 3 puts page back to 2. A failed
                // refresh at page 1 leaves it unchanged.
                if (refreshLayout.getState() == RefreshState.Loading && page > 1) {
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                mTransactionRecordsBean = GsonUtils.jsonToBean(response, TransactionRecordsBean.class);
                if (mTransactionRecordsBean.getCode() == 200) {
                    if (mTransactionRecordsBean.getLetters() != null && mTransactionRecordsBean.getLetters().size() > 0) {
                        // Adds 10 for each non-empty page, which keeps date above 0 so the
                        // empty-page branch below stops restoring data_down.
                        date = date + 10;
                        data_top.setVisibility(View.VISIBLE);
                        data_down.setVisibility(View.GONE);
                        // The label is hidden here. The text set next still updates it, using the
                        // size of this page only and not a running total.
                        oldPenpal.setVisibility(View.GONE);
                        oldPenpal.setText("笔友   " + mTransactionRecordsBean.getLetters().size());
                        // The page number is passed together with the data into the adapter.
                        mOldPenpalAdapter.setNewData(mTransactionRecordsBean.getLetters(), page);
                    } else {
                        // Reached on an empty page. Returns to data_down only if no success has
                        // been counted yet, for example a first refresh that comes back empty.
                        // Later empty pages, such as the end of load-more, keep the list visible.
                        if (date < 1) {
                            data_top.setVisibility(View.GONE);
                            data_down.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // A code of 304 sends the user to the one-click login screen, the same as in
                // getStrangerLetters.
                if (mTransactionRecordsBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }
}
