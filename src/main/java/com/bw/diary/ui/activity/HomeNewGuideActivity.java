/*
 * Loads the guide tag list from the server into GuideTitleAdapter. The adapter reports the current
 * selection through POSClickListener, and that selection is copied into mTags and shows or hides
 * the next button. Submitting joins the selected tag ids with commas and calls updateUserGuideTag;
 * a code of 200 opens HomeNewGuideActivity5 with the same "type" extra and finishes this screen. A
 * failed load sets mLoadFailed, and onResume uses it to retry.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.GuideTagListBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.GuideTitleAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeNewGuideActivity extends AppActivity {
    /**
     * The "type" extra is not used on this screen; it is only passed on to HomeNewGuideActivity5
     * after a successful submit.
     */
    public static void start(Context context,String type) {
        Intent i = new Intent(context, HomeNewGuideActivity.class);
        i.putExtra("type",type);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    private GuideTitleAdapter mGuideTitleAdapter;//适配器
    private RecyclerView recyclerView;
    private TextView next_tv;
    /**
     * A separate copy of the adapter's current selection, replaced as a whole on each callback.
     */
    private List<GuideTagListBean.DataDTO.RowsDTO> mTags = new ArrayList<>();
    /**
     * Set when the tag list fails to load; onResume reads it to retry the load once.
     */
    private boolean mLoadFailed;
    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide_activity;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        // 内容延伸到状态栏下，状态栏使用深色图标
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mGuideTitleAdapter = new GuideTitleAdapter();
        recyclerView.setAdapter(mGuideTitleAdapter);
        // The callback reads next_tv when it runs, so it needs next_tv to be found below before
        // the adapter reports any selection.
        mGuideTitleAdapter.setPOSClickListener(new GuideTitleAdapter.POSClickListener() {
            @Override
            public void Pos(List<GuideTagListBean.DataDTO.RowsDTO>  mTag) {
                // Clearing and refilling, instead of keeping the passed reference, leaves mTags
                // independent of the adapter's list object.
                mTags.clear();
                mTags.addAll(mTag);
                if (mTag.size() > 0){
                    next_tv.setVisibility(View.VISIBLE);
                }else{
                    next_tv.setVisibility(View.GONE);
                }
            }
        });

        next_tv = findViewById(R.id.next_tv);
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTags.size() < 1){
                    toast("请选择符合您的状态");
                    return;
                }
                // Ids are joined with commas and the trailing comma is removed, so tags with ids 3
                // and 7 give "3,7"; the guard above ensures at least one id.
                String mString = "";
                for (GuideTagListBean.DataDTO.RowsDTO dtoRows :mTags) {
                    mString += dtoRows.getId() + ",";
                }
                mString = mString.substring(0, mString.length() - 1);
                AppNetApi.updateUserGuideTag( mString, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                     toast("提交失败，请检查网络后重试");
                    }
                    @Override
                    public void onResponse(String response) {
                        SuccessBean guideTagListBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Only code 200 moves on; any other code leaves the user on this screen
                        // with no message.
                        if (guideTagListBean.getCode() == 200){
                            HomeNewGuideActivity5.start(v.getContext(),getIntent().getStringExtra("type"));
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        AppNetApi.getGuideTagList( new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failure sets the flag, so the load runs again the next time the activity
                // resumes.
                mLoadFailed = true;
                toast("加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                GuideTagListBean guideTagListBean = GsonUtils.jsonToBean(response, GuideTagListBean.class);
                // The adapter is filled only on code 200, so other codes leave the list as it was.
                if (guideTagListBean.getCode() == 200){
                    mGuideTitleAdapter.setNewData(guideTagListBean.getData());
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mLoadFailed) {
            // The flag is cleared before retrying, so a second failure sets it again and each
            // resume retries at most once.
            mLoadFailed = false;
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }

}
