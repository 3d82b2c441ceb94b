/*
 * Renders one custom chat message as one of several card layouts, choosing the card from the
 * custom body's event string and filling it from the body's string parameter map. A single
 * inflated layout holds every card, and each setup first hides them all so that only the card for
 * the current event shows. For most cards, comparing the message sender with the logged-in user's
 * mobile decides between a right-hand (own) and a left-hand (other party) variant. The question
 * card records a single answer, rewrites and saves the stored message, sends a text reply and a
 * command message back to the asker, then either requests the next question or posts a chat
 * refresh event. Other cards open activities or web pages, or hand the order fields to
 * ChatFragment's payment flow, with click listeners that capture the parameter map from the setup
 * that created them.
 */
package com.bw.diary.chat.chatview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.event.UpdateChatEvent;
import com.bw.diary.im.chat.ChatFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.net.okhttputil.bean.Option;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.InnerChildPrepareActivity;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.ui.adapter.SelectListAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户名片
 */
public class MychatRowUserCard extends MyEaseChatRow  {
    private TextView left_name,left_type,right_name,right_type;
    private ImageView left_image,right_image;
    private TextView name1; //会话类型名字
    /**
     * Containers for the individual cards. Each event literal below is distinct, so at most one
     * event block runs per setup and reveals its own containers.
     */
    private LinearLayout type1_llyt,type2_llyt,type3_llyt;
    private FrameLayout type4_llyt;
    private RelativeLayout type5_llyt,type6_llyt,type7_llyt,type7_1_llyt,type8_llyt,type8_1_llyt;
    private CircleImageView head_tv1; //咨询师头像
    private ImageView headLeft,headRight;
    private ImageView order_head_left,order_head_right,order_head_left_success,order_head_right_success;
    private TextView check_consult; //点击进入咨询会话
    private TextView qualification,name4;
    private TextView tv_faqi_left,tv_faqi_right;

    /**
     * Decoration image laid over the evaluation card, read from a per-sender setting saved on the
     * device; hidden unless that setting has a non-empty image.
     */
    private ImageView iv_widget;
    private TextView price_lianxi; //价格

    private TextView title;
    private TextView cancel;
    private RecyclerView recyclerView;
    /**
     * Created once when the views are looked up and given a new option list each time a question
     * message is set up.
     */
    private SelectListAdapter mSelectListAdapter;
    private CountDownTimer mCountDownTimer;

    /**
     * isSender goes to the base row; the side a card appears on is decided later from the message
     * sender, not from this flag.
     */
    public MychatRowUserCard(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // Every event shares this one layout, so all card containers exist in each row and
        // visibility alone decides what is drawn.
        inflater.inflate(R.layout.ease_row_sent_user_card, this);
    }

    @Override
    protected void onFindViewById() {
        // These lookups need the layout from onInflateView to be in place already; findViewById
        // returns null for any id not yet inflated.
        left_name = (TextView) findViewById(R.id.left_name);
        left_type = (TextView) findViewById(R.id.left_type);
        left_image = (ImageView) findViewById(R.id.left_image);
        right_name = (TextView) findViewById(R.id.right_name);
        right_type = (TextView) findViewById(R.id.right_type);
        right_image = (ImageView) findViewById(R.id.right_image);

        name1 = (TextView) findViewById(R.id.name1);
        type1_llyt=(LinearLayout) findViewById(R.id.type1_llyt);
        type2_llyt=(LinearLayout) findViewById(R.id.type2_llyt);
        type3_llyt=(LinearLayout) findViewById(R.id.type3_llyt);
        // Only the first two cards are hidden here; onSetUpView hides every card again before it
        // picks one.
        type1_llyt.setVisibility(View.GONE);
        type2_llyt.setVisibility(View.GONE);
        head_tv1=(CircleImageView)findViewById(R.id.head_tv1);
        headLeft = (ImageView) findViewById(R.id.headLeft);
        headRight = (ImageView) findViewById(R.id.headRight);

        order_head_left = (ImageView)findViewById(R.id.order_head_left);
        order_head_right = (ImageView)findViewById(R.id.order_head_right);

        order_head_left_success = (ImageView)findViewById(R.id.order_head_left_success);
        order_head_right_success = (ImageView)findViewById(R.id.order_head_right_success);

        //进入咨询会话
        check_consult=(TextView)findViewById(R.id.check_consult);
        type4_llyt=(FrameLayout) findViewById(R.id.type4_llyt);
        type5_llyt=(RelativeLayout) findViewById(R.id.type5_llyt);
        type6_llyt=(RelativeLayout) findViewById(R.id.type6_llyt);

        type7_llyt=(RelativeLayout) findViewById(R.id.type7_llyt);
        type7_1_llyt=(RelativeLayout) findViewById(R.id.type7_1_llyt);
        type8_llyt=(RelativeLayout) findViewById(R.id.type8_llyt);
        type8_1_llyt=(RelativeLayout) findViewById(R.id.type8_1_llyt);
        //咨询师资质
        qualification=(TextView)findViewById(R.id.qualification);
        name4=(TextView)findViewById(R.id.name4);

        tv_faqi_left = (TextView)findViewById(R.id.tv_faqi_left);
        tv_faqi_right = (TextView)findViewById(R.id.tv_faqi_right);

        iv_widget = (ImageView) findViewById(R.id.iv_widget);
        price_lianxi = (TextView) findViewById(R.id.price_lianxi);

        title = (TextView)findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Options of a question card are stacked vertically, one row per option.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mSelectListAdapter =  new SelectListAdapter();
        recyclerView.setAdapter(mSelectListAdapter);
    }
    @Override
    protected void onSetUpView() {
        LogUtils.e("onSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpView");
        // All card data comes from the custom body: its event picks the card and its string params
        // fill it.
        EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
        Map<String, String> params = messageBody.getParams();
        String uid = params.get("uid");//通用
        String nickname = params.get("nickname");//通用
        String avatar = params.get("avatar");//通用

        String timeCount = params.get("timeCount");
        // Missing params come back as null from the map, so each card reads only the keys it uses.
        String event = messageBody.event();//会话类型
        // Every container and the decoration image start hidden, so whatever an earlier setup made
        // visible does not stay on screen for this message.
        type1_llyt.setVisibility(View.GONE);
        type2_llyt.setVisibility(View.GONE);
        type3_llyt.setVisibility(View.GONE);
        type4_llyt.setVisibility(View.GONE);
        type5_llyt.setVisibility(View.GONE);
        type6_llyt.setVisibility(View.GONE);

        type7_llyt.setVisibility(View.GONE);
        type7_1_llyt.setVisibility(View.GONE);
        type8_llyt.setVisibility(View.GONE);
        type8_1_llyt.setVisibility(View.GONE);
        iv_widget.setVisibility(View.GONE);
        //会话类型消息type1 自定义消息
        if (event.equals("assistantMsg1")){
            // Greeting built from the stored user's name followed by a fixed welcome text.
            name1.setText(UserHelper.getUserBean(getContext()).user.name+"，欢迎你来到 晨光驿站");
            type1_llyt.setVisibility(View.VISIBLE);
        }

        //问卷题目，选中后回传所选项
        if(event.equals("assistant_question")){
            // Question card: title text, question id, the option list as a JSON array string, and
            // next, the id of the following question, where "0" means none follows.
            type2_llyt.setVisibility(View.VISIBLE);
            String next = null;
            String text = params.get("text");
            title.setText(text);
            String id = params.get("id");
            String options = params.get("options");
            next = params.get("next");
            // Each array entry needs a text string and an integer selected flag. For options
            // [{"text":"A","selected":0},{"text":"B","selected":1}] the list holds A unselected
            // and B selected. If parsing fails partway, the entries read before the failure are
            // kept and the rest are dropped.
            List<Option> optionList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(options);
                for(int i=0;i< jsonArray.length();i++){
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Option option = new Option();
                    option.setText(jsonObject.getString("text"));
                    option.setSelected(jsonObject.getInt("selected"));
                    optionList.add(option);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSelectListAdapter.setNewData(optionList);
            // Copy of next that the listener can capture, because the local is assigned twice and
            // so is not effectively final.
            String finalNext = next;
            mSelectListAdapter.setPOSClickListener(new SelectListAdapter.POSClickListener() {
                @Override
                public void Pos(int pos) {
                    // A question takes only one answer: once any option has selected set to 1,
                    // whether from this tap or from the stored message, further taps do nothing.
                    for (Option option : optionList){
                        if(option.getSelected() == 1){
                            return;
                        }
                    }

                    // The flag is set before serialising, so the saved JSON already holds the
                    // chosen option.
                    optionList.get(pos).setSelected(1);
                    // Replacement map shadowing the outer params. It carries only id, text, next
                    // and the re-serialised options, so the stored body keeps just these four
                    // keys.
                    Map<String,String > params =new HashMap<>();
                    params.put("id",id);
                    params.put("text",text);
                    params.put("next",finalNext);

                    params.put("options", GsonUtils.beanToJson(optionList));
                    messageBody.setParams(params);
                    message.setBody(messageBody);
                    //保存更新后的消息
                    EMClient.getInstance().chatManager().updateMessage(message);

                    // The chosen option's text goes back as a plain one-to-one text message to
                    // whoever sent the question.
                    EMMessage message1 = EMMessage.createTxtSendMessage(optionList.get(pos).getText(),  message.getFrom());
                    //设置消息为单聊
                    message1.setChatType(EMMessage.ChatType.Chat);
                    EMClient.getInstance().chatManager().sendMessage(message1);

                    // The local name shadows the row's message field, which is why the original
                    // message is reached as MychatRowUserCard.this.message below.
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    //通知对方所选的选项
                    message.setChatType(EMMessage.ChatType.Chat);
                    // A command message with action "evaluation" tells the asker which message was
                    // answered (msgId) and which option index was picked (select).
                    message.setAttribute("msgId", MychatRowUserCard.this.message.getMsgId());
                    message.setAttribute("select",pos);
                    EMCmdMessageBody body = new EMCmdMessageBody("evaluation");
                    message.setTo(MychatRowUserCard.this.message.getFrom());
                    message.addBody(body);
                    EMClient.getInstance().chatManager().sendMessage(message);


                    // If next is not "0", the server is asked to deliver the next question, given
                    // the question's sender, its recipient and the next id. If next is "0", no
                    // request is made and a refresh event is posted.
                    if(!finalNext.equals("0")){
                        AppNetApi.sendAssistantQuestion(MychatRowUserCard.this.message.getFrom(), MychatRowUserCard.this.message.getTo(), finalNext, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                e.getMessage();
                                // On a network failure the selection is undone and saved again, so
                                // the guard lets the user answer the same question once more.
                                optionList.get(pos).setSelected(0);
                                params.put("options", GsonUtils.beanToJson(optionList));
                                messageBody.setParams(params);
                                MychatRowUserCard.this.message.setBody(messageBody);
                                EMClient.getInstance().chatManager().updateMessage(MychatRowUserCard.this.message);
                                // The list refresh is posted to the RecyclerView so that the
                                // adapter is notified on the view's UI thread.
                                recyclerView.post(() -> mSelectListAdapter.notifyDataSetChanged());
                                com.bw.diary.im.chat.utils.ToastUtils.showToast("网络错误，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                SuccessBean bean =GsonUtils.jsonToBean(response, SuccessBean.class);
                                int code = bean.getCode();
                            }
                        });
                    }else {

                        //结束测评，刷新会话
                        EventBus.getDefault().post(new UpdateChatEvent());
                    }

                }
            });
        }

        if (event.equals("assistantMsg3")){
            // This card needs no params; it is only made visible.
            type3_llyt.setVisibility(View.VISIBLE);
        }

        //当咨询师的时候
        if(event.equals("consultant")){
            // Consultant card: avatar, qualification text and name from params, plus a button that
            // opens a chat with the id in cid.
            type4_llyt.setVisibility(View.VISIBLE);
            //头像
            String avatarUrl = params.get("avatar");
            // A null avatar URL becomes an empty string before it is passed along with the default
            // head drawable.
            GlideUtil.setImage(head_tv1, TextUtils.isEmpty(avatarUrl) ?"" : avatarUrl,R.drawable.mine_detaful_head);
            //擅长
            String qualification = params.get("qualification");
            // The field is reached through this because a local String with the same name hides it
            // here.
            this.qualification.setText(qualification);
            //名字
            String name = params.get("name");
            name4.setText(name);
            String user=params.get("cid");
            check_consult.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the one-to-one chat with the consultant id; the remaining arguments
                    // are fixed: 1, two empty strings and two nulls.
                    ChatActivity.actionStart(v.getContext(),user,1,"","",null,null);
                }
            });
        }


        //assistantMeditation冥想 assistantWrite书写 assistantPlan自助练习
        if (event.equals("assistantMeditation")){
            // The logged-in user's mobile is compared with the sender id: equal means the message
            // is the user's own and goes on the right.
            String from = UserHelper.getUserMobile(getContext());
            if (message.getFrom().equals(from)) {
//                【右边】
                type6_llyt.setVisibility(View.VISIBLE);

                // Sender avatar comes from ChatGroupActivity's lookup first; only when that is
                // empty does the EaseUser info supply it.
                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, headRight, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, toUserBean.getAvatar());
                }

                // The card shows the title param, a fixed type label and the pic image; a missing
                // pic becomes an empty string.
                right_name.setText(params.get("title"));
                right_type.setText("冥想");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens the meditation screen for the id param, read when the
                        // click happens.
                        InnerChildPrepareActivity.start(v.getContext(),params.get("id"));
                    }
                });
            }else{
//                【左边】
                type5_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, headLeft, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, toUserBean.getAvatar());
                }

                left_name.setText(params.get("title"));
                left_type.setText("冥想");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InnerChildPrepareActivity.start(v.getContext(),params.get("id"));
                    }
                });
            }
        }
        // Writing card: same left/right layout as meditation, but a click asks for storage, camera
        // and audio permissions before a note editor opens in the in-app browser.
        if (event.equals("assistantWrite")){
            String from = UserHelper.getUserMobile(getContext());

            if (message.getFrom().equals(from)) {
//                【右边】
                type6_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, headRight, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, toUserBean.getAvatar());
                }

                right_name.setText(params.get("title"));
                right_type.setText("书写");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All four permissions are requested together; the page opens only when
                        // all is true, so a partial grant does nothing.
                        XXPermissions.with(v.getContext())
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.CAMERA)
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if(all){
                                            // templateid and sub (the title) are URI-encoded, so a
                                            // title "A B" is sent as "A%20B"; mobile, token and
                                            // role go in unencoded, and edit=0&add=0 is fixed.
                                            String urlNew = "https://notes.example/#/pages/note/edit?templateid=" +  Uri.encode(params.get("id")) +
                                                    "&mobile=" + UserHelper.getUserMobile(v.getContext()) +
                                                    "&token=" + UserHelper.getUserToken(v.getContext()) +
                                                    "&role=" + UserHelper.getUserBean(v.getContext()).user.role +
                                                    "&sub=" +Uri.encode(params.get("title")) +
                                                    "&edit=0&add=0";
                                            // Opens the built URL in BrowserActivity with mode 3
                                            // and a fixed page title.
                                            BrowserActivity.start(v.getContext(), urlNew, 3, "心灵书写");
                                        }
                                    }
                                });
                    }
                });
            }else{
//                【左边】
                type5_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, headLeft, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, toUserBean.getAvatar());
                }

                left_name.setText(params.get("title"));
                left_type.setText("书写");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XXPermissions.with(v.getContext())
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.CAMERA)
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if(all){
                                            String urlNew = "https://notes.example/#/pages/note/edit?templateid=" +  Uri.encode(params.get("id")) +
                                                    "&mobile=" + UserHelper.getUserMobile(v.getContext()) +
                                                    "&token=" + UserHelper.getUserToken(v.getContext()) +
                                                    "&role=" + UserHelper.getUserBean(v.getContext()).user.role +
                                                    "&sub=" +Uri.encode(params.get("title")) +
                                                    "&edit=0&add=0";
                                            BrowserActivity.start(v.getContext(), urlNew, 3, "心灵书写");
                                        }
                                    }
                                });
                    }
                });
            }
        }
        // Self-help plan card: same left/right layout, and a click opens the plan detail for the
        // id param.
        if (event.equals("assistantPlan")){
            String from = UserHelper.getUserMobile(getContext());

            if (message.getFrom().equals(from)) {
//                【右边】
                type6_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, headRight, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, toUserBean.getAvatar());
                }

                right_name.setText(params.get("title"));
                right_type.setText("自助练习");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plan screen gets planId from params, an empty num and source "0".
                        Intent i = new Intent(getContext(), PlanDetailActivity.class);
                        i.putExtra("planId", params.get("id"));
                        i.putExtra("num", "");
                        i.putExtra("source", "0");
                        getContext().startActivity(i);
                    }
                });
            }else{
//                【左边】
                type5_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, headLeft, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, toUserBean.getAvatar());
                }

                left_name.setText(params.get("title"));
                left_type.setText("自助练习");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getContext(), PlanDetailActivity.class);
                        i.putExtra("planId", params.get("id"));
                        i.putExtra("num", "");
                        i.putExtra("source", "0");
                        getContext().startActivity(i);
                    }
                });
            }
        }


        //测评[左边]assistanEvaluation
        if (event.equals("assistanEvaluation")){
            // Evaluation card: always drawn on the left, whoever sent it.
            type5_llyt.setVisibility(View.VISIBLE);

            String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
            if (!TextUtils.isEmpty(imgUrl)) {
                GlideUtil.setImageCircle(context, headLeft, imgUrl);
            } else {
                EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                GlideUtil.setImageCircle(context, headLeft, toUserBean.getAvatar());

                // The decoration setting is read from local storage under the key formed by the
                // sender id plus "widget". This runs only in the fallback branch, when
                // ChatGroupActivity returned no avatar.
                if(TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp, message.getFrom() + "widget", ""))){
                    iv_widget.setVisibility(View.GONE);
                }else{
                    // The stored JSON is parsed into ExtBean; an empty widget image hides the
                    // decoration, otherwise it is loaded and placed with a margin chosen by
                    // widget_id.
                    ExtBean widget = GsonUtils.jsonToBean((String) SPUtils.getData(App.diaryApp, message.getFrom() + "widget", ""), ExtBean.class);
                    if(TextUtils.isEmpty(widget.widget)){
                        iv_widget.setVisibility(View.GONE);
                    }else {
                        GlideUtil.setImage(iv_widget.getContext(),iv_widget,""+widget.widget);

                        // Margins are given in dp and converted to px. For example, widget_id "8"
                        // gets a bottom margin of dip2px(3), and "11" gets a top margin of the
                        // same size. An id not listed here leaves the margins as they were.
                        if(widget.widget_id.equals("8")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0, 0,0, ScreenUtils.dip2px(iv_widget.getContext(), 3));
                        }else if(widget.widget_id.equals("5")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }else if(widget.widget_id.equals("11")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0, ScreenUtils.dip2px(iv_widget.getContext(), 3),0,0);
                        }else if(widget.widget_id.equals("4")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,ScreenUtils.dip2px(iv_widget.getContext(), 3));
                        }else if(widget.widget_id.equals("2")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0, ScreenUtils.dip2px(iv_widget.getContext(), 0),0,0);
                        }else if(widget.widget_id.equals("1")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }else if(widget.widget_id.equals("3")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0, ScreenUtils.dip2px(iv_widget.getContext(), 1),0,0);
                        }else if(widget.widget_id.equals("6")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }else if(widget.widget_id.equals("7")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }else if(widget.widget_id.equals("9")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }else if(widget.widget_id.equals("10")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }else if(widget.widget_id.equals("12")){
                            if(iv_widget.getContext() != null) setMargins(iv_widget,0,0,0,0);
                        }
                        // Shown only after its image and margins are set.
                        iv_widget.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A missing or empty price hides the label. Otherwise the regex strips a trailing dot
            // followed only by zeros: "128.00" shows "¥128" and "100.0" shows "¥100", while
            // "99.50" stays "¥99.50".
            if(params.containsKey("price")) {
                if (TextUtils.isEmpty(params.get("price"))) {
                    price_lianxi.setVisibility(View.GONE);
                } else {
                    price_lianxi.setVisibility(View.VISIBLE);
                    price_lianxi.setText("¥" + params.get("price").replaceAll("\\.0*$", ""));
                }
            }else{
                price_lianxi.setVisibility(View.GONE);
            }

            // Title, fixed type label and picture work the same way as on the other left-hand
            // cards.
            left_name.setText(params.get("title"));
            left_type.setText("测评");
            String pic = params.get("pic");
            GlideUtil.setImage(left_image,TextUtils.isEmpty(pic) ?"" : pic,R.drawable.mine_detaful_head);

            type5_llyt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty imageLink opens the web test page with the id, mobile and token in
                    // the query. Otherwise the evaluation intro screen opens with the id, title
                    // and image link, type "2" and an empty userPlanId.
                    if(params.get("imageLink").equals("")){
                        String urlNew = "https://notes.example/#/pages/mentalTest/test?id=" + params.get("id") +
                                "&mobile=" + UserHelper.getUserMobile(getContext())+
                                "&token=" + UserHelper.getUserToken(getContext());
                        BrowserActivity.start(getContext(), urlNew, 5, "测试详情");
                    }else{
                        Intent intent=new Intent(getContext(), EvaIntroduceActivity.class);
                        intent.putExtra("id",""+params.get("id"));
                        intent.putExtra("name",""+params.get("title"));
                        intent.putExtra("type","2");
                        intent.putExtra("image",""+params.get("imageLink"));
                        intent.putExtra("userPlanId","");
                        getContext().startActivity(intent);
                    }
                }
            });
        }

        //服务缴费assistanPayment
        if (event.equals("assistanPayment")){
            // Payment request card: own messages use the type7 container, others the type7_1
            // container.
            String from = UserHelper.getUserMobile(getContext());

            if (message.getFrom().equals(from)) {
                type7_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, order_head_right, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, order_head_right, toUserBean.getAvatar());
                }

                // The request text puts the recipient id before the fixed text, while the other
                // side's variant uses the sender id.
                tv_faqi_left.setText(message.getTo() + "咨询师向您发起下单申请");

                // Price, VIP price, per-session price and the isVip and isFirst flags are read
                // from params at click time and passed on with the sender and recipient.
                type7_llyt.setOnClickListener(v -> {
                    String price = params.get("price");
                    String vipPrice = params.get("vipPrice");
                    String perPrice = params.get("perPrice");
                    String isVip = params.get("isVip");
                    String isFirst = params.get("isFirst");
                    order_pay(message.getFrom(), message.getTo(), price, vipPrice, perPrice, isVip, isFirst);
                        });
            }else {
                type7_1_llyt.setVisibility(View.VISIBLE);

                // In this variant the avatar lookup uses the recipient id, not the sender id.
                String imgUrl = ChatGroupActivity.getAvatar(message.getTo());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, order_head_left, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getTo());
                    GlideUtil.setImageCircle(context, order_head_left, toUserBean.getAvatar());
                }

                tv_faqi_right.setText(message.getFrom() + "咨询师向您发起下单申请");

                type7_1_llyt.setOnClickListener(v -> {
                    String price = params.get("price");
                    String vipPrice = params.get("vipPrice");
                    String perPrice = params.get("perPrice");
                    String isVip = params.get("isVip");
                    String isFirst = params.get("isFirst");
                    order_pay(message.getFrom(), message.getTo(), price, vipPrice, perPrice, isVip, isFirst);
                });
            }
        }


        //assistanOrderCompletion 下单完成
        if (event.equals("assistanOrderCompletion")){
            // Order-completed card: only shows an avatar on the chosen side and sets no click
            // handling.
            String from = UserHelper.getUserMobile(getContext());

            if (message.getFrom().equals(from)) {
                type8_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, order_head_right_success, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, order_head_right_success, toUserBean.getAvatar());
                }
            }else {
                type8_1_llyt.setVisibility(View.VISIBLE);

                String imgUrl = ChatGroupActivity.getAvatar(message.getTo());
                if (!TextUtils.isEmpty(imgUrl)) {
                    GlideUtil.setImageCircle(context, order_head_left_success, imgUrl);
                } else {
                    EaseUser toUserBean = MyEaseUserUtils.getUserInfo(message.getTo());
                    GlideUtil.setImageCircle(context, order_head_left_success, toUserBean.getAvatar());
                }
            }
        }
    }

    /**
     * Passes every argument unchanged to ChatFragment's static order_pay, so the payment flow
     * lives there.
     */
    public void order_pay(String from,String to,String price,String vipPrice,String perPrice,String isVip,String isFirst){
        ChatFragment.order_pay(from, to, price, vipPrice, perPrice, isVip, isFirst);
    }

    //单位px
    public void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left,top, right, bottom);
            view.requestLayout();
        }
    }
}
