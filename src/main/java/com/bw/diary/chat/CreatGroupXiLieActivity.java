/*
 * Runs a form screen for creating a series training group. It collects a title, an optional theme,
 * two tab names, three questions, a start date and time, an end time, and a training camp picked
 * on another screen, then submits the data through AppNetApi. Text watchers, picker dialogs and
 * onActivityResult each write values into fields. upData later reads those fields, so a value
 * exists only once its input has fired. The screen closes only after the server returns a parsed
 * true result.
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
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.net.okhttputil.bean.XiLieListBean;
import com.bw.diary.ui.activity.XunLianYingChoiceActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.util.Calendar;

import okhttp3.Call;

/**
 * Activity whose fields act as the form's shared state. The listeners set up in initView fill
 * them, and upData reads them when the user taps the go button.
 */
public class CreatGroupXiLieActivity extends AppActivity implements View.OnClickListener {
    private RelativeLayout layout_create_group_type;
    private ImageView image_back;
    private TextView tv_type,open_date,open_time,end_date;
    private LinearLayout layout_label; //标签
    /**
     * createType is sent unchanged as the group type. startTime, endTime and startDate stay null
     * until the matching picker is confirmed, and they are passed to the request even if still
     * null.
     */
    private String createType= "1",startTime,endTime,startDate;//group type  == 1系列
    private TextView question1,question2,question3,tab1,tab2,group_choice_train;
    private EditText question1_title,question2_title,question3_title,tab1_title,tab2_title;
    /**
     * Stays -1 until request 3003 returns result code 200. It is also sent to the chooser under
     * the "name" extra.
     */
    private int id=-1;   //组别id
    /**
     * Stays -1 until request 3004 returns result code 200. It goes to the request as a string, so
     * id 12 is sent as "12".
     */
    private int train_id=-1; // 训练营id
    private EditText group_titler,group_content;
    private TextView group_titler_num,group_content_num;
    private String name,theme; //名称  主题
    private RelativeLayout layout_content,layout_choice_train;
    private TextView go;
    private String tabName1;
    private String tabName2;
    private String iceQuestion;
    private String iceQuestion1;
    private String iceQuestion2;
    private String iceQuestion3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_xilie_train;
    }

    @Override
    protected void initView() {
        // Lets content draw under the status bar and switches the status bar icons to dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        image_back = findViewById(R.id.image_back);
        go = findViewById(R.id.go);
        layout_content = findViewById(R.id.layout_content);
        // The content block starts hidden and nothing in this class shows it again.
        layout_content.setVisibility(View.GONE);
        group_titler_num = findViewById(R.id.group_titler_num);
        group_titler = findViewById(R.id.group_titler);
        group_content = findViewById(R.id.group_content);
        group_content_num = findViewById(R.id.group_content_num);
        open_date = findViewById(R.id.open_date);
        open_time = findViewById(R.id.open_time);
        end_date = findViewById(R.id.end_date);
        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
        group_choice_train = findViewById(R.id.group_choice_train);
        open_date.setOnClickListener(this);
        open_time.setOnClickListener(this);
        end_date.setOnClickListener(this);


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

        // Both branches set GONE, so the label section is hidden whatever the user's role is.
        if("1".equals(UserHelper.getUserBean(this).user.role)||"3".equals(UserHelper.getUserBean(this).user.role)){
            layout_label.setVisibility(View.GONE);
        }else{
            layout_label.setVisibility(View.GONE);
        }

        layout_choice_train = findViewById(R.id.layout_choice_train);
        layout_choice_train.setOnClickListener(this);


        // Each watcher below copies its field into a counter label and into a field used later. An
        // empty field returns early, so neither the counter nor the stored value is reset, except
        // for the title, whose counter and name follow an empty field too.
        tab1_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = tab1_title.getText().toString();
                if(text.length()==0)return;
                // The counter shows the current length over the limit, so "abc" gives "3/6". The
                // limit is only displayed here and is not enforced.
                tab1.setText(text.length()+"/6");
                tabName1 = text;
            }
        });

        tab2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = tab2_title.getText().toString();
                if(text.length()==0)return;
                tab2.setText(text.length()+"/6");
                tabName2 = text;
            }
        });

        question1_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = question1_title.getText().toString();
                if(text.length()==0)return;
                // Same pattern with a limit of 30 shown. A 12-character question displays "12/30".
                question1.setText(text.length()+"/30");
                iceQuestion1 = text;
            }
        });

        question2_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = question2_title.getText().toString();
                if(text.length()==0)return;
                question2.setText(text.length()+"/30");
                iceQuestion2 = text;
            }
        });

        question3_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = question3_title.getText().toString();
                if(text.length()==0)return;
                question3.setText(text.length()+"/30");
                iceQuestion3 = text;
            }
        });

        group_titler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = group_titler.getText().toString();
                // Unlike the other watchers, this one also runs for empty text. Clearing the title
                // shows "0/30" and sets name to "", which makes upData stop.
                group_titler_num.setText(text.length()+"/30");
               // name is the only typed value that upData checks.
               name = text;
            }
        });

        group_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                String text = group_content.getText().toString();
                if(text.length()==0)return;
                // Shows the theme length against 400. The theme is stored in a field but is not
                // among the arguments upData sends.
                group_content_num.setText(text.length()+"/400");
                theme = text;
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choice_train: // 选择训练营
                // Passes the current train_id under the "name" key, so a first visit sends -1.
                startActivityForResult(new Intent(CreatGroupXiLieActivity.this, XunLianYingChoiceActivity.class)
                        .putExtra("name", train_id), 3004);
                break;
            case R.id.end_date:
                // Argument 2 makes getTime write the picked time into end_date and endTime, not
                // the start fields.
                getTime(2);
                break;
            case R.id.open_time:
                getTime(1);
                break;
            case R.id.open_date:
                getDate();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.go:
                upData();
                break;
            case R.id.layout_create_group_type:
                startActivityForResult(new Intent(CreatGroupXiLieActivity.this, CreateGroupTypeActivity.class)
                        .putExtra("name", id), 3003);
                break;
        }
    }


    private void upData() {
        // name is null if the title was never typed in, and "" if it was cleared.
        // TextUtils.isEmpty rejects both.
        if(TextUtils.isEmpty(name)){
           toast("\u8bf7\u8f93\u5165\u7cfb\u5217\u8bad\u7ec3\u8425\u6807\u9898");
           return;
        }
        // The camp label must hold non-blank text. Choosing a camp in onActivityResult sets that
        // text.
        if(TextUtils.isEmpty(group_choice_train.getText().toString().trim())){
            com.bw.diary.im.chat.utils.ToastUtils.showToast("\u8bf7\u9009\u5219\u8bad\u7ec3\u8425");
            return;
        }

        // Both callbacks hide the dialog, so a failed request does not leave it showing. A failure
        // shows a message.
        showDialog("");
        // The three questions are always joined with two commas so each keeps its position. A
        // first question "a", an unset second and a third "c" give "a,,c". With no questions set
        // the result is ",,".
        iceQuestion = (iceQuestion1 == null ? "" : iceQuestion1) + "," + (iceQuestion2 == null ? "" : iceQuestion2) + "," + (iceQuestion3 == null ? "" : iceQuestion3);
        // Arguments go in this order: title, type, camp id as a string, joined questions, start
        // date, start time, end time. The response is delivered to the callback below.
        AppNetApi.saveHelpGroupNewTrain(name, createType, "" + train_id, iceQuestion, startDate, startTime, endTime, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                toast("创建失败");
            }
            @Override
            public void onResponse(String response) {
                hideDialog();
                if(!TextUtils.isEmpty(response)){
                    // Only a non-empty body that contains "result" is parsed. The screen closes
                    // only when the parsed result is true; a false result shows a message and
                    // leaves it open.
                    if(response.contains("result")){
                        SuccessBean bean = GsonUtils.jsonToBean(response,SuccessBean.class);
                        if(bean!=null){
                            if(bean.isResult()){
                                int code = bean.getCode();
                                // Success closes the screen. A non-empty response without
                                // "result", or one that Gson cannot parse, leaves the screen open
                                // with no message.
                                finish();
                            }else{
                                toast("创建失败");
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a date picker preset to the text already in open_date, so reopening it starts from the
     * last choice.
     */
    private void getDate(){
        new cgmDateDialog.Builder(CreatGroupXiLieActivity.this)
                // 标题可以不用填写
                .setTitle("\u9009\u62e9\u65e5\u671f")
                .setConfirm(getString(R.string.common_confirm))
                // 确定按钮文本
                .setCancel(getString(R.string.common_cancel))
                // 设置 null 表示不显示取消按钮
                .setDate(open_date.getText().toString())
                .setListener(new cgmDateDialog.OnListener() {

                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // Month and day below 10 get a leading zero, so year Y, month 3, day 7
                        // gives "Y-03-07".
                        open_date.setText(year+"-"+(month<10?"0"+month:month)+"-"+(day<10?"0"+day:day));
                        // startDate is read back from the label, so the value sent is exactly the
                        // text shown.
                        startDate = open_date.getText().toString().trim();
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(Calendar.YEAR, year);
                        // Calendar months count from zero, so a picked month of 3 becomes index 2.
                        mCalendar.set(Calendar.MONTH, month - 1);
                        mCalendar.set(Calendar.DAY_OF_MONTH, day);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * x picks the target field: 1 means the start time (open_time, startTime), and any other value
     * means the end time (end_date, endTime).
     */
    private void getTime(int x) {
        new cgmTimeDialog.Builder(this)
                .setTitle(getString(R.string.time_title))
                // 标题可以不用填写
                .setConfirm(getString(R.string.common_confirm))
                // 确定按钮文本
                .setCancel(getString(R.string.common_cancel))
                // 设置 null 表示不显示取消按钮
                .setTime((x==1?open_time:end_date).getText().toString())
                // 不选择秒数
                .setIgnoreSecond()
                // 设置监听器
                .setListener(new cgmTimeDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int hour, int minute, int second) {
                        if (x==1){
                            // Hour and minute are zero-padded and seconds are dropped, so 9, 5, 0
                            // gives "09:05".
                            open_time.setText((hour<10?"0"+hour:hour)+":"+(minute<10?"0"+minute:minute));
                            startTime = open_time.getText().toString().trim();
                        }else{
                            end_date.setText((hour<10?"0"+hour:hour)+":"+(minute<10?"0"+minute:minute));
                            endTime = end_date.getText().toString().trim();
                        }


                        Calendar mCalendar = Calendar.getInstance();
                        // HOUR_OF_DAY takes the 24-hour value the dialog returns.
                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mCalendar.set(Calendar.MINUTE, minute);
                        mCalendar.set(Calendar.SECOND, second);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 3003:  //选择组别
                if(resultCode==200){
                    // The chooser must put a serializable XiLieListBean.DataDTO under "xilie". A
                    // 200 result without it would make dataDTO null.
                    XiLieListBean.DataDTO dataDTO = (XiLieListBean.DataDTO) data.getSerializableExtra("xilie");
                    tv_type.setText(""+dataDTO.name);
                    id = dataDTO.id;
                }
            break;
            case 3004:   // 训练营
                if(resultCode==200){
                    TrainingCampBean.DataDTO dataDTO = (TrainingCampBean.DataDTO) data.getSerializableExtra("train");
                    group_choice_train.setText(""+dataDTO.name);
                    // Switches the label to dark text once a real camp is shown.
                    group_choice_train.setTextColor(Color.parseColor("#333333"));
                    // The stored id is what upData sends and what the next chooser launch passes
                    // back.
                    train_id = dataDTO.id;
                }
            break;
        }
    }
}
