/*
 * Shows a searchable list of users returned by AppNetApi.getMyFollow for the user id passed in the
 * arguments, and lets each row change its follow state through AppNetApi.followUser. Three things
 * call getFollowMe: the first view creation, every search-box edit, and a "fans" value on the
 * shared customViewModel.fans LiveData. A single GuanZhuAdapter is reused across loads. A reply is
 * dropped when the current mQuery no longer matches the query captured at request time. A follow
 * result reaches its row only while loadCount still equals the load that produced the row.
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
import com.bw.diary.ui.adapter.GuanZhuAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class GuanZhuFragment extends Fragment {
    private View view;
    private RecyclerView recyclerView;
    private GuanZhuAdapter guanZhuAdapter;
    /**
     * Current search text. getFollowMe captures it so that replies for older text can be
     * recognised.
     */
    private String mQuery = "";
    private EditText title_search_input;
    private Bundle bundle;
    /**
     * Goes up on each successful list load. Follow replies compare against it before updating a
     * row position.
     */
    private int loadCount;
    private String user_id = "";

    public static GuanZhuFragment newInstance(String userid) {
        GuanZhuFragment fragment = new GuanZhuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as the fans list, so the ids title_search_input and
        // recyclerView are shared.
        view = inflater.inflate(R.layout.fragment_fans, container, false);

        bundle = getArguments();
        if (bundle != null) {
            user_id = bundle.getString("userid");
        }
        title_search_input = view.findViewById(R.id.title_search_input);
        title_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so trailing spaces do not change the query. Every edit sends a new
                // request.
                mQuery = charSequence.toString().trim();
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
     * Clears the query and loads the full list. This is called only after recyclerView exists,
     * because onResponse needs it.
     */
    public void initData() {
        mQuery = "";
        getFollowMe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when "fans" is posted to the shared fans LiveData, tied to this fragment's
        // lifecycle.
        AppActivity.customViewModel.fans.observe(GuanZhuFragment.this, new Observer() {
            @Override
            public void onChanged(Object o) {
                if (o.equals("fans")) {
                    getFollowMe();
                }
            }
        });
    }

    public void getFollowMe() {
        // Captured query. For example, with a request for "x" still pending, typing "xy" makes "x"
        // != "xy", so the "x" reply and its failure toast are both skipped.
        final String query = mQuery;
        AppNetApi.getMyFollow(query, user_id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The toast is shown only for the current query and while the fragment is
                // attached. After detach, getContext() returns null.
                if (query.equals(mQuery) && getContext() != null) {
                    Toast.makeText(getContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                if (!query.equals(mQuery)) {
                    return;
                }
                MyFollowBean followBean = GsonUtils.jsonToBean(response, MyFollowBean.class);
                // A non-200 code leaves the list unchanged.
                if (followBean.getCode() == 200) {
                    // The first successful load creates and attaches the adapter. Later loads call
                    // setData on it.
                    if (guanZhuAdapter == null) {
                        guanZhuAdapter = new GuanZhuAdapter(getActivity(),
                                followBean.getUsers(),user_id);
                        recyclerView.setAdapter(guanZhuAdapter);
                    } else {
                        guanZhuAdapter.setData(followBean.getUsers());
                    }
                    // Snapshot of this load's number. For example, if the row click comes from
                    // load 2 and a search finishes as load 3 before the follow reply, then 2 != 3
                    // and the row is not modified.
                    final int load = ++loadCount;
                    guanZhuAdapter.setGuanZhuOnClickListener(new GuanZhuAdapter.GuanZhuOnClickListener() {
                        @Override
                        public void pos(MyFollowBean.UsersBean users, int pos) {
                            // States 0 and 1 go through the confirmation dialog, and any other
                            // state follows directly. For example, state 2 calls followUser at
                            // once, while state 1 opens the dialog.
                            if (users.getState() != 0 && users.getState() !=1){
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
                                            guanZhuAdapter.setModifyUser(pos, successBean.getErrormsg());
                                        }
                                    }
                                });

                            }else {
                                ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定不再关注？");
                                // Shown through the child fragment manager with the tag "guanzhu".
                                // The listener is set right after show().
                                confirmGuanZhuDialogFragment.show(getChildFragmentManager(), "guanzhu");

                                confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
                                    @Override
                                    public void guanZhu(int type) {
                                        // type 1 sends the request and dismisses immediately. Any
                                        // other type only dismisses.
                                        if (type == 1) {
                                            AppNetApi.followUser(users.getMobile(),new CallBackUtil.CallBackString(){
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    // The server's errormsg is both toasted and passed
                                                    // to setModifyUser, subject to the stale-load check.
                                                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                                    Toast.makeText(getActivity(), successBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                                                    if (load == loadCount) {
                                                        guanZhuAdapter.setModifyUser(pos, successBean.getErrormsg());
                                                    }
                                                }
                                            });

                                            confirmGuanZhuDialogFragment.dismiss();
                                        } else {
                                            confirmGuanZhuDialogFragment.dismiss();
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
