/*
 * Shows and edits the signed-in user's profile. Each resume fetches the user from the server,
 * caches it through UserHelper and draws it in showView, keeping the parsed UserBean in a field.
 * Later edits change that same object and upload the whole user as JSON through setUserInfo. These
 * edits are the complete button, city, birthday and picking a default avatar. A successful save
 * updates local preferences, posts EventBus events and pushes nickname, avatar and phone to the
 * Hyphenate chat profile. A local photo instead goes through ReplaceDialog, a permission request,
 * ImageSelectActivity and a separate upload in setUserAvatar. The fields userSelGender, userSelBir
 * and userSelDefaultAvatar carry pending choices between the views and the next save.
 */
package com.bw.diary.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.BaseDialog;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.TitleBarFragment;
import com.bw.diary.event.UpdateUserHeardEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.EditUserBean;
import com.bw.diary.net.okhttputil.bean.UserAvatarListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.other.GridSpacingItemDecoration;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.ImageSelectActivity;
import com.bw.diary.ui.activity.MyCenterActivity;
import com.bw.diary.ui.activity.ReplacePendantActivity;
import com.bw.diary.ui.activity.SelectTabActivity;
import com.bw.diary.ui.activity.SetAutographActivity;
import com.bw.diary.ui.activity.SetNickNameActivity;
import com.bw.diary.ui.adapter.MyCenterTagsAdapter;
import com.bw.diary.ui.dialog.ReplaceDialog;
import com.bw.diary.ui.dialog.SelectConstellationDialog;
import com.bw.diary.ui.dialog.SelectSexDialog;
import com.bw.diary.ui.olddialog.AddressDialog;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.TimeUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.widget.SnapRecycleViewIndicator.CircleRecyclerPageIndicator;
import com.bw.diary.widget.Snaprecycleview.GravityPageChangeListener;
import com.bw.diary.widget.Snaprecycleview.GravitySnapHelper;
import com.bw.diary.widget.Snaprecycleview.PageIndicatorHelper;
import com.bw.diary.widget.Snaprecycleview.transform.InvertRowColumnDataTransform;
import com.bw.diary.widget.Snaprecycleview.utils.GridPagerUtils;
import com.bw.diary.widget.calendar.BwCalendarDialogFragment;
import com.bw.widget.layout.SettingBar;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.rock.uicontroll.SystemUiControll;
import com.rock.uicontroll.listener.KeyboardListener;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 我的资料
 */
public class MyCenterFragment extends TitleBarFragment<MyCenterActivity> {

    /**
     * The same three permissions are also requested one by one in onClick, so the two lists have
     * to be kept in step for the hint layout to match the request.
     */
    private String[] mess = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Arguments read back in initView; only used there to pull out mbti.
     */
    private Bundle bundle;
    /**
     * Taken from the arguments; an empty value switches the MBTI row to its "start test" look
     * instead of showing a type.
     */
    private String mbti;

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Packs the source and the mbti text into the fragment arguments, so they survive the fragment
     * being recreated by the system.
     */
    public static MyCenterFragment newInstance(int source, String mbti) {
        Bundle bundle = new Bundle();
        bundle.putInt("mSource", source);
        bundle.putString("mbti", mbti);
        MyCenterFragment fragment = new MyCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView mRv;
    private CircleRecyclerPageIndicator indicator;
    private RelativeLayout mRlBack;
    private TextView mTvComplete;
    private CircleImageView mIvMineImage;
    private AppCompatEditText mEtMineNickname;
    private AppCompatTextView mBtMineBirthday;
    private AppCompatImageView mIvMineBoy;
    private AppCompatImageView mIvMineGirl;
    private LinearLayout mLlMineGirl;
    private LinearLayout mLlMineBoy;
    private TextView mGirlName;
    private TextView mBoyName;
    private AppCompatTextView mNickName;
    private SettingBar mBarNickName;
    private SettingBar mSbSetAutograph;
    private SettingBar mSbSex;
    private AppCompatTextView mTvSex;
    private SettingBar mSbConstellation;
    private AppCompatTextView mTvConstellation;
    private AppCompatTextView mTvSetAutograph;
    private AppCompatTextView mTvCity;
    private SettingBar mSbCity;
    private SettingBar mSbTab;
    private AppCompatTextView mTvTab;

    /**
     * Absolute path of a photo picked in selPic; setUserAvatar returns at once while this is
     * empty, so the complete button uploads a photo only after one has been picked.
     */
    private String userSelAvatar;//用户头像需要上传

    /**
     * Birthday as "yyyy-MM-dd", set by the date pickers; onRightClick copies it into the user only
     * when it is non-empty.
     */
    private String userSelBir;
    private SettingBar sb_mbti;
    private AppCompatTextView tv_mbti;
    private TextView tv_replace;

    @Override
    protected int getLayoutId() {
        return R.layout.mycenter_fragment;
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status-bar icons on the host
        // window.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        bundle = getArguments();
        if (bundle != null) {
            mbti = bundle.getString("mbti");
        }

        tv_mbti = findViewById(R.id.bt_mbti);
        sb_mbti = findViewById(R.id.sb_mbti);
        // No mbti means no result yet: the row invites the test in teal; otherwise the stored type
        // is shown in grey under a different label.
        if (TextUtils.isEmpty(mbti)) {

            tv_mbti.setText("开始评测");
            tv_mbti.setTextColor(0xff31c5ca);

            sb_mbti.setLeftText("MBTI评测");
        } else {
            tv_mbti.setText("" + mbti);
            tv_mbti.setTextColor(0xff666666);

            sb_mbti.setLeftText("MBTI人格类型");
        }
        tv_replace = findViewById(R.id.tv_replace);
        mIvMineImage = findViewById(R.id.iv_mine_image);
        mEtMineNickname = findViewById(R.id.et_mine_nickname);
        mBtMineBirthday = findViewById(R.id.bt_mine_birthday);
        mIvMineBoy = findViewById(R.id.cb_mine_boy);
        mIvMineGirl = findViewById(R.id.cb_mine_girl);

        mRv = findViewById(R.id.rv_image_select_list);
        indicator = findViewById(R.id.indicator);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTvComplete = findViewById(R.id.tv_complete);
        mTvComplete.setOnClickListener(this);
        mLlMineGirl = findViewById(R.id.ll_mine_girl);
        mLlMineBoy = findViewById(R.id.ll_mine_boy);
        mGirlName = findViewById(R.id.cb_mine_girl_name);
        mBoyName = findViewById(R.id.cb_mine_boy_name);
        mNickName = findViewById(R.id.tv_set_nickName);
        mBarNickName = findViewById(R.id.sb_set_nickName);
        mBarNickName.setOnClickListener(this);
        mSbSetAutograph = findViewById(R.id.sb_set_autograph);
        mSbSetAutograph.setOnClickListener(this);
        mSbSex = findViewById(R.id.sb_sex);
        mSbSex.setOnClickListener(this);
        mTvSex = findViewById(R.id.tv_sex);
        mSbConstellation = findViewById(R.id.sb_constellation);
        mSbConstellation.setOnClickListener(this);
        mTvConstellation = findViewById(R.id.tv_constellation);
        mTvSetAutograph = findViewById(R.id.tv_set_autograph);
        mTvCity = findViewById(R.id.tv_city);
        mSbCity = findViewById(R.id.sb_city);
        mSbCity.setOnClickListener(this);
        mSbTab = findViewById(R.id.sb_tab);

        mSbTab.setOnClickListener(this);
        mTvTab = findViewById(R.id.tv_tab);
        // The MBTI row opens the questionnaire intro screen with fixed extras, all passed as
        // strings.
        sb_mbti.setOnClickListener((view) -> {
            Intent intent = new Intent(getActivity(), EvaIntroduceActivity.class);
            intent.putExtra("id", "29");
            intent.putExtra("userPlanId", "");
            intent.putExtra("type", "2");
            intent.putExtra("image",
                    "https://assets.example/media/questionnaire/MBTI_introduce_3x.png");
            getActivity().startActivity(intent);

        });
        // These ids are handled in onClick, next to the views wired with setOnClickListener(this)
        // above.
        setOnClickListener(R.id.iv_mine_haed_fl, R.id.bt_mine_birthday, R.id.ll_mine_boy,
                R.id.ll_mine_girl, R.id.tv_replace);
        findViewById(R.id.fashion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Found here because the photo flow in onClick toggles its visibility while permissions
        // are requested.
        layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);
    }

    /**
     * Latest keyboard height reported to the listener set in initKeyBoardListener.
     */
    int keyBoadHeight;
    /**
     * Built by initRv or configCenterRecyclerView; onRightClick reads its items and accepts it
     * being null.
     */
    MyCenterTagsAdapter myCenterTagsAdapter;

    /**
     * Three-column vertical grid of tag cells with 15 spacing; nested scrolling is off so the
     * outer layout scrolls, and up to 300 item views are kept cached with a pool of their own.
     */
    private void initRv() {

        mRv.setFocusableInTouchMode(false);
        mRv.setFocusable(false);
        mRv.setHasFixedSize(true); // 设置固定大小
        mRv.setNestedScrollingEnabled(false);
        mRv.setItemViewCacheSize(300);
        mRv.setRecycledViewPool(new RecyclerView.RecycledViewPool());

        int spanCount = 3;
        // 设置 item 间距
        mRv.addItemDecoration(new GridSpacingItemDecoration(spanCount, 15, false));
        // 三列网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        mRv.setLayoutManager(layoutManager);
        myCenterTagsAdapter = new MyCenterTagsAdapter(getActivity());
        mRv.setAdapter(myCenterTagsAdapter);

    }


    @Override
    protected void initData() {

    }

    /**
     * Refetching on every resume redraws the views from the server's state after returning from
     * the screens opened in onClick.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        getActivity().finish();
    }

    /**
     * Returns unless the last getUserInfo produced a successful user. It builds the upload from
     * the current on-screen choices, then starts the photo upload as a separate request.
     */
    @Override
    public void onRightClick(View v) {
        if (userBean == null || !userBean.result || userBean.user == null) {
            return;
        }
        String nick = mEtMineNickname.getText().toString().trim();
        if (!TextUtils.isEmpty(nick)) {
            userBean.user.name = nick;
        }
        if (!TextUtils.isEmpty(userSelBir)) {
            userBean.user.birthday = userSelBir;
        }
        // Written without a check. showView sets userSelGender only for "1" or "2", so a user with
        // any other stored gender is saved as "0" unless a gender row was tapped.
        userBean.user.gender = userSelGender;

        // Server tags are replaced only when the adapter exists and has at least one item. Null
        // entries are skipped, so empty cells never reach the saved list.
        List<UserBean.UserDTO.TagsDTO> data = myCenterTagsAdapter == null ? null : myCenterTagsAdapter.getData();
        if (data != null && data.size() > 0) {
            userBean.user.tags.clear();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (data.get(i) != null) {
                    userBean.user.tags.add(data.get(i));
                }
            }
        }
        // showView seeds these from the server, so the avatar stays the same unless setAvatar
        // picked another one.
        userBean.user.avatar = userSelDefaultAvatar;
        userBean.user.avatarName = userSelDefaultAvatarName;
        // The same userBean is uploaded here and, once the save succeeds, read for the event and
        // the chat profile. Fields set above must be in place before this call.
        setUserInfo(GsonUtils.beanToJson(userBean.user), userBean.user.name, userBean.user.avatar);

        // The photo upload runs apart from the JSON save above; neither waits for the other.
        setUserAvatar();


    }

    @SingleClick
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The head image and the replace text share one dialog: choice 1 picks a photo, choice 2
        // opens the pendant screen.
        if ((id == R.id.iv_mine_haed_fl) || (id == R.id.tv_replace)) {
            ReplaceDialog.Builder builder = new ReplaceDialog.Builder(getActivity())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            builder.setReplaceClickListener(new ReplaceDialog.Builder.ReplaceClickListener() {
                @Override
                public void choice(int choice) {
                    if (choice == 1) {

                        // 没有相机权限就申请
                        PreferenceManager.getInstance().getPermissionPhoto();
                        // This check only decides whether the hint layout is shown while the
                        // request is pending; the request is made either way.
                        boolean isok = XXPermissions.isGranted(view.getContext(), mess);
                        LogUtils.e("miss-----------------" + isok);

                        if (isok) {
                            layout_tips.setVisibility(View.GONE);
                        } else {
                            layout_tips.setVisibility(View.VISIBLE);
                        }

                        XXPermissions.with(getActivity())
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.CAMERA)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // With only some permissions granted, the hint stays
                                        // visible and no picker opens.
                                        if (all) {  //只有全部授予才选择图片
                                            layout_tips.setVisibility(View.GONE);
                                            selPic();
                                        }
                                    }
                                });
                    } else if (choice == 2) {
                        startActivity(new Intent(getActivity(), ReplacePendantActivity.class));
                    }
                }
            });
            builder.show();

        } else if (id == R.id.bt_mine_birthday) {
            showCalendarNew();
        } else if (id == R.id.ll_mine_boy) {
            // Only changes the highlight and userSelGender; nothing is saved until the complete
            // button is tapped.
            mIvMineBoy.setBackgroundResource(R.drawable.mine_boy_s);
            mIvMineGirl.setBackgroundResource(R.drawable.mine_girl_d);
            mLlMineBoy.setBackgroundResource(R.drawable.bg_radius_12_e6f0ff);
            mLlMineGirl.setBackgroundResource(R.drawable.bg_radius_12_fbfbfb);
            mGirlName.setTextColor(0xff505050);
            mBoyName.setTextColor(0xff61a0ff);
            userSelGender = "1";
        } else if (id == R.id.ll_mine_girl) {
            mLlMineGirl.setBackgroundResource(R.drawable.bg_radius_12_ffece5);
            mLlMineBoy.setBackgroundResource(R.drawable.bg_radius_12_fbfbfb);
            mIvMineBoy.setBackgroundResource(R.drawable.mine_boy_d);
            mIvMineGirl.setBackgroundResource(R.drawable.mine_girl_s);
            userSelGender = "2";
            mGirlName.setTextColor(0xffff783f);
            mBoyName.setTextColor(0xff505050);
        } else if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_complete) {
            // The complete text does the same as the title bar's right button.
            onRightClick(view);

        } else if (id == R.id.sb_set_nickName) {
            SetNickNameActivity.start(getContext());

        } else if (id == R.id.sb_set_autograph) {
            SetAutographActivity.start(getContext());

        } else if (id == R.id.sb_tab) {
            SelectTabActivity.start(getContext());

        } else if (id == R.id.sb_sex) {

            // After the dialog's positive callback, the whole profile is fetched again and redrawn
            // through getUserInfo.
            SelectSexDialog.Builder builder = new SelectSexDialog.Builder(getActivity());
            builder.setPOSClickListener(new SelectSexDialog.Builder.POSClickListener() {
                @Override
                public void update() {
                    getUserInfo();
                }
            });
            builder.show();

        } else if (id == R.id.sb_constellation) {

            SelectConstellationDialog.Builder builder = new SelectConstellationDialog.Builder(getActivity());
            builder.setPOSClickListener(new SelectConstellationDialog.Builder.POSClickListener() {
                @Override
                public void update() {
                    getUserInfo();
                }
            });
            builder.show();

        } else if (id == R.id.sb_city) {

            // Only the area is shown and stored; province and city are dropped. Unlike gender, the
            // pick is saved at once. The text changes even when no user has been loaded yet.
            new AddressDialog.Builder(getActivity())
                    .setTitle(getString(R.string.address_title))
                    .setListener(new AddressDialog.OnListener() {

                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area) {
                            mTvCity.setText(area);
                            if (userBean == null || userBean.user == null) {
                                return;
                            }
                            userBean.user.city = area;
                            String userJson = GsonUtils.beanToJson(userBean.user);
                            setUserInfo(userJson, userBean.user.name, userBean.user.avatar);
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).show();
        }

    }

    /**
     * Does nothing when detached from an activity. The listener is set right after show, before
     * any date can be picked.
     */
    private void showCalendarNew() {
        if (this.getActivity() == null) {
            return;
        }
        DateDialogFragment dateDialogFragment = new DateDialogFragment();
        if (dateDialogFragment.isAdded()) {
            return;
        }
        dateDialogFragment.show(this.getChildFragmentManager(), "dialogFragment");
        dateDialogFragment.setDateListener(new DateDialogFragment.OnDateListener() {
            @Override
            public void onSelected(int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // set Date
                calendar.set(Calendar.YEAR, year);
                // The dialog reports 1-based months and Calendar uses 0-based ones: year 2000,
                // month 3, day 5 gives MONTH 2, then "2000-03-05" and "2000年03月05日".
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                userSelBir = simpleDateFormat.format(calendar.getTime());
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");
                mBtMineBirthday.setText(simpleDateFormat1.format(calendar.getTime()));
                // The label and userSelBir update even without a loaded user; the server save is
                // skipped then.
                if (userBean == null || userBean.user == null) {
                    return;
                }
                userBean.user.birthday = userSelBir;
                String userJson2 = GsonUtils.beanToJson(userBean.user);
                setUserInfoBirthday(userJson2, userBean.user.birthday);

                LogUtils.e("onResponse2" + " userSelBir -----" + userSelBir);

            }
        });
    }

    /**
     * Builds the labels from the Date getters without zero padding, so 5 March 2000 becomes
     * "2000-3-5". That differs from the "yyyy-MM-dd" made by showCalendarNew, and this path does
     * not save to the server.
     */
    private void showCalendar() {

        BwCalendarDialogFragment dialogFragment = new BwCalendarDialogFragment();
        dialogFragment.show(this.getChildFragmentManager(), "dialogFragment");
        dialogFragment.setOnDateClickListener(new BwCalendarDialogFragment.OnDateClickListener() {
            @Override
            public void onDateClick(Date date) {

                StringBuilder builder = new StringBuilder();
                builder.append(date.getYear() + 1900).append("年").append(date.getMonth() + 1).append("月")
                        .append(date.getDate()).append("日");
                StringBuilder builderTag = new StringBuilder();
                builderTag.append(date.getYear() + 1900).append("-").append(date.getMonth() + 1).append("-")
                        .append(date.getDate());
                userSelBir = builderTag.toString();
                mBtMineBirthday.setText(builder.toString());
                dialogFragment.dismiss();
                Timber.i("=========" + builder.toString());

            }
        });
    }

    /**
     * Seeded from the server in showView, replaced by setAvatar, and written back by onRightClick.
     */
    private String userSelDefaultAvatar;//请求列表后默认 服务端选中的头像
    private String userSelDefaultAvatarName;
    UserBean userBean;
    /**
     * Stays "0" until showView or a gender tap sets "1" or "2".
     */
    private String userSelGender = "0";
    /**
     * Permission hint shown while camera and storage permissions are pending.
     */
    private RelativeLayout layout_tips;


    /**
     * Opens the image picker; the first returned path becomes userSelAvatar and is uploaded at
     * once. An empty list would throw at get(0).
     */
    private void selPic() {
        if (getAttachActivity() == null) {
            return;
        }
        ImageSelectActivity.start(getAttachActivity(), 1, new ImageSelectActivity.OnPhotoSelectListener() {

            @Override
            public void onSelected(List<String> data) {

                Timber.i("onResponse2" + data.toString());
                userSelAvatar = data.get(0);
                if (TextUtils.isEmpty(userSelAvatar)) {
                    return;
                }
                File file = new File(userSelAvatar);
                setUserAvatar();
            }


            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Opens the avatar list with the current default preselected, or nothing preselected when
     * there is none. A pick redraws the circle image and saves the whole user at once. userBean
     * must be non-null here, which getAvatarList ensures before calling.
     */
    private void setAvatar(UserAvatarListBean userAvatarListBean) {
        ArrayList<String> selImgPaths = new ArrayList<>();
        if (!TextUtils.isEmpty(userSelDefaultAvatar))
            selImgPaths.add(userSelDefaultAvatar);
        MyAvatarListDialogFragment dateDialogFragment = MyAvatarListDialogFragment.newInstance(selImgPaths, userAvatarListBean);
        if (dateDialogFragment.isAdded()) {
            return;
        }
        dateDialogFragment.show(getChildFragmentManager(), "dialogFragment");
        dateDialogFragment.setListener(new MyAvatarListDialogFragment.OnListener() {
            @Override
            public void onSelAvatar(int position, String data, String nickName) {
                userSelDefaultAvatar = data;
                userSelDefaultAvatarName = nickName;
                if (!TextUtils.isEmpty(userSelDefaultAvatar)) {

                    GlideApp.with(getActivity()).load(TextUtils.isEmpty(userSelDefaultAvatar) ? "" :
                            userSelDefaultAvatar).
                            transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(mIvMineImage);
                }
                userBean.user.avatar = userSelDefaultAvatar;
                userBean.user.avatarName = userSelDefaultAvatarName;
                String userJson = GsonUtils.beanToJson(userBean.user);
                setUserInfo(userJson, userBean.user.name, userBean.user.avatar);
            }
        });

    }


    /**
     * Uploads the picked file. The name sent is the text from the last "/" inclusive, and only
     * when the path has both "/" and ".", so "/sdcard/DCIM/a.jpg" gives "/a.jpg"; otherwise it is
     * "". On success the returned URL is cached, drawn and sent to the chat profile.
     */
    private void setUserAvatar() {
        if (TextUtils.isEmpty(userSelAvatar)) {
            return;
        }
        File file = new File(userSelAvatar);


        String avatarName = "";
        if (!TextUtils.isEmpty(userSelAvatar) && (userSelAvatar.contains("/")) && (userSelAvatar.contains("."))) {
            avatarName = userSelAvatar.substring(userSelAvatar.lastIndexOf("/"), userSelAvatar.length());
        }

        AppNetApi.setUserAvatarGood(file, avatarName, new StringCallback() {


            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show("头像上传失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Timber.i("onResponse2" + response.toString());
                // A response without the text "result" is ignored without parsing.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    EditUserBean editUserBean = GsonUtils.jsonToBean(response, EditUserBean.class);
                    boolean isSuccess = false;
                    if (editUserBean != null) {
                        isSuccess = editUserBean.result;
                    }
                    if (isSuccess) {

                        // Stores the URL the server returned, not the local path.
                        UserHelper.editUserAvatar(App.getContext(), editUserBean.avatar.avatar);

                        // The reply can arrive after the fragment has left its activity, so
                        // drawing is skipped then.
                        if (!TextUtils.isEmpty(editUserBean.avatar.avatar) && getActivity() != null &&
                                isAdded()) {
                            GlideApp.with(getActivity()).load(TextUtils.isEmpty(editUserBean.avatar.avatar) ? "" : editUserBean.avatar.avatar).
                                    transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(mIvMineImage);
                        }


//            环信发送更新用户头像信息
                        EMUserInfo userInfo = new EMUserInfo();
                        userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                        userInfo.setNickname(userBean.user.name);

                        // For role "1" the chat avatar is realImage instead of the uploaded
                        // picture, while the local cache above still gets the uploaded URL.
                        String headUrl="1".equals(userBean.user.role)?userBean.user.realImage:editUserBean.avatar.avatar;
                        userInfo.setAvatarUrl( headUrl );
                        userInfo.setPhoneNumber( userBean.user.mobile );

                        // Shares the new avatar through the static view model held on AppActivity.
                        AppActivity.customViewModel.setNotify_avatar(editUserBean.avatar.avatar);
                        EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                            @Override
                            public void onSuccess(String value) {
                                DemoHelper.getInstance().updateUserInfo( userBean.user.mobile );

                                Log.d("main", "登录聊天头像设置成功！");
                            }

                            @Override
                            public void onError(int error, String errorMsg) {
                            }
                        });

                    }
                }
            }
        });

    }

    /**
     * Shows a loading dialog and hides it on both outcomes. Only a successful reply with a user is
     * cached and drawn.
     */
    private void getUserInfo() {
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

                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    // The field is replaced before the success check, so a failed or unparsable
                    // reply also clears the user loaded before, and onRightClick then returns
                    // early.
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    boolean isSuccess = false;
                    if (userBean != null) {
                        isSuccess = userBean.result;
                    }
                    if (isSuccess && userBean.user != null) {
                        UserHelper.editUserBaseInfo(MyCenterFragment.this.getAttachActivity(), userBean.user);
                        showView(userBean);
                    }
                }
            }
        });
    }

    /**
     * Success is judged by the already loaded userBean, not by the parsed list, so the list dialog
     * opens only after a successful getUserInfo.
     */
    private void getAvatarList() {
        AppNetApi.getAvatarList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAvatarListBean userAvatarListBean = GsonUtils.jsonToBean(response, UserAvatarListBean.class);
                    boolean isSuccess = false;
                    if (userBean != null) {
                        isSuccess = userBean.result;
                    }
                    if (isSuccess) {
                        setAvatar(userAvatarListBean);
                    }
                }
            }
        });
    }


    /**
     * nick and headImg go to local preferences and the EventBus events, while the chat profile is
     * built from the userBean fields. The reply is parsed as UserBean, but only result is read.
     */
    private void setUserInfo(String userJson, String nick, String headImg) {

        Timber.i("onResponse2" + " userJson" + userJson.toString());
        AppNetApi.setUserInfo(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.show("保存失败");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());

                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, UserBean.class);
                    boolean isSuccess = false;
                    if (baseBean != null) {
                        isSuccess = baseBean.result;
                    }
                    if (isSuccess) {

                        UserHelper.editUserNickName(App.getContext(), nick);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                        UserHelper.editUserAvatar(App.getContext(), headImg);
                        // Carries the saved avatar and nickname to whoever subscribes to header
                        // updates.
                        EventBus.getDefault().post(new UpdateUserHeardEvent(headImg, nick));
//环信设置用户信息
                        EMUserInfo userInfo = new EMUserInfo();
                        userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                        userInfo.setNickname(userBean.user.name);
                        // Role "1" shows realImage in chat instead of the chosen avatar.
                        String headUrl="1".equals(userBean.user.role)?userBean.user.realImage:userBean.user.avatar;
                        userInfo.setAvatarUrl( headUrl );
                        userInfo.setPhoneNumber( userBean.user.mobile );
                        EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                            @Override
                            public void onSuccess(String value) {
                                DemoHelper.getInstance().updateUserInfo( userBean.user.mobile );
                                Log.d("main", "登录聊天头像设置成功！");
                            }

                            @Override
                            public void onError(int error, String errorMsg) {
                            }
                        });

                    }
                }
            }
        });


    }

    /**
     * Same endpoint as setUserInfo. On success only the birthday is cached and UpdateUserInfoEvent
     * posted; the chat profile is not touched.
     */
    private void setUserInfoBirthday(String userJson, String birthDay) {

        Timber.i("onResponse2" + " userJson" + userJson.toString());
        AppNetApi.setUserInfo(userJson, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.show("保存失败");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());

                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, UserBean.class);
                    boolean isSuccess = false;
                    if (baseBean != null) {
                        isSuccess = baseBean.result;
                    }
                    if (isSuccess) {

                        UserHelper.editUserBirthday(App.getContext(), birthDay);
                        EventBus.getDefault().post(new UpdateUserInfoEvent());

                    }
                }
            }
        });


    }

    /**
     * Draws the fetched user, with "【未知】" for missing values, and finally seeds the default-avatar
     * fields that onRightClick writes back.
     */
    private void showView(UserBean userBean) {


        if (!TextUtils.isEmpty(userBean.user.avatar)) {
            GlideApp.with(mIvMineImage.getContext()).load(TextUtils.isEmpty(userBean.user.avatar) ? "" :
                    userBean.user.avatar).
                    transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into(mIvMineImage);
        }

        // Shows the tag count out of 20: three tags read "3/20".
        if (userBean.user.tags_new.size() > 0) {
            mTvTab.setText(userBean.user.tags_new.size() + "/20");
        } else {
            mTvTab.setText("【未知】");
        }

        mTvCity.setText(TextUtils.isEmpty(userBean.user.city) ? "【未知】" : userBean.user.city);
        mTvConstellation.setText(TextUtils.isEmpty(userBean.user.constellation) ? "【未知】" : userBean.user.constellation);

        // An empty signature leaves whatever text the view already had.
        if (!TextUtils.isEmpty(userBean.user.sign)) {
            mTvSetAutograph.setText(userBean.user.sign);

        }
        mNickName.setText(!TextUtils.isEmpty(userBean.user.name) ? userBean.user.name : "【未知】");
        if (TextUtils.isEmpty(userBean.user.birthday)) {
            mBtMineBirthday.setText("选择生日");
        } else {
            // Parses the stored "yyyy-MM-dd" and reformats it, so "1998-07-09" shows as
            // "1998年07月09日".
            long millis = TimeUtils.string2Millis(userBean.user.birthday, new SimpleDateFormat("yyyy-MM-dd"));
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy年MM月dd日");
            mBtMineBirthday.setText(simpleDateFormat1.format(millis));
        }
        // Only "1" and "2" change the views and userSelGender; any other value leaves both as they
        // were.
        if (TextUtils.equals(userBean.user.gender, "1")) {
            mTvSex.setText("男");
            mIvMineBoy.setBackgroundResource(R.drawable.mine_boy_s);
            mIvMineGirl.setBackgroundResource(R.drawable.mine_girl_d);
            mLlMineBoy.setBackgroundResource(R.drawable.bg_radius_12_e6f0ff);
            mLlMineGirl.setBackgroundResource(R.drawable.bg_radius_12_fbfbfb);
            mGirlName.setTextColor(0xff505050);
            mBoyName.setTextColor(0xff61a0ff);
            userSelGender = "1";
        } else {
            if (TextUtils.equals(userBean.user.gender, "2")) {
                mTvSex.setText("女");
                mLlMineGirl.setBackgroundResource(R.drawable.bg_radius_12_ffece5);
                mLlMineBoy.setBackgroundResource(R.drawable.bg_radius_12_fbfbfb);
                mIvMineBoy.setBackgroundResource(R.drawable.mine_boy_d);
                mIvMineGirl.setBackgroundResource(R.drawable.mine_girl_s);
                mGirlName.setTextColor(0xffff783f);
                mBoyName.setTextColor(0xff505050);
                userSelGender = "2";
            }

        }
        //设置头像
        userSelDefaultAvatar = userBean.user.avatar;
        userSelDefaultAvatarName = userBean.user.avatarName;


    }


    /**
     * Sets up a horizontal grid of row rows that snaps by page. A copy of the tags is passed
     * through GridPagerUtils with an InvertRowColumnDataTransform of column and row before it
     * reaches a new adapter. onRightClick later skips any null cells in that data.
     */
    private void configCenterRecyclerView(int row, int column, final UserBean userBean) {
        //设置所用到的 RecyclerView 的行数和列数
        mRv.setHasFixedSize(true);
        // 水平排列的 row 行网格
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getAttachActivity(), row, GridLayoutManager.HORIZONTAL, false);
        mRv.setLayoutManager(gridLayoutManager);
        //设置 adapter
        //把所有的数据传入适配器即可
        List<UserBean.UserDTO.TagsDTO> datas = new ArrayList<>();
        datas.addAll(userBean.user.tags);
        List<UserBean.UserDTO.TagsDTO> tagsData = GridPagerUtils.transformAndFillEmptyData(new InvertRowColumnDataTransform(column, row), datas);

        myCenterTagsAdapter = new MyCenterTagsAdapter(getAttachActivity());
        myCenterTagsAdapter.setData(tagsData);
        int mWidth = AppUtils.getAppScreenWidth(getAttachActivity());
        // Width per cell is the screen width less 60dp, split over the columns: a 1080px screen
        // where 60dp is 180px with column 4 gives 225px.
        myCenterTagsAdapter.setItemWidth((mWidth - DensityUtils.dp2px(getAttachActivity(), 60)) / column);
        mRv.setAdapter(myCenterTagsAdapter);
        //设置 SnapHelper，显示项目带有磁性
        GravitySnapHelper snapHelper = new GravitySnapHelper(Gravity.CENTER);

        snapHelper.setColumn(column);
        snapHelper.attachToRecyclerView(mRv);

        //用于关闭或打开RecyclerView的翻页功能
        snapHelper.setCanPageScroll(true);

        indicator.setRecyclerView(mRv);
        indicator.setPageColumn(column);
        // The indicator is told the recycler and column count but stays hidden; the page listener
        // below has no actions.
        indicator.setVisibility(View.GONE);

        PageIndicatorHelper pageIndicatorHelper = new PageIndicatorHelper();
        pageIndicatorHelper.setPageColumn(column);
        pageIndicatorHelper.setRecyclerView(mRv);
        pageIndicatorHelper.setOnPageChangeListener(new GravityPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int currentRow, int currentPage, int totalPage) {
            }
        });
    }

    /**
     * Keeps the latest keyboard height in keyBoadHeight; the start and end callbacks only log.
     */
    private void initKeyBoardListener() {
        SystemUiControll.getInstence().setKeyBoardListener(new KeyboardListener() {
            @Override
            public void onKeyBoardAnimStart() {

                Log.d("onKeyBoard", "onKeyBoardAnimStart");
            }

            @Override
            public void onKeyBoardHeightChange(int height) {
                keyBoadHeight = height;
                Log.d("onKeyBoard", "" + height);

            }

            @Override
            public void onKeyBoardAnimEnd() {
                Log.d("onKeyBoard", "onKeyBoardAnimEnd");
            }
        });
    }


}
