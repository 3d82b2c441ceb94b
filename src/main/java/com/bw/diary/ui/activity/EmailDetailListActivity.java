/*
 * Paged list of letters with one friend, built on AppListActivity and shown in a slide-to-delete
 * RecyclerView. getUrl and addParams supply the endpoint and the friend parameter, and getDataList
 * takes each parsed response, fills the profile header and returns its letters. The bottom button
 * starts a reply after a port check and a server replyCheck. The button's selected state follows
 * EmailManager's port state when the views are built and then each EmailDockStateEvent received
 * while registered.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppListActivity;
import com.bw.diary.event.EmailDockStateEvent;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailDetailListBean;
import com.bw.diary.ui.adapter.EmailDetailListAdapter;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.SlideRecyclerView;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmailDetailListActivity extends AppListActivity<EmailDetailListBean, EmailDetailListBean.LettersBean, EmailDetailListAdapter> {
    private CircleImageView ivAvatar;
    private AppCompatTextView tvName;
    private AppCompatButton btnSubmit;
    private String friendId;
    //0默认 新信入口、 1历史消息入口
    private int fromType;
    /**
     * True while replyCheck is in flight; both callbacks reset it.
     */
    boolean isNetFlag;

    public static void start(Context context, String friendId, int fromType) {
        Intent intent = new Intent(context, EmailDetailListActivity.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("fromType", fromType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int setRecyclerViewType() {
        // The slide type gives rows the swipe menu whose delete action is wired in
        // onChildItemClickListener.
        return TYPE_SLIDE_RECYCLER_VIEW;
    }

    @Override
    protected HashMap<String, String> addParams(HashMap<String, String> paramsMap) {
        Log.e("paramsMap", "friendId:" + friendId);
        // The server expects the friend id under the key "friend".
        paramsMap.put("friend", friendId);
        return paramsMap;
    }

    private EmailDetailListBean bean;

    @Override
    protected List<EmailDetailListBean.LettersBean> getDataList(EmailDetailListBean bean) {
        // The response is kept for sendMessage, which needs friendType, friend and friendDetail; a
        // null response leaves bean null, and replying is then refused with a toast.
        this.bean = bean;
        if (bean != null) {
            GlideUtil.setImage(ivAvatar, CommonUtils.getStr(bean.friendDetail.avatar), R.drawable.mine_detaful_head);
            tvName.setText(CommonUtils.getStr(bean.friendDetail.name, "亲爱的陌生人"));
        }
        // Null is returned when the response is null, otherwise the letters exactly as parsed.
        return bean == null ? null : bean.letters;
    }

    /**
     * 更新信件状态已读
     */
    private void getLetterDetail(List<EmailDetailListBean.LettersBean> dataList) {
        if (mPage != 1 || dataList == null || dataList.size() == 0)
            return;

        if (dataList.get(0).isRead) return;
        AppNetApi.getLetterDetail(dataList.get(0).letter.letterId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
            }
        });

    }

    @Override
    protected String getUrl() {
        return "getOneLetterList/";
    }

    @Override
    protected EmailDetailListAdapter initAdapter() {
        // The header and button views are created here, alongside the adapter.
        loadView();
        return new EmailDetailListAdapter(this);
    }


    @Override
    protected void showEmptyView() {

    }

    private void loadView() {
        friendId = getIntent().getStringExtra("friendId");
        fromType = getIntent().getIntExtra("fromType",0);

        initTitle(LanguageUtils.newInstance().getMyString("1000050220"));

        View viewPerson = View.inflate(this, R.layout.layout_person, null);
        ivAvatar = viewPerson.findViewById(R.id.iv_avatar);
        tvName = viewPerson.findViewById(R.id.tv_name);

        View viewButton = View.inflate(this, R.layout.layout_button, null);
        btnSubmit = viewButton.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(view -> sendMessage());
        btnSubmit.setText(LanguageUtils.newInstance().getMyString("1000050270"));

        // Selected means the ship is away, the inverse of checkInPort.
        btnSubmit.setSelected(!EmailManager.getInstance().checkInPort());

        // The profile view is inserted at index 1 of rootList and the button is appended at the
        // end.
        rootList.addView(viewPerson, 1);
        rootList.addView(viewButton);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmailDockStateEvent event) {
        // The event can arrive before loadView has created the button, hence the null check.
        if (btnSubmit != null) {
            btnSubmit.setSelected(!event.inPort);
        }
    }

    private void sendMessage() {
        // Checks run in order: no loaded data, ship not in port, a check already running; each
        // stops with its own toast before any request.
        if (bean == null) {
            ToastUtils.show("暂无可回复信件");
            return;
        }

        if (!EmailManager.getInstance().checkInPort()) {
            ToastUtils.show("神秘号正在送信途中，下次抵港时间是早上6:00");
            return;
        }
        if (isNetFlag) {
            ToastUtils.show("正在回信");
            return;
        }
        isNetFlag = true;
        AppNetApi.replyCheck(friendId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isNetFlag = false;
            }

            @Override
            public void onResponse(String response) {
                isNetFlag = false;
                boolean canReply = TextUtils.equals(GsonUtils.jsonString(response, "canReply"), "true");
                // Even when the server allows a reply, it is addressed to the first adapter item,
                // so an empty list is refused.
                if (canReply && mAdapter.getItemCount() == 0) {
                    ToastUtils.show("暂无可回复信件");
                    return;
                }
                if (canReply) {
                    // Reply context comes from the stored response plus the letter in the first
                    // row.
                    EmailReplyActivity.start(EmailDetailListActivity.this, bean.friendType, mAdapter.getItem(0).letter, bean.friend, bean.friendDetail.name,bean.friendDetail.avatar);
                    PointEvent.newInstance().mail_historywrite();
                } else {
                    ToastUtils.show("对方还没有回复");
                }
            }
        });

    }

    @Override
    protected void itemClick(EmailDetailListAdapter adapter, View view, int position) {

    }

    @Override
    protected void onChildItemClickListener(EmailDetailListAdapter mAdapter) {
        super.onChildItemClickListener(mAdapter);
        mAdapter.setOnChildClickListener(R.id.tv_delete, (adapter1, view, position) -> {
            // The letter id is captured at click time and its row is removed from the adapter only
            // after the server confirms the delete.
            delete(position, mAdapter.getItem(position).letter.letterId);
        });
    }

    private void delete(int position, String id) {
        AppNetApi.deleteOneLetter(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the row stays and only the open swipe menu is closed.
                ToastUtils.show("删除失败，请重试");
                ((SlideRecyclerView) recyclerView).closeMenu();
            }

            @Override
            public void onResponse(String response) {
                // The row is found again by letter id rather than the original position, since
                // rows may have shifted while the request ran; if no row matches, nothing is
                // removed.
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    if (TextUtils.equals(id, mAdapter.getItem(i).letter.letterId)) {
                        mAdapter.removeItem(i);
                        break;
                    }
                }
                ((SlideRecyclerView) recyclerView).closeMenu();
            }
        });
    }
}
