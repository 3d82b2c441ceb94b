/*
 * Shows one member's remark or name together with the records fetched from
 * AppNetApi.getGroupRecords, and routes to screens that view, add or rename. onResume dereferences
 * the bean and the adapter, so it relies on initView having read the group id and the serialized
 * AudienceListBean.DataBean from the intent and having built the adapter over the shared list.
 * Each time the screen becomes visible, onResume clears and refetches that list. Tapping a row
 * opens BZDetailActivity, the add button opens BZAddActivity, and the remark icon opens
 * BZNameActivity for a result. The returned name updates the bean, the header and, through
 * EventBus, other subscribers.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.JLorZNBean;
import com.bw.diary.chat.bean.UpdateUserNameEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AudienceListBean;
import com.bw.diary.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BZContentActivity extends AppActivity implements View.OnClickListener {

    private BZContentActivity context;

    private ImageView image_back;
    private ImageView img;
    private TextView name;
    private TextView bz_tv;
    private ImageView bz_ll;
    private ListView gridview;
    private TextView add;
    private RelativeLayout rootView;
    private String id;
    private AudienceListBean.DataBean bean;

    private MyAdapter adapter;
    /**
     * MyAdapter keeps this same list instance, so changes here reach the rows once
     * notifyDataSetChanged is called.
     */
    private ArrayList<JLorZNBean.DataBean> list=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bezhu_content;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after returning from the add screen. Clearing first drops the old
        // rows, and each response replaces the list instead of appending duplicates.
        list.clear();
        adapter.notifyDataSetChanged();
        // The header is filled only when both avatar and name are non-empty. bz_tv prefers the
        // remark, while name always shows the user's own name. For example, remark "A" and name
        // "B" give bz_tv "A" and name "B", and an empty remark gives "B" in both.
        if (!TextUtils.isEmpty(bean.getUser().getAvatar())&&!TextUtils.isEmpty(bean.getUser().getName())){
            if (!TextUtils.isEmpty(bean.getRemark())){
                bz_tv.setText(bean.getRemark());
                name.setText(bean.getUser().getName());
            }else {
                bz_tv.setText(bean.getUser().getName());
                name.setText(bean.getUser().getName());
            }
        }
        showDialog("");
        // The member is identified to the server by the mobile number, the same value passed as
        // uid to the add and rename screens.
        AppNetApi.getGroupRecords(id, bean.getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response)&&response.contains("result")){
                    // This local bean shadows the field, so inside the callback bean means the
                    // parsed response, not the member.
                    JLorZNBean bean = GsonUtils.jsonToBean(response, JLorZNBean.class);
                    if (bean!=null){
                        if (bean.isResult()){
                            if (bean.getData()!=null){
                                // An empty data array skips the refill, leaving the list cleared
                                // at the start of onResume, so no rows show.
                                if (bean.getData().size()>=1){
                                    list.clear();
                                    list.addAll(bean.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        context = this;
        id=getIntent().getStringExtra("id");
        bean= (AudienceListBean.DataBean) getIntent().getSerializableExtra("bean");
        image_back=findViewById(R.id.image_back);
        img=findViewById(R.id.img);
        name=findViewById(R.id.name);
        bz_tv=findViewById(R.id.bz_tv);
        bz_ll=findViewById(R.id.bz_ll);
        gridview=findViewById(R.id.gridview);
        add=findViewById(R.id.add);
        rootView=findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
        bz_ll.setOnClickListener(this);
        add.setOnClickListener(this);
        adapter=new MyAdapter(context,list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the shared list directly. The display name follows the
                // header rule: the remark if present, otherwise the user's name.
                startActivity(new Intent(context,BZDetailActivity.class)
                        .putExtra("bean",(Serializable)list.get(position))
                .putExtra("name",TextUtils.isEmpty(bean.getRemark())?bean.getUser().getName():bean.getRemark())
                        .putExtra("img",bean.getUser().getAvatar()));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.bz_ll:
                // Request code 123 is what onActivityResult matches. The 456 result code set by
                // BZNameActivity is never checked.
                startActivityForResult(new Intent(context, BZNameActivity.class).putExtra("id",id)
                        .putExtra("name",TextUtils.isEmpty(bean.getRemark())?bean.getUser().getName():bean.getRemark())
                        .putExtra("uid",bean.getUser().getMobile()),123);
                break;
            case R.id.add:
                startActivity(new Intent(context,BZAddActivity.class)
                        .putExtra("id",id)
                        .putExtra("uid",bean.getUser().getMobile()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 123:
                // closed without saving a remark: no result intent
                if (data == null) {
                    break;
                }
                // BZNameActivity returns data only after a successful save, and it fills "name"
                // with the trimmed, non-empty text.
                String s=data.getStringExtra("name");
                bean.setRemark(s);
                // The event carries the mobile number as the key, so subscribers can match the
                // member whose remark changed.
                if (!TextUtils.isEmpty(s)){
                    EventBus.getDefault().post(new UpdateUserNameEvent(bean.getUser().getMobile(),s));
                }
                // Unlike onResume, only the name is checked here, so the header refreshes even
                // when the avatar is empty.
                if (!TextUtils.isEmpty(bean.getUser().getName())){
                    if (!TextUtils.isEmpty(bean.getRemark())){
                        bz_tv.setText(bean.getRemark());
                        name.setText(bean.getUser().getName());
                    }else {
                        bz_tv.setText(bean.getUser().getName());
                        name.setText(bean.getUser().getName());
                    }
                }
                break;
        }
    }

    /**
     * Caches a row's three TextViews so that findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        TextView title;
        TextView content;
        TextView time;
    }

    /**
     * Renders each record as a row of title, content and creation time.
     */
    class MyAdapter extends BaseAdapter{
        private ArrayList<JLorZNBean.DataBean> list = new ArrayList<>();
        private Context context;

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
            // The row id is just the position, with no link to a server id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflating with a null parent drops any layout parameters the root of item_jilu
                // declares.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_jilu, null);
                holder.title=convertView.findViewById(R.id.title);
                holder.content=convertView.findViewById(R.id.content);
                holder.time=convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JLorZNBean.DataBean bean=list.get(position);
            // Recycled rows still hold the previous record's text. Blanking the three fields first
            // stops a record with a missing field from showing stale values.
            holder.content.setText("");
            holder.title.setText("");
            holder.time.setText("");
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.content.setText(bean.getContent()+"");
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.title.setText(bean.getTitle()+"");
            }
            if (!TextUtils.isEmpty(bean.getCreateAt())) {
                holder.time.setText(bean.getCreateAt()+"");
            }
            return convertView;
        }
    }
}
