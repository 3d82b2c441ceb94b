/*
 * Renders one chat row for custom messages, whose body carries an event name plus string
 * parameters. It turns comment, hug, agreement, thanks, comfort, applause and heart events into a
 * bubble with a header, an optional thumbnail and an action line. onInflateView and onFindViewById
 * must run before onSetUpView, because setup writes to the views they cache in fields. onSetUpView
 * resolves the sender and recipient names, picks the bubble background by sender, then branches on
 * the event; four reaction kinds hand off to show. The other overrides toggle the progress and
 * status views as the send state changes, and sent ding messages also show a group read count.
 */
package com.bw.diary.chat.chatview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;

import java.util.List;
import java.util.Map;

/**
 * 自定义消息
 */

public class MyEaseChatRowCustom extends MyEaseChatRow{
    /**
     * Cached child views filled by onFindViewById; every event branch that touches img and line
     * sets them to GONE.
     */
    private TextView content,pinglun,bbtv;
    private ImageView img,plimg,bb_icon;
    private View line;
    /**
     * Kept from either constructor for Glide image loading and for reading the stored mobile
     * through UserHelper.
     */
    private Context context;
    private LinearLayout plll,bubble,bbll;



    public MyEaseChatRowCustom(Context context, boolean isSender) {
        super(context, isSender);
        this.context = context;
    }

    /**
     * Constructor that is given the message, its position and the adapter; it keeps the context
     * like the two-argument form.
     */
    public MyEaseChatRowCustom(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
        this.context = context;
    }


    @Override
    protected void onInflateView() {
        // Inflates chat_item_custom into this row itself, so onFindViewById can find its children
        // directly on the row.
        inflater.inflate(
                    R.layout.chat_item_custom, this);
    }

    @Override
    protected void onFindViewById() {
        plll = (LinearLayout) findViewById(R.id.plll);
        pinglun = (TextView) findViewById(R.id.pinglun);
        plimg = (ImageView) findViewById(R.id.plimg);
        content = (TextView) findViewById(R.id.content);
        img = (ImageView) findViewById(R.id.img);
        line = findViewById(R.id.line);
        bbll = (LinearLayout) findViewById(R.id.bbll);
        bb_icon = (ImageView) findViewById(R.id.bb_icon);
        bbtv = (TextView) findViewById(R.id.bbtv);
        bubble = (LinearLayout) findViewById(R.id.bubble);
    }

    @Override
    public void onSetUpView() {
        // The body is cast without a type check, so this row may only be bound to messages whose
        // body is custom.
        EMCustomMessageBody body = (EMCustomMessageBody) message.getBody();
        Log.e("tb",body.toString());
        // The branches below read the string fields "to", "from", "text", "commentText" and
        // "imgremote" from this map.
        Map<String, String> params = body.getParams();
        // A nickname from the user lookup comes first; an empty or null nickname falls back to
        // ChatGroupActivity.getName for the same id.
        String toName = MyEaseUserUtils.getUserInfo(params.get("to")).getNickname();
        String fromName = MyEaseUserUtils.getUserInfo(params.get("from")).getNickname();
        if(TextUtils.isEmpty(toName)){
            toName =  ChatGroupActivity.getName(params.get("to"));
        }
        if(TextUtils.isEmpty(fromName)){
            fromName =  ChatGroupActivity.getName(params.get("from"));
        }
        //区分自己发送的消息和别人发送的消息
        if(params.get("from").equals(EMClient.getInstance().getCurrentUser())){
            bubble.setBackgroundResource(R.drawable.bg_fff5e0_fff5e0_8);
        }else{
            bubble.setBackgroundResource(R.drawable.bg_f3f3f3_f3f3f3_8);
        }
        // Each branch sets the visibility of every view it uses, so the result does not depend on
        // what an earlier bind left visible; an event that matches no branch changes only the
        // bubble background.
        if (body.event().equals("image_comment")) {//评论
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            bbll.setVisibility(View.GONE);
            pinglun.setText("评论 " + toName + ":");
            // The header names the recipient, the thumbnail comes from the "imgremote" URL, and
            // "commentText" fills the body line.
            GlideUtil.loadImg(context, params.get("imgremote"), 10, plimg);
            content.setText(params.get("commentText"));
        } else if (body.event().equals("comment")) {//评论
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            bbll.setVisibility(View.GONE);
            // A plain comment appends the quoted "text" to the header; with toName A and text "hi"
            // this gives 评论 A:hi.
            pinglun.setText("评论 " + toName + ":"+params.get("text"));
            content.setText(params.get("commentText"));
        } else if (body.event().equals("hug")) {//拥抱
            // The icon is set here because show only changes visibility and text, never the icon.
            bb_icon.setImageResource(R.mipmap.ic_chat_bb1);
            show(params,"抱了抱",false);
        } else if (body.event().equals("image_hug")) {//拥抱
            bb_icon.setImageResource(R.mipmap.ic_chat_bb1);
            show(params,"抱了抱",true);
        } else if (body.event().equals("add_one")) {//认同
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_jy);
            show(params,"认同了",false);
        } else if (body.event().equals("image_add_one")) {//认同
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_jy);
            show(params,"认同了",true);
        } else if (body.event().equals("thank")) {//感谢
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_gx);
            show(params,"感谢了",false);
        } else if (body.event().equals("image_thank")) {//感谢
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_gx);
            show(params,"感谢了",true);
        } else if (body.event().equals("comfort")) {//安慰
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_aw);
            show(params,"安慰了",false);
        } else if (body.event().equals("image_comfort")) {//安慰
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_aw);
            show(params,"安慰了",true);
        } else if (body.event().equals("applaud")) {//鼓掌
            // Applause is built inline, not through show, because its action line puts 对 before
            // the recipient and the verb after, e.g. A 对 B 鼓掌, an order show's name-in-the-middle
            // pattern cannot give.
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            bbll.setVisibility(View.VISIBLE);
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_gz);
            pinglun.setText(" 鼓掌 " + toName + ":"+params.get("text"));
            // There are four texts. When both ids equal the stored mobile it reads 你对 你 鼓掌, when
            // only the sender does it reads 你对 B 鼓掌, when only the recipient does it reads A 对你鼓掌,
            // and when neither does it reads A 对 B 鼓掌.
            if(params.get("from").equals(UserHelper.getUserMobile(context))){
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText("你对 你 鼓掌");
                }else{
                    bbtv.setText("你对 "+toName+" 鼓掌");
                }
            }else{
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText(fromName+" 对你鼓掌");
                }else{
                    bbtv.setText(fromName+" 对 "+toName+" 鼓掌");
                }
            }
        } else if (body.event().equals("image_applaud")) {//鼓掌
            // The image variant shows the thumbnail, and its header stops at the colon with no
            // "text".
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            bbll.setVisibility(View.VISIBLE);
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_gz);
            pinglun.setText("鼓掌 " + toName + ":");
            GlideUtil.loadImg(context, params.get("imgremote"), 10, plimg);
            if(params.get("from").equals(UserHelper.getUserMobile(context))){
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText("你对 你 鼓掌");
                }else{
                    bbtv.setText("你对 "+toName+" 鼓掌");
                }
            }else{
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText(fromName+" 对你鼓掌");
                }else{
                    bbtv.setText(fromName+" 对 "+toName+" 鼓掌");
                }
            }
        } else if (body.event().equals("heart")) {//比心
            // Heart follows the applaud layout, but with 向 and 比心 in place of 对 and 鼓掌.
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            bbll.setVisibility(View.VISIBLE);
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_bx);
            pinglun.setText(" 比心 " + toName + ":"+params.get("text"));
            if(params.get("from").equals(UserHelper.getUserMobile(context))){
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText("你向 你 比心");
                }else{
                    bbtv.setText("你向 "+toName+" 比心");
                }
            }else{
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText(fromName+" 向你比心");
                }else{
                    bbtv.setText(fromName+" 向 "+toName+" 比心");
                }
            }
        } else if (body.event().equals("image_heart")) {//比心
            // The image variant of heart matches image_applaud: thumbnail shown, header without
            // "text".
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            bbll.setVisibility(View.VISIBLE);
            bb_icon.setImageResource(R.mipmap.ic_chat_bottom_bx);
            pinglun.setText("比心 " + toName + ":");
            GlideUtil.loadImg(context, params.get("imgremote"), 10, plimg);
            if(params.get("from").equals(UserHelper.getUserMobile(context))){
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText("你向 你 比心");
                }else{
                    bbtv.setText("你向 "+toName+" 比心");
                }
            }else{
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText(fromName+" 向你比心");
                }else{
                    bbtv.setText(fromName+" 向 "+toName+" 比心");
                }
            }
        }
    }

    /**
     * 显示互动消息（拥抱、认同、感谢、安慰），isImage 表示是否针对图片
     */
    private void show(Map<String, String> params,String name,boolean isImage) {
        // The name lookup from onSetUpView is repeated because only params reach this method. name
        // is the verb phrase placed between the two parties; with name 感谢了, the current user as
        // sender and toName B, the result is 你 感谢了 B.
        LogUtils.e("name--------"+name);
        String toName = MyEaseUserUtils.getUserInfo(params.get("to")).getNickname();
        String fromName = MyEaseUserUtils.getUserInfo(params.get("from")).getNickname();
        LogUtils.e("toName--------"+toName);
        LogUtils.e("fromName--------"+fromName);
        if(TextUtils.isEmpty(toName)){
            toName =  ChatGroupActivity.getName(params.get("to"));
        }
        if(TextUtils.isEmpty(fromName)){
            fromName =  ChatGroupActivity.getName(params.get("from"));
        }
        // isImage picks between a thumbnail header of the form "name toName:" and a text header of
        // the form " name toName:text".
        if (isImage){
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            bbll.setVisibility(View.VISIBLE);
            pinglun.setText(name + " "+ toName + ":");
            GlideUtil.loadImg(context, params.get("imgremote"), 10, plimg);
            // The same four-way sender and recipient split as applaud, but with name between the
            // parties; a recipient that is the current user gives A 抱了抱 你.
            if(params.get("from").equals(UserHelper.getUserMobile(context))){
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText("你 "+name+" 你");
                }else{
                    bbtv.setText("你 "+name+" "+ toName);
                }
            }else{
                if(params.get("to").equals(UserHelper.getUserMobile(context))){
                    bbtv.setText(fromName+" "+name+" 你");
                }else{
                    bbtv.setText(fromName+" "+name+" "+ toName);
                }
            }
        }else{
            plll.setVisibility(View.VISIBLE);
            pinglun.setVisibility(View.VISIBLE);
            plimg.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            bbll.setVisibility(View.VISIBLE);
            // For example, name 安慰了, toName B and text "ok" give " 安慰了 B:ok".
            pinglun.setText(" " + name + " " + toName + ":"+params.get("text"));
            if(params.get("from").equals(UserHelper.getUserMobile(context))){
                // TextUtils.equals returns false for a null "to" instead of calling a method on
                // it.
                if(TextUtils.equals(params.get("to"), UserHelper.getUserMobile(context))){
                    bbtv.setText("你 " +name+" 你");
                }else{
                    bbtv.setText("你 "+name+" "+toName);
                }
            }else{
                LogUtils.e("UserHelper.getUserMobile(context))----------------------"+UserHelper.getUserMobile(context));
                LogUtils.e("params----------------------"+params);
                // An empty or missing "to" skips the comparison and uses the third-person text
                // with whatever toName resolved to.
                if(!TextUtils.isEmpty(params.get("to"))){
                    if(params.get("to").equals(UserHelper.getUserMobile(context))){
                        bbtv.setText(fromName+" "+name+" 你");
                    }else{
                        bbtv.setText(fromName+" "+name+" "+toName);
                    }
                }else{
                    bbtv.setText(fromName+" "+name+" "+toName);
                }

            }
        }
    }

    /**
     * Registered for each message in onMessageSuccess; it receives the acking users and passes on
     * only how many there are.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            onAckUserUpdate(userList.size());
        }
    };

    /**
     * Only sender rows that have an acked view change. Posting to the view runs the update on its
     * UI thread queue rather than in the caller's thread.
     */
    public void onAckUserUpdate(final int count) {
        if(ackedView != null && isSender()) {
            ackedView.post(new Runnable() {
                @Override
                public void run() {
                    ackedView.setVisibility(View.VISIBLE);
                    // group_ack_read_count is formatted with the count, so three acks show the
                    // read-count string with 3.
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            });
        }
    }

    @Override
    protected void onMessageCreate() {
        // The state hooks null-check the inherited progress and status views before toggling them;
        // creating and in-progress both show the spinner and hide the status.
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if(statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onMessageSuccess() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(statusView != null) {
            statusView.setVisibility(View.GONE);
        }
        if(isSender()) {
            // The read count appears only on sent ding messages; groupAckCount gives its starting
            // value, and later changes arrive through userUpdateListener.
            if(EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                int count = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
            }
        }
        // The listener is set for every successful message, whether sent or received, though
        // onAckUserUpdate acts only for senders.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    @Override
    protected void onMessageError() {
        // The error hook runs the parent's handling first, then hides the spinner and shows the
        // status view.
        super.onMessageError();
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(statusView != null) {
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onMessageInProgress() {
        if(progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if(statusView != null) {
            statusView.setVisibility(View.GONE);
        }
    }
}
