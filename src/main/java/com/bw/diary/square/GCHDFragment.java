/*
 * Shows square interaction notices, such as hugs, energy gifts and comments, in a list backed by
 * one ArrayList shared with the adapter. initData fetches getSquareInteraction, replaces the list
 * contents, toggles the empty-state image and posts UpdateMSGEvent(0). A tap opens
 * DTDetailActivity for the notice's blog id and marks the row read in memory. A long press opens
 * MsgDeleteDialog, whose delete action calls deleteSquareNotice with the notice's id and type,
 * then reloads through initData when the server answers code 200. getView chooses the label, time
 * source and preview for each notice type.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateMSGEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.dialog.MsgDeleteDialog;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GCHDFragment extends AppFragment {
    private ImageView zanwu;
    private ListView listview;
    /**
     * Shared by reference with MyAdapter; changes reach the screen only after
     * notifyDataSetChanged.
     */
    private ArrayList<HDListBean.RowsBean> list = new ArrayList<>();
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
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A notice with an inblog opens that blog; otherwise the target's blog id is used.
                // A blank id opens nothing, but the row is still marked read below.
                if (list.get(i).getInblog() != null) {
                    if (!TextUtils.isEmpty(list.get(i).getInblog().getBlog_id())) {
                        startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("id", list.get(i).getInblog().getBlog_id()));
                    }
                } else {
                    if (!TextUtils.isEmpty(list.get(i).getTarget().getBlog_id())) {
                        startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("id", list.get(i).getTarget().getBlog_id()));

                    }
                }
                // The read flag changes only in memory here, and the redraw repaints the row in
                // the read colours; the next initData replaces it with the server's value.
                if (!list.get(i).isIs_read()) {
                    list.get(i).setIs_read(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Each long press builds a new dialog whose listener is bound to this press's position.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                MsgDeleteDialog.Builder builder = new MsgDeleteDialog.Builder(view.getContext());
                builder.setPOSClickListener(new MsgDeleteDialog.Builder.POSClickListener() {
                    @Override
                    public void Delete(String type) {
                        // pos was fixed at the long press and is read again only when Delete
                        // fires, so it indexes whatever the list holds at that moment.
                        AppNetApi.deleteSquareNotice(list.get(pos).getId(), list.get(pos).getType(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                            }

                            @Override
                            public void onResponse(String response) {
                                // The server's errormsg is toasted on every parsed reply; only
                                // code 200 triggers a reload, and a failed request does nothing.
                                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                ToastUtils.showToast(bean.getErrormsg());
                                if (bean.getCode() == 200) {
                                    initData();
                                }
                            }
                        });
                    }
                });
                builder.show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the blog.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Also runs after a successful delete, so each reload rebuilds the whole list from the
        // server.
        AppNetApi.getSquareInteraction(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                // Replies that are empty or lack the text "result" are ignored, as are failed
                // requests, which leaves the current rows in place.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    HDListBean bean = GsonUtils.jsonToBean(response, HDListBean.class);
                    if (bean != null && bean.isResult()) {
                        // An empty result clears the list and shows zanwu.
                        if (bean.getRows() != null && bean.getRows().size() >= 1) {
                            list.clear();
                            list.addAll(bean.getRows());
                            adapter.notifyDataSetChanged();
                            zanwu.setVisibility(View.GONE);
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                            zanwu.setVisibility(View.VISIBLE);
                        }
                        // Sent after any accepted reply, whether empty or not.
                        EventBus.getDefault().post(new UpdateMSGEvent(0));
                    }
                }
            }
        });
    }

    /**
     * Binds HDListBean rows from the shared list; item ids are plain positions.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<HDListBean.RowsBean> list;

        public MyAdapter(Activity context, ArrayList<HDListBean.RowsBean> list) {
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
            // Child views are looked up once per inflated row and kept in its tag; recycled rows
            // reuse that holder.
            if (view == null) {
                holder = new viewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_hudong, null);
                holder.img = view.findViewById(R.id.img);
                holder.name = view.findViewById(R.id.name);
                holder.type = view.findViewById(R.id.type);
                holder.time = view.findViewById(R.id.time);
                holder.content = view.findViewById(R.id.content);
                holder.rl = view.findViewById(R.id.rl);
                holder.rl_img = view.findViewById(R.id.rl_img);
                holder.rl_tv = view.findViewById(R.id.rl_tv);
                holder.item_rlyt = view.findViewById(R.id.item_rlyt);
                holder.medal = view.findViewById(R.id.medal);
                view.setTag(holder);
            } else {
                holder = (viewHolder) view.getTag();
            }
            HDListBean.RowsBean bean = list.get(i);
            // Clearing the image stops a recycled row from showing a previous user's avatar when
            // this user has none.
            if (!TextUtils.isEmpty(bean.getUser().getAvatar())) {
                Glide.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop())).into(holder.img);
            } else {
                Glide.with(context).clear(holder.img);
            }
            if (!TextUtils.isEmpty(bean.getUser().getName())) {
                holder.name.setText(bean.getUser().getName() + "");
            } else {
                holder.name.setText("");
            }
            // The medal view is hidden when no medal object exists; a blank icon hides it.
            if (bean.getUser().getMedal() != null) {
                holder.medal.setVisibility(TextUtils.isEmpty(bean.getUser().getMedal().getIcon()) ? View.GONE : View.VISIBLE);
                GlideApp.with(holder.medal.getContext()).load(bean.getUser().getMedal().getIcon()).transform(new MultiTransformation<Bitmap>(new CenterCrop(), new CircleCrop())).into(holder.medal);
            } else {
                // With no medal object, any pending medal load is cleared as well as hidden, so an
                // icon from a recycled row cannot land in this view.
                GlideApp.with(holder.medal.getContext()).clear(holder.medal);
                holder.medal.setVisibility(View.GONE);
            }
            // Reset first because hug and energy rows read time_str while both comment types read
            // recommend_time, and either value may be blank.
            holder.time.setText("");
            // Four types are handled; a type matching none of them leaves the label, content and
            // preview views as the recycled row had them.
            if (bean.getType().equals("hug")) {
                holder.type.setText("抱了抱你");
                // Hug and energy notices hide the content line; only the two comment types show
                // it.
                holder.content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getTime_str())) {
                    holder.time.setText(bean.getTime_str());
                }
                // Hugs preview their inblog, while the other three types preview target. The
                // preview text falls back from title to content, and the first image, if any, is
                // drawn with corners rounded by the dp_10 dimension.
                if (bean.getInblog() != null) {
                    if (!TextUtils.isEmpty(bean.getInblog().getTitle())) {
                        holder.rl_tv.setText(bean.getInblog().getTitle());
                    } else {
                        holder.rl_tv.setText(bean.getInblog().getContent());
                    }
                    if (bean.getInblog().getImages() != null && bean.getInblog().getImages().size() >= 1) {
                        // getDimension returns pixels as a float, so the cast truncates; for
                        // example, 27.5 becomes a radius of 27.
                        Glide.with(context).load(bean.getInblog().getImages().get(0)).transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))).into(holder.rl_img);
                        holder.rl_img.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_img.setVisibility(View.GONE);
                    }
                }
            } else if (bean.getType().equals("energy")) {
                // The count comes from getNum; for example, num 3 gives "赠送了 3个元气".
                holder.type.setText("赠送了 " + bean.getNum() + "个元气");
                holder.content.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getTime_str())) {
                    holder.time.setText(bean.getTime_str());
                }
                // When target is null, the preview text and image keep whatever the recycled row
                // showed.
                if (bean.getTarget() != null) {
                    if (!TextUtils.isEmpty(bean.getTarget().getTitle())) {
                        holder.rl_tv.setText(bean.getTarget().getTitle());
                    } else {
                        holder.rl_tv.setText(bean.getTarget().getContent());
                    }
                    // With no images, the preview image is hidden so a recycled row drops its old
                    // picture.
                    if (bean.getTarget().getImages() != null && bean.getTarget().getImages().size() >= 1) {
                        Glide.with(context).load(bean.getTarget().getImages().get(0)).transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))).into(holder.rl_img);
                        holder.rl_img.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_img.setVisibility(View.GONE);
                    }
                }
            } else if (bean.getType().equals("master_comment")) {
                holder.type.setText("发布了评论");
                // Comment notices show their own text under the label, but content is replaced
                // only when the new text is non-empty.
                holder.content.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getRecommend_time())) {
                    holder.time.setText(bean.getRecommend_time());
                }
                if (!TextUtils.isEmpty(bean.getContent())) {
                    holder.content.setText(bean.getContent());
                }
                if (bean.getTarget() != null) {
                    if (!TextUtils.isEmpty(bean.getTarget().getTitle())) {
                        holder.rl_tv.setText(bean.getTarget().getTitle());
                    } else {
                        holder.rl_tv.setText(bean.getTarget().getContent());
                    }
                    if (bean.getTarget().getImages() != null && bean.getTarget().getImages().size() >= 1) {
                        Glide.with(context).load(bean.getTarget().getImages().get(0)).transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))).into(holder.rl_img);
                        holder.rl_img.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_img.setVisibility(View.GONE);
                    }
                }
            } else if (bean.getType().equals("sub_comment")) {
                // Uses the same layout and fields as master_comment; only the label text differs.
                holder.type.setText("评论了你的评论");
                holder.content.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getRecommend_time())) {
                    holder.time.setText(bean.getRecommend_time());
                }
                if (!TextUtils.isEmpty(bean.getContent())) {
                    holder.content.setText(bean.getContent());
                }
                if (bean.getTarget() != null) {
                    if (!TextUtils.isEmpty(bean.getTarget().getTitle())) {
                        holder.rl_tv.setText(bean.getTarget().getTitle());
                    } else {
                        holder.rl_tv.setText(bean.getTarget().getContent());
                    }
                    if (bean.getTarget().getImages() != null && bean.getTarget().getImages().size() >= 1) {
                        Glide.with(context).load(bean.getTarget().getImages().get(0)).transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_10))).into(holder.rl_img);
                        holder.rl_img.setVisibility(View.VISIBLE);
                    } else {
                        holder.rl_img.setVisibility(View.GONE);
                    }
                }
            }
            // read items are shown in light grey, unread ones in dark grey
            holder.name.setTextColor(bean.isIs_read() ? 0xff999999 : 0xff333333);
            holder.content.setTextColor(bean.isIs_read() ? 0xff999999 : 0xff333333);
            holder.type.setTextColor(bean.isIs_read() ? 0xff999999 : 0xff333333);
            holder.rl_tv.setTextColor(bean.isIs_read() ? 0xff999999 : 0xff333333);
            return view;
        }
    }

    /**
     * Holds one inflated row's child views and is stored in the row's tag for reuse.
     */
    class viewHolder {
        private ImageView img;
        private ImageView medal;
        private ImageView rl_img;
        private TextView rl_tv;
        private TextView name;
        private TextView time;
        private TextView type;
        private TextView content;
        private RelativeLayout rl;
        private RelativeLayout item_rlyt;
    }
}
