/*
 * Shows the signed-in user's avatar with their head pendant, lists the pendants fetched from the
 * server, previews whichever one is tapped, and saves the choice. initView draws the avatar,
 * pendant overlay and button label from the cached user bean. onResume reloads the list, and the
 * adapter's replace callback updates the shared widgetid, widget_url and button label. onClick
 * reads that label to choose between opening the membership purchase screen and calling
 * setUserWidget. setUserWidget saves the pendant on the server, then copies it into the chat
 * user's ext JSON and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.net.okhttputil.bean.WidgetBean;
import com.bw.diary.ui.adapter.ReplaceHeadAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import okhttp3.Call;

/**
 * The text on open_vip acts as the screen's mode: "使用中" means nothing to save, "开通会员" leads to
 * purchase, and any other label saves widgetid when clicked.
 */
public class ReplacePendantActivity extends AppActivity implements View.OnClickListener {

    private CircleImageView img_head;
    private ImageView img_guajian;
    private TextView name;
    private TextView open_vip;
    private RecyclerView rcy_vip;
    private ReplaceHeadAdapter replaceHeadAdapter_vip;
    /**
     * Pendant id that setUserWidget sends; starts empty, is seeded from the cached user in
     * initView when they have one, and is replaced when a pendant other than the saved one is
     * tapped.
     */
    private String widgetid = "";
    /**
     * Image URL of the last tapped row, written into the chat ext JSON; it stays empty until a row
     * is tapped.
     */
    private String widget_url = "";
    private ViewGroup.LayoutParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace_pendant;
    }

    @Override
    protected void initView() {
        // Lets content draw behind the status bar and switches the status-bar icons to the dark
        // style.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> finish());
        img_head = findViewById(R.id.img_head);
        img_guajian = findViewById(R.id.img_guajian);
        name = findViewById(R.id.name);
        open_vip = findViewById(R.id.open_vip);
        open_vip.setOnClickListener(this);
        rcy_vip = findViewById(R.id.rcy_vip);
        rcy_vip.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        // The avatar is center-cropped and then circle-cropped; the "" prefix turns a null avatar
        // into the string "null" rather than passing null.
        GlideApp.with(getActivity())
                .load("" + UserHelper.getUserBean(this).user.avatar)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(img_head);

        // INVISIBLE, not GONE, keeps the overlay's space so the avatar layout does not shift when
        // there is no pendant.
        if (TextUtils.isEmpty(UserHelper.getUserBean(this).user.head_widget.widget)) {
            img_guajian.setVisibility(View.INVISIBLE);
        } else {
            img_guajian.setVisibility(View.VISIBLE);
            // Each branch matches a pendant by id or by name and differs only in margins, e.g. id
            // "10" gets a bottom margin of dip2px(11); setHeadGuanjian repeats this table, so the
            // two must change together.
            if (UserHelper.getUserBean(this).user.head_widget.widget_id.equals("4")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("小猫")) {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, 0, ScreenUtils.dip2px(this, 2), ScreenUtils.dip2px(this, 4));
            } else if (UserHelper.getUserBean(this).user.head_widget.widget_id.equals("12")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("蝴蝶结")) {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 6));
            } else if (UserHelper.getUserBean(this).user.head_widget.widget_id.equals("9")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("i人")
                    || UserHelper.getUserBean(this).user.head_widget.widget_id.equals("6")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("干饭人")
                    || UserHelper.getUserBean(this).user.head_widget.widget_id.equals("7")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("心如冰霜")
                    || UserHelper.getUserBean(this).user.head_widget.widget_id.equals("8")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("快乐万岁")) {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 6));
            } else if (UserHelper.getUserBean(this).user.head_widget.widget_id.equals("10")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("冠军")) {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 11));
            } else if (UserHelper.getUserBean(this).user.head_widget.widget_id.equals("3")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("做个好梦")) {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, ScreenUtils.dip2px(this, 2), 0, 0);
            } else if (UserHelper.getUserBean(this).user.head_widget.widget_id.equals("2")
                    || UserHelper.getUserBean(this).user.head_widget.name.equals("期待明天")) {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 7));
            } else {
                GlideUtil.setImage(this, img_guajian, "" + UserHelper.getUserBean(this).user.head_widget.widget);
                setMargins(img_guajian, 0, 0, 0, 0);
            }
        }

        // With no saved pendant, the label depends on the stored VIP value; with one, widgetid is
        // seeded so the adapter receives the current id.
        if (TextUtils.isEmpty(UserHelper.getUserBean(this).user.head_widget.widget_id)) {
            name.setVisibility(View.VISIBLE);
            name.setText("无挂件");
            if (PreferenceManager.getInstance().getVIP() != 0) {
                open_vip.setText("立即更换");
            } else {
                open_vip.setText("开通会员");
            }
        } else {
            widgetid = UserHelper.getUserBean(this).user.head_widget.widget_id;
            name.setVisibility(View.VISIBLE);
            name.setText("" + UserHelper.getUserBean(this).user.head_widget.name);
            open_vip.setText("使用中");
        }
    }

    /**
     * Nothing to load here; the list is fetched in onResume.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the purchase screen refetches the list and
        // builds a new adapter from the current widgetid.
        getWidget();
    }

    private void getWidget() {
        AppNetApi.getWidget(new CallBackUtil.CallBackString() {
            // Network failures are ignored and the list keeps whatever adapter it had.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Only code 200 with a non-empty data list replaces the adapter; anything else
                // leaves the screen unchanged.
                WidgetBean widgetBean = GsonUtils.jsonToBean(response, WidgetBean.class);
                if (widgetBean.code == 200) {
                    if (widgetBean.data == null || widgetBean.data.size() <= 0) {
                        return;
                    }
                    replaceHeadAdapter_vip = new ReplaceHeadAdapter(ReplacePendantActivity.this, widgetBean.data, widgetid);
                    rcy_vip.setAdapter(replaceHeadAdapter_vip);
                    replaceHeadAdapter_vip.setReplaceOnClickListener(new ReplaceHeadAdapter.ReplaceOnClickListener() {
                        @Override
                        public void replace(String widget_id, String mustbe, String widget, String name_fj) {
                            widget_url = widget;
                            // Compares against the id saved on the cached user, not the widgetid
                            // field, so tapping back to the saved pendant restores "使用中" and a
                            // click does nothing.
                            if (UserHelper.getUserBean(ReplacePendantActivity.this).user.head_widget.widget_id.equals(widget_id)) {//当widget_id相同的时候，
                                // 就改为使用中的状态，同时还原当前的挂件
                                open_vip.setText("使用中");
                                img_guajian.setVisibility(View.VISIBLE);
                                name.setText("" + name_fj);
                                setHeadGuanjian(widget_id, name_fj, widget);
                            } else {
                                widgetid = widget_id;
                                // A pendant with an empty URL hides the overlay but still names
                                // it; the image call still runs with the empty string.
                                if (TextUtils.isEmpty(widget)) {
                                    img_guajian.setVisibility(View.INVISIBLE);
                                    GlideUtil.setImage(ReplacePendantActivity.this, img_guajian, "" + widget);
                                    name.setText("" + name_fj);
                                } else {
                                    img_guajian.setVisibility(View.VISIBLE);
                                    name.setText("" + name_fj);
                                    setHeadGuanjian(widget_id, name_fj, widget);
                                }
                                // Any nonzero VIP value allows the change; otherwise mustbe "0"
                                // marks a free pendant. Example: non-VIP user taps a row with
                                // mustbe "1", the label becomes "开通会员", and onClick opens the
                                // purchase screen.
                                if (PreferenceManager.getInstance().getVIP() != 0) {
                                    open_vip.setText("立即更换");
                                } else {
                                    if (mustbe.equals("0")) {
                                        open_vip.setText("立即更换");
                                    } else {
                                        open_vip.setText("开通会员");
                                    }
                                }
                            }
                            // Pins the list's height to its current pixel height, replacing the
                            // layout-defined height with a fixed value.
                            params = rcy_vip.getLayoutParams();
                            params.height = rcy_vip.getHeight();
                            rcy_vip.setLayoutParams(params);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.open_vip) {
            // The exact trimmed label text decides the action, so these strings must match the
            // ones set in initView and the replace callback.
            if (open_vip.getText().toString().trim().equals("开通会员")) {
                // Opens the purchase screen with extras vip "1" and vip_source "3".
                startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class)
                        .putExtra("vip", "1")
                        .putExtra("vip_source", "3")
                );
            } else if (!open_vip.getText().toString().trim().equals("使用中")) {
                setUserWidget();
            }
        }
    }

    private void setUserWidget() {
        // Sends whatever widgetid holds at click time: the tapped row's id, or the seeded saved
        // id.
        AppNetApi.setUserWidget(widgetid + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                SuccessBean successBeanYiGuo = GsonUtils.jsonToBean(response, SuccessBean.class);
                // Only code 200 continues; other codes and network failures show nothing.
                if (successBeanYiGuo.getCode() == 200) {
                    //登录聊天用户信息设置
                    EMUserInfo userInfo = new EMUserInfo();
                    userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                    userInfo.setNickname(UserHelper.getUserName(getActivity()));
                    userInfo.setAvatarUrl(UserHelper.getUserBean(getActivity()).user.avatar);
                    userInfo.setPhoneNumber(UserHelper.getUserMobile(getActivity()));
                    ExtBean extBean = new ExtBean();
                    extBean.widget = widget_url;
                    extBean.widget_id = widgetid;
                    userInfo.setExt(GsonUtils.beanToJson(extBean));
                    // The update is asynchronous; finish() below runs without waiting for either
                    // callback.
                    EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {

                        @Override
                        public void onSuccess(String value) {
                            LogUtils.e("登录聊天头像设置成功！");
                            DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(getActivity()));
                            // Caches the same ext JSON locally under the key mobile number plus
                            // "widget".
                            SPUtils.saveData(App.diaryApp, UserHelper.getUserMobile(getActivity()) + "widget", userInfo.getExt());
                        }

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.e("登录聊天头像设置失败----" + i);
                            LogUtils.e("登录聊天头像设置失败----" + s);
                        }
                    });
                    finish();
                    // Shows the server's errormsg text, which is the message returned with the 200
                    // response.
                    ToastUtils.showToast("" + successBeanYiGuo.getErrormsg());
                }
            }
        });
    }

    /**
     * Only acts when the view's params are MarginLayoutParams; otherwise it silently does nothing.
     * requestLayout makes the new margins take effect.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Positions the preview overlay for a tapped pendant with the same table as initView. A match
     * on either id or name selects a branch, and the first match wins: id "2" named "冠军" takes the
     * id-10 branch, bottom margin dip2px(11), not the id-2 one. The final branch resets all
     * margins to zero so offsets from an earlier preview are cleared.
     */
    public void setHeadGuanjian(String widget_id, String name, String widget) {
        if (widget_id.equals("4")
                || name.equals("小猫")) {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, 0, ScreenUtils.dip2px(this, 2), ScreenUtils.dip2px(this, 4));
        } else if (widget_id.equals("12")
                || name.equals("蝴蝶结")) {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 6));
        } else if (widget_id.equals("9")
                || name.equals("i人")
                || widget_id.equals("6")
                || name.equals("干饭人")
                || widget_id.equals("7")
                || name.equals("心如冰霜")
                || widget_id.equals("8")
                || name.equals("快乐万岁")) {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 6));
        } else if (widget_id.equals("10")
                || name.equals("冠军")) {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 11));
        } else if (widget_id.equals("3")
                || name.equals("做个好梦")) {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, ScreenUtils.dip2px(this, 2), 0, 0);
        } else if (widget_id.equals("2")
                || name.equals("期待明天")) {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, 0, 0, ScreenUtils.dip2px(this, 7));
        } else {
            GlideUtil.setImage(this, img_guajian, "" + widget);
            setMargins(img_guajian, 0, 0, 0, 0);
        }
    }
}
