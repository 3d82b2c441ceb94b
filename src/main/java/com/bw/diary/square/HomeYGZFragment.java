/*
 * Shows a pull-to-refresh, paged feed of posts from followed users and lets the reader act on each
 * post. initView binds the ListView to MyAdapter, which reads the same `list` object the fragment
 * fills. initData fetches page `page` of the "followed" feed, then either replaces or extends
 * `list` and notifies the adapter. Row actions (hug, energy, unfollow, comment) either patch the
 * row's bean in place from the server reply or reset `page` to 1 and reload. Most clicks first
 * post UpdateBubbleEvent(0). The fragment registers on EventBus in initView, unregisters in
 * onDestroy, reloads on UpdateGCEvent, and stops the shared MediaPlayerHelper player in onPause.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.event.UpdateGCEvent;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.ui.activity.CircleHomeActivity;
import com.bw.diary.ui.activity.HeMedalDetailsActivity;
import com.bw.diary.ui.activity.MedalDetailsActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.other.MediaPlayerHelper;
import com.bw.diary.widget.BCRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment built on layout include_list2; `page`, `list` and `flag` are shared by the scroll and
 * refresh listeners, initData, the row adapter and the per-row network actions.
 */
public class HomeYGZFragment extends AppFragment {
    private ImageView add;
    private ImageView zanwu;
    private ListView   listview;
    private BCRefreshLayout refreshLayout;
    private MyAdapter adapter;
    /**
     * The adapter is given this same ArrayList instance, so clearing or adding here changes what
     * MyAdapter shows once notifyDataSetChanged is called; replacing the field with a new list
     * would detach it from the adapter.
     */
    private ArrayList<DTListBean.InblogsBean> list = new ArrayList<>();
    private LinearLayout rootview;
    private PopupWindow menuWindow;
    private PopupWindow imgWindow;
    private PopWindowManager manager;
    /**
     * One-based page sent to getInblogList; load-more increments it before fetching, while
     * refresh, a successful follow change and a successful comment set it back to 1, which makes
     * initData clear the list first.
     */
    private int page = 1;
    /**
     * A single flag shared by every row: each row's line-count check and expand/collapse click
     * overwrite it and then pass it to setSingleLine, so its value reflects whichever row ran
     * last.
     */
    private Boolean flag = true;
    private boolean scrollFlag = false;// 标记是否滑动
    private int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Pixel top of the first visible child as measured at the end of the previous onScroll call;
     * reused as the current value when the top row changes.
     */
    private int mLastScrollY;
    /**
     * Compared against the absolute pixel movement while the same row stays at the top of the
     * list.
     */
    private int mScrollThreshold;
    /**
     * Adapter position of the top visible row at the previous onScroll call; comparing it with the
     * new position tells the scroll direction.
     */
    private int mPreviousFirstVisibleItem;
    @Override
    protected void initView() {
        manager=new PopWindowManager();
        add = (ImageView)  findViewById(R.id.add);
        zanwu = (ImageView)  findViewById(R.id.zanwu);
        listview = (ListView)  findViewById(R.id.listview);
        rootview = (LinearLayout)  findViewById(R.id.rootview);
        refreshLayout = (BCRefreshLayout) findViewById(R.id.refreshLayout);
        // getActivity() is passed because MyAdapter keeps an Activity for inflating rows, loading
        // images with Glide and resolving colours.
        adapter = new MyAdapter(getActivity(), list);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Drives the back-to-top button `add` by the index of the top row. Previous top 4, new
            // top 5 means scrolling down, so it is hidden. Previous 4, new 3 means scrolling up
            // past row 1, so it is shown and hidden again after 5 s. Previous 2, new 1 hides it,
            // since rows 0 and 1 are already near the top.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //列表为空时不处理
                if (totalItemCount == 0) return;
                //isSameRow(firstVisibleItem)判断当前屏幕显示的第一个item和上次onScroll监听到的第一个是否同一个，
                //是则比较两次滚动的距离，否则根据第一个item的位置决定是否显示回到顶部按钮
                final int scrollY = isSameRow(firstVisibleItem) ? getTopItemScrollY() : mLastScrollY;
                final int deltaY = mLastScrollY - scrollY;
                // Within the same top row only the pixel distance is measured; the button's
                // visibility changes only when the top row index changes.
                if (isSameRow(firstVisibleItem)) {
                    final int dY = Math.abs(deltaY);
                    if (dY > mScrollThreshold) {

                    }
                } else {
                    if (!isSameRow(firstVisibleItem)) {
                        getTopItemScrollY();
                        if(firstVisibleItem > mPreviousFirstVisibleItem){
                            add.setVisibility(View.GONE);
                        }else if(firstVisibleItem > 1){
                            add.setVisibility(View.VISIBLE);
                            // A new Handler on the calling thread's looper is created for each
                            // upward row change, so several 5000 ms hides can be pending and the
                            // first to fire hides the button.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    add.setVisibility(View.GONE);
                                }
                            },5000);
                        }else{
                            add.setVisibility(View.GONE);
                        }
                    }
                }
                //记录前一个屏幕最顶端显示的item和item顶部距离view顶部的像素距离
                mLastScrollY = getTopItemScrollY();
                mPreviousFirstVisibleItem = firstVisibleItem;

            }

            //判断当前屏幕最顶端显示的item是否与上次相同
            private boolean isSameRow(int firstVisibleItem) {
                return firstVisibleItem == mPreviousFirstVisibleItem;
            }

            //当前屏幕最顶端显示的item距离view顶部的距离
            private int getTopItemScrollY() {
                // Returns 0 when the list has no attached children, e.g. before the first layout.
                if (listview == null || listview.getChildAt(0) == null) return 0;
                View topChild = listview.getChildAt(0);
                // getTop is relative to the ListView, so it becomes negative as the top row slides
                // up out of view.
                return topChild.getTop();
            }

        });


        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Jumps straight to the first row without a smooth scroll animation.
                listview.setSelection(0);
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incrementing before initData makes the request fetch the next page, and because
                // page is no longer 1 the result is appended rather than replacing the list.
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes initData clear the list and fetch the first page again.
                page = 1;
                initData();
                // The toast is scheduled 200 ms after the request starts and does not wait for, or
                // depend on, the response.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(getContext(), "为你推荐一组新内容", Toast.LENGTH_SHORT);
                        //设置toast显示在顶部
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.show();
                    }
                }, 200);


            }
        });
        // Registration needs the @Subscribe method below to exist and must be balanced by the
        // unregister in onDestroy, or EventBus keeps a reference to this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onMessageEvent(UpdateGCEvent UpdateGCEvent){
        initData();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.include_list2;
    }

    @Override
    protected void initData() {
        // On the first page the list is emptied and redrawn immediately, so stale rows disappear
        // before the response arrives; onResponse clears again before adding.
        if(page==1){
            list.clear();
            adapter.notifyDataSetChanged();
        }
        // The "followed" argument selects the feed of followed users; `page` is read when the
        // request is built, not when the reply arrives.
        AppNetApi.getInblogList("followed", page, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Both finish calls run on failure too, so whichever spinner (refresh or
                // load-more) is active stops even though the list is unchanged.
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();


            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                // A quick substring check skips parsing when the body is empty or lacks the
                // "result" key.
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                DTListBean dTListBean = GsonUtils.jsonToBean(response, DTListBean.class);
                if (dTListBean != null && dTListBean.isResult()) {
                    // An empty or missing page shows the placeholder image but keeps the existing
                    // rows, so running past the last page shows the placeholder over the rows
                    // already loaded.
                    if (dTListBean.getInblogs() == null || dTListBean.getInblogs().size() < 1) {
                        zanwu.setVisibility(View.VISIBLE);

                    }else{
                        // A non-empty response replaces the list on page 1 and is appended to it
                        // on later pages.
                        if(page==1){
                            list.clear();
                        }
                        list.addAll(dTListBean.getInblogs());
                        adapter.notifyDataSetChanged();
                        // The placeholder is hidden whenever at least one post was added.
                        zanwu.setVisibility(View.GONE);

                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Cached child views of one grid image cell, stored with setTag so recycled cells skip
     * findViewById.
     */
    private class imgViewHoler {
        ImageView image;
        ImageView iv_del;
    }

    /**
     * Cached child views of one item_dongtai row, stored with setTag so a recycled row is rebound
     * without looking its views up again.
     */
    public class viewHolder {
        ImageView audio_img;
        private ImageView img;
        private TextView name;
        private TextView time;
        private ImageView guanzhu_img;
        private TextView guanzhu_tv;
        private TextView title;
        private TextView content;
        private ImageView img1;
        private RelativeLayout vip_rl;
        private GridView girdview;
        private ImageView menu;
        private TextView audio_tv;
        private ImageView znl_img;
        private TextView znl_tv;
        private ImageView bb_img;
        private TextView bb_tv;
        private ImageView pl_img;
        private TextView pl_tv;
        private LinearLayout rootview;
        private LinearLayout znl_llyt;
        private LinearLayout bb_llyt;
        private TextView circle_name;
        private TextView sign;
        private LinearLayout guanzhu_ll;
        private TextView text_content;
        private RelativeLayout audio_rl;
        private TextView mTvExpand;
        private TextView mTvPutaway;
        private ImageView medal;
        private ImageView imUrl;
        private LinearLayout dt_llyt;
        private LinearLayout sd_llyt;
        private LinearLayout hz_llyt;
    }

    /**
     * Binds each post bean to a row and sets its click handlers; it holds the fragment's list by
     * reference, so count and items follow whatever initData put there.
     */
    public class MyAdapter extends BaseAdapter {
        private Activity context;
        private ArrayList<DTListBean.InblogsBean> list;


        public MyAdapter(Activity context, ArrayList<DTListBean.InblogsBean> list) {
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
            // The row id is simply its position, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            final viewHolder vh;
            // A row is inflated only when ListView offers no recycled view; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                vh = new viewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dongtai, null);
                vh.img = convertView.findViewById(R.id.img);
                vh.name = convertView.findViewById(R.id.name);
                vh.time = convertView.findViewById(R.id.time);
                vh.vip_rl = convertView.findViewById(R.id.vip_rl);
                vh.menu = convertView.findViewById(R.id.menu);
                vh.guanzhu_img = convertView.findViewById(R.id.guanzhu_img);
                vh.guanzhu_tv = convertView.findViewById(R.id.guanzhu_tv);
                vh.guanzhu_ll = convertView.findViewById(R.id.guanzhu_ll);
                vh.title = convertView.findViewById(R.id.title);
                vh.content = convertView.findViewById(R.id.content);
                vh.audio_tv = convertView.findViewById(R.id.audio_tv);
                vh.audio_img = convertView.findViewById(R.id.audio_img);
                vh.audio_rl = convertView.findViewById(R.id.audio_rl);

                vh.img1 = convertView.findViewById(R.id.img1);
                vh.girdview = convertView.findViewById(R.id.girdview);
                vh.znl_img = convertView.findViewById(R.id.znl_img);
                vh.znl_tv = convertView.findViewById(R.id.znl_tv);
                vh.bb_img = convertView.findViewById(R.id.bb_img);
                vh.bb_tv = convertView.findViewById(R.id.bb_tv);
                vh.pl_img = convertView.findViewById(R.id.pl_img);
                vh.pl_tv = convertView.findViewById(R.id.pl_tv);

                vh.rootview = convertView.findViewById(R.id.rootview);
                vh.znl_llyt = convertView.findViewById(R.id.znl_llyt);
                vh.bb_llyt = convertView.findViewById(R.id.bb_llyt);
                vh.circle_name = convertView.findViewById(R.id.circle_name);
                vh.sign = convertView.findViewById(R.id.sign);
                vh.mTvExpand = convertView.findViewById(R.id.tv_expand);
                vh.mTvPutaway = convertView.findViewById(R.id.tv_putaway);
                vh.medal = convertView.findViewById(R.id.medal);
                vh.hz_llyt = convertView.findViewById(R.id.hz_llyt);
                vh.imUrl = convertView.findViewById(R.id.imUrl);
                vh.text_content = convertView.findViewById(R.id.text_content);
                vh.dt_llyt = convertView.findViewById(R.id.dt_llyt);
                vh.sd_llyt = convertView.findViewById(R.id.sd_llyt);

                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }

            // Because rows are recycled, every view that varies between posts must be set or reset
            // here for this bean, otherwise values from the previous bean stay visible.
            final DTListBean.InblogsBean bean = list.get(i);
            // The follow control is always hidden in this feed, since every post comes from a
            // followed user.
            vh.guanzhu_ll.setVisibility(View.GONE);

            // A circle whose type is anything other than "0" shows the anonymous avatar and name
            // with no medal; a missing circle or type "0" shows the real user.
            if(bean.getCircle()!=null && !"0".equals(bean.getCircle().getType())) {
                // MultiTransformation applies CenterCrop first and then CircleCrop, giving a round
                // avatar cut from a centred square.
                GlideApp.with(context).load(bean.getUser().getAnonymous().getAvatar()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(vh.img);
                vh.name.setText(bean.getUser().getAnonymous().getName());
                vh.medal.setVisibility(View.GONE);
            }else {
                GlideApp.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(vh.img);
                // The empty-string concatenation turns a null name into the text "null" instead of
                // throwing.
                vh.name.setText("" + bean.getUser().getName());

                if (bean.getUser().getMedal() != null) {
                    // The medal view is shown only for a non-empty icon URL, but the Glide load
                    // runs in both cases.
                    vh.medal.setVisibility(TextUtils.isEmpty(bean.getUser().getMedal().getIcon()) ? View.GONE : View.VISIBLE);
                    GlideApp.with(context).load(bean.getUser().getMedal().getIcon()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(vh.medal);
                } else {
                    vh.medal.setVisibility(View.GONE);
                }


                // Compares the stored mobile of the signed-in user with the poster's: the user's
                // own medal opens MedalDetailsActivity by mid and level, and another user's medal
                // opens HeMedalDetailsActivity with that user's mobile, icon, name, creation time
                // and level.
                vh.medal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserHelper.getUserMobile(v.getContext()).equals(bean.getUser().getMobile())){
                            MedalDetailsActivity.start(v.getContext(),""+bean.getUser().getMedal().getMid(),bean.getUser().getMedal().getLevel());
                        }else{
                            HeMedalDetailsActivity.start( v.getContext(),bean.getUser().getMobile(), bean.getUser().getMedal().getIcon(), bean.getUser().getMedal().getName(), bean.getUser().getMedal().getCreateAt(), bean.getUser().getMedal().getLevel());
                        }



                    }
                });
            }
            if(!TextUtils.isEmpty(bean.getVoice())) {
                vh.audio_rl.setVisibility(View.VISIBLE);

                // Shows the voice length with a seconds suffix, e.g. a size of 12 becomes "12s".
                vh.audio_tv.setText(""+bean.getVoice_size()+"s");
            }else {
                vh.audio_rl.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(bean.getRecommend_time())){
                vh.time.setText(bean.getRecommend_time());
            } else {
                vh.time.setText("");
            }

            if(!TextUtils.isEmpty(bean.getTitle())) {
                vh.title.setText(bean.getTitle());
            } else {
                vh.title.setText("");
            }
            if(bean.getCircle()!=null) {
                // ARGB colours: opaque white for circle type "0" and a pale green for other types;
                // the colour is only set when a circle exists.
                vh.dt_llyt.setBackgroundColor("0".equals(bean.getCircle().getType())?0xffffffff:0xfff1f9f6);
            }

            // Medal-type posts hide the normal content and show the medal panel with its text; all
            // other types show content, using an empty string when it is missing.
            if("medal".equals(bean.getType())){
                vh.content.setVisibility(View.GONE);
                vh.hz_llyt.setVisibility(View.VISIBLE);
                vh.text_content.setText(bean.getMedal_info().getText());
            }else {
                vh.content.setVisibility(View.VISIBLE);
                vh.hz_llyt.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.getContent())) {
                    vh.content.setText(bean.getContent());
                } else {
                    vh.content.setText("");
                }
            }
            // Posting defers the check until after layout, when getLineCount reflects the wrapped
            // text; called straight away it could still report the count for the previous binding.
            vh.content.post(new Runnable() {
                @Override
                public void run() {
                    //5行以上显示展开  5行以下不显示
                    if (vh.content.getLineCount() > 5) {
                        flag = true;
                        //设置为5行
                        vh.content.setLines(5);
                        vh.mTvPutaway.setVisibility(View.GONE);
                        vh.mTvExpand.setVisibility(View.VISIBLE);
                    } else {
                        flag = false;
                        // Clearing ellipsize and passing false to setSingleLine lets the text wrap
                        // over as many lines as it needs.
                        vh.content.setEllipsize(null);
                        vh.content.setSingleLine(flag);
                        vh.mTvExpand.setVisibility(View.GONE);
                        vh.mTvPutaway.setVisibility(View.GONE);
                    }
                }
            });

            // Expand removes the 5-line clamp by turning off single-line mode and swaps the expand
            // link for the collapse link.
            vh.mTvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    flag = false;
                    vh.content.setEllipsize(null);
                    vh.content.setSingleLine(flag);
                    vh.mTvExpand.setVisibility(View.GONE);
                    vh.mTvPutaway.setVisibility(View.VISIBLE);
                }
            });
            // Collapse reapplies the 5-line height and swaps the links back.
            vh.mTvPutaway.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    flag = true;
                    vh.content.setLines(5);
                    vh.mTvPutaway.setVisibility(View.GONE);
                    vh.mTvExpand.setVisibility(View.VISIBLE);
                }
            });
            // Counts are turned into strings first, because setText with an int would be read as a
            // string resource id.
            vh.bb_tv.setText(""+bean.getNum_energy());
            vh.znl_tv.setText(""+bean.getNum_hug());
            vh.pl_tv.setText(""+bean.getNum_comment());
            String likeName;
            int imgid;
            if(bean.isIs_hug()){
                // The drawable name is built from the circle's likeIcon: "like" plus the icon when
                // hugged and "like0" plus it when not, e.g. icon 3 gives "like3" or "like03";
                // without a circle the names "like1" and "like01" are used, and
                // ImageUtils.getResource turns the name into an id.
                likeName = (bean.getCircle() != null) ? "like" + bean.getCircle().getLikeIcon() : "like1";

                imgid = ImageUtils.getResource(context, likeName);
                vh.znl_img.setImageResource(imgid);
                vh.znl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }else {
                likeName = (bean.getCircle() != null) ? "like0" + bean.getCircle().getLikeIcon() : "like01";

                imgid = ImageUtils.getResource(context, likeName);

                vh.znl_img.setImageResource(imgid);
                vh.znl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            // Filled icon and dark text when the user has already given energy, outline icon and
            // grey text otherwise; the comment pair below follows the same pattern.
            if(bean.isEnergy_given()){
                vh.bb_img.setImageResource(R.drawable.ic_yb_yes_3);
                vh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }else {
                vh.bb_img.setImageResource(R.drawable.ic_yb_3);
                vh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            if(bean.isHave_my_comment()){
                vh.pl_img.setImageResource(R.drawable.ic_pl_yes_3);
                vh.pl_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            }else {
                vh.pl_img.setImageResource(R.drawable.ic_pl_3);
                vh.pl_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            // Zero images hides both image views, two or more use the grid with a new ImgAdaapter
            // on each bind, and exactly one uses the single ImageView.
            if(bean.getImages()==null || bean.getImages().size()<1){
                vh.img1.setVisibility(View.GONE);
                vh.girdview.setVisibility(View.GONE);
            }else {
                if(bean.getImages().size()>1){
                    vh.img1.setVisibility(View.GONE);
                    vh.girdview.setVisibility(View.VISIBLE);

                    ImgAdaapter  adaapter=new ImgAdaapter(context,bean.getImages());
                    vh.girdview.setAdapter(adaapter);
                }else{
                    // The single image is loaded only when its URL is non-empty; the view is made
                    // visible either way.
                    if(!TextUtils.isEmpty(bean.getImages().get(0))) {
                        GlideUtil.loadImg(context,bean.getImages().get(0),10,vh.img1);
                    }
                    vh.img1.setVisibility(View.VISIBLE);
                    vh.girdview.setVisibility(View.GONE);
                }
            }

            // Lambdas capture the position `i` and bean of this bind; since getView runs on every
            // bind, each recycled row gets fresh listeners for its current post.
            vh.menu.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                showWindow(i);
            });
            vh.audio_rl.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                if(!TextUtils.isEmpty(bean.getVoice())){
                    // MediaPlayerHelper is a single shared player, so one clip plays at a time: a
                    // tap starts this row's voice when a player exists and is idle, and any other
                    // tap, including one on a different row while audio plays, stops playback and
                    // resets the icon.
                    MediaPlayer mediaPlayer = MediaPlayerHelper.getInstance().getMediaPlayer();
                    if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                        //播放
                        vh.audio_img.setImageResource(R.mipmap.ic_audio3);
                        MediaPlayerHelper.getInstance().playUrl(context, bean.getVoice(), false);
                        // Setting the listener replaces the previous one on the shared helper, so
                        // only the most recently started row gets its icon reset on COMPLETE.
                        MediaPlayerHelper.getInstance().setOnStatusCallbackListener(new MediaPlayerHelper.OnStatusCallbackListener() {
                            @Override
                            public void onStatusonStatusCallbackNext(MediaPlayerHelper.CallBackState status, Object... objects) {
                                if(status == MediaPlayerHelper.CallBackState.COMPLETE) {
                                    vh.audio_img.setImageResource(R.mipmap.ic_audio2);
                                }
                            }
                        });
                    } else {
                        //停止播放
                        vh.audio_img.setImageResource(R.mipmap.ic_audio2);
                        MediaPlayerHelper.getInstance().stop();
                    }

                }

            });

            // Hug and energy pass the row position; the handlers look the bean up again in the
            // fragment list.
            vh.znl_llyt.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                InblogHug(i);
            });

            vh.bb_llyt.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                giveEnergy(i);
            });
            // The comment icon, comment count and row background all open the post detail screen
            // with the post's blog_id under "id".
            vh.pl_img.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("id", bean.getBlog_id()));
            });
            vh.pl_tv.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("id", bean.getBlog_id()));
            });
            // A single image opens the viewer at index 0 of the post's image list.
            vh.img1.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                showImg(bean.getImages(),0);
            });
            // The `i` here is the tapped grid cell, which hides the row position, so the viewer
            // opens at that image.
            vh.girdview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    showImg(bean.getImages(),i);
                }
            });
            vh.rootview.setOnClickListener(v->{
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                startActivity(new Intent(getActivity(), DTDetailActivity.class).putExtra("id", bean.getBlog_id()));
            });
            vh.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anonymous circle posts do nothing on an avatar tap, and no bubble event is
                    // posted.
                    if(bean.getCircle()!=null && !"0".equals(bean.getCircle().getType())){
                        return;
                    }
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    // The signed-in user's own avatar opens PersonalHomeActivity; anyone else's
                    // opens Personal2HomeActivity with the poster's mobile.
                    if(UserHelper.getUserMobile(v.getContext()).equals(bean.getUser().getMobile())){
                        PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                    }else{
                        Personal2HomeActivity.start( v.getContext(),bean.getUser().getMobile());
                    }
                }
            });
            // The circle name is shown only for posts that belong to a circle, which is also the
            // only case where it can be tapped.
            if(bean.getCircle()!=null){
                vh.circle_name.setVisibility(View.VISIBLE);
                vh.circle_name.setText(bean.getCircle().getName());
            }else{
                vh.circle_name.setVisibility(View.GONE);
            }

            vh.sign.setText(bean.getUser().getSign());
            vh.circle_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UpdateBubbleEvent(0));
                    // Opens the circle's home screen with the poster's mobile and the circle id as
                    // a string.
                    CircleHomeActivity.start(v.getContext(),bean.getUser().getMobile(), "" + bean.getCircle().getId());
                }
            });
            return convertView;
        }
    }
    /**
     * Grid adapter for posts with several images; it holds the bean's URL list by reference and
     * hides each cell's delete control, because the grid is only for viewing.
     */
    public class ImgAdaapter extends BaseAdapter {
        private Activity context;
        private List<String> list;

        public ImgAdaapter(Activity context,List<String> list) {
            this.context=context;
            this.list=list;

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
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            View view;
            imgViewHoler holder;
            if (convertView == null){
                holder=new imgViewHoler();
                view= LayoutInflater.from(context).inflate(R.layout.item_dt_img, null);
                holder.image=view.findViewById(R.id.iv_image);
                holder.iv_del=view.findViewById(R.id.tv_delete);
                view.setTag(holder);
            }else {
                view=convertView;
                holder= (imgViewHoler) view.getTag();
            }
            // Reset on every bind, so a recycled cell never shows the delete control.
            holder.iv_del.setVisibility(View.GONE);

            // Empty URLs are skipped, so such a cell keeps whatever image its recycled view last
            // had.
            if(!TextUtils.isEmpty(list.get(position))){
                GlideUtil.loadImg(context,list.get(position),10,holder.image);
            }
            return view;
        }



    }
    /**
     * *展示图片
     */
    private void showImg(ArrayList<String> list, int currentPosition) {
        // The viewer receives the full URL list under "image" and the starting index under
        // "currentPosition"; an ArrayList is needed because putStringArrayListExtra only accepts
        // one.
        EventBus.getDefault().post(new UpdateBubbleEvent(0));
        Intent intent = new Intent(getContext(), LookImageActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition",currentPosition);
        startActivity(intent);

    }
    /*
     *充能量
     */
    private void giveEnergy(int i) {
        // An empty list is rejected before indexing; otherwise `i` is used as a position in the
        // current list.
        if (list.size() < 1) {
            return;
        }


        // The bean is captured before the request, so the reply updates that same object even if
        // the list has been refilled in the meantime.
        final DTListBean.InblogsBean item = list.get(i);
        AppNetApi.giveEnergy(list.get(i).getBlog_id(), list.get(i).getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }




            @Override
            public void onResponse(String response) {
                hideDialog();

                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }

                BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                if (baseBean != null && baseBean.isResult()) {
                    Toast.makeText(getActivity(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                    // The count comes from the server while the given-state is toggled locally;
                    // e.g. not given with a returned num of 5 becomes given with 5 shown after the
                    // redraw.
                    item.setNum_energy(baseBean.getNum());
                    item.setEnergy_given(! item.isEnergy_given());
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }
    /*
     *增减赞
     */
    private void InblogHug(int i) {


        if (list.size() < 1) {
            return;
        }
        final DTListBean.InblogsBean item = list.get(i);
        // Same flow as giveEnergy, keyed only by blog_id: the reply's num replaces the hug count
        // and is_hug is flipped locally.
        AppNetApi.InblogHug(list.get(i).getBlog_id(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }




            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }

                BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                if (baseBean != null && baseBean.isResult()) {
                    Toast.makeText(getActivity(), baseBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                    item.setNum_hug(baseBean.getNum());
                    item.setIs_hug(! item.isIs_hug());
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }
    /*
     *  关注/取消关注用户
     */
    private void followUser(int i) {
        if (list.size() < 1) {
            return;
        }
        // Sends the poster's mobile; on success the server message is shown and the feed is
        // reloaded from page 1, so the change shows up in which posts are listed.
        AppNetApi.followUsers(list.get(i).getUser().getMobile(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }

                DTListBean dTListBean = GsonUtils.jsonToBean(response, DTListBean.class);
                if (dTListBean != null && dTListBean.isResult()) {
                    Toast.makeText(getActivity(), dTListBean.getErrormsg(), Toast.LENGTH_SHORT).show();
                    page = 1;
                    initData();

                }
            }
        });
    }
    /*
     *打开评论框，
     */
    private void showCommentDialog(String blog_id) {
        // Builds a bottom comment popup: the text is sent through sendPL, and the keyboard is
        // raised once the popup has been shown.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_comment_dialog, null);
        // The window is created non-focusable and then made focusable before showing, so the
        // EditText can receive typed input.
        final PopupWindow dialotPopwindow2 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        dialotPopwindow2.setFocusable(true);// 取得焦点
        // 注意    要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        dialotPopwindow2.setOutsideTouchable(true);
        final EditText commentText = (EditText) view.findViewById(R.id.edit);
        TextView sendText = (TextView) view.findViewById(R.id.send);
        commentText.setHint("说点什么…");
        // Anchored to rootview's window, at the bottom and 20 px above the edge.
        dialotPopwindow2.showAtLocation(rootview, Gravity
                .BOTTOM, 0, 20);

        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sendText = commentText.getText().toString().trim();
                // Whitespace-only input is trimmed to empty and shows a "cannot be empty" toast
                // instead of being sent.
                if (!TextUtils.isEmpty(sendText)) {
                    sendPL(blog_id, sendText);
                    dialotPopwindow2.dismiss();



                } else {
                    Toast.makeText(getActivity(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The 300 ms delay lets the popup attach before focus is requested.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager inputManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is requested only if the input method service is available.
                if (inputManager != null)
                    inputManager.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);


    }
    /*
     *发评论
     */
    private void sendPL(String blog_id, String sendText) {


        // The loading dialog is shown here and hidden in both callbacks, so it also closes on
        // failure.
        showDialog("加载中");
        AppNetApi.addInblogComment("", blog_id, sendText, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();

            }




            @Override
            public void onResponse(String response) {
                hideDialog();
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }

                BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                if (baseBean != null && baseBean.isResult()) {
                    // A successful comment reloads the first page, so the updated comment count
                    // comes from the server rather than a local edit.
                    page = 1;
                    initData();
                }
            }
        });
    }
    /*
     *显示更多操作
     */
    private void showWindow(int i){
        // A new bottom menu is built for each call and kept in menuWindow; the activity window is
        // dimmed to 0.4 alpha while it is open.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_bottom_menu, null);
        //创建底部弹出的PopupWindow
        menuWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // 表示当前PopupWindow可以被设置焦点，默认的是 false，设置为 true 的话，当触摸 PopupWindow 以外的区域时该 PopupWindow 会消失。
        menuWindow.setFocusable(true);
        menuWindow.setOutsideTouchable(true);
        menuWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(getActivity(), 0.4f);
        menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                // On dismiss the field is cleared and the window alpha goes back to 1, however the
                // menu was closed, including by an outside touch.
                menuWindow = null;  // Dismiss（下台）时，设置其为Null
                backgroundAlpha(getActivity(), 1f);
            }
        });

        ImageView back= view.findViewById(R.id.back);
        TextView tv1= view.findViewById(R.id.tv1);
        TextView tv2= view.findViewById(R.id.tv2);//关注
        TextView tv3= view.findViewById(R.id.tv3);//投诉
        // The first option is hidden, and the follow option is relabelled "unfollow", since every
        // post here comes from a followed user.
        tv1.setVisibility(View.GONE);
        tv2.setText("取消关注");
        back.setOnClickListener(v->{
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            menuWindow.dismiss();
        });
        tv2.setOnClickListener(v->{
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // followUser runs before the menu is dismissed; its reply arrives later and reloads
            // the feed.
            followUser(i);
            menuWindow.dismiss();
        });
        tv3.setOnClickListener(v->{
            EventBus.getDefault().post(new UpdateBubbleEvent(0));
            // Opens the report screen with type "inblog" and the post's blog_id, looked up by
            // position in the current list.
            startActivity(new Intent(getActivity(), ReportActivity.class).putExtra("type","inblog").putExtra("id",list.get(i).getBlog_id()));
            menuWindow.dismiss();});
    }
    /**
     * Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque); used
     * here to dim the screen behind the bottom menu.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the shared player here keeps a voice clip from playing on after the fragment is
        // paused.
        MediaPlayerHelper.getInstance().stop();

    }
}
