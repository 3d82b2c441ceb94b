/*
 * Fetches guide entries of the type given in the intent and lists their titles. Tapping a title
 * opens the detail screen positioned on that entry. initView reads type, sets the title and binds
 * MyAdapter to the activity's list. initData sends the request, and on a successful non-empty
 * reply appends the entries and refreshes the adapter. The detail screen receives the whole list
 * plus the tapped index so it can page forward through the entries.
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

import java.util.ArrayList;

import okhttp3.Call;

public class ZZZNListActivity extends AppActivity implements View.OnClickListener {
    private ImageView image_back;
    private TextView titler;
    private RelativeLayout rl;
    private LinearLayout rootView;
    private String type;
    private ListView listview;
    /**
     * This is the same ArrayList object that MyAdapter reads, so entries added in the callback
     * appear after notifyDataSetChanged.
     */
    private ArrayList<JLorZNBean.DataBean> list = new ArrayList<>();
    private ZZZNListActivity context;
    private MyAdapter adapter;


    @Override
    protected void initView() {
        this.context = this;
        this.type = this.getIntent().getStringExtra("type");

        this.image_back = this.findViewById(R.id.image_back);
        this.titler = this.findViewById(R.id.titler);
        this.rl = this.findViewById(R.id.rl);
        this.listview = this.findViewById(R.id.listview);
        this.rootView = this.findViewById(R.id.rootView);


        this.image_back.setOnClickListener(this);

        // Only the exact string "leader" selects the first title. Any other value selects the
        // second.
        if(type.equals("leader")){
            titler.setText("组长指南");
        }else{
            titler.setText("组员指南");
        }


        adapter = new MyAdapter(context, list);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list is passed rather than just the tapped bean, with position as
                // "index", so ZZZNDetailActivity starts at this entry and can step through the
                // ones after it.
                ZZZNListActivity.this.startActivity(new Intent(ZZZNListActivity.this.context, ZZZNDetailActivity.class).putExtra("list",list).putExtra("type",type).putExtra("index",position));
            }
        });
    }

    @Override
    protected void initData() {
        // Both onFailure and onResponse call hideDialog, so the dialog closes whichever way the
        // request ends.
        showDialog("");

        AppNetApi.getGroupGuides(type, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // An empty reply, or one without the text "result", is ignored before parsing. A
                // null parse result also returns without touching the list.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    JLorZNBean jLorZNBean = GsonUtils.jsonToBean(response, JLorZNBean.class);
                    if (jLorZNBean == null)
                        return;
                    if (jLorZNBean.isResult()) {
                        // Entries are appended to whatever the list already holds. Null or empty
                        // data, or a false result, leaves the list as it was, and this screen has
                        // no empty-state view to show.
                        if (jLorZNBean.getData() != null && jLorZNBean.getData().size() >= 1) {
                            list.addAll(jLorZNBean.getData());
                            adapter.notifyDataSetChanged();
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
        }
    }








    @Override
    protected int getLayoutId() {
        return R.layout.activity_zzzn_list;
    }

    class MyAdapter extends BaseAdapter {
        private Context context;


        /**
         * The constructor replaces this empty ArrayList with the activity's list, so both read the
         * same object.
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
            // Row ids are simply positions within the shared list.
            return position;
        }


        /**
         * Reuses convertView via the tagged ViewHolder. An empty title clears the row's text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_zhinan, null);
                viewHolder.tv = convertView.findViewById(R.id.tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            JLorZNBean.DataBean bean = list.get(position);
            if (!TextUtils.isEmpty(bean.getTitle())) {
                viewHolder.tv.setText(bean.getTitle());
            } else {
                viewHolder.tv.setText("");
            }

            return convertView;
        }
    }

    /**
     * Holds the single TextView of one inflated item_zhinan row. getView stores it as the row's
     * tag and reads it back when a row is recycled.
     */
    class ViewHolder {
        TextView tv;
    }
}
