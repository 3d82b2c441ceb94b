/*
 * Renders custom chat messages as centred notices or welcome bubbles inside a chat list. Binding
 * in onSetUpView picks a branch by testing the custom event name with contains, then compares the
 * logged-in user's mobile with the message's sender and recipient to choose the wording and which
 * regions show. All variants share one inflated layout, so each branch switches regions on and off
 * itself. Some branches attach click handlers: one passes an order id to the shared
 * AppActivity.customViewModel, and others check the server before opening the evaluation screen.
 * The view fields are filled in onFindViewById and read in onSetUpView, so binding relies on
 * lookup having run first.
 */
package com.bw.diary.im.chat.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.OrderServiceBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.http.glide.GlideApp;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.activity.EvaluateTwoActivity;
import com.bw.diary.ui.activity.Personal2HomeActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;

import okhttp3.Call;

/**
 * Row for messages of type CUSTOM. Messages of any other type leave every view exactly as it was
 * last bound.
 */
public class ChatQingSuRowCustom extends EaseChatRow {
    /**
     * Bound to the timestamp view of the layout. No binding branch reads or writes it.
     */
    private TextView contentView;
    /**
     * Centred notice text, used by every branch except the welcome branch.
     */
    private TextView qingsu_tv;
    /**
     * Second notice line holding the tappable terminate link. It is shown only in the
     * success_order branch, when the current user sent the message.
     */
    private TextView qingsu_chatend;
    /**
     * Avatars of the welcome bubble. The left one is used when the current user sent the message,
     * the right one when they received it.
     */
    private CircleImageView img_left,img_right;
    private TextView tv_chatcontent,tv_chatcontent_right;
    /**
     * Entry that opens the evaluation flow. It is hidden at the start of each binding and shown
     * only by the two service-end branches.
     */
    private RelativeLayout layout_pingjia;
    /**
     * Outer containers of the left and right welcome bubbles. Only the welcome branch makes either
     * of them visible.
     */
    private RelativeLayout rl_bubble_out,rl_bubble_out_right;

    public ChatQingSuRowCustom(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.demo_row_custom, this);
    }

    @Override
    protected void onFindViewById() {
        // The timestamp id is cast to TextView. The layout must keep that view a TextView, or the
        // cast fails on inflation.
        contentView = (TextView) findViewById(R.id.timestamp);
        qingsu_tv = (TextView) findViewById(R.id.qingsu_tv);
        qingsu_chatend = (TextView) findViewById(R.id.qingsu_chatend);
        img_left = (CircleImageView) findViewById(R.id.img_left);
        img_right = (CircleImageView) findViewById(R.id.img_right);
        tv_chatcontent = (TextView) findViewById(R.id.tv_chatcontent);
        tv_chatcontent_right = (TextView) findViewById(R.id.tv_chatcontent_right);
        rl_bubble_out = (RelativeLayout) findViewById(R.id.rl_bubble_out);
        rl_bubble_out_right = (RelativeLayout) findViewById(R.id.rl_bubble_out_right);
        layout_pingjia = (RelativeLayout) findViewById(R.id.layout_pingjia);
    }

    @Override
    protected void onSetUpView() {
        // Only CUSTOM bodies are bound. The cast on the next line relies on this check.
        if (message.getType()==EMMessage.Type.CUSTOM) {
            EMCustomMessageBody customBody = (EMCustomMessageBody) message.getBody();
            // Dispatches on the custom event name. Each branch sets visibility for the regions it
            // uses because one layout holds every variant and, apart from the evaluation entry
            // reset here, nothing resets them between bindings.
            layout_pingjia.setVisibility(View.GONE);
            // The branches are tested in order with contains, so an event name holding several
            // keys takes the first branch that matches. If no key matches, only the evaluation
            // entry changes.
            if (customBody.event().contains("addManualConsultation")) {
                qingsu_tv.setVisibility(View.VISIBLE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                // In this branch "from" holds the recipient and "to" holds the sender. If the user
                // matches neither, the notice keeps whatever text it had before.
                String from = message.getTo();
                String to = message.getFrom();

                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    qingsu_tv.setText("咨询师向您免费赠送5分钟的倾诉时长。加时续航，温暖不停歇~");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }
                // If the user is both sender and recipient, this second check runs last and its
                // text wins.
                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    qingsu_tv.setText("您已向用户免费赠送5分钟的倾诉时长");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }


            }else if (customBody.event().contains("startPourout")) {
                qingsu_tv.setVisibility(View.VISIBLE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                layout_pingjia.setVisibility(View.GONE);
                // Same swapped roles as above. Both checks set identical text, so the message
                // reads the same on both sides.
                String from = message.getTo();
                String to = message.getFrom();

                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    qingsu_tv.setText("您的专属聊愈时间开始计时");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    qingsu_tv.setText("您的专属聊愈时间开始计时");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }
            } else if (customBody.event().contains("success_order")) {
                LogUtils.e("success_order---------------------");
                qingsu_tv.setVisibility(View.VISIBLE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                // Here "to" is the sender. Only the sender takes the order text and the terminate
                // link.
                String to = message.getFrom();
                String from = message.getTo();
                if (UserHelper.getUserMobile(getContext()).equals(to)) {

                    // The attribute reads come before any setText. If one of them throws
                    // HyphenateException, the catch skips every UI update in this block, so the
                    // notice keeps its old text and the terminate line keeps its old visibility.
                    String time = null;
                    try {
                        time = message.getStringAttribute("time");
                        String type = message.getStringAttribute("type");
                        String orderid = message.getStringAttribute("orderid");
                        String num = message.getStringAttribute("num");
                        // A num of "1" gets the single-order wording. Any other value, for example
                        // "3", gets the wording that includes the order count. A null num would
                        // throw a NullPointerException here, and the catch does not handle that.
                        if (!num.equals("1")){
                            qingsu_tv.setText("您已成功下单了" + num + "单"+time+"分钟"+type+"倾诉，请您点击我要\n开始后，等待老师....");
                        }else{
                            qingsu_tv.setText("您已成功下单" + time + "分钟"+type+"倾诉，请您点击我要\n开始后，等待老师....");
                        }
                        qingsu_tv.setTextColor(Color.parseColor("#666666"));
                        qingsu_tv.setVisibility(View.VISIBLE);
                        qingsu_chatend.setVisibility(View.VISIBLE);
                        rl_bubble_out.setVisibility(View.GONE);
                        rl_bubble_out_right.setVisibility(View.GONE);
                        qingsu_chatend.setText("计时后≤3分钟可终止服务，并申请退款，去终止>");
                        qingsu_chatend.setTextColor(Color.parseColor("#666666"));
                        // The colour span is built from the text just set. It covers the last four
                        // characters, from length-4 to length, which is the trailing "去终止>" link
                        // part. If the sentence is changed, the offsets must change with it.
                        SpannableString spannableString = new SpannableString(qingsu_chatend.getText().toString());
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#31c5ca"));
                        spannableString.setSpan(foregroundColorSpan,spannableString.length()-4,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        qingsu_chatend.setText(spannableString);
                        // The click handler captures the order id as it was when the row was
                        // bound. Tapping the link hands that id to the shared view model.
                        String finalOrderid = orderid;
                        qingsu_chatend.setOnClickListener(v->{
                            AppActivity.customViewModel.setTermination(finalOrderid);
                        });
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                }else{
                    // Users who did not send the message never see the terminate link, even if a
                    // previous binding showed it.
                    qingsu_chatend.setVisibility(View.GONE);
                }
                // The recipient check runs independently of the sender check. For a message the
                // user sends to themselves, the recipient's text would replace the sender's and
                // hide the terminate link.
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    LogUtils.e("success_order---------------------"+from);
                    String time = null;
                    try {
                        time = message.getStringAttribute("time");
                        String type = message.getStringAttribute("type");
                        String num = message.getStringAttribute("num");
                        LogUtils.e("success_order---------------------"+time);
                        LogUtils.e("success_order---------------------"+type);
                        qingsu_tv.setVisibility(View.VISIBLE);
                        // Here the equality test is reversed from the sender path above, but it
                        // still maps "1" to the single-order wording.
                        if (num.equals("1")){
                            qingsu_tv.setText("ta已成功下单" +  time + "分钟"+type+"倾诉");
                        }else{
                            qingsu_tv.setText("ta下单了" + num + "单"+time + "分钟"+type+"倾诉");
                        }
                        qingsu_tv.setTextColor(Color.parseColor("#666666"));
                        qingsu_chatend.setVisibility(View.GONE);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                }
            } else if (customBody.event().contains("homeCounselorSeverEnd")) {
                qingsu_tv.setVisibility(View.VISIBLE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                String to = message.getFrom();
                String from = message.getTo();

                // The sender sees a short voice-ended notice. The recipient gets the longer
                // message plus, if the params contain one, the evaluation entry.
                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    qingsu_tv.setText("语音倾诉已结束");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    qingsu_tv.setText("聊愈订单已结束，您可免费留言5句，如需继续\n倾诉，您可再次下单");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                    // The "pingjia" param holds JSON. It is parsed into an OrderServiceBean once
                    // at bind time, and the click handler reuses that parsed object.
                    if ( ((EMCustomMessageBody) message.getBody()).getParams().containsKey("pingjia")) {
                        OrderServiceBean entity = GsonUtils.jsonToBean(((EMCustomMessageBody) message.getBody()).getParams().get("pingjia"), OrderServiceBean.class);
                        layout_pingjia.setVisibility(View.VISIBLE);
                        layout_pingjia.setOnClickListener(view -> {
                            // With no network, the user gets a toast and no request is sent.
                            if (!NetworkUtils.getNetworkStatus(context)) {
                                ToastUtils.showToast("请检查网络环境");
                                return;
                            }
                            if (TextUtils.isEmpty(entity.data.orderId)){
                                return;
                            }
                            // The order id is sent to the server first. The evaluation screen
                            // opens only when the reply code is 200 and receives the evaluation
                            // and the order data as extras. Any other code shows the server's
                            // message as a toast. A failed request does nothing visible.
                            AppNetApi.checkoutOrderEvaluate("" + entity.data.orderId, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                }

                                @Override
                                public void onResponse(String response) {
                                    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                    if (bean.getCode() == 200) {
                                        context.startActivity(new Intent(context, EvaluateTwoActivity.class).putExtra("evaluation",entity.evaluation).putExtra("item", entity.data));
                                    } else {
                                        ToastUtils.showToast("" + bean.getMsg());
                                    }
                                }
                            });

                        });
                    } else {
                        // Without the "pingjia" param, the entry stays hidden, which matches the
                        // reset at the top.
                        layout_pingjia.setVisibility(View.GONE);
                    }

                }
            } else if (customBody.event().contains("homeCounselorTextSeverEnd")) {
                qingsu_tv.setVisibility(View.VISIBLE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                String to = message.getFrom();
                String from = message.getTo();
                // The sender sees a text-ended notice. The recipient sees the order-ended notice.
                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    qingsu_tv.setText("文字倾诉已结束");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    qingsu_tv.setText("聊愈订单已结束，您可免费留言5句，如需继续\n倾诉，您可在次下单");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                    // Same evaluation flow as the voice-end branch, including the empty-orderId
                    // check before the request.
                    if ( ((EMCustomMessageBody) message.getBody()).getParams().containsKey("pingjia")) {
                        OrderServiceBean entity = GsonUtils.jsonToBean(((EMCustomMessageBody) message.getBody()).getParams().get("pingjia"), OrderServiceBean.class);
                        layout_pingjia.setVisibility(View.VISIBLE);
                        layout_pingjia.setOnClickListener(view -> {
                            if (!NetworkUtils.getNetworkStatus(context)) {
                                ToastUtils.showToast("请检查网络环境");
                                return;
                            }
                            if (TextUtils.isEmpty(entity.data.orderId)){
                                return;
                            }
                            AppNetApi.checkoutOrderEvaluate("" + entity.data.orderId, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                }

                                @Override
                                public void onResponse(String response) {
                                    SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                    if (bean.getCode() == 200) {
                                        context.startActivity(new Intent(context, EvaluateTwoActivity.class).putExtra("evaluation",entity.evaluation).putExtra("item", entity.data));
                                    } else {
                                        ToastUtils.showToast("" + bean.getMsg());
                                    }
                                }
                            });

                        });
                    } else {
                        layout_pingjia.setVisibility(View.GONE);
                    }

                }
            } else if (customBody.event().contains("homeCounselorSever")) {
                qingsu_tv.setVisibility(View.VISIBLE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                String to = message.getFrom();
                String from = message.getTo();
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    qingsu_tv.setText("您正在服务中，可能无法及时回复");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }
                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    qingsu_tv.setText("老师目前正在服务中，可能无法及时回复，您可以选择留言");
                    qingsu_tv.setTextColor(Color.parseColor("#666666"));
                }

            } else if (customBody.event().contains("homeCounselorWelcome")) {
                // The welcome branch uses bubbles instead of the notice. Unlike the branches
                // above, "from" and "to" here hold the actual sender and recipient.
                qingsu_tv.setVisibility(View.GONE);
                qingsu_chatend.setVisibility(View.GONE);
                String from = message.getFrom();
                String to = message.getTo();
                // When the user sent the welcome, it shows on the left with the recipient's
                // avatar.
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    rl_bubble_out.setVisibility(View.VISIBLE);
                    rl_bubble_out_right.setVisibility(View.GONE);
                    // An empty avatar loads the empty string instead. The image is center-cropped
                    // and then circle-cropped.
                    GlideApp.with(context)
                            .load(TextUtils.isEmpty(EaseUserUtils.getUserInfo(to).getAvatar()) ? "" : EaseUserUtils.getUserInfo(to).getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(img_left);
                    // The content param is prefixed with an empty string. A missing param
                    // therefore appears as the text "null".
                    String content = ((EMCustomMessageBody) message.getBody()).getParams().get("content");
                    tv_chatcontent.setText(""+content);
                    img_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the avatar opens the profile of the message's recipient.
                            Personal2HomeActivity.start(context,to);
                        }
                    });
                }
                // When the user received the welcome, it shows on the right. The avatar and the
                // profile link both use the recipient id, which is the current user here.
                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    rl_bubble_out.setVisibility(View.GONE);
                    rl_bubble_out_right.setVisibility(View.VISIBLE);
                    GlideApp.with(context)
                            .load(TextUtils.isEmpty(EaseUserUtils.getUserInfo(to).getAvatar()) ? "" : EaseUserUtils.getUserInfo(to).getAvatar())
                            .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                            .into(img_right);
                    String content = ((EMCustomMessageBody) message.getBody()).getParams().get("content");
                    tv_chatcontent_right.setText(""+content);
                    img_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Personal2HomeActivity.start(context,to);
                        }
                    });
                }
            }else if (customBody.event().contains("chatEnd")) {
                qingsu_tv.setVisibility(View.VISIBLE);
                rl_bubble_out.setVisibility(View.GONE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                String from = message.getFrom();
                String to = message.getTo();

                qingsu_tv.setText("聊愈订单已终止");
                qingsu_tv.setTextColor(Color.parseColor("#666666"));
            } else if (customBody.event().contains("pourout_pay")) {
                // The params map is read once and used for both sides. Each side has its own key:
                // "consultant" for the recipient and "user" for the sender.
                Map<String, String> params = ((EMCustomMessageBody) message.getBody()).getParams();
                LogUtils.e("pppppppppppppppppppppppppppppppppppppppppppppppppp"+message);
                qingsu_tv.setVisibility(View.VISIBLE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                String from = message.getFrom();
                String to = message.getTo();

                // For the recipient, a missing "consultant" key hides the notice completely
                // instead of showing empty text.
                if (UserHelper.getUserMobile(getContext()).equals(to)) {
                    if (params.containsKey("consultant")) {
                        String consultant = params.get("consultant");
                        qingsu_tv.setVisibility(View.VISIBLE);
                        qingsu_tv.setText("" + consultant);
                        qingsu_tv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        qingsu_tv.setVisibility(View.GONE);
                    }
                }
                // For the sender, the "user" key works the same way. If the user is both sender
                // and recipient, this check runs last and decides the result.
                if (UserHelper.getUserMobile(getContext()).equals(from)) {
                    if (params.containsKey("user")) {
                        String user = params.get("user");
                        qingsu_tv.setVisibility(View.VISIBLE);
                        qingsu_tv.setText("" + user);
                        qingsu_tv.setTextColor(Color.parseColor("#666666"));
                    } else {
                        qingsu_tv.setVisibility(View.GONE);
                    }
                }

            }else if (customBody.event().contains("chatNum")) {
                // Gifted message count. The sender sees a "you gave" text, and anyone else, not
                // only the recipient, sees a "you received" text.
                qingsu_tv.setVisibility(View.VISIBLE);
                rl_bubble_out.setVisibility(View.GONE);
                qingsu_chatend.setVisibility(View.GONE);
                rl_bubble_out_right.setVisibility(View.GONE);
                String from = message.getFrom();
                String to = message.getTo();
                try {
                    // If reading num throws, the catch leaves the notice text unchanged. The grey
                    // colour below is still applied because it sits outside the try.
                    String num = message.getStringAttribute("num");

                    if (UserHelper.getUserMobile(getContext()).equals(from)) {
                        qingsu_tv.setText("您已赠送ta"+num+"句对话次数");
                    }else{
                        qingsu_tv.setText("老师向您赠送了"+num+"句对话次数");
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }

                // The notice is set grey even when the attribute read failed.
                qingsu_tv.setTextColor(Color.parseColor("#666666"));
            }
        }
    }

}
