/*
 * Shows the meditation entries of one MingXiangBean.Data from the intent in a vertical list,
 * passing the free and VIP flags and an equities bean to LianXiMingXiangListAdapter. While
 * resumed, it observes two fields of the shared customViewModel. Any change to mingxiang marks the
 * adapter as VIP with all items obtained, and a "type,id" string on mingxiang_single whose type is
 * not "2" sends the id to the adapter.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.MingXiangBean;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

public class MingXiangMoreActivity extends AppActivity {
    public RecyclerView rcy_mingxiang_list;
    public LianXiMingXiangListAdapter lianXiMingXiangListAdapter;
    public TextView name;
    public MingXiangBean.Data mingXiangBean;
    public boolean isFree;
    public boolean isVip;
    public MingXiangBean equities;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mingxiang_list;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        // Lets the layout extend under the status bar and asks for dark status bar icons.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
        name = findViewById(R.id.name);
        findViewById(R.id.rl_back).setOnClickListener(view ->
                finish()
        );
        if(getIntent()!=null){
            mingXiangBean = (MingXiangBean.Data) getIntent().getSerializableExtra("mingxiang");
            // Both flags default to false when the extras are missing.
            isFree = getIntent().getBooleanExtra("isFree",false);
            isVip = getIntent().getBooleanExtra("isVip",false);
            equities = (MingXiangBean) getIntent().getSerializableExtra("equities");
        }
        // mingXiangBean is read without a null check, so the "mingxiang" extra is expected to be
        // present.
        name.setText(""+mingXiangBean.name);
        rcy_mingxiang_list = findViewById(R.id.rcy_mingxiang_list);
        rcy_mingxiang_list.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        lianXiMingXiangListAdapter = new LianXiMingXiangListAdapter(this,this, mingXiangBean.content,isFree,isVip,equities);
        rcy_mingxiang_list.setAdapter(lianXiMingXiangListAdapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each onResume replaces the observers owned by this activity, so only one of each stays.
        AppActivity.customViewModel.mingxiang.removeObservers(this);
        AppActivity.customViewModel.mingxiang.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                LogUtils.e("***********************************************");
                // The emitted value is ignored; any change to mingxiang unlocks every item in the
                // list.
                if(lianXiMingXiangListAdapter!=null){
                    lianXiMingXiangListAdapter.setVip(true);
                }
                lianXiMingXiangListAdapter.setAllisGot();
            }
        });
        AppActivity.customViewModel.mingxiang_single.removeObservers(this);
        AppActivity.customViewModel.mingxiang_single.observe(this, new Observer(){
            @Override
            public void onChanged(Object o) {
                // Expects a String such as "1,42", which sets notifyId to "42"; "2,42" is ignored,
                // and so is a value with no comma.
                String result = (String) o;
                if(result.contains(",")){
                    if(!result.split(",")[0].equals("2")){
                        String notifyId = result.split(",")[1];
                        lianXiMingXiangListAdapter.setNotifyId(notifyId);
                    }
                }
            }
        });
    }
}
