/*
 * Fetches the question records for one type id and shows them in a list, or shows the no-data view
 * when the server returns none. The request lives in initData. Unlike the sibling list fragments,
 * this onResume does not call initData. A button wired in initView leaves through the inherited
 * finish().
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionnaireRecordBean;
import com.bw.diary.ui.adapter.TestResultAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class TestHomeResultFragment extends AppFragment {

    /**
     * Passed unchanged as the key of the record request; only the constructor sets it.
     */
    private String typeId;
    private RecyclerView recyclerView;
    private TestResultAdapter mTestResultAdapter;
    private LinearLayout no_data;


    public TestHomeResultFragment(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_home_result;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mTestResultAdapter = new TestResultAdapter();
        recyclerView.setAdapter(mTestResultAdapter);
        //无数据
        no_data = findViewById(R.id.no_data);

        findViewById(R.id.add_penpal2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only defers to the base class; the data request is not repeated here.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        AppNetApi.getQuestionnaireRecord(typeId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                QuestionnaireRecordBean remindListBean = GsonUtils.jsonToBean(response, QuestionnaireRecordBean.class);
                // A response with any other code changes nothing on screen.
                if (remindListBean.getCode() == 200) {
                    // Null and empty data are treated alike: both hide the list and show the
                    // no-data view.
                    if (remindListBean.getData() != null && remindListBean.getData().size() > 0) {
                        mTestResultAdapter.setNewData(remindListBean.getData());

                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {

                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
