/*
 * Renders one text chat message as a list row. onSetUpView reads the body and the "em_noti"
 * attribute, styles the bubble by whether the current user sent it, and adds a per-sender widget
 * image read from shared preferences. It then shows either the normal bubble (text_ll) or the
 * one-line system text (system_tv). The view fields are assigned only in onFindViewById, so
 * onSetUpView needs it to have run first. The onMessage* callbacks switch the progress and status
 * views, and on success they register userUpdateListener so group read counts keep ackedView up to
 * date.
 */
package com.bw.diary.chat.chatview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ScreenUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.manager.EaseDingMessageHelper;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.AutolinkSpan;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

public class MyEaseChatRowText extends MyEaseChatRow{
    private TextView contentView;
    private TextView system_tv;
    /**
     * When the body is non-null, onSetUpView makes exactly one of text_ll and system_tv visible.
     * Recall notices and em_noti notifications use system_tv, and ordinary messages use text_ll.
     */
    private RelativeLayout text_ll;
    private RelativeLayout bubble;
    private ImageView iv_widget;

    public MyEaseChatRowText(Context context, boolean isSender) {
        super(context, isSender);
    }

    public MyEaseChatRowText(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_item_text, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        system_tv=(TextView)findViewById(R.id.system_tv);
        text_ll=(RelativeLayout)findViewById(R.id.text_ll);
        bubble=(RelativeLayout)findViewById(R.id.bubble);
        iv_widget=(ImageView)findViewById(R.id.iv_widget) ;
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        String em_noti="";
        Log.e("tb",message.toString());
        // If the attribute is absent, getStringAttribute throws, the exception is caught, and
        // em_noti stays "", so the message is treated as ordinary text.
        try {
            em_noti =  message.getStringAttribute("em_noti");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // The sender's own messages get one background and text colour, and everyone else's get
        // another. This runs before any branch below, so it applies to every kind of row.
        if(message.getFrom().equals(EMClient.getInstance().getCurrentUser())){
            bubble.setBackgroundResource(R.drawable.bg_fff5e0_fff5e0_8);
            contentView.setTextColor(0xFF31C5CA);
        }else{
            bubble.setBackgroundResource(R.drawable.bg_f3f3f3_f3f3f3_8);
            contentView.setTextColor(0xFF000000);
        }
        // The widget JSON is stored under the key "<sender id>widget". A missing or empty value
        // hides the widget image.
        if(TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp,message.getFrom()+"widget",""))){
            iv_widget.setVisibility(View.GONE);
        }else{
            ExtBean extBean= GsonUtils.jsonToBean((String)SPUtils.getData(App.diaryApp,message.getFrom()+"widget",""),ExtBean.class);
            if(TextUtils.isEmpty(extBean.widget)){
                iv_widget.setVisibility(View.GONE);
            }else{
                GlideUtil.setImage(iv_widget.getContext(),iv_widget,""+extBean.widget);
                // Each known widget_id gets its own margins. For example, "8" gives a bottom
                // margin of 3dp converted with dip2px. An id with no branch keeps whatever margins
                // the layout params already hold.
                if(extBean.widget_id.equals("8")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, ScreenUtils.dip2px(iv_widget.getContext(), 3));
                    }
                }else if(extBean.widget_id.equals("5")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }else if(extBean.widget_id.equals("11")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, ScreenUtils.dip2px(iv_widget.getContext(),3), 0, 0);
                    }
                }else if(extBean.widget_id.equals("4")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, ScreenUtils.dip2px(iv_widget.getContext(),3));
                    }
                }else if(extBean.widget_id.equals("2")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, ScreenUtils.dip2px(iv_widget.getContext(),0), 0, 0);
                    }
                }else if(extBean.widget_id.equals("1")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }else if(extBean.widget_id.equals("3")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, ScreenUtils.dip2px(iv_widget.getContext(),1), 0, 0);
                    }
                }else if(extBean.widget_id.equals("6")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }else if(extBean.widget_id.equals("7")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }else if(extBean.widget_id.equals("9")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }else if(extBean.widget_id.equals("10")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }else if(extBean.widget_id.equals("12")){
                    if(iv_widget.getContext()!=null) {
                        setMargins(iv_widget, 0, 0, 0, 0);
                    }
                }
                // The image is shown only after Glide has been given the URL and the margins are
                // set.
                iv_widget.setVisibility(View.VISIBLE);
            }
        }
        // When the body is null, no visibility is switched and no long-click listener is
        // installed.
        if (txtBody != null) {
            // set text message
            Spannable span = EaseSmileUtils.getSmiledText(context,  txtBody.getMessage());
            // set the span as text of the textview
            if(span.toString().contains("撤回了一条消息")) {

                // The first 11 characters (or the whole text if shorter) are taken as the user id
                // to look up.
                CharSequence charSequence= span.subSequence(0,Math.min(11, span.length()));
                // The nickname lookup runs first, and ChatGroupActivity.getName is the fallback.
                // For example, with "abc撤回了一条消息" (10 characters), min(11, 10) = 10, so the whole
                // text is used as the id. If both lookups give an empty name, only that id text is
                // shown, without the phrase.
                String name = MyEaseUserUtils.getUserInfo(charSequence.toString()).getNickname();
                if (TextUtils.isEmpty(name)) {
                    name = ChatGroupActivity.getName(charSequence.toString());
                }
                // contentView gets the same text, but only system_tv is visible because text_ll is
                // hidden just below.
                contentView.setText((TextUtils.isEmpty(name) ? charSequence.toString()
                        : name + " 撤回了一条消息"), TextView.BufferType.SPANNABLE);
                system_tv.setText((TextUtils.isEmpty(name) ? charSequence.toString()
                        : name + " 撤回了一条消息"));
                system_tv.setVisibility(View.VISIBLE);
                text_ll.setVisibility(View.GONE);
            }else {
                // A non-empty em_noti marks a notification. It colours the trailing keyword red,
                // using an offset equal to that keyword's length. Because the text contains the
                // keyword, it has at least that many characters, so the start offset is never
                // negative.
                if (!TextUtils.isEmpty(em_noti)) {
                    SpannableString s = null;
                    String ss = span.toString();
                    if(ss.contains("已被移出小组")){
                        s= new SpannableString(ss);
                        // Example: "X已被移出小组" has 7 characters, so characters 1 to 7, the
                        // six-character phrase, are coloured.
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#C85959")), ss.length() - 6, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        system_tv.setText(s);
                    }else if(ss.contains("已申请上麦")){
                        s=new SpannableString(ss);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#C85959")),ss.length()-5,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        system_tv.setText(s);
                    }else if(ss.contains("上线了")){
                        s=new SpannableString(ss);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#C85959")),ss.length()-3,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // When this word is present, the first three characters are greyed, which
                        // is that word's length. A second span is added on top of the red one.
                        if(ss.contains("带领者")) {
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#c0c0c0")), 0,3 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        system_tv.setText(s);
                    }else if(ss.contains("暂时离开")){
                        s=new SpannableString(ss);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#C85959")),ss.length()-4,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if(ss.contains("带领者")) {
                            s.setSpan(new ForegroundColorSpan(Color.parseColor("#c0c0c0")), 0,3 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        system_tv.setText(s);
                    }else if(ss.contains("可以发言了")){
                        s=new SpannableString(ss);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#C85959")),ss.length()-5,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        system_tv.setText(s);
                    }else{
                        // Any other notification is greyed from start to end.
                        s = new SpannableString(ss);
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#c0c0c0")), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        system_tv.setText(s);
                    }
                    system_tv.setVisibility(View.VISIBLE);
                    text_ll.setVisibility(View.GONE);
                } else {
                    system_tv.setVisibility(View.GONE);
                    text_ll.setVisibility(View.VISIBLE);
                    // BufferType.SPANNABLE keeps the text a Spannable, which replaceSpan's cast
                    // depends on.
                    contentView.setText(span, TextView.BufferType.SPANNABLE);
                }
                // Before delegating, the long click marks contentView with the
                // action_chat_long_click tag. Without a listener it still returns true, so the
                // long press is consumed.
                contentView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        contentView.setTag(R.id.action_chat_long_click, true);
                        if (itemClickListener != null) {
                            return itemClickListener.onBubbleLongClick(v, message);
                        }
                        return true;
                    }
                });

            }
        }
    }

    /**
     * Replaces each URLSpan in contentView's text with an AutolinkSpan over the first place the
     * URL text appears. contentView must hold Spannable text or the cast throws.
     */
    private void replaceSpan() {
        Spannable sp = (Spannable) contentView.getText();
        URLSpan[] urlSpans = sp.getSpans(0, sp.length(), URLSpan.class);
        for (int i = 0; i < urlSpans.length; i++) {
            String url = urlSpans[i].getURL();
            int start = sp.toString().indexOf(url);
            int end = start + url.length();
            if (start == -1) {
                if (url.contains("http://")) {
                    url = url.replace("http://", "");
                } else if (url.contains("https://")) {
                    url = url.replace("https://", "");
                } else if (url.contains("rtsp://")) {
                    url = url.replace("rtsp://", "");
                }
                start = sp.toString().indexOf(url);
                end = start + url.length();
            }
            // A span whose text still can't be found is left as it was.
            if (start != -1) {
                sp.removeSpan(urlSpans[i]);
                // The new span keeps the full original URL, scheme included, even when it was
                // matched without it.
                AutolinkSpan span = new AutolinkSpan(urlSpans[i].getURL());
                sp.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    @Override
    protected void onMessageCreate() {
        // A newly created message shows progress with the status icon hidden.
        setStatus(VISIBLE, GONE);
    }

    @Override
    protected void onMessageSuccess() {
        setStatus(GONE, GONE);
        // The read count is shown only for ding messages this user sent. The update listener is
        // registered for every successful message regardless.
        if (isSender() && EaseDingMessageHelper.get().isDingMessage(message)) {
            if (ackedView != null) {
                ackedView.setVisibility(View.VISIBLE);
                int ackedCount = message.groupAckCount();
                ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), ackedCount));
            }

        }
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener);
    }

    @Override
    protected void onMessageError() {
        super.onMessageError();
        // The superclass handler runs first, and then the status icon replaces the progress bar.
        setStatus(GONE, VISIBLE);
    }

    @Override
    protected void onMessageInProgress() {
        setStatus(VISIBLE, GONE);
    }

    private void setStatus(int progressBarVisibility, int statusVisibility) {
        if (progressBar != null) {
            progressBar.setVisibility(progressBarVisibility);
        }
        if (statusView != null) {
            statusView.setVisibility(statusVisibility);
        }
    }

    /**
     * Passes only the number of acknowledging users on to onAckUserUpdate.
     */
    private EaseDingMessageHelper.IAckUserUpdateListener userUpdateListener = new EaseDingMessageHelper.IAckUserUpdateListener() {
        @Override
        public void onUpdate(List<String> userList) {
            onAckUserUpdate(userList.size());
        }
    };

    public void onAckUserUpdate(final int count) {
        if (ackedView == null) {
            return;
        }
        // post queues the change to run on the view's UI thread, whatever thread the callback
        // arrives on. isSender is checked inside the runnable, so received rows never show a
        // count.
        ackedView.post(new Runnable() {
            @Override
            public void run() {
                if (isSender()) {
                    ackedView.setVisibility(View.VISIBLE);
                    ackedView.setText(String.format(getContext().getString(R.string.group_ack_read_count), count));
                }
            }
        });
    }
    /**
     * Does nothing unless the view's layout params support margins. requestLayout makes the new
     * margins take effect.
     */
    public  void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();

        }
    }
}
