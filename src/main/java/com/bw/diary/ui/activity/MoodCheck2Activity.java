/*
 * Second step of the mood check: it shows the things that can affect mood in a three-column grid,
 * records the picks, and forwards them with the moods from step one to MoodCheck3Activity. The
 * type and the moods JSON arrive as extras set by start. The type sets the background, and the
 * moods string is read back from the intent only when the next button is tapped. initData fills
 * the grid from the influencer list request.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MoodListBean;
import com.bw.diary.ui.adapter.SelectMoodListAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 判断影响用户情绪的事情
 * */
public class MoodCheck2Activity extends AppActivity{

    private String mType = "1";
    private FrameLayout bg_flyt;
    private RecyclerView recyclerView;
    private SelectMoodListAdapter mSelectMoodListAdapter;
    private List<String> list = new ArrayList<>();

    /**
     * JSON array text of the latest selected influencers; null until the adapter first reports a
     * selection.
     */
    private String mInfluencers;//影响用户的事情
    /**
     * 跳转到影响事情选择
     *
     * @param context                  上下文
     */
    public static void start(Context context, String type, String moods) {

        // moods is the JSON selection from the first step, carried through unchanged.
        // FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, since starting
        // from such a context requires it.
        Intent intent = new Intent(context, MoodCheck2Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("moods", moods);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mood_check2_activity;
    }

    @Override
    protected void initView() {
        //Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，Activity顶端布局部分会被状态栏遮住；状态栏使用深色图标。
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bg_flyt = (FrameLayout) findViewById(R.id.bg_flyt);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置为纵向
        recyclerView.setLayoutManager(mLayoutManager);
        mSelectMoodListAdapter = new SelectMoodListAdapter();
        recyclerView.setAdapter(mSelectMoodListAdapter);

        //选择变化时记录所选事情
        mSelectMoodListAdapter.setPOSClickListener(new SelectMoodListAdapter.POSClickListener() {
            @Override
            public void Pos(List<String> data) {
                // Replaced on every selection change, so only the latest list is kept.
                mInfluencers = JSON.toJSONString(data);


            }
        });
        // The type extra must be present, since equals is called on it directly.
        mType = getIntent().getStringExtra("type");
        // Same type-to-background mapping as the first step, so both pages show the same colour
        // for a given type.
        if(mType.equals("1") ){
            bg_flyt.setBackgroundColor(0xffffeeee);
        }
        if(mType.equals("2") ){
            bg_flyt.setBackgroundColor(0xffeef6ff);
        }

        if(mType.equals("3") ){
            bg_flyt.setBackgroundColor(0xffe9f9f7);
        }

        if(mType.equals("4") ){
            bg_flyt.setBackgroundColor(0xfffdf8eb);
        }

        if(mType.equals("5") ){
            bg_flyt.setBackgroundColor(0xfffcf0ea);
        }

        findViewById(R.id.go_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks moving on until at least one selection callback has set the string.
                if(  TextUtils.isEmpty(mInfluencers) ){
                    toast("请选择影响您的事情~");
                    return;
                }

                // All three values travel forward: the type, the moods JSON from step one, and
                // this step's influencers JSON.
                MoodCheck3Activity.start(v.getContext(), mType , getIntent().getStringExtra("moods") ,mInfluencers );
            }
        });
    }

    @Override
    protected void initData() {
        //加载数据
        AppNetApi.getInfluencerList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("加载失败，请检查网络后重试~");
            }

            @Override
            public void onResponse(String response) {
                // The influencer list is parsed with the same bean as the mood list; only code 200
                // updates the grid.
                MoodListBean bean  = GsonUtils.jsonToBean(response, MoodListBean.class);
                if( bean.getCode() == 200){
                    mSelectMoodListAdapter.setNewData(bean.getData());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * List-backed BaseAdapter using the same item_select_mood row and position-as-id scheme as the
     * one in MoodCheck1Activity.
     */
    public class MyAdaapter extends BaseAdapter {
        private Activity context; //声明一个Activity实体
        private List<String> list;
        public MyAdaapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;
        }


        @Override
        public int getCount() { //返回条目个数
            return list.size();
        }

        @Override
        public Object getItem(int position) { //获取当前选项
            return list.get(position);
        }

        @Override
        public long getItemId(int position) { //获取当前选项id
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) { //将xml文件和我们自定义的java文件关联起来
            final imgViewHoler holder;
            // Inflates the row only when no recycled view is given and caches its views in the
            // holder via setTag; recycled rows get the holder back through getTag.
            if (view == null) {
                holder = new imgViewHoler(); //在xml中设置的变量
                view = LayoutInflater.from(context).inflate(R.layout.item_select_mood, null);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.bg_llyt = (LinearLayout) view.findViewById(R.id.bg_llyt);
                view.setTag(holder);

            } else {
                holder = (imgViewHoler) view.getTag(); //调用xml中的变量
            }
            return view;
        }
    }



    /**
     * Holder for a row's name text and background layout.
     */
    private class imgViewHoler {
        TextView name;
        LinearLayout bg_llyt;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
    }
}
