/*
 * Shows a searchable list of users returned by AppNetApi.getFollowMe for the user id passed in the
 * arguments, and lets each row change its follow state through AppNetApi.followUser. Three things
 * call getFollowMe: the first view creation, every search-box edit, and a "关注" value on the shared
 * customViewModel.guanzhu LiveData. getFollowMe reuses one FansAdapter across loads. A reply is
 * dropped when the current mQuery no longer matches the query captured at request time. A follow
 * result is applied to its row only if no newer list has loaded since, which is tracked by
 * loadCount.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.MyFollowBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.FansAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class FansFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private FansAdapter fansAdapter;
    /**
     * Current search text. getFollowMe snapshots it so that a late reply for older text can be
     * recognised and ignored.
     */
    private String mQuery = "";
    private EditText title_search_input;
    private String user_id = "";
    private Bundle bundle;
    /**
     * Goes up on each successful list load. Follow callbacks compare against it so that a row
     * position taken from an older list is not written into a newer one.
     */
    private int loadCount;

    public static FansFragment newInstance(String userid) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fans, container, false);
        bundle = getArguments();

        if (bundle != null) {
            // user_id stays "" when there are no arguments. If the bundle lacks the key, getString
            // returns null and replaces the default.
            user_id = bundle.getString("userid");
        }
        title_search_input = view.findViewById(R.id.title_search_input);
        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The text is trimmed, so "ab" and "ab " send the same query and both pass the
                // stale-reply check.
                mQuery = charSequence.toString().trim();

                // Sends one request per text change. Replies for earlier keystrokes are discarded
                // in onResponse.
                getFollowMe();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager2);

        initData();
        return view;
    }

    /**
     * Clears the query and loads the unfiltered list. onCreateView calls it only after
     * recyclerView is set up, which onResponse needs.
     */
    public void initData() {
        mQuery = "";
        getFollowMe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when "关注" is posted to the shared guanzhu LiveData. Using this fragment as the
        // owner ties delivery to its lifecycle.
        AppActivity.customViewModel.guanzhu.observe(FansFragment.this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o.equals("关注")) {
                    getFollowMe();
                }
            }
        });
    }

    public void getFollowMe() {
        // The query is captured here. For example, if a request goes out for "a" and the user then
        // types "ab", the "a" reply sees "a" != "ab" and returns without touching the list.
        final String query = mQuery;
        AppNetApi.getFollowMe(query, user_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!query.equals(mQuery)) {
                    return;
                }
                MyFollowBean followBean = GsonUtils.jsonToBean(response, MyFollowBean.class);
                // Only code 200 changes the list. Any other code leaves it as it was.
                if (followBean.getCode() == 200) {
                    // The first successful load creates and attaches the adapter. Later loads only
                    // swap its data.
                    if (fansAdapter == null) {
                        fansAdapter = new FansAdapter(getActivity(), followBean.getUsers(), user_id);
                        recyclerView.setAdapter(fansAdapter);
                    } else {
                        fansAdapter.setData(followBean.getUsers());
                    }
                    // Snapshot of this load's number. For example, load 3 sets load=3. If a search
                    // completes as load 4 before the follow reply arrives, then 3 != 4, and the
                    // row at pos, which now indexes a different list, is left alone.
                    final int load = ++loadCount;
                    // The row listener is replaced on every load so that its callbacks carry this
                    // load's number.
                    fansAdapter.setGuanZhuOnClickListener(new FansAdapter.GuanZhuOnClickListener() {
                        @Override
                        public void pos(MyFollowBean.UsersBean users, int pos) {
                            // A row in state 0 asks for confirmation before calling followUser.
                            // Any other state calls it directly.
                            if (users.getState() == 0) {
                                ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
                                // Shown through the child fragment manager with the tag "fans".
                                // The listener is attached right after show().
                                confirmGuanZhuDialogFragment.show(getChildFragmentManager(),"fans");

                                confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
                                    @Override
                                    public void guanZhu(int type) {
                                        // type 1 means confirmed, and any other value only closes
                                        // the dialog. The dialog is dismissed as soon as the
                                        // request is sent, without waiting for the reply.
                                        if (type == 1) {
                                            AppNetApi.followUser(users.getMobile(),new CallBackUtil.CallBackString(){
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                                    // The server's errormsg is shown as the toast and
                                                    // also handed to setModifyUser for the row at pos.
                                                    Toast.makeText(getActivity(), successBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                                    if (load == loadCount) {
                                                        fansAdapter.setModifyUser(pos, successBean.getErrormsg());
                                                    }
                                                }
                                            });

                                            confirmGuanZhuDialogFragment.dismiss();
                                        } else {
                                            confirmGuanZhuDialogFragment.dismiss();
                                        }
                                    }
                                });
                            } else {
                                // Rows not in state 0 send followUser immediately, with the same
                                // stale-load guard as the confirmed path.
                                AppNetApi.followUser(users.getMobile(),new CallBackUtil.CallBackString(){
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        Toast.makeText(getActivity(), successBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                        if (load == loadCount) {
                                            fansAdapter.setModifyUser(pos, successBean.getErrormsg());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }
}
