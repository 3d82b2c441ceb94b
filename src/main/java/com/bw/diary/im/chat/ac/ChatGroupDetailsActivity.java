/*
 * Shows the details screen of the chat group whose id comes in the intent's "id" extra. It loads
 * group info from the app server and fills the member strip, the member count and the group name.
 * It also lets the user toggle do-not-disturb, leave the group, open the member list and change
 * the group avatar; a successful load shows the avatar row only to the group owner. The loaded
 * groipDetailsBean is shared state: both member-list buttons do nothing until it is set. Leaving
 * goes through the Hyphenate group manager first and the app server second. On restart the screen
 * brings back the screen of any call still running.
 */
package com.bw.diary.im.chat.ac;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ConfirmDialogFragment;
import com.bw.diary.im.chat.entity.GroipDetailsBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.ImageSelectActivity;
import com.bw.diary.ui.activity.MessageListActivity;
import com.bw.diary.ui.adapter.GroupPhotoAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easecallkit.EaseCallKit;
import com.hyphenate.easecallkit.base.EaseCallFloatWindow;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.utils.EaseCallState;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class ChatGroupDetailsActivity extends AppActivity {
    /**
     * Group id used by every request on this screen: push setting, leave, avatar upload and info
     * load.
     */
    String id;// 传过来的id
    private ImageView img_chat_back,img_mute,img_miandarao,img_arrow;
    RelativeLayout layout_tips;
    private RelativeLayout layout_delete_exit, layout_group_change_photo;
    /**
     * The flag flips and the icons change before the request is sent. A failed request puts them
     * back.
     */
    private boolean isMDR = false;//是否是免打扰
    private RecyclerView rcy_group;
    private TextView tv_count, tv_group_name;
    private GroipDetailsBean groipDetailsBean;
    private GroupPhotoAdapter groupPhotoAdapter;
    private List<GroipDetailsBean.Affiliations> data = new ArrayList<>();
    private TextView group_count;
    /**
     * Local path of the image picked for the group avatar, set by selPic and read by
     * setUserAvatar.
     */
    private String userSelAvatar;
    /**
     * The three permissions checked to decide whether the permission tips banner is needed before
     * picking a photo.
     */
    private String [] mess={Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected void initView() {
        // Lets the content draw under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        img_chat_back = findViewById(R.id.img_chat_back);
        img_chat_back.setOnClickListener(v -> finish());

        id = getIntent().getStringExtra("id");
        img_mute = findViewById(R.id.img_mute);
        layout_tips=findViewById(R.id.layout_tips);
        rcy_group = findViewById(R.id.rcy_group);
        tv_count = findViewById(R.id.tv_count);
        tv_group_name = findViewById(R.id.tv_group_name);
        group_count = findViewById(R.id.group_count);
        img_arrow = findViewById(R.id.img_arrow);
        img_miandarao = findViewById(R.id.img_miandarao);

        img_miandarao.setOnClickListener(v -> {
            // Both branches follow the same steps: check the network, flip the state and the
            // icons, send the new value, and on failure restore the old state and show a toast. A
            // success response changes nothing more.
            if (isMDR) {
                if (!NetworkUtils.getNetworkStatus(ChatGroupDetailsActivity.this)) {
                    ToastUtils.showToast("请检查网络环境");
                    return;
                }
                isMDR = false;
                img_miandarao.setImageResource(R.drawable.icon_recommend_off);
                img_mute.setVisibility(View.GONE);
                AppNetApi.setOfflinePush(id, "chatgroup", "off", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        isMDR = true;
                        img_miandarao.setImageResource(R.drawable.icon_recommend_on);
                        img_mute.setVisibility(View.VISIBLE);
                        ToastUtils.showToast("设置失败");
                    }

                    @Override
                    public void onResponse(String response) {

                    }


                });
            } else {
                if (!NetworkUtils.getNetworkStatus(ChatGroupDetailsActivity.this)) {
                    ToastUtils.showToast("请检查网络环境");
                    return;
                }
                isMDR = true;
                img_miandarao.setImageResource(R.drawable.icon_recommend_on);
                img_mute.setVisibility(View.VISIBLE);
                AppNetApi.setOfflinePush(id, "chatgroup", "on", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        isMDR = false;
                        img_miandarao.setImageResource(R.drawable.icon_recommend_off);
                        img_mute.setVisibility(View.GONE);
                        ToastUtils.showToast("设置失败");
                    }

                    @Override
                    public void onResponse(String response) {

                    }


                });
            }
        });
        layout_delete_exit = findViewById(R.id.layout_delete_exit);
        layout_delete_exit.setOnClickListener(v -> {
            //退群
            ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.newInstance();
            confirmDialogFragment.show(getSupportFragmentManager(), "leave_gourp");
            confirmDialogFragment.setLeaveGroupListener(new ConfirmDialogFragment.LeaveGroupListener() {
                @Override
                public void leave(int group) {
                    if (group == 1) {
                        if (!NetworkUtils.getNetworkStatus(ChatGroupDetailsActivity.this)) {
                            ToastUtils.showToast("请检查网络环境");
                            return;
                        }
                        // The SDK leave runs first. Only its success notifies the app server with
                        // the user's mobile, opens the message list and closes this screen,
                        // without waiting for the server reply.
                        EMClient.getInstance().groupManager().asyncLeaveGroup(id, new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                //发送退群请求
                                AppNetApi.getExitChatgroupStatus(id, UserHelper.getUserBean(ChatGroupDetailsActivity.this).user.mobile, new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                                MessageListActivity.start(ChatGroupDetailsActivity.this);
                                ChatGroupDetailsActivity.this.finish();
                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                        // The dialog closes at once, while the asynchronous leave is still
                        // running.
                        confirmDialogFragment.dismiss();
                    } else {
                        confirmDialogFragment.dismiss();
                    }
                }
            });
        });
        // The member-count text and the arrow open the same member list. Both stay inert until
        // group info has been parsed.
        group_count.setOnClickListener(v -> {
            if (groipDetailsBean != null) {
                Intent intent = new Intent(this, ChatUsersActivity.class);
                intent.putExtra("list", groipDetailsBean.getData().affiliations);
                startActivity(intent);
            }
        });
        img_arrow.setOnClickListener(v -> {
            if (groipDetailsBean != null) {
                Intent intent = new Intent(this, ChatUsersActivity.class);
                intent.putExtra("list", groipDetailsBean.getData().affiliations);
                startActivity(intent);
            }
        });

        layout_group_change_photo = findViewById(R.id.layout_group_change_photo);
        layout_group_change_photo.setOnClickListener(v -> {
            // The stored flag is 0 until the user has answered the permission request once. The
            // tips banner shows only when a permission is missing and that flag is still 0.
            int permissionPhoto=PreferenceManager.getInstance().getPermissionPhoto();
            if(XXPermissions.isGranted(v.getContext(),mess)){
                layout_tips.setVisibility(View.GONE);
            }else {
                if(permissionPhoto==0) {
                    layout_tips.setVisibility(View.VISIBLE);
                }else {
                    layout_tips.setVisibility(View.GONE);
                }
            }

            //  requestPermission
            XXPermissions.with(getActivity())
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.CAMERA)
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The picker opens only when all three permissions are granted. A
                            // partial grant leaves the banner as it is and opens nothing.
                            if(all){
                                layout_tips.setVisibility(View.GONE);
                                PreferenceManager.getInstance().setPermissionPhoto(1);
                                selPic();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            super.onDenied(permissions, never);
                            Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
                            layout_tips.setVisibility(View.GONE);
                            // A denial also sets the flag to 1, so later clicks no longer show the
                            // tips banner.
                            PreferenceManager.getInstance().setPermissionPhoto(1);
                        }
                    });
        });

    }
    final void selPic() {
        ImageSelectActivity.start(this, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                Timber.i("onResponse2" + data.toString());
                // Only the first selected path is used as the avatar. An empty path stops here.
                userSelAvatar = data.get(0);

                if (TextUtils.isEmpty(userSelAvatar)) return;
                new File(userSelAvatar);
                setUserAvatar();
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void setUserAvatar() {
        if (TextUtils.isEmpty(userSelAvatar)) return;
        File file = new File(userSelAvatar);
        String fileKey = "";
        if (!TextUtils.isEmpty(userSelAvatar)
                && userSelAvatar.contains("/")
                && userSelAvatar.contains(".")) {
            // The key is the last path segment including its slash, so "/sdcard/DCIM/a.jpg" gives
            // "/a.jpg". A path without both "/" and "." leaves the key as "".
            fileKey = userSelAvatar.substring(userSelAvatar.lastIndexOf("/"), userSelAvatar.length());
        }
        AppNetApi.changeChatgroupAvatar(
                id,
                file,
                fileKey,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(ChatGroupDetailsActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // The success toast appears only for code 200. Other codes show nothing;
                        // errors show a failure toast.
                        if (successBean.getCode() == 200) {
                            Toast.makeText(ChatGroupDetailsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    protected void initData() {
        // With no network nothing is requested, so the bean stays null and the member-list buttons
        // stay inert.
        if (!NetworkUtils.getNetworkStatus(ChatGroupDetailsActivity.this)) {
            ToastUtils.showToast("请检查网络环境");
            return;
        }
        AppNetApi.getGroupInfo(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("加载失败");
            }

            @Override
            public void onResponse(String response) {
                groipDetailsBean = GsonUtils.jsonToBean(response, GroipDetailsBean.class);
                // Code 504 disables the member-count button. Code 200 enables it and fills the
                // view. Any other code changes nothing.
                if (groipDetailsBean.getCode() == 504) {
                    group_count.setEnabled(false);
                } else if (groipDetailsBean.getCode() == 200) {
                    group_count.setEnabled(true);
                    groupPhotoAdapter = new GroupPhotoAdapter(ChatGroupDetailsActivity.this, groipDetailsBean.data.affiliations);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ChatGroupDetailsActivity.this);
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    rcy_group.setLayoutManager(linearLayoutManager);
                    rcy_group.setAdapter(groupPhotoAdapter);
                    // For affiliations_count 5 this shows "5人" and the title "群聊信息 (5)  ".
                    group_count.setText(groipDetailsBean.getData().affiliations_count + "人");
                    tv_count.setText("群聊信息" + " (" + groipDetailsBean.getData().affiliations_count + ")  ");
                    // A group with an empty name shows the fixed title "better care".
                    if (TextUtils.isEmpty(groipDetailsBean.getData().name)) {
                        tv_group_name.setText("better care");
                    } else {
                        tv_group_name.setText("" + groipDetailsBean.getData().name);
                    }

                    if (groipDetailsBean.data.is_owner) {
                        layout_group_change_photo.setVisibility(View.VISIBLE);
                    } else {
                        layout_group_change_photo.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_details;
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // When a call is still running but its floating window is not showing, the matching call
        // screen is reopened: the multi-party screen for a conference call, otherwise the
        // one-to-one video screen.
        if(EaseCallKit.getInstance().getCallState() != EaseCallState.CALL_IDLE
                && !EaseCallFloatWindow.getInstance(this).isShowing()){
            if(EaseCallKit.getInstance().getCallType() == EaseCallType.CONFERENCE_CALL) {
                startActivity(new Intent(ChatGroupDetailsActivity.this, MultipleVideoActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }else{
                startActivity(new Intent(ChatGroupDetailsActivity.this, VideoCallActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
