/*
 * Shows the users returned by getFollows as a list, with each row giving avatar, medal, level,
 * time and signature, plus a button to follow that user back. initData fetches the users and
 * copies them into the list field, which the adapter reads by reference, then sets the empty-state
 * image. A follow-back tap calls followUser, which calls initData again on success, so the button
 * labels come from the server. Tapping a row opens the user's own home screen when the row's
 * mobile matches the signed-in user's, and otherwise opens the other user's home screen.
 * initData's callback uses adapter and zanwu, so initView must have run first.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateMSGEvent;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GCGZFragment extends AppFragment {
    private ImageView zanwu;
    private ListView listview;
    /**
     * This is the same ArrayList instance the adapter holds, so clearing and refilling it here,
     * then calling notifyDataSetChanged, is how new data reaches the ListView.
     */
    private ArrayList<GZListBean.DataBean> list = new ArrayList<>();
    private MyAdapter adapter;
    private LinearLayout rootview;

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
    }

    @Override
    protected void initData() {
        AppNetApi.getFollows(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Replies that are empty or lack the text "result" are dropped before parsing, and
                // a failed request does nothing, so the list keeps its previous rows.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    GZListBean bean = GsonUtils.jsonToBean(response, GZListBean.class);
                    if (bean != null && bean.isResult()) {
                        // When no rows come back, only the empty-state image is shown; rows from
                        // an earlier load stay in the list.
                        if (bean.getData() != null && bean.getData().size() >= 1) {
                            list.clear();
                            list.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                            zanwu.setVisibility(View.GONE);
                        } else {
                            zanwu.setVisibility(View.VISIBLE);
                        }
                        // Posted on every accepted result, whether or not rows came back; a failed
                        // or rejected request posts nothing.
                        EventBus.getDefault().post(new UpdateMSGEvent(0));
                    }
                }
            }
        });
    }

    /**
     * Reads the mobile of the row at pos when called, so pos must still index the current list.
     * The reply is parsed only for its result flag. Success reloads the whole list rather than
     * editing this row, and a failed request shows a retry toast.
     */
    private void followUser(int pos) {
        AppNetApi.followUsers(list.get(pos).getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    DTListBean bean = GsonUtils.jsonToBean(response, DTListBean.class);
                    if (bean != null && bean.isResult()) {
                        initData();
                    }
                }
            }
        });
    }

    /**
     * Renders rows from the fragment's shared list; getItemId returns the position, so ids are not
     * stable across reloads.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<GZListBean.DataBean> list;

        public MyAdapter(Activity context, ArrayList<GZListBean.DataBean> list) {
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
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            viewHolder holder = null;
            if (view == null) {
                holder = new viewHolder();
                // The row is inflated without a parent ViewGroup.
                view = LayoutInflater.from(context).inflate(R.layout.item_guanzhu, null);
                holder.img = view.findViewById(R.id.img);
                holder.name = view.findViewById(R.id.name);
                holder.time = view.findViewById(R.id.time);
                holder.sign = view.findViewById(R.id.sign);
                holder.vip_tv = view.findViewById(R.id.vip_tv);
                holder.vip_rl = view.findViewById(R.id.vip_rl);
                holder.guanzhu_tv = view.findViewById(R.id.guanzhu_tv);
                holder.guanzhu_ll = view.findViewById(R.id.guanzhu_ll);
                holder.item = view.findViewById(R.id.item);
                holder.medal = view.findViewById(R.id.medal);
                // The holder is kept in the view's tag, so a recycled row (view non-null) skips
                // the findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            GZListBean.DataBean bean = list.get(i);

            Glide.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop())).into(holder.img);

            holder.name.setText(bean.getUser().getName() + "");
            // A missing medal object hides the view; a medal with a blank icon is also hidden, but
            // its load still runs.
            if (bean.getUser().getMedal() != null) {
                holder.medal.setVisibility(TextUtils.isEmpty(bean.getUser().getMedal().getIcon()) ? View.GONE : View.VISIBLE);
                GlideApp.with(holder.medal.getContext()).load(bean.getUser().getMedal().getIcon()).transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop())).into(holder.medal);
            } else {
                holder.medal.setVisibility(View.GONE);
            }
            holder.vip_tv.setText("Lv" + bean.getUser().getLevel());
            // Both branches set the field because a recycled row still carries the previous user's
            // text.
            if (!TextUtils.isEmpty(bean.getTime_str())) {
                holder.time.setText(bean.getTime_str());
            } else {
                holder.time.setText("");
            }
            holder.guanzhu_ll.setVisibility(View.VISIBLE);
            // State 2 shows the mutual label with no click action. Clearing the listener matters
            // because a recycled row may still hold a follow-back listener from another position;
            // any other state offers follow back.
            if (bean.getState() == 2) {
                holder.guanzhu_tv.setText("已互关");
                holder.guanzhu_ll.setBackgroundResource(R.drawable.bg_guanzhu);
                holder.guanzhu_ll.setOnClickListener(null);
            } else {
                holder.guanzhu_tv.setText("回关");
                holder.guanzhu_ll.setBackgroundResource(R.drawable.bg_radius_11_line_ffc64b);
                // The lambda captures position i at bind time, and followUser looks that position
                // up in the list when tapped.
                holder.guanzhu_ll.setOnClickListener(v -> followUser(i));
            }
            if (!TextUtils.isEmpty(bean.getUser().getSign())) {
                holder.sign.setText(bean.getUser().getSign() + "");
            } else {
                holder.sign.setText("");
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The signed-in user's own row is detected by comparing their stored mobile
                    // with the row user's mobile.
                    if (UserHelper.getUserMobile(v.getContext()).equals(bean.getUser().getMobile())) {
                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                    } else {
                        Personal2HomeActivity.start(v.getContext(), bean.getUser().getMobile());
                    }
                }
            });
            return view;
        }
    }

    /**
     * Holds one row's child views; it is filled once when the row is inflated and reused through
     * the view tag.
     */
    class viewHolder {
        private ImageView img;
        private ImageView medal;
        private TextView name;
        private TextView sign;
        private TextView time;
        private TextView vip_tv;
        private TextView guanzhu_tv;
        private ImageView guanzhu_img;
        private LinearLayout guanzhu_ll;
        private RelativeLayout item;
        private RelativeLayout vip_rl;
    }
}
