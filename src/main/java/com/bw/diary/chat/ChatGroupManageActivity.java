/*
 * Edits a chat group's name, introduction, up to two tags, three discussion questions, opening
 * date, start time and end time, then saves them through AppNetApi. initView binds the views and
 * attaches a text watcher to each input, which copies the text into a matching String field and
 * updates a length counter. When an "id" extra is present, initData loads the group and fills both
 * the views and those fields. The date and time pickers write their formatted choices into the
 * labels and fields too. upData reads only the String fields, never the EditTexts, so every path
 * that changes a value must also set its field.
 */
package com.bw.diary.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.view.cgmDateDialog;
import com.bw.diary.chat.view.cgmTimeDialog;
import com.bw.diary.event.GetDateGroupEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetGroupDetailBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.util.Calendar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChatGroupManageActivity extends AppActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView go;
    /**
     * Each counter TextView shows "length/limit" for its input. The watchers only report the
     * length and never cut the input at the limit.
     */
    private TextView group_titler_num;
    private EditText group_titler;
    private TextView group_content_num;
    private EditText group_content;
    private TextView open_date;
    private TextView open_time;
    private TextView end_date;

    private TextView tab1;
    private EditText tab1_title;
    private TextView tab2;
    private EditText tab2_title;

    private TextView question1;
    private EditText question1_title;
    private TextView question2;
    private EditText question2_title;
    private TextView question3;
    private EditText question3_title;

    /**
     * These fields mirror the inputs and are what upData validates and sends. Each stays null
     * until a watcher, the detail reply or a picker sets it.
     */
    private String name;
    private String theme;
    private String startDate;
    private String endTime;
    private String startTime;
    /**
     * Taken from the "id" intent extra. When it is empty, initData fetches nothing and the form
     * starts blank, but the value is still passed unchanged to the update call.
     */
    private String id;

    /**
     * All three questions are required by upData. They are joined with commas into iceQuestion on
     * each submit.
     */
    private String iceQuestion1;
    private String iceQuestion2;
    private String iceQuestion3;

    /**
     * Tag names are optional. upData joins whichever of them are non-empty.
     */
    private String tabName1;
    private String tabName2;
    /**
     * Rebuilt from the three question fields each time upData passes validation.
     */
    private String iceQuestion;

    /**
     * Holds the tag inputs and is visible only for some user roles.
     */
    private LinearLayout layout_label;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_manage;
    }

    @Override
    protected void initView() {
        // initData tests this id to decide whether to load an existing group.
        id = getIntent().getStringExtra("id");
        image_back = findViewById(R.id.image_back);
        go = findViewById(R.id.go);

        layout_label = findViewById(R.id.layout_label);
        // The tag area is visible only when the role equals "1" or "2". Any other value, including
        // null, gives GONE, because "1".equals(null) is false.
        layout_label.setVisibility("1".equals(UserHelper.getUserBean(this).user.role) || "2".equals(UserHelper.getUserBean(this).user.role) ? View.VISIBLE : View.GONE);

        group_titler_num = findViewById(R.id.group_titler_num);
        group_titler = findViewById(R.id.group_titler);
        group_content = findViewById(R.id.group_content);
        group_content_num = findViewById(R.id.group_content_num);
        open_date = findViewById(R.id.open_date);
        open_time = findViewById(R.id.open_time);
        end_date = findViewById(R.id.end_date);

        // Back and save are routed through onClick by view id, like the three picker labels below.
        image_back.setOnClickListener(this);
        go.setOnClickListener(this);

        tab1 = findViewById(R.id.tab1);
        tab1_title = findViewById(R.id.tab1_title);
        tab2 = findViewById(R.id.tab2);
        tab2_title = findViewById(R.id.tab2_title);

        open_date.setOnClickListener(this);
        open_time.setOnClickListener(this);
        end_date.setOnClickListener(this);

        // For example, typing "abc" sets tab1 to "3/6" and tabName1 to "abc".
        tab1_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field clears tabName1 and returns early, so the counter keeps its last
                // non-empty value after the field is cleared. The same holds for every watcher
                // below.
                String msg = tab1_title.getText().toString();
                if (msg.length() == 0) {
                    tabName1 = msg;
                    return;
                }
                int i = msg.length();
                tab1.setText(i + "/6");
                tabName1 = msg;
            }
        });

        // Same pattern for the second tag: the counter is out of 6 and the text goes into
        // tabName2.
        tab2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = tab2_title.getText().toString();
                if (msg.length() == 0) {
                    tabName2 = msg;
                    return;
                }
                int i = msg.length();
                tab2.setText(i + "/6");
                tabName2 = msg;
            }
        });

        question1 = findViewById(R.id.question1);
        question1_title = findViewById(R.id.question1_title);
        question2 = findViewById(R.id.question2);
        question2_title = findViewById(R.id.question2_title);
        question3 = findViewById(R.id.question3);
        question3_title = findViewById(R.id.question3_title);

        // Question watchers count out of 30 and keep iceQuestion1 to iceQuestion3 current.
        question1_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = question1_title.getText().toString();
                if (msg.length() == 0) {
                    iceQuestion1 = msg;
                    return;
                }
                int i = msg.length();
                question1.setText(i + "/30");
                iceQuestion1 = msg;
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
                String msg = question2_title.getText().toString();
                if (msg.length() == 0) {
                    iceQuestion2 = msg;
                    return;
                }
                int i = msg.length();
                question2.setText(i + "/30");
                iceQuestion2 = msg;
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
                String msg = question3_title.getText().toString();
                if (msg.length() == 0) {
                    iceQuestion3 = msg;
                    return;
                }
                int i = msg.length();
                question3.setText(i + "/30");
                iceQuestion3 = msg;
            }
        });

        // The group name counter is out of 30. setText calls made elsewhere also fire this
        // watcher, which assigns name again.
        group_titler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = group_titler.getText().toString();
                if (msg.length() == 0) {
                    name = msg;
                    return;
                }
                int i = msg.length();
                group_titler_num.setText(i + "/30");
                name = msg;
            }
        });

        // The introduction counter is out of 400, and its text feeds theme.
        group_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String msg = group_content.getText().toString();
                if (msg.length() == 0) {
                    theme = msg;
                    return;
                }
                int i = msg.length();
                group_content_num.setText(i + "/400");
                theme = msg;
            }
        });
    }

    @Override
    protected void initData() {
        // A detail request is made only when an id was supplied. Otherwise every field stays null
        // until the user fills it in.
        if (!TextUtils.isEmpty(id)) {
            AppNetApi.getGroupDetail(id, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // A failed request only closes the progress dialog. The form stays as it is,
                    // with no message.
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    // A plain substring check for "result" must pass before the body is parsed
                    // into GetGroupDetailBean.
                    if (!TextUtils.isEmpty(response) && response.contains("result")) {
                        GetGroupDetailBean detailBean = GsonUtils.jsonToBean(response, GetGroupDetailBean.class);
                        if (detailBean != null && detailBean.isResult()) {
                            // The counter is set first. The setText that follows triggers the
                            // title watcher, which rewrites both name and the counter from the
                            // same text.
                            group_titler_num.setText(detailBean.getData().getName().length()+"/14");
                            name = detailBean.getData().getName();
                            group_titler.setText(name);

                            group_content_num.setText(detailBean.getData().getTheme().length()+"/150");
                            theme = detailBean.getData().getTheme();
                            group_content.setText(theme);

                            // themes[0] fills the first tag and themes[1] the second. Any later
                            // entries are ignored, and a null or empty list leaves both tags
                            // untouched.
                            if (detailBean.getData().getThemes()!=null && detailBean.getData().getThemes().size() > 0) {
                                if (detailBean.getData().getThemes().size()>1) {
                                    tab2_title.setText(detailBean.getData().getThemes().get(1));
                                    tabName2 = detailBean.getData().getThemes().get(1);
                                }
                                if (detailBean.getData().getThemes().size()>0) {
                                    tab1_title.setText(detailBean.getData().getThemes().get(0));
                                    tabName1 = detailBean.getData().getThemes().get(0);
                                }
                            }

                            // Indexes 0 to 2 are read directly, so the reply must carry at least
                            // three ice questions. Each one sets a counter, a field and its input.
                            question1.setText(detailBean.getData().getIceQuestion().get(0).length()+"/14");
                            iceQuestion1 = detailBean.getData().getIceQuestion().get(0);
                            question1_title.setText(iceQuestion1);

                            question2.setText(detailBean.getData().getIceQuestion().get(1).length()+"/14");
                            iceQuestion2 = detailBean.getData().getIceQuestion().get(1);
                            question2_title.setText(iceQuestion2);

                            question3.setText(detailBean.getData().getIceQuestion().get(2).length()+"/14");
                            iceQuestion3 = detailBean.getData().getIceQuestion().get(2);
                            question3_title.setText(iceQuestion3);

                            // The dates and times are shown exactly as received. getDate and
                            // getTime later read these labels as the initial picker values.
                            open_date.setText(detailBean.getData().getStartDate());
                            startDate = detailBean.getData().getStartDate();

                            open_time.setText(detailBean.getData().getStartTime());
                            startTime = detailBean.getData().getStartTime();

                            end_date.setText(detailBean.getData().getEndTime());
                            endTime = detailBean.getData().getEndTime();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.go:
                upData();
                break;
            case R.id.open_date:
                getDate();
                break;
            case R.id.open_time:
                // Type 1 edits the start time (open_time, startTime). Any other type, here 2,
                // edits the end time (end_date, endTime).
                getTime(1);
                break;
            case R.id.end_date:
                getTime(2);
                break;
        }
    }

    /**
     * Checks run in a fixed order: name, intro, the three questions, date, start time, end time.
     * The first empty value shows its toast and stops the save, so at most one message appears per
     * tap. Tags are not checked.
     */
    private void upData() {
        if (TextUtils.isEmpty(name)) {
            toast("请输入小组名称");
            return;
        }
        if (TextUtils.isEmpty(theme)) {
            toast("请输入小组介绍");
            return;
        }
        if (TextUtils.isEmpty(iceQuestion1)) {
            toast("请输入讨论问题一");
            return;
        }
        if (TextUtils.isEmpty(iceQuestion2)) {
            toast("请输入讨论问题二");
            return;
        }
        if (TextUtils.isEmpty(iceQuestion3)) {
            toast("请输入讨论问题三");
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            toast("请选择开放时间");
            return;
        }

        if (TextUtils.isEmpty(startTime)) {
            toast("请选择开始时间");
            return;
        }

        if (TextUtils.isEmpty(endTime)) {
            toast("请选择结束时间");
            return;
        }

        // For example, questions "A", "B" and "C" produce "A,B,C".
        iceQuestion = iceQuestion1 + "," + iceQuestion2 + "," + iceQuestion3;


        // Both tags give "x,y". Only one tag gives just that tag with no comma. No tags give "",
        // which is still sent.
        String tabNames = "";
        if (!TextUtils.isEmpty(tabName1) && !TextUtils.isEmpty(tabName2)) {
            tabNames = tabName1 + "," + tabName2;
        } else {
            if (!TextUtils.isEmpty(tabName1)) {
                tabNames += tabName1;
            }

            if (!TextUtils.isEmpty(tabName2)) {
                tabNames += tabName2;
            }
        }

        // The progress dialog opens before the request, and both callbacks close it.
        showDialog("");
        // The user's role is sent first, followed by id, which may be null when the screen opened
        // without an extra.
        AppNetApi.updateHelpGroupNew(UserHelper.getUserBean(this).user.role, id, name, theme, tabNames, iceQuestion, startDate, startTime, endTime, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                // A transport failure shows a toast and keeps the form, so the user can tap save
                // again.
                toast("保存失败");
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // Success needs all of these: a non-empty body containing "result", a parsed bean,
                // isResult() true and code 200. Any other reply only closes the progress dialog and
                // leaves the screen open with the user's input; a failed call also shows a toast.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                    if (successBean != null && successBean.isResult() && successBean.getCode() == 200) {
                        toast("保存成功");
                        // The event is posted before finish, so any GetDateGroupEvent subscriber
                        // hears of the save while this screen is still closing.
                        EventBus.getDefault().post(new GetDateGroupEvent());
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 选择日期
     */
    private void getDate() {
        // The picker starts from whatever open_date currently shows: a loaded date, a previous
        // choice, or the label's initial text.
        new cgmDateDialog.Builder(this)
                .setTitle("选择日期")
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setDate(open_date.getText().toString())
                .setListener(new cgmDateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // The month is 1-based here. Month and day are padded to two digits, so
                        // month 3 and day 7 give a "-03-07" suffix after the year.
                        open_date.setText(year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day));
                        // startDate is read back from the label, so the value sent always matches
                        // the text shown.
                        startDate = open_date.getText().toString().trim();
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        // 月份从零开始，所以需要减 1
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DATE, day);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 选择时间
     */
    private void getTime(final int type) {
        new cgmTimeDialog.Builder(ChatGroupManageActivity.this)
                .setTitle(getString(R.string.time_title))
                // 确定按钮文本
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setTime(type == 1 ? open_time.getText().toString() : end_date.getText().toString())
                // 不选择秒数
                .setIgnoreSecond()
                .setListener(new cgmTimeDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                        if (type == 1) {
                            // Hours and minutes are padded to two digits, so hour 9 and minute 5
                            // give "09:05" while 14 and 30 give "14:30". The second is never
                            // shown.
                            open_time.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
                            startTime = open_time.getText().toString().trim();
                        }else {
                            end_date.setText((hour < 10 ? "0" + hour : hour) + ":" + (minute < 10 ? "0" + minute : minute));
                            // endTime is taken from the label text, so the value sent always
                            // matches what end_date shows.
                            endTime = end_date.getText().toString().trim();
                        }
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        calendar.set(Calendar.SECOND, second);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }
}
