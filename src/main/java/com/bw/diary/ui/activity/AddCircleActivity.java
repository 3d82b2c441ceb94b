/*
 * Shows two circle lists for another user whose id arrives in the intent: the circles both users
 * share at the top and that user's circles below. initData requests both lists, and each parsed
 * response is kept in a field that the item click listeners use to turn a row position into a
 * circle id. Tapping a top row leaves that circle and then reloads the shared list, while tapping
 * a bottom row joins the circle and redraws only that row. The top list shows at most three items,
 * with a more button opening CommonCircleActivity for the full set.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CommonCirclesBean;
import com.bw.diary.ui.adapter.AddCircleDownAdapter;
import com.bw.diary.ui.adapter.AddCircleTopAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class AddCircleActivity extends AppActivity {
    private RelativeLayout mRlBack;

    private RecyclerView topRecyclerView,downRecyclerView;

    private AddCircleTopAdapter mAddCircleTopAdapter;
    /**
     * Last parsed responses; the click listeners index into these, so a row can only be acted on
     * after its list has loaded.
     */
    private CommonCirclesBean commonCirclesBean,commonDownCirclesBean;
    private TextView btn_more,top_tv,down_tv;
    private String userId="";

    public static void start(Context context,String userId) {
        Intent intent=new Intent(context,AddCircleActivity.class);
        intent.putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.add_circle_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        btn_more=findViewById(R.id.btn_more);
        top_tv=findViewById(R.id.top_tv);
        down_tv=findViewById(R.id.down_tv);
        userId=getIntent().getStringExtra("userId");
        topRecyclerView=findViewById(R.id.top_recyclerView);
        mAddCircleTopAdapter = new AddCircleTopAdapter();
        topRecyclerView.setAdapter(mAddCircleTopAdapter);
        mAddCircleTopAdapter.setPOSClickListener(new AddCircleTopAdapter.POSClickListener() {
            @Override
            public void Pos(int pos) {
                // pos indexes the full shared list even though the adapter may show only
                // subList(0,3); the first three positions are identical in both, so the id
                // matches.
                AppNetApi.quitCircle(commonCirclesBean.getData().get(pos).getId()+"", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        AddCircleActivity.this.toast(successBean.getErrormsg());
                        // The server message is shown whatever the code; only 200 triggers a
                        // reload, which also recounts the title and may hide the more button.
                        if(successBean.getCode() == 200){
                            getCommonCircles();
                        }
                    }
                });
            }
        });
        downRecyclerView=findViewById(R.id.down_recyclerView);
        mAddCircleDownAdapter = new AddCircleDownAdapter();
        downRecyclerView.setAdapter(mAddCircleDownAdapter);
        mAddCircleDownAdapter.setPOSClickListener(new AddCircleDownAdapter.POSClickListener() {
            @Override
            public void Pos(int pos) {
                AppNetApi.joinCircle(commonDownCirclesBean.getData().get(pos).getId()+"", new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideDialog();
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        AddCircleActivity.this.toast(successBean.getErrormsg());
                        if(successBean.getCode() == 200){
                            // After joining, only this row is redrawn; the bottom list data is not
                            // fetched again.
                            mAddCircleDownAdapter.notifyItemChanged(pos);
                        }
                    }
                });
            }
        });

        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonCircleActivity.start(view.getContext(),userId);
            }
        });
    }
    /**
     * Created in initView alongside the bottom RecyclerView and used by its join callback.
     */
    private AddCircleDownAdapter mAddCircleDownAdapter;

    @Override
    protected void initData() {
        // Both requests start together and may return in either order; each only touches its own
        // list and title.
        getCommonCircles();
        getOthersCircles();
    }



    public void getOthersCircles(){
        AppNetApi.getOthersCircles(userId,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Stored before the code check, unlike getCommonCircles, which keeps the previous
                // data unless the code is 200.
                commonDownCirclesBean = GsonUtils.jsonToBean(response, CommonCirclesBean.class);
                if (commonDownCirclesBean.getCode() == 200) {
                        // Title shows how many circles the other user has joined, e.g. 4 circles
                        // puts 4 in the brackets.
                        down_tv.setText("他加入的圈子（"+commonDownCirclesBean.getData().size()+"）");
                        mAddCircleDownAdapter.setNewData(commonDownCirclesBean.getData());

                }
            }
        });
    }


    public void getCommonCircles(){
        AppNetApi.getCommonCircles(userId,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                CommonCirclesBean bean = GsonUtils.jsonToBean(response, CommonCirclesBean.class);
                if (bean.getCode() == 200) {
                    // Only a 200 reply replaces the stored list, so a failed refresh leaves
                    // earlier positions pointing at the data still shown.
                    commonCirclesBean = bean;
                    top_tv.setText("你们共同的圈子（"+commonCirclesBean.getData().size()+")");
                    // The button is hidden first and shown only when more than three circles come
                    // back: with 5 the adapter gets the first 3 and the button shows, with 3 all
                    // are shown and it stays hidden.
                    btn_more.setVisibility(View.GONE);
                    if (commonCirclesBean.getData().size()>3){
                        btn_more.setVisibility(View.VISIBLE);
                        mAddCircleTopAdapter.setNewData(commonCirclesBean.getData().subList(0,3));
                    }else {
                        mAddCircleTopAdapter.setNewData(commonCirclesBean.getData());
                    }



                }
            }
        });
    }

    /**
     * Only the back bar is routed here; other clicks fall through the empty default.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            default:
        }
    }
}
