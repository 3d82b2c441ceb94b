/*
 * Shows a consultant's service profile. initView binds the text, image, tag and list views and
 * reads userId from the hosting activity's intent. initData, which also runs on an
 * UpdateEmailEvent, loads the consultant by that id and fills every view from the response. The
 * same load stores the consultant in mConsultansBean and installs the chat and collect click
 * handlers, so those buttons do nothing until a load succeeds. collectConsultant sends the collect
 * request; on success it posts UpdateConsultatEvent and flips both the stored flag and the button
 * label.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateConsultatEvent;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantByIdBean;
import com.bw.diary.ui.adapter.ConsultantTrainAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 管理师的服务
 */
public class PersonServiceFragment extends AppFragment {

    private ConsultantTrainAdapter mConsultantTrainAdapter;
    /**
     * Consultant from the latest successful load. The chat and collect handlers read it when
     * clicked, so they always act on the most recently loaded data.
     */
    private ConsultantByIdBean.ConsultantBean mConsultansBean;
    private RecyclerView recyclerView;
    private TextView tvName, tvSex, tvAge, qualification, workYear, caseTime, training, signature, consume;
    private ImageView imageBig, certificate;
    private TextView qualifications;
    private TagFlowLayout mTabFlowLayout;
    private LinearLayout online_llyt;
    private TextView online_tv;

    private String userId;
    private TextView tvCollection;


    /**
     * Only the second argument is stored, under "userId", and param1 is not kept. initView reads
     * userId from the activity intent instead.
     */
    public static PersonServiceFragment newInstance(String param1, String param) {

        PersonServiceFragment fragment = new PersonServiceFragment();

        Bundle args = new Bundle();

        args.putString("userId", param);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mConsultantTrainAdapter = new ConsultantTrainAdapter(getContext());

        recyclerView.setAdapter(mConsultantTrainAdapter);

        // Requires the hosting activity's intent to carry extras with "userId"; without an extras
        // bundle this line throws.
        userId = getActivity().getIntent().getExtras().getString("userId");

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
        tvCollection = findViewById(R.id.tv_collection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_activity;
    }

    /**
     * Loading is not triggered here. Data arrives through initData, including when an
     * UpdateEmailEvent is received.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Runs on the main thread and reloads the whole profile, which also reinstalls the click
     * handlers with the fresh consultant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent messageEvent) {
        initData();
    }

    @Override
    protected void initData() {
        showDialog("加载中");
        AppNetApi.getConsultantById(userId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // The parsed bean and its consultant are used without null checks, and every view
                // below is filled from them.
                ConsultantByIdBean bean = GsonUtils.jsonToBean(response, ConsultantByIdBean.class);
                mConsultansBean = bean.getConsultant();
                tvName.setText(mConsultansBean.getName());
                // A gender of "1" shows the male label. Any other value, including null, shows the
                // female label.
                tvSex.setText("1".equals(mConsultansBean.getGender()) ? "男" : "女");
                tvAge.setText(mConsultansBean.getAge() + "岁");
                qualification.setText(mConsultansBean.getQualification());
                workYear.setText(mConsultansBean.getWorkYears() + "年");
                caseTime.setText(mConsultansBean.getCaseTime() + "小时");
                training.setText(mConsultansBean.getTraining());
                signature.setText(mConsultansBean.getSignature());
                qualifications.setText(mConsultansBean.getQualification());
                // The large image is loaded only for a non-empty URL, with mine_detaful_head as
                // the placeholder. Otherwise the view keeps its current image.
                if (!TextUtils.isEmpty(mConsultansBean.getImageBig())) {
                    GlideUtil.setImage(imageBig, mConsultansBean.getImageBig(), R.drawable.mine_detaful_head);
                }
                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                // Copies the fields into a list for the tag adapter. Each tag is inflated from
                // tab2_tv against the flow layout without being attached, and then returned.
                List<String> list = new ArrayList<>();
                for (String s : mConsultansBean.getFields()) {
                    list.add(s);
                }
                mTabFlowLayout.setAdapter(new TagAdapter<String>(list) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.tab2_tv, mTabFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }

                    // Only a tag whose text is empty starts selected; every other tag starts
                    // unselected.
                    @Override
                    public boolean setSelected(int position, String s) {
                        return s.equals("");
                    }
                });
                consume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens chat with the consultant's id and the type value 1. The remaining
                        // arguments are empty strings and nulls.
                        ChatActivity.actionStart(v.getContext(), mConsultansBean.getId(), 1, "", "", null, null);
                    }
                });
                // Training text is split on ";", so "A;B;C" becomes three rows. A string with no
                // ";" gives a single row.
                String[] arrays = mConsultansBean.getTraining().split(";");
                mConsultantTrainAdapter.setNewData(arrays);
                // Online value 0 gives the f8f8f8 background and the offline label. Any other
                // value gives the c4efd2 background and the online label.
                online_llyt.setBackgroundResource(mConsultansBean.getOnline() == 0 ? R.drawable.bg_radius_4_f8f8f8 : R.drawable.bg_radius_4_c4efd2);
                online_tv.setText(mConsultansBean.getOnline() == 0 ? "离线" : "在线");
                tvCollection.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // Passes the collected flag as it stands at click time; collectConsultant
                        // derives the new state from it.
                        collectConsultant(mConsultansBean.getCollected());
                    }
                });
                // A value of 0 shows the collect label; any other value shows the
                // already-collected label.
                tvCollection.setText(mConsultansBean.getCollected() == 0 ? "收藏" : "已收藏");
            }
        });

    }

    /**
     * Collecting and uncollecting call the same endpoint. The new state is not read from the
     * response; it is the opposite of the flag passed in.
     */
    private void collectConsultant(int collected) {

        // Disables the button while a request is in flight so repeated taps cannot overlap. Both
        // callbacks re-enable it.
        tvCollection.setEnabled(false);
        AppNetApi.collectConsultant(mConsultansBean.getId(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                tvCollection.setEnabled(true);
                String msg = e.getMessage();

            }

            @Override
            public void onResponse(String response) {
                tvCollection.setEnabled(true);
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                // Only code 200 changes state. It first posts UpdateConsultatEvent for other
                // listeners, then flips the flag and label, for example collected 0 becomes 1 with
                // the collected label. Any other code leaves both unchanged.
                if (successBean.getCode() == 200) {

                    EventBus.getDefault().post(new UpdateConsultatEvent());

                    mConsultansBean.setCollected(collected == 0 ? 1 : 0);

                    tvCollection.setText(collected == 0 ? "已收藏" : "收藏");

                }
            }
        });
    }
}
