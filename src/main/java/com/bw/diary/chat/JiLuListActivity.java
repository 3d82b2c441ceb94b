/*
 * Shows a list of records fetched from the server for the id and uid passed in the intent, and
 * fetches them again every time the screen resumes, so records added in the edit screen appear on
 * return. initView reads the extras, wires the views and binds MyAdapter to the activity's own
 * list. onResume clears that list, sends the request, and on a successful reply fills the list and
 * switches between the list and the empty-data view. Tapping a row opens the content screen with
 * that row's bean, and the add button opens the edit screen with the same id and uid.
 */
package com.bw.diary.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.JLorZNBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

public class JiLuListActivity extends AppActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView add;
    private TextView titler;
    private RelativeLayout rl;
    private ListView gridview;
    /**
     * MyAdapter keeps a reference to this same ArrayList, so changes made here show in the rows
     * after notifyDataSetChanged.
     */
    private ArrayList<JLorZNBean.DataBean> list = new ArrayList<>();
    private JiLuListActivity context;
    private RelativeLayout rootView;
    private MyAdapter adapter;
    private String id;
    private String uid;
    private LinearLayout no_data;



    @Override
    protected void initView() {
        this.context = this;
        // Either extra may be absent. Both are passed unchanged to the request in onResume and to
        // the edit screen, and uid alone decides the title below.
        this.id = this.getIntent().getStringExtra("id");
        this.uid = this.getIntent().getStringExtra("uid");

        this.image_back = this.findViewById(R.id.image_back);
        this.titler = this.findViewById(R.id.titler);
        this.rl = this.findViewById(R.id.rl);
        this.gridview = this.findViewById(R.id.gridview);
        this.rootView = this.findViewById(R.id.rootView);
        this.no_data = this.findViewById(R.id.no_data);
        this.add = this.findViewById(R.id.add);
        this.add.setOnClickListener(this);
        this.image_back.setOnClickListener(this);


        // onResume calls adapter.notifyDataSetChanged, so the adapter must already be set by the
        // time it runs.
        adapter = new MyAdapter(this.context, list);
        gridview.setAdapter(adapter);

        // A non-empty uid selects the first title, and a null or empty uid selects the second.
        if(!TextUtils.isEmpty(uid)){
            titler.setText("组员记录");
        }else{
            titler.setText("会议记录");
        }


        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's DataBean is passed as a Serializable extra under "bean".
                // position can index list directly because the adapter reads that same list.
                JiLuListActivity.this.startActivity(new Intent(JiLuListActivity.this.context, JiLuContentActivity.class).putExtra("bean", (Serializable) list.get(position)));
            }
        });

    }



    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks below call hideDialog, so the dialog closes whether the request fails or
        // returns.
        showDialog("");
        // The list is cleared and the adapter told before the request, and each reply replaces the
        // list, so neither a resume nor an earlier resume's late reply appends a second copy.
        list.clear();
        adapter.notifyDataSetChanged();

        AppNetApi.getGroupRecords(id, uid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // The contains("result") text check skips the Gson parse for an empty or unrelated
                // reply. A null parse result returns early and leaves the list empty as cleared
                // above.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    JLorZNBean jLorZNBean = GsonUtils.jsonToBean(response, JLorZNBean.class);
                    if (jLorZNBean == null)
                        return;
                    // When result is false nothing is updated: the list stays cleared and both
                    // views keep the visibility they had before.
                    if (jLorZNBean.isResult()) {
                        // Null data and an empty array both take this branch. For example, data of
                        // size 0 shows no_data and hides gridview.
                        if (jLorZNBean.getData() == null || jLorZNBean.getData().size()<1) {
                            no_data.setVisibility(View.VISIBLE);
                            gridview.setVisibility(View.GONE);
                        } else {
                            list.clear();
                            list.addAll(jLorZNBean.getData());
                            adapter.notifyDataSetChanged();
                            // The list must be shown again here because an earlier resume may have
                            // hidden it after a reply with no data.
                            no_data.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                this.finish();
                break;
            case R.id.add:
                // When the edit screen closes, onResume runs again and reloads the list with the
                // same id and uid.
                this.startActivity(new Intent(this.context, JiLuEditActivity.class).putExtra("id",id).putExtra("uid",uid));
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jilu_list;
    }


    @Override
    protected void initData() {

    }

    class MyAdapter extends BaseAdapter {
        private Context context;


        /**
         * The constructor replaces this empty ArrayList with the caller's list, so the adapter
         * always reads the activity's list.
         */
        private ArrayList<JLorZNBean.DataBean> list = new ArrayList<>();

        public MyAdapter(Context context, ArrayList<JLorZNBean.DataBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change whenever the list is reloaded.
            return position;
        }


        /**
         * Reuses convertView and its tagged ViewHolder, so each row layout is inflated only once.
         * A field whose value is empty is cleared.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jilu, null);
                viewHolder.title = convertView.findViewById(R.id.title);
                viewHolder.content = convertView.findViewById(R.id.content);
                viewHolder.time = convertView.findViewById(R.id.time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            JLorZNBean.DataBean bean = list.get(position);
            if (!TextUtils.isEmpty(bean.getContent())) {
                viewHolder.content.setText(bean.getContent());
            } else {
                viewHolder.content.setText("");
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                viewHolder.title.setText(bean.getTitle());
            } else {
                viewHolder.title.setText("");
            }
            if (!TextUtils.isEmpty(bean.getCreateAt())) {
                viewHolder.time.setText(bean.getCreateAt());
            } else {
                viewHolder.time.setText("");
            }


            return convertView;
        }
    }

    /**
     * Caches the three TextViews of one inflated item_jilu row. getView stores it as the row's tag
     * so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView title;
        TextView time;
        TextView content;
    }

}
