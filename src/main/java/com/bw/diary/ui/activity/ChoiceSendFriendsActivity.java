/*
 * Lets the user pick recipients from a server-supplied list, optionally through a keyword search,
 * and then opens SendFriendsActivity with the picked list. initData loads the full list through
 * selectGroupUsers, and search builds a second list from search hits that is shown in its own
 * RecyclerView in place of the first. The list returned by
 * choiceSendFriendsAdapter.getAllFriends() is what gets counted and forwarded. It drives the
 * avatar strip, the confirm button's label and colours, and the visibility of img_all and
 * rcy_head. Selections made in the search list or in the SendFriendsFragment dialog are written
 * back into that adapter so the count stays in step.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SendFriendsBean;
import com.bw.diary.dialog.SendFriendsFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.SearchBean;
import com.bw.diary.ui.adapter.ChoiceSendFriendsAdapter;
import com.bw.diary.ui.adapter.ChoiceSendSearchFriendsAdapter;
import com.bw.diary.ui.adapter.FriendsHeadAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChoiceSendFriendsActivity extends AppActivity implements View.OnClickListener {

    /**
     * Holds the selection; stays null until selectGroupUsers gets a code 200 response, which is
     * why onClick and the search-list callback check it before use.
     */
    private ChoiceSendFriendsAdapter choiceSendFriendsAdapter;
    private RecyclerView rcy_send;
    /**
     * Shown instead of rcy_send while search hits are displayed; the two lists are always toggled
     * as a pair, one VISIBLE and one GONE.
     */
    private RecyclerView rcy_send_search;
    /**
     * Created on the first non-empty search result and reused afterwards, with later results
     * swapped in through setNewList.
     */
    private ChoiceSendSearchFriendsAdapter choiceSendSearchFriendsAdapter;
    /**
     * Confirm button; its label carries the current selection count, for example "选中(3)" with
     * three friends picked.
     */
    private TextView tv_check;
    /**
     * Opens the SendFriendsFragment dialog; hidden whenever the selection is empty.
     */
    private ImageView img_all;
    /**
     * Horizontal strip of picked avatars, fed by friendsHeadAdapter from getAllFriends().
     */
    private RecyclerView rcy_head;
    private FriendsHeadAdapter friendsHeadAdapter;
    private EditText tv_search_input;
    /**
     * Last trimmed search keyword, set only when the keyboard's search action fires.
     */
    private String kw;
    private SendFriendsBean sendFriendsBean;
    private SearchBean searchBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_send_friends;
    }

    @Override
    protected void initView() {
        // LAYOUT_FULLSCREEN lets content draw under the status bar, so the layout itself must
        // leave room for it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏字体为深灰色
        findViewById(R.id.image_back).setOnClickListener(view -> finish());
        tv_check = findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        img_all = findViewById(R.id.img_all);
        img_all.setOnClickListener(this);
        rcy_send = findViewById(R.id.rcy_send);
        // Both friend lists scroll vertically; only the avatar strip below is horizontal.
        rcy_send.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(ChoiceSendFriendsActivity.this));
        rcy_send_search = findViewById(R.id.rcy_send_search);
        rcy_send_search.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(ChoiceSendFriendsActivity.this));
        rcy_head = findViewById(R.id.rcy_head);
        rcy_head.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(ChoiceSendFriendsActivity.this));
        //搜索
        tv_search_input = findViewById(R.id.tv_search_input);
        //添加输入框内容监听事件
        tv_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box switches back to the full list, but typing never starts a
                // search; the old search results stay in their adapter, only hidden.
                if (charSequence.length() <= 0) {
                    rcy_send.setVisibility(View.VISIBLE);
                    rcy_send_search.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //监听输入法按下事件
        tv_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the IME search action runs a query; any other editor action falls through
                // untouched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    LogUtils.e("搜索按钮");
                    // Trimmed, so input of only spaces counts as empty and shows the toast instead
                    // of searching.
                    kw = tv_search_input.getText().toString().trim();
                    if (TextUtils.isEmpty(kw)) {
                        ToastUtils.showToast("请输入搜索用户");
                    } else {
                        search(kw);
                    }
                }
                // Returning false leaves the event unconsumed, so the system still applies its
                // default handling for the action.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the full candidate list; nothing can be selected until this request succeeds.
        selectGroupUsers();
    }

    //精确选择群成员
    public void selectGroupUsers() {
        // The failure callback is empty, so after a failed load both main adapters stay null, the
        // confirm and dialog buttons do nothing, and search-list taps are ignored.
        AppNetApi.selectGroupUsers(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                sendFriendsBean = GsonUtils.jsonToBean(response, SendFriendsBean.class);
                // Any code other than 200 leaves rcy_send without an adapter.
                if (sendFriendsBean.code == 200) {
                    rcy_send.setVisibility(View.VISIBLE);
                    rcy_send_search.setVisibility(View.GONE);
                    // Every successful load builds a new adapter, so a repeated call would drop
                    // the previous selection along with the old adapter.
                    choiceSendFriendsAdapter = new ChoiceSendFriendsAdapter(ChoiceSendFriendsActivity.this, sendFriendsBean.data);
                    rcy_send.setAdapter(choiceSendFriendsAdapter);

                    //顶部头像横向排列
                    friendsHeadAdapter = new FriendsHeadAdapter(ChoiceSendFriendsActivity.this);
                    rcy_head.setAdapter(friendsHeadAdapter);
                    choiceSendFriendsAdapter.setSelectFriendsOnClickListener(new ChoiceSendFriendsAdapter.SelectFriendsOnClickListener() {
                        @Override
                        public void selectFriend(int position) {
                            // The strip is handed getAllFriends() before setCheckItem(position)
                            // toggles the tapped row, while the label below reads the count after
                            // the toggle.
                            friendsHeadAdapter.setDataNew(choiceSendFriendsAdapter.getAllFriends());
                            choiceSendFriendsAdapter.setCheckItem(position);
                            if (choiceSendFriendsAdapter.getAllFriends() != null) {
                                // Empty selection gives a grey button labelled without a count and
                                // hides the dialog button and avatar strip; otherwise the button
                                // turns teal with white text showing the count.
                                if (choiceSendFriendsAdapter.getAllFriends().size() == 0) {
                                    tv_check.setText("选中");
                                    tv_check.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_eeeeee));
                                    tv_check.setTextColor(Color.parseColor("#cccccc"));
                                    img_all.setVisibility(View.GONE);
                                    rcy_head.setVisibility(View.GONE);
                                } else {
                                    tv_check.setText("选中(" + choiceSendFriendsAdapter.getAllFriends().size() + ")");
                                    tv_check.setBackground(getResources().getDrawable(R.drawable.bg_31c5ca_3));
                                    tv_check.setTextColor(Color.parseColor("#ffffff"));
                                    img_all.setVisibility(View.VISIBLE);
                                    rcy_head.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The count must be between 1 and 20; for example, 21 picked friends only raise a
            // toast and nothing is sent.
            case R.id.tv_check:
                //选中，（最多20个，最少一个）
                if (choiceSendFriendsAdapter != null) {
                    if (choiceSendFriendsAdapter.getAllFriends().size() == 0) {
                        ToastUtils.showToast("请选择好友");
                    } else if (choiceSendFriendsAdapter.getAllFriends().size() > 20) {
                        ToastUtils.showToast("最多选择20个好友");
                    } else {
                        // The cast to Serializable succeeds only if the list object returned by
                        // getAllFriends() implements it, otherwise it throws ClassCastException;
                        // this screen stays open underneath.
                        startActivity(new Intent(ChoiceSendFriendsActivity.this,
                                SendFriendsActivity.class).putExtra("list",
                                (Serializable) choiceSendFriendsAdapter.getAllFriends()));
                    }
                }
                break;
            // Opens the dialog with the current selection; the dialog reports single changes
            // through select and bulk changes through allSelect.
            case R.id.img_all:
                //全选
                if (choiceSendFriendsAdapter != null) {
                    SendFriendsFragment sendFriendsFragment
                            = SendFriendsFragment.newInstance(choiceSendFriendsAdapter.getAllFriends(), "");
                    sendFriendsFragment.show(getSupportFragmentManager(), "send_friends");
                    sendFriendsFragment.setSelectOnClickListener(new SendFriendsFragment.SelectOnClickListener() {
                        @Override
                        public void select(int position, String sel) {
                            // Applied to both adapters so the search list's check marks match; the
                            // search adapter is null if no search has returned results yet.
                            choiceSendFriendsAdapter.setCheckFragmentItem(position, sel);
                            if (choiceSendSearchFriendsAdapter != null) {
                                choiceSendSearchFriendsAdapter.setCheckFragmentItem(position, sel);
                            }
                            // friendsHeadAdapter is non-null here because it is created in the
                            // same response handler as choiceSendFriendsAdapter, which this branch
                            // already required.
                            friendsHeadAdapter.setDataNew(choiceSendFriendsAdapter.getAllFriends());
                            // Same label and visibility rules as the main list handler, based on
                            // the updated count.
                            if (choiceSendFriendsAdapter.getAllFriends().size() == 0) {
                                tv_check.setText("选中");
                                tv_check.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_eeeeee));
                                tv_check.setTextColor(Color.parseColor("#cccccc"));
                                img_all.setVisibility(View.GONE);
                                rcy_head.setVisibility(View.GONE);
                            } else {
                                tv_check.setText("选中(" + choiceSendFriendsAdapter.getAllFriends().size() + ")");
                                tv_check.setBackground(getResources().getDrawable(R.drawable.bg_31c5ca_3));
                                tv_check.setTextColor(Color.parseColor("#ffffff"));
                                img_all.setVisibility(View.VISIBLE);
                                rcy_head.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    sendFriendsFragment.setAllSelectOnClickListener(new SendFriendsFragment.AllSelectOnClickListener() {
                        @Override
                        public void allSelect(boolean isAll, List<SendFriendsBean.Data> list) {
                            // Both adapters receive the dialog's list and flag; the label's count
                            // below comes from list.size(), not from getAllFriends().
                            choiceSendFriendsAdapter.setAllSelect(isAll, list);
                            if (choiceSendSearchFriendsAdapter != null) {
                                choiceSendSearchFriendsAdapter.setAllSelect(isAll, list);
                            }
                            // Deselect-all resets the button to its grey empty state and hides the
                            // dialog button and strip.
                            if (isAll == false) {
                                tv_check.setText("选中");
                                tv_check.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_eeeeee));
                                tv_check.setTextColor(Color.parseColor("#cccccc"));
                                img_all.setVisibility(View.GONE);
                                rcy_head.setVisibility(View.GONE);
                            } else {
                                tv_check.setText("选中(" + list.size() + ")");
                                tv_check.setBackground(getResources().getDrawable(R.drawable.bg_31c5ca_3));
                                tv_check.setTextColor(Color.parseColor("#ffffff"));
                                img_all.setVisibility(View.VISIBLE);
                                rcy_head.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the keyword through perUserSendMessage and converts each hit into
     * SendFriendsBean.Data, copying mobile to user_id, name to user_name and avatar to icon, so
     * search hits share the main list's type. For example, two hits yield two Data entries, and
     * the search list replaces the main one.
     */
    public void search(String kw) {
        // The failure callback is empty, so a failed search leaves the views as they were.
        AppNetApi.perUserSendMessage(kw, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                searchBean = GsonUtils.jsonToBean(response, SearchBean.class);
                // A non-200 code is ignored silently; only code 200 with an empty or missing data
                // list shows the "no users" toast.
                if (searchBean.getCode() == 200) {
                    if (searchBean.getData() != null && searchBean.getData().size() > 0) {
                        rcy_send.setVisibility(View.GONE);
                        rcy_send_search.setVisibility(View.VISIBLE);
                        List<SendFriendsBean.Data> list = new ArrayList<>();
                        for (int i = 0; i < searchBean.getData().size(); i++) {
                            SendFriendsBean.Data data = new SendFriendsBean.Data();
                            data.user_id = searchBean.getData().get(i).getMobile();
                            data.user_name = searchBean.getData().get(i).getName();
                            data.icon = searchBean.getData().get(i).getAvatar();
                            list.add(data);
                        }
                        // The first search builds the adapter and its listener; later searches
                        // only replace the data, so the listener set here keeps working.
                        if (choiceSendSearchFriendsAdapter == null) {
                            choiceSendSearchFriendsAdapter = new ChoiceSendSearchFriendsAdapter
                                    (ChoiceSendFriendsActivity.this, list, ChoiceSendFriendsActivity.this);
                            rcy_send_search.setAdapter(choiceSendSearchFriendsAdapter);
                            choiceSendSearchFriendsAdapter.setSelectFriendsOnClickListener(new ChoiceSendSearchFriendsAdapter.SelectFriendsOnClickListener() {
                                @Override
                                public void selectFriend(int position, SendFriendsBean.Data friend) {
                                    // Taps on search hits are ignored until the main list has
                                    // loaded, because the selection lives in
                                    // choiceSendFriendsAdapter.
                                    if (choiceSendFriendsAdapter == null || friendsHeadAdapter == null) {
                                        return;
                                    }
                                    // The search list toggles its own row first, then the tapped
                                    // friend goes to the main adapter through setNewData, and the
                                    // count is read afterwards.
                                    choiceSendSearchFriendsAdapter.setCheckItem(position);
                                    choiceSendFriendsAdapter.setNewData(friend);
                                    friendsHeadAdapter.setDataNew(choiceSendFriendsAdapter.getAllFriends());
                                    // Same label rules as the main list handler.
                                    if (choiceSendFriendsAdapter.getAllFriends().size() == 0) {
                                        tv_check.setText("选中");
                                        tv_check.setBackground(getResources().getDrawable(R.drawable.bg_radius_3_eeeeee));
                                        tv_check.setTextColor(Color.parseColor("#cccccc"));
                                        img_all.setVisibility(View.GONE);
                                        rcy_head.setVisibility(View.GONE);
                                    } else {
                                        tv_check.setText("选中(" + choiceSendFriendsAdapter.getAllFriends().size() + ")");
                                        tv_check.setBackground(getResources().getDrawable(R.drawable.bg_31c5ca_3));
                                        tv_check.setTextColor(Color.parseColor("#ffffff"));
                                        img_all.setVisibility(View.VISIBLE);
                                        rcy_head.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            choiceSendSearchFriendsAdapter.setNewList(list);
                        }
                    } else {
                        ToastUtils.showToast("暂无用户");
                    }
                }
            }
        });
    }

    /**
     * Returns the selection count, or 0 while the main list has not loaded.
     */
    public int getAllFriends() {
        if (choiceSendFriendsAdapter != null) {
            return choiceSendFriendsAdapter.getAllFriends().size();
        }
        return 0;
    }
}
