/*
 * Shows the list that AppNetApi.getUserConsultPlanList returns for the fixed argument "0",
 * switching between that list and an empty-state layout. initView binds the RecyclerView, the
 * no_data layout and a button that opens ConsultMatchingActivity. initData makes the request and,
 * on code 200, either fills the adapter or shows the empty state. The layout consult_tab1_result
 * is shared with the numbered tab fragments here.
 */
package com.bw.diary.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserConsultPlanListBean;
import com.bw.diary.ui.activity.ConsultMatchingActivity;
import com.bw.diary.ui.adapter.ConsultTabAllAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class ConsultTabAllFragment extends AppFragment {
    private ConsultTabAllAdapter mConsultTabAllAdapter;
    private RecyclerView recyclerView;
    private String typeId;
    private LinearLayout no_data;



    /**
     * Android re-creates fragments through the public no-argument constructor; when it is used,
     * typeId stays null.
     */
    public ConsultTabAllFragment() {
    }

    public ConsultTabAllFragment(String id) {
        this.typeId=id;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_tab1_result;
    }

    @Override
    protected void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        mConsultTabAllAdapter=new ConsultTabAllAdapter();
        recyclerView.setAdapter(mConsultTabAllAdapter);
        no_data=findViewById(R.id.no_data);
        // The add_penpal2 button starts ConsultMatchingActivity with the clicked view's context.
        findViewById(R.id.add_penpal2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ConsultMatchingActivity.start(view.getContext());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // The argument "0" picks this tab's list, while the numbered tabs pass "1" to "4".
        AppNetApi.getUserConsultPlanList("0",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Failure only closes the dialog; the list and the empty state stay as they were.
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserConsultPlanListBean mPlanListBean = GsonUtils.jsonToBean(response, UserConsultPlanListBean.class);
                // Codes other than 200 change nothing on screen.
                if (mPlanListBean.getCode() == 200) {
                    // With 4 items, the adapter receives them, no_data goes GONE and the list
                    // shows. With null or empty data, the list is hidden and no_data shows, and
                    // the adapter keeps its earlier items out of sight.
                    if(mPlanListBean.getData()!=null&&mPlanListBean.getData().size()>0){
                        mConsultTabAllAdapter.setNewData(mPlanListBean.getData());
                        no_data.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }else{
                        no_data.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

}
