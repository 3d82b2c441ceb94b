/*
 * Builds a form screen that gathers a new group's settings and posts them to the server. Text
 * watchers copy each input field into a String field and update its character counter. The user's
 * role ("1", "2" or "3" versus any other) decides which sections are shown and which fields upData
 * requires. Two child screens return a chosen series and a chosen consultant through
 * onActivityResult. Date and time dialogs fill startDate, startTime and endTime. upData checks the
 * fields, joins the questions and tags into comma strings, and sends everything through
 * AppNetApi.saveHelpGroupNew, closing the screen when the parsed reply reports a true result.
 */
package com.bw.diary.chat;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.view.cgmDateDialog;
import com.bw.diary.chat.view.cgmTimeDialog;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantHomeBean;
import com.bw.diary.net.okhttputil.bean.XiLieListBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.util.Calendar;

import okhttp3.Call;

/**
 * The activity is its own click listener, so every clickable row and label goes through the single
 * onClick switch keyed on view id.
 */
public class CreatGroupActivity extends AppActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageView image_back;

    /**
     * 发布
     */
    private TextView go;

    /**
     * 小组名称
     */
    private TextView group_titler_num;
    /**
     * Its watcher keeps name and the "n/30" counter in group_titler_num in step with the text.
     */
    private EditText group_titler;

    /**
     * 小组价格
     */
    private EditText group_price;
    /**
     * 选择咨询师
     */
    private RelativeLayout layout_choice_zixunshi;
    /**
     * Shows the name of the consultant picked on the request-3004 screen.
     */
    private TextView tv_zixunshi;
    /**
     * 主题
     */
    private RelativeLayout layout_group_theme;
    /**
     * Read only inside upData, where its trimmed text becomes et_theme.
     */
    private EditText group_theme;
    /**
     * Visible only for roles "1", "2" and "3", but group_price is still read at publish time
     * whether or not this row is shown.
     */
    private RelativeLayout layout_group_price;
    /**
     * 小组介绍
     */
    private EditText group_content;
    /**
     * Counter label written as "n/1500" by the group_content watcher.
     */
    private TextView group_content_num;
    /**
     * 小组类型
     */
    private TextView tv_type;
    /**
     * Tapping opens the series picker (request 3003); it is visible only for roles "1" to "3".
     */
    private RelativeLayout layout_create_group_type;
    /**
     * 开放时间
     */
    private TextView open_date;
    /**
     * Both open_time and end_date show a time as HH:mm, written by getTime with x equal to 1 and 2
     * respectively.
     */
    private TextView open_time;
    private TextView end_date;

    /**
     * 标签一
     */
    private TextView tab1;
    /**
     * Its watcher fills tabName1 and writes "n/6" into tab1; tab2_title does the same for tabName2
     * and tab2.
     */
    private EditText tab1_title;
    /**
     * 标签二
     */
    private TextView tab2;
    private EditText tab2_title;
    /**
     * 讨论问题一
     */
    private TextView question1;
    private EditText question1_title;
    /**
     * 讨论问题二
     */
    private TextView question2;
    private EditText question2_title;
    /**
     * 讨论问题三
     */
    private TextView question3;
    private EditText question3_title;

    /**
     * Visibility follows the same role rule as the price row: shown for roles "1" to "3" and
     * hidden otherwise.
     */
    private LinearLayout layout_label;

    /**
     * 小组名称
     */
    private String name;
    /**
     * 小组介绍
     */
    private String theme;
    /**
     * 标签一
     */
    private String tabName1;
    /**
     * 标签二
     */
    private String tabName2;
    /**
     * 讨论问题，逗号分隔
     */
    private String iceQuestion;
    /**
     * 类型
     */
    private String createType = "";
    /**
     * 破冰问题
     */
    private String iceQuestion1;
    /**
     * Each question stays null until its field is first edited, and becomes "" once the field is
     * cleared. upData's join maps null to "" so both cases send an empty slot.
     */
    private String iceQuestion2;
    private String iceQuestion3;
    /**
     * 开放时间
     */
    private String startDate;
    /**
     * startDate comes from getDate, while startTime and endTime come from getTime. All three stay
     * null until picked and are required only for role "1".
     */
    private String startTime;
    private String endTime;
    /**
     * 父系列id
     */
    private String parent_id = "";
    /**
     * Id of the series returned by request 3003, or -1 before one is chosen; it is sent to the
     * picker as the "name" extra.
     */
    private int id = -1;
    /**
     * Last series returned by the picker, used by upData to derive parent_id.
     */
    XiLieListBean.DataDTO dataDTO;
    /**
     * Consultant id as a string, empty until request 3004 returns one. It is required for role "2"
     * and sent back to the picker as the "cid" extra.
     */
    private String id_zixunshi = "";
    /**
     * Last consultant bean returned by request 3004, kept for its name and cid.
     */
    private ConsultantHomeBean.DataDTO dataDTO_Zixunshi;
    /**
     * 小组价格
     */
    private String singlePrice = "";
    /**
     * Trimmed text of group_theme, read only when publishing. An empty value blocks publishing only
     * while its section is shown.
     */
    private String et_theme = "";


    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen; every findViewById in initView looks up an id inside
        // it.
        return R.layout.activity_creat_group;
    }

    @Override
    protected void initView() {
        // A light status bar gives dark status icons, and layout fullscreen lets the content draw
        // under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        image_back = findViewById(R.id.image_back);
        go = findViewById(R.id.go);

        group_titler_num = findViewById(R.id.group_titler_num);
        group_titler = findViewById(R.id.group_titler);

        group_content = findViewById(R.id.group_content);
        group_content_num = findViewById(R.id.group_content_num);
        group_price = findViewById(R.id.group_price);
        layout_group_price = findViewById(R.id.layout_group_price);
        layout_choice_zixunshi = findViewById(R.id.layout_choice_zixunshi);
        layout_choice_zixunshi.setOnClickListener(this);
        tv_zixunshi = findViewById(R.id.tv_zixunshi);
        layout_group_theme = findViewById(R.id.layout_group_theme);
        group_theme = findViewById(R.id.group_theme);

        open_date = findViewById(R.id.open_date);
        open_time = findViewById(R.id.open_time);
        end_date = findViewById(R.id.end_date);

        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
        open_date.setOnClickListener(this);
        open_time.setOnClickListener(this);
        end_date.setOnClickListener(this);
        // Roles are compared as strings with "x".equals(role), so a null role counts as "other"
        // and hides the row instead of throwing.
        if (!"1".equals(UserHelper.getUserBean(this).user.role)
                && !"2".equals(UserHelper.getUserBean(this).user.role)
                && !"3".equals(UserHelper.getUserBean(this).user.role)) {
            layout_group_price.setVisibility(View.GONE);
        } else {
            layout_group_price.setVisibility(View.VISIBLE);
        }
        tab1 = findViewById(R.id.tab1);
        tab1_title = findViewById(R.id.tab1_title);
        tab2 = findViewById(R.id.tab2);
        tab2_title = findViewById(R.id.tab2_title);
        question1 = findViewById(R.id.question1);
        question1_title = findViewById(R.id.question1_title);
        question2 = findViewById(R.id.question2);
        question2_title = findViewById(R.id.question2_title);
        question3 = findViewById(R.id.question3);
        question3_title = findViewById(R.id.question3_title);

        layout_label = findViewById(R.id.layout_label);
        if (!"1".equals(UserHelper.getUserBean(this).user.role) && !"2".equals(UserHelper.getUserBean(this).user.role) && !"3".equals(UserHelper.getUserBean(this).user.role)) {
            layout_label.setVisibility(View.GONE);
        } else {
            layout_label.setVisibility(View.VISIBLE);
        }

        // Each watcher reads the field's whole text after every edit rather than using the change
        // arguments, so the String field always matches the field.
        tab1_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = tab1_title.getText().toString();
                // Empty text sets tabName1 to "" and returns before the counter is touched.
                if (content.length() == 0) { tabName1 = ""; return; }
                // For example, typing "abc" shows "3/6". The counter only displays the length here
                // and does not cut the text.
                tab1.setText(content.length() + "/6");
                tabName1 = content;
            }
        });
        tab2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = tab2_title.getText().toString();
                if (content.length() == 0) { tabName2 = ""; return; }
                tab2.setText(content.length() + "/6");
                tabName2 = content;
            }
        });
        // The three question watchers follow the tag pattern with a "/30" counter, filling
        // iceQuestion1, iceQuestion2 and iceQuestion3.
        question1_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = question1_title.getText().toString();
                if (content.length() == 0) { iceQuestion1 = ""; return; }
                question1.setText(content.length() + "/30");
                iceQuestion1 = content;
            }
        });
        question2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = question2_title.getText().toString();
                if (content.length() == 0) { iceQuestion2 = ""; return; }
                question2.setText(content.length() + "/30");
                iceQuestion2 = content;
            }
        });
        question3_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = question3_title.getText().toString();
                if (content.length() == 0) { iceQuestion3 = ""; return; }
                question3.setText(content.length() + "/30");
                iceQuestion3 = content;
            }
        });
        // Mirrors the group title into name; upData refuses to publish while name is null or
        // empty.
        group_titler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = group_titler.getText().toString();
                if (content.length() == 0) { name = ""; return; }
                group_titler_num.setText(content.length() + "/30");
                name = content;
            }
        });

        // Mirrors the group description into theme with a "/1500" counter; upData requires it to
        // be non-empty.
        group_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = group_content.getText().toString();
                if (content.length() == 0) { theme = ""; return; }
                group_content_num.setText(content.length() + "/1500");
                theme = content;
            }
        });

        tv_type = findViewById(R.id.tv_type);
        layout_create_group_type = findViewById(R.id.layout_create_group_type);
        layout_create_group_type.setOnClickListener(this);
        // The series picker row follows the same role rule, so only roles "1" to "3" can set
        // dataDTO and hence parent_id.
        if (!"1".equals(UserHelper.getUserBean(this).user.role) && !"2".equals(UserHelper.getUserBean(this).user.role) && !"3".equals(UserHelper.getUserBean(this).user.role)) {
            layout_create_group_type.setVisibility(View.GONE);
        } else {
            layout_create_group_type.setVisibility(View.VISIBLE);
        }

        // The consultant picker row is shown only when the user's mobile equals this fixed string;
        // for everyone else id_zixunshi can only be set by other means.
        if ("10112341111".equals(UserHelper.getUserBean(this).user.mobile)) {
            layout_choice_zixunshi.setVisibility(View.VISIBLE);
        } else {
            layout_choice_zixunshi.setVisibility(View.GONE);
        }
        // This visibility also controls publishing, because upData blocks an empty et_theme only
        // while this section is visible.
        if ("1".equals(UserHelper.getUserBean(this).user.role) || "2".equals(UserHelper.getUserBean(this).user.role) || "3".equals(UserHelper.getUserBean(this).user.role)) {
            layout_group_theme.setVisibility(View.VISIBLE);
        } else {
            layout_group_theme.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The request codes 3003 and 3004 used here must match the branches in onActivityResult.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.go:
                upData();
                break;
            case R.id.layout_create_group_type:
                Intent intent4 = new Intent(CreatGroupActivity.this, CreateGroupTypeActivity.class);
                // Passes the current series id, or -1 when none has been chosen yet.
                intent4.putExtra("name", id);
                startActivityForResult(intent4, 3003);
                break;
            case R.id.layout_choice_zixunshi:
                Intent intent2 = new Intent(CreatGroupActivity.this, CreateGroupChoiceZiXunShiActivity.class);
                intent2.putExtra("cid", id_zixunshi + "");
                startActivityForResult(intent2, 3004);
                break;
            case R.id.open_date:
                getDate();
                break;
            case R.id.open_time:
                getTime(1);
                break;
            case R.id.end_date:
                getTime(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 200 applies a choice, and any other result leaves the earlier selection
        // alone. The child screen must put a "xilie" extra when returning 200, because data is
        // read without a null check.
        if (requestCode == 3003) {
            if (resultCode == 200) {
                dataDTO = (XiLieListBean.DataDTO) data.getSerializableExtra("xilie");
                tv_type.setText(dataDTO.name + "");
                tv_type.setTextColor(Color.parseColor("#333333"));
                // Storing the id lets a later tap on the type row send the current choice back to
                // the picker.
                id = dataDTO.id;
            }
        } else if (requestCode == 3004) {
            if (resultCode == 200) {
                // The consultant picker uses the same "xilie" key as the series picker but returns
                // a ConsultantHomeBean.DataDTO.
                dataDTO_Zixunshi = (ConsultantHomeBean.DataDTO) data.getSerializableExtra("xilie");
                tv_zixunshi.setText(dataDTO_Zixunshi.getName() + "");
                tv_zixunshi.setTextColor(Color.parseColor("#333333"));
                // getCid() + "" converts the id to a String whatever its type, so the emptiness
                // check in upData works on it.
                id_zixunshi = dataDTO_Zixunshi.getCid() + "";
            }
        }
    }

    /**
     * 发布
     */
    private void upData() {
        // Checks run in a fixed order and stop at the first failure with a toast: name, theme,
        // role-specific fields, and finally the theme text after the dialog is shown.
        if (TextUtils.isEmpty(name)) {
            toast("请输入小组名称");
            return;
        }
        if (TextUtils.isEmpty(theme)) {
            toast("请输入小组介绍");
            return;
        }
        // Role "2" must have chosen a consultant before publishing.
        if (UserHelper.getUserBean(this).user.role.equals("2")) {
            if (TextUtils.isEmpty(id_zixunshi)) {
                toast("请选择咨询师");
                return;
            }
        }
        // Only role "1" must supply all three questions plus date, start time and end time; other
        // roles may send them empty or null.
        if (UserHelper.getUserBean(this).user.role.equals("1")) {
            if (TextUtils.isEmpty(iceQuestion1)) {
                toast("请输入讨论问题一");
                return;
            } else if (TextUtils.isEmpty(iceQuestion2)) {
                toast("请输入讨论问题二");
                return;
            } else if (TextUtils.isEmpty(iceQuestion3)) {
                toast("请输入讨论问题三");
                return;
            } else if (TextUtils.isEmpty(startDate)) {
                toast("请选择开放时间");
                return;
            } else if (TextUtils.isEmpty(startTime)) {
                toast("请选择开始时间");
                return;
            } else if (TextUtils.isEmpty(endTime)) {
                toast("请选择结束时间");
                return;
            }
        }
        // For example, questions "a", unset and "c" give "a,,c". There are always two commas, so
        // the server receives three positions.
        iceQuestion = (iceQuestion1 == null ? "" : iceQuestion1) + "," + (iceQuestion2 == null ? "" : iceQuestion2) + "," + (iceQuestion3 == null ? "" : iceQuestion3);
        String tab = "";
        // Both tags give "x,y", and a single tag is sent alone without a comma. With neither tag
        // set, tab stays "".
        if (!TextUtils.isEmpty(tabName1) && !TextUtils.isEmpty(tabName2)) {
            tab = tabName1 + "," + tabName2;
        } else {
            if (TextUtils.isEmpty(tabName1) == false) tab = tab + tabName1;
            if (TextUtils.isEmpty(tabName2) == false) tab = tab + tabName2;
        }

        // Every exit after this point hides the dialog again: the theme check, onFailure and
        // onResponse.
        showDialog("");
        // parent_id is the picked series id as text, or "" when no series was returned.
        if (dataDTO != null) {
            if (TextUtils.isEmpty(dataDTO.id + "")) {
                parent_id = "";
            } else {
                parent_id = dataDTO.id + "";
            }
        } else {
            parent_id = "";
        }
        singlePrice = group_price.getText().toString().trim();
        et_theme = group_theme.getText().toString().trim();
        // Roles outside "1" to "3" never see the theme section, so an empty theme does not stop
        // them.
        if (TextUtils.isEmpty(et_theme) && layout_group_theme.getVisibility() == View.VISIBLE) {
            hideDialog();
            toast("请输入主题");
            return;
        }

        // The user's role is sent first and the collected strings follow in a fixed order that
        // must match the parameter order of saveHelpGroupNew.
        AppNetApi.saveHelpGroupNew(UserHelper.getUserBean(this).user.role, name, theme, tab, iceQuestion, startDate, startTime, endTime,
                "", parent_id, id_zixunshi,singlePrice, et_theme,new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // On a network failure the screen stays open with all fields kept, so the
                        // user can tap publish again.
                        hideDialog();
                        toast("发布失败");
                    }

                    @Override
                    public void onResponse(String bean) {
                        hideDialog();
                        // The body must be non-empty and contain the text "result" before it is
                        // parsed; otherwise the dialog closes and nothing else happens.
                        if (!TextUtils.isEmpty(bean) && bean.contains("result")) {
                            SuccessBean jsonToBean = GsonUtils.jsonToBean(bean, SuccessBean.class);
                            // The screen closes whenever result is true, but the success toast
                            // appears only when code is also 200.
                            if (jsonToBean != null && jsonToBean.isResult()) {
                                if (jsonToBean.getCode() == 200) {
                                    toast("发布成功");
                                }
                                CreatGroupActivity.this.finish();
                            }
                        }
                    }
                });
    }

    //选择日期
    private void getDate() {
        // The dialog opens on the date currently shown in open_date.
        new cgmDateDialog.Builder(this)
                .setTitle("选择日期")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                // 设置初始日期
                .setDate(open_date.getText().toString())
                .setListener(new cgmDateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {

                        // Month and day are zero-padded, so month 3 and day 7 end in "-03-07". The
                        // month is treated as 1-based, as month - 1 in the Calendar call shows.
                        open_date.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                        // startDate is read back from the label, so it always matches what is
                        // displayed.
                        startDate = open_date.getText().toString().trim();
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DAY_OF_MONTH, day);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * 选择时间，x 为 1 时选开始时间，否则选结束时间
     */
    private void getTime(int x) {
        // x selects which label seeds the dialog and which field receives the result: 1 for
        // startTime, anything else for endTime.
        TextView textView;
        if (x == 1) {
            textView = open_time;
        } else {
            textView = end_date;
        }
        // The dialog opens on the time currently shown in the chosen label.
        new cgmTimeDialog.Builder(this)
                .setTitle(getString(R.string.time_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                // 取消按钮文本
                .setCancel(getString(R.string.common_cancel))
                // 设置初始时间
                .setTime(textView.getText().toString())
                // 不选择秒数
                .setIgnoreSecond()
                // 设置监听器
                .setListener(new cgmTimeDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                        if (x == 1) {
                            // Hour 9 and minute 5 give "09:05". Seconds never appear in the text
                            // because setIgnoreSecond is applied.
                            open_time.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
                            startTime = open_time.getText().toString().trim();
                        } else {
                            // Any x other than 1 writes to end_date and endTime, which is how
                            // getTime(2) from the end_date click fills the end time.
                            end_date.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
                            endTime = end_date.getText().toString().trim();
                        }
                        Calendar c = Calendar.getInstance();
                        // 设置24小时制
                        c.set(Calendar.HOUR_OF_DAY, hour);
                        c.set(Calendar.MINUTE, minute);
                        c.set(Calendar.SECOND, second);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * Left empty; all views, listeners and role-based visibility are set up in initView.
     */
    @Override
    protected void initData() {

    }


}
