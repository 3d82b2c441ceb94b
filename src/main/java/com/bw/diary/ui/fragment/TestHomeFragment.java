/*
 * Lists the questionnaires for one type id and records which one the user taps. The adapter's
 * click listener writes the chosen id into the static App.mSelectShareId. onResume clears that
 * field and then reloads, so each visit starts with no selection. A non-empty result fills the
 * list; a null or empty one shows the no-data view instead.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionnaireListBean;
import com.bw.diary.ui.adapter.TestAllAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class TestHomeFragment extends AppFragment {

    private String typeId;
    /**
     * Display type handed to the adapter with every data set. The only constructor always
     * overwrites this "0" default.
     */
    private String mType = "0";
    private RecyclerView recyclerView;
    private TestAllAdapter mTestAllAdapter;
    private LinearLayout no_data;

    public TestHomeFragment(String typeId, String type) {
        this.typeId = typeId;
        mType = type;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_home;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mTestAllAdapter = new TestAllAdapter();
        recyclerView.setAdapter(mTestAllAdapter);
        //无数据
        no_data = findViewById(R.id.no_data);
        mTestAllAdapter.setPOSClickListener(new TestAllAdapter.POSClickListener() {
            @Override
            public void Pos(String Id) {
                // The id is stored on the App class rather than in this fragment, so it stays set
                // after this fragment's views are gone.
                App.mSelectShareId = Id;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before reloading so an id picked on an earlier visit is not taken as the current
        // selection.
        App.mSelectShareId = "";
        initData();

    }

    @Override
    protected void initData() {
        AppNetApi.getQuestionnaireList(typeId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                QuestionnaireListBean remindListBean = GsonUtils.jsonToBean(response, QuestionnaireListBean.class);
                // On any code other than 200 the views are left as they were, so the previous list
                // or empty state stays on screen.
                if (remindListBean.getCode() == 200) {
                    if (remindListBean.getData() != null && remindListBean.getData().size() > 0) {
                        mTestAllAdapter.setNewData(remindListBean.getData(), mType);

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
