/*
 * Loads the current user's profile from the server, shows it in editable widgets, and on the right
 * title-bar click sends the edited profile and any newly picked avatar back. The getUserInfo
 * callback in loadUserInfo stores the parsed UserBean in the user field and fills the views. The
 * click handlers and the birthday and image pickers update gender, birthday and avatarPath.
 * onRightClick merges those into user.user, serializes it, starts uploadUserInfo and uploadAvatar,
 * and closes the activity. Saving depends on the earlier load having stored a successful user with
 * a non-null user object.
 */
package app.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.NavigationUtils;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.diary.ui.calendar.CalendarDialogFragment;
import app.net.HttpCallbacks.HttpCallback;
import app.net.api.DiaryApi;
import app.diary.event.tags.TagsAdapter;
import app.ui.widget.SpaceItemDecoration;
import app.util.ImageLoadUtils;
import app.util.JsonUtils;
import app.util.LanguageStore;
import app.util.UserManager;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.bean.EditUserBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.ImageSelectActivity;
import com.bw.diary.ui.activity.MyCenterActivity;
import com.bw.diary.widget.CircleImageView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import timber.log.Timber;

public class MyCenterFragment
        extends BaseFragment2<MyCenterActivity> {
    private CircleImageView avatarView;
    private AppCompatEditText nicknameEdit;
    private AppCompatButton birthdayButton;
    private AppCompatImageView boyIcon;
    private AppCompatImageView girlIcon;
    private RecyclerView imageList;
    private TextView titleView;
    /**
     * Holds "0" until a gender click or fillUserInfo sets "1" (boy) or "2" (girl); a stored gender
     * other than those leaves "0", which onRightClick still sends.
     */
    private String gender = "0";
    /**
     * Null until a date is picked; kept as unpadded year-month-day, e.g. "2024-3-5", and copied
     * into the profile only when non-empty.
     */
    private String birthday;
    /**
     * Replaced by every getUserInfo response that reaches parsing, even when parsing yields null,
     * and mutated in place by onRightClick before upload.
     */
    public UserBean user;
    /**
     * Set by the image picker; a non-empty value is what makes uploadAvatar send a file.
     */
    private String avatarPath;
    public TagsAdapter tagAdapter;

    public static MyCenterFragment newInstance(int source) {
        Bundle b = new Bundle();
        // The source value is placed in the arguments bundle under the key "mSource".
        b.putInt("mSource",source);
        MyCenterFragment ffrag = new MyCenterFragment();
        ffrag.setArguments(b);
        return ffrag;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mycenter_fragment;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.iv_mine_image);
        nicknameEdit = findViewById(R.id.et_mine_nickname);
        birthdayButton = findViewById(R.id.bt_mine_birthday);
        boyIcon = findViewById(R.id.cb_mine_boy);
        girlIcon = findViewById(R.id.cb_mine_girl);

        imageList = findViewById(R.id.rv_image_select_list);
        titleView = findViewById(R.id.tv_image_select_list_title);
        String lang = LanguageStore.getInstance().getString("1000040020");
        titleView.setText(lang);
        // Clicks on these four ids are routed to onClick below.
        setOnClickListener(R.id.iv_mine_haed_fl,
                R.id.bt_mine_birthday,
                R.id.ll_mine_boy,
                R.id.ll_mine_girl
        );
        //不获取焦点
        imageList.setFocusableInTouchMode(false);
        imageList.setFocusable(false);
        imageList.setHasFixedSize(true);
        imageList.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached instead of rebinding them.
        imageList.setItemViewCacheSize(300);
        imageList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        imageList.addItemDecoration(new SpaceItemDecoration(2, 50, false));
        //同一行item个数
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        imageList.setLayoutManager(layoutManager);
        tagAdapter = new TagsAdapter(getActivity());

        imageList.setAdapter(tagAdapter);

    }

    @Override
    public void initData() {
        loadUserInfo();
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // The boy and girl rows swap their icons between the selected (_s) and default (_d)
        // drawables and set gender; the upload happens only on save.
        switch (view.getId()) {
            case R.id.iv_mine_haed_fl:
                pickAvatar();
                break;
            case R.id.bt_mine_birthday:
                showBirthdayPicker();
                break;
            case R.id.ll_mine_boy:
                boyIcon.setBackgroundResource(R.drawable.mine_boy_s);
                girlIcon.setBackgroundResource(R.drawable.mine_girl_d);
                gender = "1";
                break;
            case R.id.ll_mine_girl:
                boyIcon.setBackgroundResource(R.drawable.mine_boy_d);
                girlIcon.setBackgroundResource(R.drawable.mine_girl_s);
                gender = "2";
                break;
        }
    }


    @Override
    public void onLeftClick(View view) {
        // Navigates back, then finishes the hosting activity.
        NavigationUtils.toBack(this, view);
        getActivity().finish();
    }

    @Override
    public void onRightClick(View view) {
        // Saving does nothing until loadUserInfo parses a successful response with a user object.
        if (user == null || !user.result || user.user == null) {
            return;
        }
        // A blank nickname keeps the loaded name instead of clearing it.
        String nickname = nicknameEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            user.user.name = nickname;//昵称
        }
        if (!TextUtils.isEmpty(birthday)) {
            user.user.birthday = birthday;//生日
        }
        // Gender is always written, unlike the other fields.
        user.user.gender = gender;//性别
        // An empty or null tag list keeps the loaded tags.
        List<UserBean.UserDTO.TagsDTO> tags = tagAdapter.getTags();
        if (tags != null && tags.size() > 0) {
            user.user.tags = tags;//个性化
        }
        String userString = JsonUtils.toJson(user.user);//用户信息
        // The name is passed separately so the success callback can update UserManager with it.
        uploadUserInfo(userString,user.user.name);
        uploadAvatar();//上传用户头像
        // Both uploads run asynchronously, so the activity closes before they finish; results
        // surface only through Toasts or UserManager.
        getActivity().finish();//关闭界面
    }


    private void fillUserInfo(UserBean user) {
        // An empty avatar URL is passed as "" together with the default head drawable.
        ImageLoadUtils.loadUrlNoContext(avatarView, TextUtils.isEmpty(user.user.avatar) ? "" : user.user.avatar, R.drawable.mine_detaful_head);//头像
        nicknameEdit.setText(TextUtils.isEmpty(user.user.name) ? "" : user.user.name);//名字
        // With no stored birthday the button shows a prompt text instead.
        birthdayButton.setText(TextUtils.isEmpty(user.user.birthday) ? "选择生日" : user.user.birthday);//生日
        // Only "1" and "2" change the icons and the gender field; any other value leaves both as
        // they were.
        if(TextUtils.equals(user.user.gender,"1")){
            boyIcon.setBackgroundResource(R.drawable.mine_boy_s);
            girlIcon.setBackgroundResource(R.drawable.mine_girl_d);
            gender = "1";
        }else if(TextUtils.equals(user.user.gender,"2")){
            boyIcon.setBackgroundResource(R.drawable.mine_boy_d);
            girlIcon.setBackgroundResource(R.drawable.mine_girl_s);
            gender = "2";

        }
        tagAdapter.setTags(user.user.tags);
        tagAdapter.notifyDataSetChanged();
    }

    //选择头像
    private void pickAvatar() {
        // Without an attached activity the picker cannot be started, so the click is ignored.
        if (getAttachActivity() == null) {
            return;
        }

        ImageSelectActivity.start(getAttachActivity(), new ImageSelectActivity.ImageSelectListener() {

            @Override
            public void onSelected(List<String> imageList) {
                Timber.i("onResponse2" + imageList.toString());
                // Only the first selected path is used as the avatar.
                avatarPath = imageList.get(0);
                if (TextUtils.isEmpty(avatarPath)) {
                    return;
                }

                File file = new File(avatarPath);
                // Shows the picked file as a local preview; the upload waits until onRightClick.
                ImageLoadUtils.loadFile(getActivity(),avatarView,file);//赋值头像
            }

            @Override
            public void onCancel() {
            }
        });
    }
    //上传用户头像
    private void uploadAvatar() {
        if (TextUtils.isEmpty(avatarPath)) {
            return;
        }

        File file = new File(avatarPath);
        String fileTag = "";
        // fileTag is the tail from the last "/" inclusive, e.g. "/sdcard/a/b.jpg" gives "/b.jpg";
        // paths lacking a "/" or a "." send an empty tag.
        if(!TextUtils.isEmpty(avatarPath)
                &&avatarPath.contains("/")
                &&avatarPath.contains(".")){
            fileTag = avatarPath.substring(avatarPath.lastIndexOf("/"), avatarPath.length());
        }
        DiaryApi.uploadUserAvatar(file, fileTag, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Timber.e(e, "uploadUserAvatar");
                Toast.makeText(App.getContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Timber.i("onResponse2" + response);
                // Responses without the text "result" are dropped without any message.
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }

                EditUserBean editUser = JsonUtils.fromJson(response, EditUserBean.class);
                if (editUser != null && editUser.result) {
                    // The avatar URL returned by the server, not the local path, is stored in
                    // UserManager.
                    UserManager.updateAvatar(App.getContext(), editUser.avatar.avatar);//修改用户头像
                }
            }
        });
    }


    //获取用户信息
    private void loadUserInfo() {
        // The loading indicator is dismissed in both the failure and response callbacks.
        showLoading("");
        DiaryApi.getUserInfo(new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                dismissLoading();
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                Timber.i("onResponse2" + response);
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                // A parse returning null leaves user null, which makes onRightClick do nothing.
                user = JsonUtils.fromJson(response, UserBean.class);
                if (user != null && user.result) {
                    if (user.user != null) {
                        fillUserInfo(user);
                    }
                }
            }
        });
    }
    //修改用户信息
    private void uploadUserInfo(String userJson, String name) {
        Timber.i("onResponse2 userJson" + userJson);
        DiaryApi.setUserInfo(userJson, new HttpCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                Timber.e(e, "setUserInfo");
                Toast.makeText(App.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response);
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                // This local variable shadows the user field, so the save response does not
                // replace the fragment's profile.
                UserBean user = JsonUtils.fromJson(response, UserBean.class);
                if (user != null && user.result) {
                    // Stores the name captured when the save started.
                    UserManager.updateName(App.getContext(), name);
                }
            }
        });
    }

    private void showBirthdayPicker() {
        final CalendarDialogFragment dialog = new CalendarDialogFragment();
        // The listener is attached right after show; the chosen date arrives through it.
        dialog.show(getFragmentManager(),"dialogFragment");
        dialog.setOnDateSelectedListener(new CalendarDialogFragment.OnDateSelectedListener() {
            @Override
            public void onDateChosen(Date date) {
                StringBuilder sb = new StringBuilder();
                // Date.getYear counts from 1900 and getMonth from 0, so 5 March 2024 (124, 2, 5)
                // is shown as "2024年3月5日" and stored as "2024-3-5".
                sb.append(date.getYear() + 1900).append("年")
                        .append(date.getMonth() + 1).append("月")
                        .append(date.getDate()).append("日");
                birthday = date.getYear() + 1900 + "-" +(date.getMonth() + 1) + "-" + date.getDate();
                birthdayButton.setText(sb.toString());
                // The dialog closes only after a date is chosen and both values are set.
                dialog.dismiss();
                Timber.i("=========" + sb.toString());
            }
        });
    }

}
