/*
 * Shows one comment, picked by the "id" intent extra, with its replies, and lets the user reply to
 * it or to a reply, hug it or a reply, copy text, delete their own reply or report another user.
 * initView wires the views and the emoji panel, and initData fetches the detail, fills the header
 * and refills the shared reply list. Each write call (sendPL, commentHug, deleteComment) shows a
 * loading dialog and, on a successful "result" response, calls initData again, so the screen is
 * always rebuilt from the server. The field data stays null until the first load succeeds, and
 * actions on the top comment check it before using it.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.DiaryWriteEmjBean;
import com.bw.diary.ui.fragment.DiaryWriteEmjFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.MyAppCompatEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PingLunActivity extends AppActivity implements View.OnClickListener {


    private ImageView image_back;
    /**
     * Same object as this; kept as a field so anonymous listeners and the adapter can reach the
     * activity.
     */
    private PingLunActivity context;
    private ImageView image;
    private TextView name, time, content, bq, zong, bb_tv;
    /**
     * Taken from the intent in initView; used to fetch the detail and as the parent id when
     * replying to the top comment.
     */
    private String id;
    /**
     * Null until initData parses a successful response; onClick checks it before send and hug, and
     * sendPL(String) reads its blog id.
     */
    private CommentBean2.DataBean data;
    private LinearLayout boll;
    private MyListView myListview;
    private MyAdapter adapter;
    /**
     * The adapter gets this same list object, so initData must clear and fill it in place rather
     * than assign a new list, or the rows stop updating.
     */
    private List<CommentBean2.SubsBean> list = new ArrayList<>();
    private RelativeLayout rootView, rl;
    private ImageView bb_img;
    private TextView b_send;
    private MyAppCompatEditText b_edit;
    private ImageView b_emoji;
    private FrameLayout b_emj_contentss;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pinglun;
    }

    @Override
    protected void initView() {
        context = this;
        id = getIntent().getStringExtra("id");
        image_back = findViewById(R.id.image_back);
        rl = findViewById(R.id.rl);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        bq = findViewById(R.id.bq);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        boll = findViewById(R.id.boll);
        zong = findViewById(R.id.zong);
        myListview = findViewById(R.id.myListview);
        rootView = findViewById(R.id.rootView);
        bb_img = findViewById(R.id.bb_img);
        bb_tv = findViewById(R.id.bb_tv);
        b_send = findViewById(R.id.b_send);
        b_edit = findViewById(R.id.b_edit);
        b_emoji = findViewById(R.id.b_emoji);
        b_emj_contentss = findViewById(R.id.b_emj_contentss);
        image_back.setOnClickListener(this);
        bb_img.setOnClickListener(this);
        bb_tv.setOnClickListener(this);
        b_send.setOnClickListener(this);
        b_emoji.setOnClickListener(this);
        // The adapter keeps a reference to list, not a copy, so notifyDataSetChanged after
        // refilling list is enough to redraw.
        adapter = new MyAdapter(context,list);
        myListview.setAdapter(adapter);
        // Emoji picker for the bottom input bar; a second picker is made for the reply bar in
        // showCommentDialog.
        DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
        diaryWriteEmjFragment.setEmjClickLister(new DiaryWriteEmjFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 bean) {
                // The drawable is looked up by name, "emj_" followed by the bean's image field,
                // through ImageUtils.getResource.
                String emjString = "emj_" + bean.image;
                int resId = ImageUtils.getResource(context, emjString);
                // An empty box first gets a single space, so insertDrawable is always called on
                // text that is not empty.
                if (TextUtils.isEmpty(b_edit.getText().toString())) {
                    b_edit.setText(" ");
                }
                // The bracketed description is the text that gets sent, e.g. desc "smile" inserts
                // "[smile]" shown as the drawable.
                b_edit.insertDrawable("[" + bean.desc + "]", resId);
            }

            @Override
            public void deleteEmj() {

            }
        });
        setFragment(diaryWriteEmjFragment, R.id.b_emj_contentss);
        // Tapping the text box hides the emoji panel; the b_emoji button shows it again.
        b_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b_emj_contentss.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void initData() {
        // Every path through the callback hides this dialog again, on failure and on any response.
        showDialog("加载中");
        AppNetApi.getCommentDetail(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                // Bodies that are empty or lack "result" are ignored, leaving the screen as it was
                // with no message.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    CommentBean2 fb = GsonUtils.jsonToBean(response, CommentBean2.class);
                    if (fb != null && fb.isResult()) {
                        // The total comes from num_all in the response, not from the size of the
                        // reply list.
                        zong.setText("相关回复共" + fb.getNum_all() + "条");
                        data = fb.getData();
                        // getUser is dereferenced without a null check here and below.
                        bb_tv.setText("" + data.getNum_hug());
                        if (!TextUtils.isEmpty(data.getUser().getAvatar())) {
                            Glide.with(context).load(data.getUser().getAvatar()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(image);
                        }
                        if (!TextUtils.isEmpty(data.getUser().getName())) {
                            name.setText("" + data.getUser().getName());
                        }
                        if (!TextUtils.isEmpty(data.getRecommend_time())) {
                            time.setText("" + data.getRecommend_time());
                        }
                        if (!TextUtils.isEmpty(data.getContent())) {
                            content.setText("" + data.getContent());
                        }
                        // The icon and count colour mirror is_hug: darker text for true, lighter
                        // for false; the adapter uses the same rule per row.
                        if (data.isIs_hug()) {
                            bb_img.setImageResource(R.drawable.like1);
                            bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
                        } else {
                            bb_img.setImageResource(R.drawable.like01);
                            bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
                        }
                        // Clearing first makes each reload after send, hug or delete replace the
                        // rows instead of appending; with null or empty subs the list ends empty
                        // and the rows are cleared.
                        list.clear();
                        if (data.getSubs() != null && data.getSubs().size() >= 1) {
                            list.addAll(data.getSubs());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image_back:
                finish();
                break;
            case R.id.b_send:
                // Sending needs a loaded comment and non-blank text, otherwise the tap does
                // nothing and shows no message. The box is cleared at once, before the server
                // answers.
                if (data != null && !TextUtils.isEmpty(b_edit.getText().toString().trim())) {
                    sendPL(b_edit.getText().toString().trim());
                    b_edit.setText("");
                    closeEmj();
                }
                break;
            // Both the icon and the count send a hug for the top comment, using data's id rather
            // than the intent id.
            case R.id.bb_img:
            case R.id.bb_tv:
                closeEmj();
                if (data != null) {
                    commentHug(data.getId());
                }
                break;
            case R.id.b_emoji:
                // The keyboard is hidden before the emoji panel is shown, so only one of them
                // takes the bottom of the screen.
                KeyboardUtils.hideSoftInput(context);
                b_emj_contentss.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides both the emoji panel and the keyboard; called before most actions so neither stays
     * open.
     */
    private void closeEmj() {
        b_emj_contentss.setVisibility(View.GONE);
        KeyboardUtils.hideSoftInput(context);
    }

    /**
     * Reveals a second input bar for replying to one reply. Each call makes a new emoji fragment
     * and sets new listeners, so the send button always targets the most recently tapped reply.
     */
    private void showCommentDialog(CommentBean2.SubsBean bean) {
        LinearLayout input_view = findViewById(R.id.input_view);
        input_view.setVisibility(View.VISIBLE);
        MyAppCompatEditText commentText = findViewById(R.id.edit);
        TextView send = findViewById(R.id.send);
        ImageView emoji = findViewById(R.id.emoji);
        FrameLayout fl_emj_content = findViewById(R.id.fl_emj_contentss);
        // The hint names the author being replied to, e.g. "回复@ab：" for an author named "ab".
        commentText.setHint("回复@" + bean.getUser().getName() + "：");
        DiaryWriteEmjFragment diaryWriteEmjFragment = new DiaryWriteEmjFragment();
        diaryWriteEmjFragment.setEmjClickLister(new DiaryWriteEmjFragment.OnClickEmjLister() {
            @Override
            public void clickEmj(DiaryWriteEmjBean.DiaryWriteEmjBean1 bean) {
                String emjString = "emj_" + bean.image;
                int resId = ImageUtils.getResource(context, emjString);
                if (TextUtils.isEmpty(commentText.getText().toString())) {
                    commentText.setText(" ");
                }
                commentText.insertDrawable("[" + bean.desc + "]", resId);
            }

            @Override
            public void deleteEmj() {

            }
        });
        setFragment(diaryWriteEmjFragment, R.id.fl_emj_contentss);
        emoji.setOnClickListener(view -> {
            KeyboardUtils.hideSoftInput(context);
            fl_emj_content.setVisibility(View.VISIBLE);
        });
        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fl_emj_content.setVisibility(View.GONE);
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String comment = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(comment)) {
                    // Only the bar is hidden after sending; the typed text stays in the box for
                    // the next time the bar opens.
                    sendPL(bean,comment);
                    input_view.setVisibility(View.GONE);
                    KeyboardUtils.hideSoftInput(context);//关闭键盘

                } else {
                    Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Focus and the keyboard request wait 300 ms, running after input_view has been made
        // visible.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);

    }

    /**
     * Reply to a reply: the tapped reply's own id is the parent and its blog id is passed with it.
     */
    private void sendPL(CommentBean2.SubsBean bean,String comment) {
        showDialog("加载中");
        AppNetApi.addInblogComment(bean.getId(),bean.getBlog_id(),comment, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean fb = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (fb != null && fb.isResult()) {
                        // A successful post reloads the whole detail, so the new reply and counts
                        // come from the server.
                        initData();
                    }
                }
            }
        });
    }
    /**
     * Reply to the top comment: the intent id is the parent; data must be non-null, which onClick
     * checks before calling.
     */
    private void sendPL(String comment) {
        showDialog("加载中");
        AppNetApi.addInblogComment(id,data.getBlog_id(),comment, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean fb = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (fb != null && fb.isResult()) {
                        initData();
                    }
                }
            }
        });
    }

    /**
     * The id parameter hides the field of the same name, so this serves the top comment and each
     * reply alike; the new hug state is shown only after the reload.
     */
    private void commentHug(String id) {
        showDialog("加载中");
        AppNetApi.commentHug(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean fb = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (fb != null && fb.isResult()) {
                        initData();
                    }
                }
            }
        });
    }


    /**
     * Inner adapter over the activity's reply list; its constructor replaces the empty initial
     * list with the shared one.
     */
    public class MyAdapter extends BaseAdapter {
        private List<CommentBean2.SubsBean> list = new ArrayList<>();
        private Activity context;


        public MyAdapter(Activity context,List<CommentBean2.SubsBean> list) {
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
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            NyViewholder vh;
            // A new row is inflated only when there is no recycled view; its child views are
            // cached in the tag and reused.
            if (view == null) {
                vh = new NyViewholder();
                view = LayoutInflater.from(context).inflate(R.layout.item_comment_detail, null);
                vh.image = view.findViewById(R.id.image);
                vh.name = view.findViewById(R.id.name);
                vh.content = view.findViewById(R.id.content);
                vh.time = view.findViewById(R.id.time);
                vh.bb_img = view.findViewById(R.id.bb_img);
                vh.bb_tv = view.findViewById(R.id.bb_tv);
                vh.ll = view.findViewById(R.id.ll);
                vh.myListview = view.findViewById(R.id.myListview);
                view.setTag(vh);
            } else {
                vh = (NyViewholder) view.getTag();
            }
            // The nested list in each row is always hidden here.
            vh.myListview.setVisibility(View.GONE);
            CommentBean2.SubsBean bean = list.get(i);
            // When a field is empty the row is cleared explicitly, so a recycled row never keeps a
            // previous reply's avatar, time or text.
            if (!TextUtils.isEmpty(bean.getUser().getAvatar())) {
                Glide.with(context).load(bean.getUser().getAvatar()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(vh.image);
            } else {
                Glide.with(context).clear(vh.image);
            }
            if (!TextUtils.isEmpty(bean.getRecommend_time())) {
                vh.time.setText(bean.getRecommend_time());
            } else {
                vh.time.setText("");
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                vh.content.setText(bean.getContent());
            } else {
                vh.content.setText("");
            }
            vh.bb_tv.setText("" + bean.getNum_hug());

            if (bean.isIs_hug()) {
                vh.bb_img.setImageResource(R.drawable.like1);
                vh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_333333));
            } else {
                vh.bb_img.setImageResource(R.drawable.like01);
                vh.bb_tv.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            if (!TextUtils.isEmpty(bean.getUser().getName())) {
                // The header reads "author 回复 parent". The span starts at the end of the author
                // name and covers four characters, space, two characters, space; for author "ab"
                // and parent "cd" it colours indices 2 to 6 of "ab 回复 cd". getParent_user is not
                // null-checked.
                String ss = bean.getUser().getName() + " 回复 " + bean.getParent_user().getName();
                SpannableString span = new SpannableString(ss);
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), bean.getUser().getName().length(), bean.getUser().getName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.name.setText(span);
            } else {
                vh.name.setText("");
            }
            NyViewholder mvh = vh;
            // A long press on the text compares the stored user mobile with the author's mobile: a
            // match offers delete, otherwise report.
            vh.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    closeEmj();
                    if (UserHelper.getUserMobile(context).equals(bean.getUser().getMobile())) {
                        popupshow(mvh, bean, true);
                    } else {
                        popupshow(mvh, bean, false);
                    }
                    return true;
                }
            });
            // Tapping the row opens the reply bar aimed at this reply.
            vh.ll.setOnClickListener(view1 -> {
                closeEmj();
                showCommentDialog(bean);
            });
            // The icon and the count both hug this reply by its own id.
            vh.bb_img.setOnClickListener(view1 -> {
                closeEmj();
                commentHug(bean.getId());
            });
            vh.bb_tv.setOnClickListener(view1 -> {
                closeEmj();
                commentHug(bean.getId());
            });
            return view;
        }
    }

    /**
     * Caches one row's child views so getView skips findViewById on recycled rows.
     */
    class NyViewholder {
        ImageView image, bb_img;
        TextView name, time, content, bb_tv;
        LinearLayout ll;
        MyListView myListview;
    }

    /**
     * Popup over a reply's text: tv1 copies the content to the clipboard, and tv2 deletes the
     * reply when ismy is true or opens ReportActivity with type "user" and the author's mobile as
     * id.
     */
    private void popupshow(NyViewholder mvh, CommentBean2.SubsBean bean, boolean ismy) {
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_item_menu, null);
        // Focusable and outside-touchable, so a tap outside the popup dismisses it.
        PopupWindow pop = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        TextView tv1 = menuView.findViewById(R.id.tv1);
        TextView tv2 = menuView.findViewById(R.id.tv2);
        // Placed relative to the content view with offsets of -50 and -130 and top gravity.
        pop.showAsDropDown(mvh.content, -50, -130, Gravity.TOP);

        // The label is set after showing the popup; only tv2's text and action depend on ismy.
        if (ismy) {
            tv2.setText("删除");
        } else {
            tv2.setText("举报");
        }
        tv1.setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("gc", bean.getContent());
            cmb.setPrimaryClip(mClipData);
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
            pop.dismiss();
        });
        tv2.setOnClickListener(v -> {
            if (ismy) {
                deleteComment(bean.getId());
                pop.dismiss();
            } else {
                startActivity(new Intent(context, ReportActivity.class).putExtra("type","user").putExtra("id",bean.getUser().getMobile()));
                pop.dismiss();
            }
        });
    }

    /**
     * Deletes a reply by id and reloads the detail on success, which drops the row from the
     * rebuilt list.
     */
    private void deleteComment(String id) {
        showDialog("加载中");
        AppNetApi.deleteComment(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean fb = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (fb != null && fb.isResult()) {
                        initData();
                    }
                }
            }
        });
    }

    /**
     * Menu variant built from comments_meun2: meun_tv1 copies the content, meun_tv2 deletes the
     * reply.
     */
    public void popupshowMy(View view, CommentBean2.SubsBean bean) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.setGravity(Gravity.CENTER_HORIZONTAL);
        popupMenu.getMenuInflater().inflate(R.menu.comments_meun2, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.meun_tv1) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("gc", bean.getContent());
                    cmb.setPrimaryClip(mClipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.meun_tv2) {
                    deleteComment(bean.getId());
                }
                popupMenu.dismiss();
                // The menu is dismissed whichever item is picked, and false is returned after
                // handling.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Menu variant built from comments_meun: meun_tv1 copies the content, meun_tv2 reports the
     * author by mobile.
     */
    public void popupshow(View view, CommentBean2.SubsBean bean) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.setGravity(Gravity.CENTER_HORIZONTAL);
        popupMenu.getMenuInflater().inflate(R.menu.comments_meun, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.meun_tv1) {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("gc", bean.getContent());
                    cmb.setPrimaryClip(mClipData);
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                } else if (item.getItemId() == R.id.meun_tv2) {
                    startActivity(new Intent(context, ReportActivity.class).putExtra("type","user").putExtra("id",bean.getUser().getMobile()));
                }
                popupMenu.dismiss();
                return false;
            }
        });
        popupMenu.show();

    }
}
