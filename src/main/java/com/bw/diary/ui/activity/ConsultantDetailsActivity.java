/*
 * Shows a consultant's profile from a ConsultansBean passed in the intent and offers two actions:
 * starting a chat and toggling a bookmark. start builds the intent, and onCreate sets the layout,
 * applies ImmersionBar and calls initView, which binds every view once from the bean. The collect
 * button calls collectConsultant with the current collected flag. On a 200 reply it posts
 * UpdateConsultatEvent on EventBus, flips the flag in the bean and relabels the button, so the
 * next tap sends the opposite state. onDestroy releases the ImmersionBar.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.event.UpdateConsultatEvent;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.FindConsultantBean;
import com.bw.diary.ui.adapter.ConsultantTrainAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ConsultantDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * Created in onCreate and released in onDestroy.
     */
    private ImmersionBar mImmersionBar;

    private RecyclerView recyclerView;
    private ConsultantTrainAdapter mConsultantTrainAdapter;
    private RelativeLayout mRlBack;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView qualification;
    private TextView workYear;
    private TextView caseTime;
    private TagFlowLayout mTabFlowLayout;
    private TextView training;
    private TextView signature;
    private ImageView imageBig;
    /**
     * Every label on the screen is filled from this bean, and collectConsultant writes the new
     * collected flag back into it.
     */
    private FindConsultantBean.ConsultansBean mConsultansBean;
    private LinearLayout consume;
    private TextView qualifications;
    private ImageView certificate;
    private LinearLayout online_llyt;
    private TextView online_tv;
    private LinearLayout collection;
    private TextView tvCollection;

    /**
     * The bean travels as a Serializable extra under "consultansBean", which initView reads back
     * with getSerializableExtra.
     */
    public static void start(Context context, FindConsultantBean.ConsultansBean consultansBean) {
        Intent intent = new Intent(context, ConsultantDetailsActivity.class);
        intent.putExtra("consultansBean", consultansBean);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consultant_details_activity);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // initView calls findViewById on the views, so it must run after setContentView or every
        // lookup would return null.
        initView();
    }

    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mConsultantTrainAdapter = new ConsultantTrainAdapter(this);
        recyclerView.setAdapter(mConsultantTrainAdapter);


        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        tvName = findViewById(R.id.tv_name);
        tvSex = findViewById(R.id.tv_sex);
        tvAge = findViewById(R.id.tv_age);
        qualification = findViewById(R.id.qualification);
        workYear = findViewById(R.id.work_year);
        caseTime = findViewById(R.id.caseTime);
        mTabFlowLayout = findViewById(R.id.tab_flowlayout);
        training = findViewById(R.id.training);
        signature = findViewById(R.id.signature);
        imageBig = findViewById(R.id.imageBig);
        consume = findViewById(R.id.consume);
        qualifications = findViewById(R.id.qualifications);
        certificate = findViewById(R.id.certificate);
        online_llyt = findViewById(R.id.online_llyt);
        online_tv = findViewById(R.id.online_tv);
        collection = findViewById(R.id.collection);

        // The screen needs this extra, because every line below reads from it.
        mConsultansBean = (FindConsultantBean.ConsultansBean) getIntent().getSerializableExtra("consultansBean");


        tvName.setText(mConsultansBean.getName());
        // A gender of "1" shows 男. Any other value, null included, shows 女.
        tvSex.setText("1".equals(mConsultansBean.getGender()) ? "男" : "女");
        tvAge.setText(mConsultansBean.getAge() + "岁");
        qualification.setText(mConsultansBean.getQualification());
        workYear.setText(mConsultansBean.getWorkYears() + "年");
        caseTime.setText(mConsultansBean.getCaseTime() + "小时");
        training.setText(mConsultansBean.getTraining());
        signature.setText(mConsultansBean.getSignature());
        qualifications.setText(mConsultansBean.getQualification());
        tvCollection = findViewById(R.id.tv_collection);
        // The image is loaded only when a URL is present. Otherwise the view keeps whatever the
        // layout sets.
        if (!TextUtils.isEmpty(mConsultansBean.getImageBig())) {
            GlideUtil.setImage(imageBig, mConsultansBean.getImageBig(), R.drawable.mine_detaful_head);
        }
        final LayoutInflater mInflater = LayoutInflater.from(this);
        List<String> lableList = new ArrayList<>();
        // Copies the fields array into a list for TagAdapter.
        for (String s : mConsultansBean.getFields()) {
            lableList.add(s);
        }
        mTabFlowLayout.setAdapter(new TagAdapter<String>(lableList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tab2_tv, mTabFlowLayout, false);
                tv.setText(o);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // A tag starts out selected only when its text is the empty string.
                return s.equals("");
            }
        });
        consume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //                点击咨询
                ChatActivity.actionStart(v.getContext(), mConsultansBean.getId(), 1, "", "", null, null);

            }
        });

        // The training text is split on ";" into one row per item. For example, "A;B" gives the
        // two rows "A" and "B".
        String[] trainings = mConsultansBean.getTraining().split(";");
        mConsultantTrainAdapter.setNewData(trainings);
        // An online value of 0 shows the offline background and 离线. Any non-zero value shows the
        // other background and 在线.
        online_llyt.setBackgroundResource(mConsultansBean.getOnline() == 0 ? R.drawable.bg_radius_4_f8f8f8 : R.drawable.bg_radius_4_c4efd2);
        online_tv.setText(mConsultansBean.getOnline() == 0 ? "离线" : "在线");

        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flag as of this tap. The callback computes the new state from this
                // value rather than re-reading the bean.
                collectConsultant(mConsultansBean.getCollected());
            }
        });
        // A value of 0 shows 收藏, and any other value shows 已收藏.
        tvCollection.setText(mConsultansBean.getCollected() == 0 ? "收藏" : "已收藏");
    }

    private void collectConsultant(int collected) {
        AppNetApi.collectConsultant(mConsultansBean.getId(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure the message is only read, and the flag and label stay unchanged.
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                if (GsonUtils.jsonToBean(response, SuccessBean.class).getCode() == 200) {
                    // Posted only after a 200 reply, so subscribers hear about the collect change
                    // only once the server has accepted it.
                    EventBus.getDefault().post(new UpdateConsultatEvent());
                    // Trace: collected 0 sets the bean to 1 and the label to 已收藏. Collected 1 sets
                    // the bean to 0 and the label to 收藏. Any non-zero value is treated as
                    // collected.
                    mConsultansBean.setCollected(collected == 0 ? 1 : 0);
                    tvCollection.setText(collected == 0 ? "已收藏" : "收藏");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            // Undoes the setup that ImmersionBar.init() did in onCreate.
            mImmersionBar.destroy();
        }
    }
}
