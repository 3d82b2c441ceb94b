package com.bw.diary.square;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateMSGEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the square's notices as a list, with the zanwu image shown when the server returns no
 * notices.
 */
public class GCTZFragment extends AppFragment {
    private ListView listview;
    private LinearLayout rootview;
    private ImageView zanwu;
    private ArrayList<TZListBean.DataBean> list = new ArrayList<>();
    private MyAdapter adapter;

    @Override
    protected void initData() {
        // This callback writes to adapter and zanwu, so initView must have bound both before a
        // response arrives. A failed request changes nothing on screen.
        AppNetApi.getSquareNotices(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Only text containing "result" is parsed, so other non-empty replies are
                    // dropped without touching the list.
                    if(response.contains("result")){

                        TZListBean tzListBean = GsonUtils.jsonToBean(response, TZListBean.class);
                        if (tzListBean != null) {
                            if (tzListBean.isResult()) {

                              // The adapter holds this same list object, so it is refilled in
                              // place. Assigning a new list here would leave the adapter showing
                              // the old rows. An empty or missing data array keeps the previous
                              // rows and only shows zanwu.
                              if (null!=tzListBean.getData()&& tzListBean.getData().size()>=1){
                                  list.clear();
                                  list.addAll(tzListBean.getData());
                                  adapter.notifyDataSetChanged();
                                  zanwu.setVisibility(View.GONE);

                              }else {
                                  zanwu.setVisibility(View.VISIBLE);
                              }

                                //刷新
                                EventBus.getDefault().post(new UpdateMSGEvent(0));


                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.include_list;
    }

    @Override
    protected void initView() {
        zanwu = findViewById(R.id.zanwu);
        listview = findViewById(R.id.listview);
        rootview = findViewById(R.id.rootview);

     adapter = new MyAdapter(getActivity(), list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }




    /**
     * Reads rows straight from the shared list, so getCount follows each clear and addAll once
     * notifyDataSetChanged runs.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<TZListBean.DataBean> list;

        public MyAdapter(Activity context, ArrayList<TZListBean.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {

            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is simply its position.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            viewHolder holder;

            // A recycled row brings its holder in the tag, so the findViewById lookups run only
            // once per inflated row.
            if (view == null) {
                holder = new viewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_tongzhi, null);
                holder.img = view.findViewById(R.id.img);
                holder.time = view.findViewById(R.id.time);
                holder.title = view.findViewById(R.id.title);

                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            TZListBean.DataBean dataBean = list.get(i);
            if (!TextUtils.isEmpty(dataBean.getCreate_at())){
                holder.time.setText(dataBean.getCreate_at());
            } else {
                holder.time.setText("");
            }

            if (!TextUtils.isEmpty(dataBean.getContent())){
                holder.title.setText(dataBean.getContent());
            } else {
                holder.title.setText("");
            }

            return view;
        }
    }

    class viewHolder {

        private ImageView img;
        private TextView time;
        private TextView title;
    }
}
