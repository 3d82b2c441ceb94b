/*
 * Renders an image message row. For received messages, onSetUpView only sizes the image view from
 * the dimensions given for the message. For sent messages, it colours the bubble, draws the image
 * and routes click and long-click to the row's item listener. After the base success handling,
 * onMessageSuccess redraws the image.
 */
package com.bw.diary.chat.chatview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.utils.LogUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseImageUtils;

public class MyEaseChatRowImage extends MyEaseChatRowFile {

    protected ImageView imageView;
    private EMImageMessageBody imgBody;
    private RelativeLayout bubble;

    public MyEaseChatRowImage(Context context, boolean isSender) {
        super(context, isSender);
    }

    public MyEaseChatRowImage(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(com.bw.diary.R.layout.chat_item_img, this);
    }

    @Override
    protected void onFindViewById() {
        // Fills the inherited percentageView from this layout, which onMessageInProgress later
        // hides for received images.
        percentageView = (TextView) findViewById(com.bw.diary.R.id.percentage);
        imageView = (ImageView) findViewById(com.bw.diary.R.id.image);
        bubble= findViewById(R.id.bubble);
    }

    @Override
    protected void onSetUpView() {
        // Clears the base bubble's background so that only this layout's own bubble view carries a
        // colour.
        if(bubbleLayout != null) {
            bubbleLayout.setBackground(null);
        }

        if(message.direct() == EMMessage.Direct.RECEIVE) {
            // received messages
            // set showed image size
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Width and height come from EaseImageUtils.getImageShowSize for this message.
            ViewGroup.LayoutParams showSize = EaseImageUtils.getImageShowSize(context, message);
            lp.width = showSize.width;
            lp.height = showSize.height;
        } else {
            ///区分自己发送的消息和别人发送的消息
            if (message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
                // For a sent row, a sender equal to the logged-in user picks the first background.
                bubble.setBackgroundResource(R.drawable.bg_fff5e0_fff5e0_8);
            } else {
                bubble.setBackgroundResource(R.drawable.bg_f3f3f3_f3f3f3_8);
            }
            // show sending image
            showImageView(message);

            imageView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Tags the view as long-clicked before delegating. With no listener it returns
                    // true, which consumes the event so no click follows.
                    imageView.setTag(R.id.action_chat_long_click, true);
                    if(itemClickListener != null){
                        return itemClickListener.onBubbleLongClick(v, message);
                    }
                    return true;
                }
            });
            imageView.setOnClickListener(view -> {
                if(itemClickListener != null) {
                    itemClickListener.onBubbleClick(message);
                }
            });

        }
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        super.onViewUpdate(msg);

    }

    @Override
    protected void onMessageSuccess() {
        super.onMessageSuccess();
        showImageView(message);
    }

    @Override
    protected void onMessageInProgress() {
        // Sending rows keep the base progress handling. Received rows hide progress and percentage
        // only when automatic thumbnail download is off, and INVISIBLE keeps their space in the
        // layout.
        if(message.direct() == EMMessage.Direct.SEND) {
            super.onMessageInProgress();
        }else {
            if(!EMClient.getInstance().getOptions().getAutodownloadThumbnail()) {
                progressBar.setVisibility(View.INVISIBLE);
                if(percentageView != null)
                    percentageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showImageView(final EMMessage message) {
        LogUtils.e("qjx----------------接收到信息");
        // Loading and drawing the image are delegated to EaseImageUtils.showImage for the given
        // message.
        EaseImageUtils.showImage(context,imageView,message);
    }
}
