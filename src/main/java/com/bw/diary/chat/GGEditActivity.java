/*
 * Loads a group's notices from the server by the group id passed in the intent, lets the user edit
 * them as a reorderable list and saves them back in one request. The activity and its inner
 * adapter share one ArrayList; every edit mutates that list in place and then calls
 * notifyDataSetChanged to redraw. Each notice shows as text, an image, or an add-image slot. Text
 * is edited in a bottom popup, images are uploaded before their returned path is stored, and
 * notices that already have a server id are deleted on the server. Saving drops notices without an
 * image, renumbers the rest, posts a refresh event and closes the screen.
 */
package com.bw.diary.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.GGBean;
import com.bw.diary.event.GetDateGroupEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.square.ImageSelectsActivity;
import com.bw.diary.square.MyListView;
import com.bw.diary.square.UpdataFileBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.KeyboardUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks on the back, add and save views itself; per-row buttons are wired inside the
 * adapter's getView.
 */
public class GGEditActivity extends AppActivity implements View.OnClickListener {

    private GGEditActivity context;
    private ImageView image_back;
    private TextView titler,go,add;
    private RelativeLayout rl;
    private MyListView listview;
    private RelativeLayout rootView;
    /**
     * Group id read from the intent; it is sent with the load and save requests and given to each
     * newly added notice.
     */
    private String id ;

    private MyAdapter adapter;
    /**
     * The single backing list for the screen; the adapter holds this same reference, so it must be
     * mutated in place, never reassigned.
     */
    private ArrayList<GGBean.NoticesBean> list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gg_edit;
    }


    @Override
    protected void initView() {
        context = this;
        id = getIntent().getStringExtra("id");
        image_back = findViewById(R.id.image_back);
        titler = findViewById(R.id.titler);
        go = findViewById(R.id.go);
        rl = findViewById(R.id.rl);
        listview = findViewById(R.id.listview);
        add = findViewById(R.id.add);
        rootView = findViewById(R.id.rootView);
        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
        add.setOnClickListener(this);
        // Passing the field itself means later add, remove and set calls on list are what the
        // adapter draws.
        adapter = new MyAdapter(context,list);
        listview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        showDialog("");
        // The list is emptied before the request, so if loading fails the screen stays empty
        // rather than showing stale rows.
        list.clear();
        adapter.notifyDataSetChanged();
        AppNetApi.getGroupNotices(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response)) {
                    // The body is parsed only when it mentions "result", and rows are added only
                    // when the parsed flag is true.
                    if (response.contains("result")){
                        GGBean ggBean = GsonUtils.jsonToBean(response,GGBean.class);
                        if (ggBean!=null){
                            if (ggBean.isResult()){
                               // Server rows are appended after the clear above, so a reload
                               // replaces the whole list with the server's copy.
                               if (ggBean.getData()!=null&&ggBean.getData().size()>=1){
                                   list.addAll(ggBean.getData());
                               }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    private void upData(){
        showDialog("");
        // Serialises the full current list, including order and sort values; an empty list becomes
        // the JSON array "[]".
        String toJson = new Gson().toJson(list);
        Log.e("----------",toJson);
        AppNetApi.saveGroupNotices(toJson, id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")){
                        BaseBean ggBean = GsonUtils.jsonToBean(response,BaseBean.class);
                        if (ggBean!=null){
                            if (ggBean.isResult()){
                                // Only a successful save notifies other screens through the event
                                // bus and closes this one; on failure the user stays here with
                                // their edits.
                                EventBus.getDefault().post(new GetDateGroupEvent());
                                finish();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * Removes the notice at pos, either on the server or only locally.
     */
    private void deleteGroupNotice(int pos){
        // A notice with a server id is deleted remotely and the list is reloaded; a notice added
        // locally has no id yet and is just dropped from the list.
        if (!TextUtils.isEmpty(list.get(pos).getId())){
            showDialog("");
            AppNetApi.deleteGroupNotice(list.get(pos).getId(), new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    if (!TextUtils.isEmpty(response)) {
                        if (response.contains("result")){
                            BaseBean ggBean = GsonUtils.jsonToBean(response,BaseBean.class);
                            if (ggBean!=null){
                                if (ggBean.isResult()){
                                    // Reloading discards local state and rebuilds the list from
                                    // the server, which also removes the deleted row.
                                    initData();
                                }
                            }
                        }
                    }
                }
            });
        }else {
            list.remove(pos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.add:
                // A new notice starts with only the group id, so getView shows it as an empty
                // add-image row until text or an image is set.
                GGBean.NoticesBean bean = new GGBean.NoticesBean(id);
                list.add(bean);
                adapter.notifyDataSetChanged();
                KeyboardUtils.hideSoftInput(context);
                break;
            case R.id.go:
                // Removes every notice with an empty image, even one that has text. After a
                // removal, i and ss are both decremented so the element that shifted into slot i
                // is checked next: for images [a, "", b], index 1 is removed, then b, now at index
                // 1, is examined.
                int ss = list.size();
                for (int i =0 ;i<ss;i++){
                    if (TextUtils.isEmpty(list.get(i).getImage())){
                        list.remove(i);
                        --ss;
                        --i;
                    }
                }
                // Sort values are 1-based and follow the current list order, so three notices get
                // 1, 2 and 3. The save is sent either way, and an empty list saves no notices.
                if (list!=null&&list.size()>=1){
                    for (int i = 0;i<list.size();i++){
                        list.get(i).setSort(i+1);
                    }
                    upData();
                }else {
                    upData();
                }
                KeyboardUtils.hideSoftInput(context);
                break;
        }
    }


    /**
     * Adapter over the activity's notice list; its click handlers call straight back into the
     * activity's list, adapter and methods.
     */
    class MyAdapter extends BaseAdapter {
        private AppActivity context;
        private ArrayList<GGBean.NoticesBean> lists = new ArrayList<>();

        public MyAdapter(AppActivity context, ArrayList<GGBean.NoticesBean> lists) {
            this.context = context;
            // Replaces the empty list made at the field with the caller's list, so both names
            // refer to one object.
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they change whenever rows are moved or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles row views through a ViewHolder stored as the view's tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gg_edit, null);
                holder.itemnum = convertView.findViewById(R.id.itemnum);
                holder.titler = convertView.findViewById(R.id.titler);
                holder.img_rl = convertView.findViewById(R.id.img_rl);
                holder.img_image = convertView.findViewById(R.id.img_image);
                holder.img_delete = convertView.findViewById(R.id.img_delete);
                holder.add_ll = convertView.findViewById(R.id.add_ll);

                holder.gg_delete = convertView.findViewById(R.id.gg_delete);
                holder.gg_top = convertView.findViewById(R.id.gg_top);
                holder.gg_next = convertView.findViewById(R.id.gg_next);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GGBean.NoticesBean bean = lists.get(position);
            // Hiding the up arrow on the first row and the down arrow on the last keeps position-1
            // and position+1 inside the list in the move handlers below.
            if (position==0){
                holder.gg_top.setVisibility(View.GONE);
            }else {
                holder.gg_top.setVisibility(View.VISIBLE);
            }
            if (position==lists.size()-1){
                holder.gg_next.setVisibility(View.GONE);
            }else {
                holder.gg_next.setVisibility(View.VISIBLE);
            }
            // Shows the 1-based ordinal, so position 0 reads 第1条.
            holder.itemnum.setText("第"+(position+1)+"条");
            // Text takes priority over image: a notice with content shows only the text, even if
            // it also has an image.
            if (!TextUtils.isEmpty(bean.getContent())){
                holder.titler.setText(bean.getContent());
                holder.titler.setVisibility(View.VISIBLE);
                holder.add_ll.setVisibility(View.GONE);
                holder.img_rl.setVisibility(View.GONE);
            }else {
                holder.titler.setText("");

                // Without text, a set image path is loaded through Glide with a corner value of
                // 10; otherwise only the add-image slot is shown.
                if (!TextUtils.isEmpty(bean.getImage())){
                    GlideUtil.loadImg(context,bean.getImage(),10,holder.img_image);
                    holder.img_rl.setVisibility(View.VISIBLE);
                    holder.add_ll.setVisibility(View.GONE);
                    holder.titler.setVisibility(View.GONE);
                }else {
                    holder.titler.setVisibility(View.GONE);
                    holder.add_ll.setVisibility(View.VISIBLE);
                    holder.img_rl.setVisibility(View.GONE);
                }

            }

            // Listeners are set on every bind because position is captured in each lambda and
            // recycled views change position.
            holder.gg_delete.setOnClickListener(vv->{
                deleteGroupNotice(position);
                KeyboardUtils.hideSoftInput(context);
            });

            holder.img_delete.setOnClickListener(vv->{
                holder.add_ll.setVisibility(View.VISIBLE);
                holder.img_rl.setVisibility(View.GONE);
                // Clearing the image turns the row back into the add-image slot, and the save step
                // will drop it unless a new image is chosen.
                list.get(position).setImage("");
                adapter.notifyDataSetChanged();
                KeyboardUtils.hideSoftInput(context);
            });
            holder.add_ll.setOnClickListener(vv->{
                // The lambda's own list parameter shadows the activity field, so list.get(0) here
                // is the first selected entry, passed as the path to upload.
                ImageSelectsActivity.start(context,1,list->{
                    updateCropImage(list.get(0),position);
                });
                KeyboardUtils.hideSoftInput(context);
            });

            // Moves the notice one slot up by removing it and reinserting it at position-1; the
            // save step turns the new order into sort values.
            holder.gg_top.setOnClickListener(vv->{
                GGBean.NoticesBean bean1 = list.get(position);
                list.remove(position);
                list.add(position-1,bean1);
                adapter.notifyDataSetChanged();
                KeyboardUtils.hideSoftInput(context);
            });
            // Same as moving up but reinserts at position+1; after the removal that index is the
            // slot just below the original neighbour.
            holder.gg_next.setOnClickListener(vv->{
                GGBean.NoticesBean bean1 = list.get(position);
                list.remove(position);
                list.add(position+1,bean1);
                adapter.notifyDataSetChanged();
                KeyboardUtils.hideSoftInput(context);
            });

            // Tapping a text row reopens the popup editor for that notice.
            holder.titler.setOnClickListener(vv->{
                showCommentDialog(position);
            });

            return convertView;
        }

        public class ViewHolder {
            TextView itemnum,titler;
            RelativeLayout img_rl;
            ImageView img_image,img_delete,gg_delete,gg_top,gg_next;
            LinearLayout add_ll;

        }
    }

    /**
     * Shows a bottom popup with an edit box prefilled with the notice's text, writes changes into
     * the list as they are typed and opens the keyboard after a short delay.
     */
    private void showCommentDialog(int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_dialog2, null);
        // The popup is created unfocusable and then made focusable, which is needed for its
        // EditText to take keyboard input; touches outside close it.
        PopupWindow dialotPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        dialotPopwindow.setFocusable(true);
        dialotPopwindow.setOutsideTouchable(true);
        dialotPopwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        EditText commentText = view.findViewById(R.id.edit);
        TextView send = view.findViewById(R.id.send);
        // Anchored to the root view at the bottom with a 20px offset, so it sits above the
        // screen's lower edge.
        dialotPopwindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 20);

        // Prefilling happens before the watcher is added, so setting the existing text does not
        // trigger an update of the list.
        if (!TextUtils.isEmpty(list.get(pos).getContent())){
            commentText.setText(list.get(pos).getContent());
        }

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialotPopwindow.dismiss();
                // The watcher has already stored the untrimmed text; send trims it and overwrites
                // only if the result is not empty.
                String s = commentText.getText().toString().trim();
                if (!TextUtils.isEmpty(s)){
                    list.get(pos).setContent(s);
                    adapter.notifyDataSetChanged();
                }
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentText.getWindowToken(), 0);
            }
        });



        // Every keystroke writes the current text into the notice and redraws, so clearing the box
        // sets content to "" and the row falls back to its image or add-image view.
        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())){
                    list.get(pos).setContent(s.toString());
                    adapter.notifyDataSetChanged();
                }else {
                    list.get(pos).setContent("");
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // The 300 ms delay gives the popup time to be shown before focus is requested and the
        // keyboard is asked to appear.
        commentText.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.showSoftInput(commentText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);

    }

    /**
     * Uploads the chosen file and stores the first path the server returns as the image of the
     * notice at pos.
     */
    private void updateCropImage(String dataBean,int pos) {
        showDialog("上传中");
        File file = new File(dataBean);
        AppNetApi.updateFile(file, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                hideDialog();
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        UpdataFileBean bean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                        if (bean != null) {
                            if (bean.isResult()) {
                                // Only the first returned path is used; an empty or missing data
                                // list leaves the notice unchanged.
                                if (bean.getData()!=null&&bean.getData().size()>=1){
                                    // pos was captured when the row was bound, so the path goes to
                                    // whichever notice is at that index when the upload finishes.
                                    GGBean.NoticesBean bean1 = list.get(pos);
                                    bean1.setImage(bean.getData().get(0).getPath());
                                    list.set(pos,bean1);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }

            }
        });
    }

}
