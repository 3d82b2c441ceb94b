/*
 * Shows the members of one chat group in a grid, loaded from the server by the group id passed in
 * the intent, under a header with gUser's name and round avatar. initView must run before
 * initData, because it reads the intent extras and binds the views that initData fills. The list
 * field backs the grid adapter, and the follow and removal callbacks change it. Long-pressing a
 * member opens ChatUserDialog only when the logged-in mobile equals gUser's mobile. Its choices
 * follow the member, open BZContentActivity for a remark, or open a slide-to-confirm removal
 * window. A confirmed removal calls the server, then the Hyphenate group manager, then posts
 * UpdateUserEvent and reloads the grid.
 */
package com.bw.diary.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.SQSMBean;
import com.bw.diary.chat.bean.UpdateUserEvent;
import com.bw.diary.chat.view.LoadAwaySlideUnlockView;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AudienceListBean;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.PopWindowManager;
import com.bw.diary.square.UserBean;
import com.bw.diary.ui.dialog.ChatUserDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ChatUserManageActivity extends AppActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView titler;
    private RelativeLayout rl;
    /**
     * Group id from the "id" extra; it is used to load members, to open the remark screen, for
     * server removal and for the Hyphenate group removal.
     */
    private String id;
    private ImageView user_bgimg, user_img;
    private TextView user_name, group_titler;
    private GridView group_grid;
    /**
     * User shown in the header, and the mobile compared against the logged-in user to decide
     * whether a long press opens the manage dialog.
     */
    private UserBean gUser;
    /**
     * The constructor hands this same list to UserAdapter rather than a copy, so changes made here
     * show in the grid after notifyDataSetChanged.
     */
    private ArrayList<AudienceListBean.DataBean> list = new ArrayList<>();
    private ChatUserManageActivity context;
    private UserAdapter adapter;
    /**
     * Non-null only while the member popup is showing; its dismiss listener sets it back to null,
     * so popupshow alternates between showing and dismissing.
     */
    private PopupWindow dialotPopwindow2;
    private PopWindowManager manager;
    private LinearLayout rootView;
    /**
     * Non-null while the removal window is open, so repeated remove requests never stack a second
     * window.
     */
    private PopupWindow removeWindow;

    @Override
    protected void initView() {
        manager = new PopWindowManager();
        id = getIntent().getStringExtra("id");
        // Must be present: initData and every long press dereference gUser without a null check.
        gUser = (UserBean) getIntent().getSerializableExtra("gUser");
        context = this;
        rootView = findViewById(R.id.rootView);
        image_back = findViewById(R.id.image_back);
        titler = findViewById(R.id.titler);
        rl = findViewById(R.id.rl);
        user_bgimg = findViewById(R.id.user_bgimg);
        user_img = findViewById(R.id.user_img);
        user_name = findViewById(R.id.user_name);
        group_titler = findViewById(R.id.group_titler);
        group_grid = findViewById(R.id.group_grid);
        image_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An empty name or avatar leaves whatever the layout shows by default.
        if (!TextUtils.isEmpty(gUser.getName()))
            user_name.setText(gUser.getName());
        if (!TextUtils.isEmpty(gUser.getAvatar()))
            Glide.with(context)
                    .load(gUser.getAvatar())
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(user_img);
        user_bgimg.setBackgroundResource(R.drawable.bg_333333_333333_47);
        // On failure only the progress dialog is hidden and the grid keeps its previous contents.
        AppNetApi.getAudienceList(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                AudienceListBean bean = GsonUtils.jsonToBean(response, AudienceListBean.class);
                if (bean.getCode() == 200) {
                    // Clearing before adding keeps the list free of duplicates when initData runs
                    // again after a removal; a fresh adapter is set each time.
                    list.clear();
                    list.addAll(bean.getData());
                    adapter = new UserAdapter(context, list);
                    group_grid.setAdapter(adapter);
                    // The header shows the member count, e.g. 5 members gives "组员（5）".
                    group_titler.setText("组员（" + list.size() + "）");
                }
                // Logged whatever the response code was.
                Timber.i("onResponse2" + response.toString());
            }
        });
    }

    /**
     * Caches one grid cell's child views in the cell's tag, so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView user_bgimg, user_img;
        TextView user_name;
        LinearLayout ll;
        ImageView user_mai;
    }

    /**
     * Adapter over the activity's shared member list; getItemId uses the position as the id.
     */
    public class UserAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<AudienceListBean.DataBean> lists = new ArrayList<>();

        public UserAdapter(AppActivity context, ArrayList<AudienceListBean.DataBean> listBeans) {
            this.context = context;
            this.lists = listBeans;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A layout is inflated only for a new cell; recycled cells reuse their holder from
                // the tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_user_manager, null);
                holder.user_bgimg = convertView.findViewById(R.id.user_bgimg);
                holder.user_img = convertView.findViewById(R.id.user_img);
                holder.user_name = convertView.findViewById(R.id.user_name);
                holder.ll = convertView.findViewById(R.id.ll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AudienceListBean.DataBean bean = lists.get(position);
            // Clearing the image when there is no avatar stops a recycled cell from still showing
            // the previous member's picture.
            if (!TextUtils.isEmpty(bean.getUser().getAvatar()))
                Glide.with(context)
                        .load(bean.getUser().getAvatar())
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(holder.user_img);
            else
                Glide.with(context).clear(holder.user_img);
            // isSelect is set by popupshow, and the highlighted background marks the member the
            // popup belongs to.
            if (bean.isSelect())
                holder.user_bgimg.setBackgroundResource(R.drawable.bg_ffc64b_ffc64b_47);
            else
                holder.user_bgimg.setBackgroundResource(R.drawable.bg_333333_333333_47);
            // The label prefers the remark, then the user's name, and otherwise sets "" explicitly
            // so a recycled cell's old text is overwritten.
            if (!TextUtils.isEmpty(bean.getRemark()))
                holder.user_name.setText(bean.getRemark());
            else if (!TextUtils.isEmpty(bean.getUser().getName()))
                holder.user_name.setText(bean.getUser().getName());
            else
                holder.user_name.setText("");
            // The listener is set again on every bind so it captures the current bean and
            // position.
            holder.ll.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the group owner may manage members
                    if (gUser.getMobile().equals(UserHelper.getUserMobile(context))) {
                        ChatUserDialog.Builder builder = new ChatUserDialog.Builder(context, bean);
                        builder.setPOSClickListener(new ChatUserDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(String string) {
                                // The dialog reports the chosen action as the string "1", "2" or
                                // "3".
                                if ("1".equals(string)) {
                                    //关注
                                    followUser(bean.getUser().getMobile(), position);
                                }
                                if ("2".equals(string)) {
                                    //备注信息
                                    startActivity(new Intent(context, BZContentActivity.class).putExtra("id", id).putExtra("bean", bean));
                                }
                                if ("3".equals(string)) {
                                    //移出小组
                                    showRemove(bean.getUser().getMobile());
                                }
                            }
                        });
                        builder.show();
                    }
                    // Returning true consumes the long press whether or not the dialog was shown.
                    return true;
                }
            });
            return convertView;
        }
    }

    /**
     * When no popup is open, this marks the member at position as selected, redraws the grid and
     * shows a three-action popup anchored to the avatar. Any action dismisses the popup. When a
     * popup is already open, the call just dismisses it.
     */
    private void popupshow(ViewHolder holder, AudienceListBean.DataBean bean, int position) {
        if (dialotPopwindow2 == null) {
            list.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            View popupView = LayoutInflater.from(context).inflate(R.layout.popup_item_chat_user, null);
            dialotPopwindow2 = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            dialotPopwindow2.setFocusable(true);
            dialotPopwindow2.setOutsideTouchable(true);
            TextView tv1 = popupView.findViewById(R.id.tv1);
            TextView tv2 = popupView.findViewById(R.id.tv2);
            TextView tv3 = popupView.findViewById(R.id.tv3);
            // The first action's label depends on the member's followed flag.
            if (!bean.isFollowed())
                tv1.setText("取消关注");
            else
                tv1.setText("关注");
            // The follow action is shown only for members whose joinType is 0.
            if (bean.getJoinType() == 0)
                tv1.setVisibility(View.VISIBLE);
            else
                tv1.setVisibility(View.GONE);
            tv2.setText("备注信息");
            tv3.setText("移出小组");
            dialotPopwindow2.showAsDropDown(holder.user_img, -250, -180, Gravity.LEFT);
            tv1.setOnClickListener(v -> {
                followUser(bean.getUser().getMobile(), position);
                dialotPopwindow2.dismiss();
            });
            tv2.setOnClickListener(v -> {
                startActivity(new Intent(context, BZContentActivity.class).putExtra("id", id).putExtra("bean", bean));
                dialotPopwindow2.dismiss();
            });
            tv3.setOnClickListener(v -> {
                showRemove(bean.getUser().getMobile());
                dialotPopwindow2.dismiss();
            });
            // Dismissal clears the selection on every member so no highlight is left behind, and
            // allows the next popup.
            dialotPopwindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    dialotPopwindow2 = null;
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            dialotPopwindow2.dismiss();
        }
    }

    /**
     * Sends a follow request for the member's mobile. On success it flips that member's followed
     * flag at the given position and shows the server's errormsg text as a toast.
     */
    private void followUser(String mobile, int position) {
        AppNetApi.followUsers(mobile, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The body is parsed only if it is non-empty and contains "result"; otherwise
                // nothing happens, not even a toast.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean == null) return;
                    if (bean != null && bean.isResult()) {
                        list.get(position).setFollowed(!list.get(position).isFollowed());
                        Toast.makeText(getActivity(), bean.getErrormsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Opens the slide-to-unlock removal window centred on rootView and dims the screen to 0.4
     * alpha. Completing the slide removes the member and closes the window.
     */
    private void showRemove(String userid) {
        if (removeWindow == null) {
            removeWindow = manager.createRemoveWindow(context, new LoadAwaySlideUnlockView.UnlockListener() {
                @Override
                public void onLoadAwayUnlock() {
                    removeMember(userid);
                    // Dismissing fires the listener below, which clears removeWindow and restores
                    // the alpha to 1.0.
                    removeWindow.dismiss();
                }
            });
            removeWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            PopWindowManager.backgroundAlpha(getActivity(), 0.4f);
            removeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    removeWindow = null;
                    manager.backgroundAlpha(getActivity(), 1.0f);
                }
            });
        }
    }

    /**
     * Both callback paths hide the loading dialog shown here, so it cannot stay on screen.
     */
    private void removeMember(String mobile) {
        showDialog("");
        AppNetApi.removeMember(id, mobile, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SQSMBean sqsmBean = GsonUtils.jsonToBean(response, SQSMBean.class);
                    if (sqsmBean == null) return;
                    if (sqsmBean != null && sqsmBean.isResult()) {
                        try {
                            // Runs only after the server reports success; a Hyphenate failure is
                            // only printed and the local removal still goes ahead.
                            EMClient.getInstance().groupManager().removeUserFromGroup(id, mobile);
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                        // Finds the first member whose mobile matches; with no match the index
                        // stays -1 and nothing is removed.
                        int postion = -1;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getUser().getMobile().equals(mobile)) {
                                postion = i;
                                break;
                            }
                        }
                        if (postion >= 0) list.remove(postion);
                        //退出组
                        EventBus.getDefault().post(new UpdateUserEvent(mobile));
                        // Reloads the members from the server, which replaces the locally edited
                        // list and refreshes the header count.
                        initData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the screen.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that AppActivity uses for this screen.
        return R.layout.activity_chat_user_manage;
    }
}
