/*
 * Renders one custom chat message as a card in the chat list, choosing which of several card
 * containers to show from the message body's event string and filling it from the body's key/value
 * params. onInflateView inflates a single layout that holds every card variant. onFindViewById
 * binds all of them once and sets up the option list. onSetUpView runs for the bound message: it
 * hides every container, shows the one matching the event and fills it. For most cards, left or
 * right placement comes from comparing the sender id with the logged-in user's mobile. Taps open a
 * screen for the linked content, record an answer to a question card by rewriting the stored
 * message and sending text and command messages, or pass order fields to the chat fragment's
 * static payment routine.
 */
package com.bw.diary.im.chat.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.chat.chatview.MyEaseUserUtils;
import com.bw.diary.event.UpdateChatEvent;
import com.bw.diary.im.chat.ChatFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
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
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chat row for custom-message cards. It takes sender/receiver placement from comparing
 * message.getFrom() with the current user's mobile, not from the isSender flag passed to the
 * constructor. Every card variant lives in one inflated layout, and only visibility changes
 * between messages.
 */
public class chatRowUserCard extends EaseChatRow {

    /**
     * Title and category label for the two content cards: left_* belong to the type5 card
     * (messages from others), right_* to the type6 card (the user's own messages).
     */
    private TextView left_name, left_type, right_name, right_type;//左右用户
    /**
     * Cover images for those content cards, loaded from the "pic" param with mine_detaful_head as
     * the placeholder.
     */
    private ImageView left_image, right_image;//左右图片

    /**
     * Greeting text on the type1 welcome card; it is filled with the stored user's name.
     */
    private TextView name1;//负责人名字
    /**
     * Containers for the welcome card (type1), the question card (type2) and the experience card
     * (type3).
     */
    private LinearLayout type1_llyt, type2_llyt, type3_llyt;//负责人容器

    /**
     * Avatar on the recommended-consultant card, loaded from the "avatar" param.
     */
    private CircleImageView head_tv1;
    /**
     * Sender avatars for the left (type5) and right (type6) content cards.
     */
    private ImageView headLeft, headRight;
    /**
     * Container of the recommended-consultant card (type4).
     */
    private FrameLayout type4_llyt;
    /**
     * Qualification and name text on the consultant card, copied straight from params.
     */
    private TextView qualification, name4;
    /**
     * Tapping this opens a chat with the consultant whose id is in the "cid" param.
     */
    private TextView check_consult;
    /**
     * Texts on the order-request cards. Both views are set in each payment branch, but the two
     * branches swap which one gets the content text.
     */
    private TextView tv_faqi_left, tv_faqi_right;

    /**
     * Completion text on the type8_1 card shown to the non-sending side.
     */
    private TextView tv_content;

    /**
     * Completion text on the type8 card shown to the sender.
     */
    private TextView tv_type8_llyt;

    /**
     * Question text on the type2 card, taken from the "text" param.
     */
    private TextView title;
    /**
     * Vertical list of answer options for the question card.
     */
    private RecyclerView recyclerView;
    /**
     * Adapter created once in onFindViewById; each question message replaces its data and tap
     * listener.
     */
    private SelectListAdapter mSelectListAdapter;
    private CountDownTimer mCountDownTimer;
    /**
     * type6 is the user's own content card, type7_1 the order request seen by the non-sender, and
     * type8_1 the completion card seen by the non-sender.
     */
    private RelativeLayout type6_llyt, type7_1_llyt, type8_1_llyt;
    /**
     * Content card for meditation, writing, plan and evaluation messages sent by someone else.
     */
    private RelativeLayout type5_llyt;

    /**
     * Order request (type7) and completion card (type8) as seen when the current user sent the
     * message.
     */
    private RelativeLayout type7_llyt, type8_llyt;


    /**
     * Avatars on the order-request cards (order_head_left/right) and the completion cards
     * (*_success).
     */
    private ImageView order_head_left,order_head_right,order_head_left_success,order_head_right_success;

    /**
     * isSender goes to the base class, which keeps it and uses it in onInflateView.
     */
    public chatRowUserCard(Context context, boolean isSender) {
        super(context, isSender);
    }

    @Override
    protected void onInflateView() {
        // Both ternary branches name ease_row_sent_user_card, so sent and received messages
        // inflate the same layout containing every card. Passing this as the root attaches the
        // inflated tree to the row. Which card shows is decided later by visibility alone.
        inflater.inflate(isSender ?
                        R.layout.ease_row_sent_user_card : R.layout.ease_row_sent_user_card
                , this);
    }

    /**
     * Binds every view field once. onSetUpView reads all of these fields, so this must have run
     * before any message is set up.
     */
    @Override
    protected void onFindViewById() {
        left_name = findViewById(R.id.left_name);
        left_type = findViewById(R.id.left_type);
        left_image = findViewById(R.id.left_image);
        right_name = findViewById(R.id.right_name);
        right_type = findViewById(R.id.right_type);
        right_image = findViewById(R.id.right_image);

        name1 = findViewById(R.id.name1);
        type1_llyt = findViewById(R.id.type1_llyt);
        type2_llyt = findViewById(R.id.type2_llyt);
        type3_llyt = findViewById(R.id.type3_llyt);
        // Only type1 and type2 are hidden here. onSetUpView hides all ten containers again on each
        // setup, so the starting visibility of the others does not matter once a message is shown.
        type1_llyt.setVisibility(View.GONE);
        type2_llyt.setVisibility(View.GONE);

        head_tv1 = findViewById(R.id.head_tv1);
        headLeft = findViewById(R.id.headLeft);
        headRight = findViewById(R.id.headRight);

        order_head_left = findViewById(R.id.order_head_left);
        order_head_right = findViewById(R.id.order_head_right);
        order_head_left_success = findViewById(R.id.order_head_left_success);
        order_head_right_success = findViewById(R.id.order_head_right_success);
        check_consult = findViewById(R.id.check_consult);
        type4_llyt = findViewById(R.id.type4_llyt);
        type5_llyt = findViewById(R.id.type5_llyt);
        type6_llyt = findViewById(R.id.type6_llyt);
        type7_llyt = findViewById(R.id.type7_llyt);
        type7_1_llyt = findViewById(R.id.type7_1_llyt);
        type8_llyt = findViewById(R.id.type8_llyt);
        type8_1_llyt = findViewById(R.id.type8_1_llyt);
        qualification = findViewById(R.id.qualification);
        name4 = findViewById(R.id.name4);

        tv_faqi_left = findViewById(R.id.tv_faqi_left);
        tv_faqi_right = findViewById(R.id.tv_faqi_right);
        tv_content = findViewById(R.id.tv_content);
        tv_type8_llyt = findViewById(R.id.tv_type8_llyt);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);

        // The layout manager and adapter are attached once. Later question messages only call
        // setNewData and setPOSClickListener on this same adapter, so nothing is re-created per
        // message.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mSelectListAdapter = new SelectListAdapter();
        recyclerView.setAdapter(mSelectListAdapter);

    }

    /**
     * Fills the row for the current message. It reads the event and params, resets every container
     * to GONE, then runs a chain of independent if blocks. The event strings compared are all
     * different, so at most one block runs. An event matching none of them leaves the row with
     * every card hidden.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onSetUpView() {
        LogUtils.e("onSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpViewonSetUpView");

        // The body is cast to a custom body unconditionally, so this row expects only custom
        // messages.
        EMCustomMessageBody messageBody = (EMCustomMessageBody) message.getBody();
        // params is final so the anonymous and lambda listeners below can capture it. Those
        // listeners read values at tap time, not at bind time.
        final Map<String, String> params = messageBody.getParams();
        String uid = params.get("uid");

        String nickname = params.get("nickname");
        String avatarUrl = params.get("avatar");
        String timeCount = params.get("timeCount");
        // content supplies the display text for the order-request and order-completion cards.
        String content = params.get("content");
        LogUtils.e("content----------------------------" +content);

        // The event string alone decides which card block below runs.
        String event = messageBody.event();

        // Resetting all ten containers first means only the block matching this message's event
        // decides what is visible. A row set up earlier for another event would otherwise keep
        // that card showing next to the new one.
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

        // 负责人
        if (event.equals("assistantMsg1")) {
            // The greeting is built from the stored user bean's name followed by a fixed welcome
            // phrase, so it names the viewer rather than anyone in the message.
            name1.setText(UserHelper.getUserBean(getContext()).user.name + "，" + "欢迎你来到 晨光空间");
            type1_llyt.setVisibility(View.VISIBLE);
        }
        // 咨询
        if (event.equals("assistant_question")) {
            // Question card: shows the question text and a selectable option list built from the
            // "options" JSON.
            type2_llyt.setVisibility(View.VISIBLE);

            // text, id, next and options are kept final because the tap listener writes them back
            // into the message and uses next to decide whether a follow-up is requested.
            final String text = params.get("text");
            title.setText(text);
            final String id = params.get("id");
            final String next = params.get("next");
            final String options = params.get("options");

            // Each array element needs "text" and an integer "selected". For example,
            // [{"text":"A","selected":0},{"text":"B","selected":1}] gives two Options with the
            // second marked, and any later tap is then ignored.
            List optionList = new ArrayList();
            try {
                final JSONArray jsonArray = new JSONArray(options);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    Option option = new Option();
                    String text1 = jsonObject.getString("text");
                    int selected = jsonObject.getInt("selected");
                    option.setText(text1);
                    option.setSelected(selected);
                    optionList.add(option);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Replacing both data and listener on each setup binds the shared adapter to this
            // message's option list and ids.
            mSelectListAdapter.setNewData(optionList);
            mSelectListAdapter.setPOSClickListener(new SelectListAdapter.POSClickListener() {
                // Handles a tap on option pos. The flow: ignore the tap if any option is already
                // selected; mark the tapped one; rewrite the message params so the choice is
                // stored; send the option text as a chat message; send an "evaluation" command
                // naming the question and index; then either request the next question or, when
                // next is "0", post UpdateChatEvent.
                @Override
                public void Pos(int pos) {
                    // Only one answer is allowed per question. Once any option has selected == 1,
                    // including one stored earlier in the message, every tap returns here without
                    // sending anything.
                    for (Option option : (List<Option>) optionList) {
                        //有选中的选项了
                        if (option.getSelected() == 1) {
                            return;
                        }
                    }
                    //选择的第几个
                    ((Option) optionList.get(pos)).setSelected(1);
                    //更新  本地text
                    Map<String, String> map = new HashMap<>();
                    // The new map holds only id, text, next and options, so any other keys in the
                    // original params are dropped from the stored message. options is
                    // re-serialized so the tapped item's selected flag is saved.
                    map.put("id", id);
                    map.put("text", text);
                    map.put("next", next);
                    map.put("options", GsonUtils.beanToJson(optionList));
                    messageBody.setParams(map);
                    message.setBody(messageBody);
                    // Writing the changed body back with updateMessage persists the selection
                    // locally, so a reload parses selected = 1 and the once-only guard keeps
                    // blocking taps.
                    EMClient.getInstance().chatManager().updateMessage(message);

                    //发送留言信息
                    EMMessage message1 = EMMessage.createTxtSendMessage(((Option) optionList.get(pos)).getText(), message.getFrom());
                    // The answer text goes as a one-to-one chat message to message.getFrom(), the
                    // account that sent the question.
                    message1.setChatType(EMMessage.ChatType.Chat);
                    EMClient.getInstance().chatManager().sendMessage(message1);

                    //发送测评评分结果长连接
                    EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                    // The command message carries the question's msgId and the zero-based option
                    // index pos, so the receiver can match the answer to its question. Example:
                    // tapping the second option sends select = 1.
                    cmdMsg.setChatType(EMMessage.ChatType.Chat);
                    cmdMsg.setAttribute("msgId", message.getMsgId());
                    cmdMsg.setAttribute("select", pos);

                    EMCmdMessageBody cmdBody = new EMCmdMessageBody("evaluation");
                    // Like the text answer, the command goes back to the question's sender.
                    cmdMsg.setTo(message.getFrom());
                    cmdMsg.addBody(cmdBody);
                    EMClient.getInstance().chatManager().sendMessage(cmdMsg);

                    //提交 本地text
                    if (!next.equals("0")) {
                        // A next value other than "0" names a follow-up question, and the server
                        // is asked to send it using the original from and to ids. Example: next
                        // "12" calls sendAssistantQuestion(from, to, "12"), while next "0" skips
                        // the request and only posts the refresh event.
                        AppNetApi.sendAssistantQuestion(message.getFrom(), message.getTo(), next,
                                new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        e.getMessage();
                                        // On failure, the user sees a short network-error toast
                                        // and UpdateChatEvent is still posted, so the chat list
                                        // refreshes even though no follow-up was requested.
                                        Toast.makeText(getContext(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new UpdateChatEvent());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // On success the response is parsed into SuccessBean.
                                        // Unlike the failure and next "0" paths, no
                                        // UpdateChatEvent is posted here.
                                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                        successBean.getCode();
                                    }
                                });
                    } else {
                        // 刷新UI
                        EventBus.getDefault().post(new UpdateChatEvent());
                    }
                }
            });
        }
        // 体验
        if (event.equals("assistantMsg3")) {
            // Experience card: a static container with nothing filled from params.
            type3_llyt.setVisibility(View.VISIBLE);
        }
        // 推荐咨询师--------------
        if (event.equals("consultant")) {
            // Recommended-consultant card: avatar, qualification and name come from params, and
            // the button opens a chat.
            type4_llyt.setVisibility(View.VISIBLE);
            final String avatar = params.get("avatar");
            // A missing or empty avatar becomes an empty string before loading, with
            // mine_detaful_head passed as the fallback image.
            GlideUtil.setImage(head_tv1, TextUtils.isEmpty(avatar) ? "" : avatar, R.drawable.mine_detaful_head);
            final String qualification1 = params.get("qualification");
            qualification.setText(qualification1);
            final String name = params.get("name");
            name4.setText(name);
            final String cid = params.get("cid");
            check_consult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ChatActivity for consultant id cid with fixed extra arguments (1, two
                    // empty strings, two nulls). cid is captured at bind time.
                    ChatActivity.actionStart(v.getContext(), cid, 1, "", "", null, null);
                }
            });
        }

        //冥想详情
        if (event.equals("assistantMeditation")) {
            // Meditation card. A message whose sender equals the current user's mobile goes on the
            // right (type6, headRight); anyone else's goes on the left (type5, headLeft). The
            // writing, plan and evaluation blocks below follow the same split.
            if (message.getFrom().equals(UserHelper.getUserMobile(getContext()))) {
                type6_llyt.setVisibility(View.VISIBLE);
                // Avatar source order: ChatGroupActivity.getAvatar for the sender first, and if
                // that is empty, the avatar from MyEaseUserUtils user info for the same id.
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headRight, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, easeUser.getAvatar());
                }
                right_name.setText(params.get("title"));
                // The category label is fixed per event, and the title comes from the "title"
                // param.
                right_type.setText("冥想");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens the meditation preparation screen with the "id" param,
                        // read when tapped.
                        InnerChildPrepareActivity.start(v.getContext(), params.get("id"));
                    }
                });
            } else {
                // Same card filled on the left side for a meditation shared by someone else; the
                // tap behaves the same.
                type5_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headLeft, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, easeUser.getAvatar());
                }
                left_name.setText(params.get("title"));
                left_type.setText("冥想");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InnerChildPrepareActivity.start(v.getContext(), params.get("id"));
                    }
                });
            }
        }

        //心灵书写
        if (event.equals("assistantWrite")) {
            // Writing card, laid out like the meditation card. Here the tap first requests
            // permissions and then opens the editor page in the in-app browser.
            if (message.getFrom().equals(UserHelper.getUserMobile(getContext()))) {
                type6_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());

                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headRight, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, easeUser.getAvatar());
                }
                right_name.setText(params.get("title"));
                right_type.setText("书写");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage, camera and audio permissions are requested together. The editor
                        // opens only when the callback reports all of them granted; a partial
                        // grant does nothing.
                        XXPermissions.with(v.getContext())
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .permission(Permission.RECORD_AUDIO)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            // The page address carries the template id, the
                                            // viewer's mobile, token and role, and the title. Only
                                            // the title goes through Uri.encode; the other values
                                            // are appended as they are. The edit and add flags are
                                            // fixed at 0.
                                            String url = "https://notes.example/#/pages/note/edit?templateid=" +
                                                    params.get("id") + "&mobile=" + UserHelper.getUserMobile(v.getContext()) +
                                                    "&token=" + UserHelper.getUserToken(v.getContext()) +
                                                    "&role=" + UserHelper.getUserBean(v.getContext()).user.role +
                                                    "&sub=" + Uri.encode(params.get("title")) + "&edit=0&add=0";
                                            // Mode 3 and the fixed title are passed to
                                            // BrowserActivity together with the built address.
                                            BrowserActivity.start(v.getContext(), url, 3, "心灵书写");
                                        }
                                    }
                                });
                    }
                });
            } else {
                // Left-side writing card for messages from others, with the same permission-gated
                // editor tap.
                type5_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headLeft, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, easeUser.getAvatar());
                }
                left_name.setText(params.get("title"));
                left_type.setText("书写");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XXPermissions.with(v.getContext())
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .permission(Permission.RECORD_AUDIO)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            String url = "https://notes.example/#/pages/note/edit?templateid=" +
                                                    params.get("id") + "&mobile=" + UserHelper.getUserMobile(v.getContext()) +
                                                    "&token=" + UserHelper.getUserToken(v.getContext()) +
                                                    "&role=" + UserHelper.getUserBean(v.getContext()).user.role +
                                                    "&sub=" + Uri.encode(params.get("title")) + "&edit=0&add=0";
                                            BrowserActivity.start(v.getContext(), url, 3, "心灵书写");
                                        }
                                    }
                                });
                    }
                });
            }
        }

        //自助练习
        if (event.equals("assistantPlan")) {
            // Self-practice plan card, with the same left/right split by sender.
            if (message.getFrom().equals(UserHelper.getUserMobile(getContext()))) {
                type6_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headRight, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, easeUser.getAvatar());
                }
                right_name.setText(params.get("title"));
                right_type.setText("自助练习");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap opens PlanDetailActivity with planId from the "id" param, an
                        // empty num and source "0".
                        Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                        intent.putExtra("planId", params.get("id"));
                        intent.putExtra("num", "");
                        intent.putExtra("source", "0");
                        getContext().startActivity(intent);
                    }
                });
            } else {
                // Left-side plan card, with the same tap extras as the right side.
                type5_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headLeft, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, easeUser.getAvatar());
                }
                left_name.setText(params.get("title"));
                left_type.setText("自助练习");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                        intent.putExtra("planId", params.get("id"));
                        intent.putExtra("num", "");
                        intent.putExtra("source", "0");
                        getContext().startActivity(intent);
                    }
                });
            }
        }

        //心理测评
        if (event.equals("assistanEvaluation")) {
            // Evaluation card, with the same left/right split. Its tap target depends on the
            // "imageLink" param.
            if (message.getFrom().equals(UserHelper.getUserMobile(getContext()))) {
                type6_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headRight, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headRight, easeUser.getAvatar());
                }
                right_name.setText(params.get("title"));
                right_type.setText("测评");
                String pic = params.get("pic");
                GlideUtil.setImage(right_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type6_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty imageLink opens the test web page (id, mobile, token) in
                        // BrowserActivity mode 5. Otherwise EvaIntroduceActivity opens with id,
                        // title, type "2", the image link and an empty userPlanId.
                        if (params.get("imageLink").equals("")) {
                            String url = "https://notes.example/#/pages/mentalTest/test?id="
                                    + params.get("id") + "&mobile=" + UserHelper.getUserMobile(getContext())
                                    + "&token=" + UserHelper.getUserToken(getContext());
                            BrowserActivity.start(getContext(), url, 5, "测试详情");
                        } else {
                            Intent intent = new Intent(getContext(), EvaIntroduceActivity.class);
                            // Prefixing with "" makes each extra a String; a param absent from the
                            // map would be sent as the text "null".
                            intent.putExtra("id", "" + params.get("id"));
                            intent.putExtra("name", "" + params.get("title"));
                            intent.putExtra("type", "2");
                            intent.putExtra("image", "" + params.get("imageLink"));
                            intent.putExtra("userPlanId", "");
                            getContext().startActivity(intent);
                        }
                    }
                });
            } else {
                // Left-side evaluation card, with the same imageLink-based tap choice as the right
                // side.
                type5_llyt.setVisibility(View.VISIBLE);
                String avatar = ChatGroupActivity.getAvatar(message.getFrom());
                if (!TextUtils.isEmpty(avatar)) {
                    GlideUtil.setImageCircle(context, headLeft, avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, headLeft, easeUser.getAvatar());
                }
                left_name.setText(params.get("title"));
                left_type.setText("测评");
                String pic = params.get("pic");
                GlideUtil.setImage(left_image, TextUtils.isEmpty(pic) ? "" : pic, R.drawable.mine_detaful_head);
                type5_llyt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (params.get("imageLink").equals("")) {
                            String url = "https://notes.example/#/pages/mentalTest/test?id="
                                    + params.get("id") + "&mobile=" + UserHelper.getUserMobile(getContext())
                                    + "&token=" + UserHelper.getUserToken(getContext());
                            BrowserActivity.start(getContext(), url, 5, "测试详情");
                        } else {
                            Intent intent = new Intent(getContext(), EvaIntroduceActivity.class);
                            intent.putExtra("id", "" + params.get("id"));
                            intent.putExtra("name", "" + params.get("title"));
                            intent.putExtra("type", "2");
                            intent.putExtra("image", "" + params.get("imageLink"));
                            intent.putExtra("userPlanId", "");
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        }


        //下单中
        if (event.equals("assistanPayment")) {
            LogUtils.e("下单啦~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~" + message.getFrom());
            // Order-request card. The sender's own view shows type7, and the other side shows
            // type7_1. Both build the same order_pay call from the message's from and to, so the
            // viewer's side does not swap them.
            if (message.getFrom().equals(UserHelper.getUserMobile(getContext()))) {

                //用户看
                type7_llyt.setVisibility(View.VISIBLE);
                // On the sender's side, the avatar looked up is the recipient's (message.getTo()),
                // and the fallback also uses the recipient id.
                String hAvatar = ChatGroupActivity.getAvatar(message.getTo());
                LogUtils.e("jijijiji-----------------------" + hAvatar);
                // The right text shows content, and the left text shows the recipient id followed
                // by a fixed order-request phrase.
                tv_faqi_right.setText("" + content);

                if (!TextUtils.isEmpty(hAvatar)) {
                    GlideUtil.setImageCircle(context, order_head_right, hAvatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getTo());
                    LogUtils.e("message.getFrom()-------------" + message.getFrom());
                    GlideUtil.setImageCircle(context, order_head_right, easeUser.getAvatar());
                }
                tv_faqi_left.setText( message.getTo()+ "咨询师向您发起下单申请");

                // Price fields are read from params when tapped and passed through as strings,
                // with no parsing here.
                type7_llyt.setOnClickListener(v->{
                    final String price = params.get("price");
                    final String vipPrice = params.get("vipPrice");
                    final String perPrice = params.get("perPrice");
                    final String isVip = params.get("isVip");
                    final String isFirst = params.get("isFirst");
                    order_pay(message.getFrom(), message.getTo(),price,vipPrice,perPrice,isVip,isFirst);
                });
            } else {

                //咨询师看
                type7_1_llyt.setVisibility(View.VISIBLE);
                // On the receiving side, the sender's avatar goes into order_head_left. The text
                // roles are swapped from the sender's view: left shows content, and right shows
                // the recipient id plus the fixed phrase.
                String hAvatar = ChatGroupActivity.getAvatar(message.getFrom());
                LogUtils.e("jij1231231313123ijiji-----------------------" + hAvatar);
                tv_faqi_left.setText( "" + content);
                if (!TextUtils.isEmpty(hAvatar)) {
                    GlideUtil.setImageCircle(context, order_head_left, hAvatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    LogUtils.e("message.getTo()-------------" + message.getFrom());
                    GlideUtil.setImageCircle(context, order_head_left, easeUser.getAvatar());
                }
                tv_faqi_right.setText( message.getTo()+ "咨询师向您发起下单申请");

                // Same arguments as the sender-side tap: message.getFrom(), message.getTo() and
                // the five price-related params.
                type7_1_llyt.setOnClickListener(v->{
                    final String price = params.get("price");
                    final String vipPrice = params.get("vipPrice");
                    final String perPrice = params.get("perPrice");
                    final String isVip = params.get("isVip");
                    final String isFirst = params.get("isFirst");
                    order_pay(message.getFrom(), message.getTo(),price,vipPrice,perPrice,isVip,isFirst);

                });
            }
        }

        //已完成
        if (event.equals("assistanOrderCompletion")) {

            LogUtils.e("message-------------" + messageBody);

            // Order-completion card. The sender sees type8 with their own avatar and content in
            // tv_type8_llyt; the other side sees type8_1 with content in tv_content.
            if (message.getFrom().equals(UserHelper.getUserMobile(getContext()))) {

                //下单
                type8_llyt.setVisibility(View.VISIBLE);
                // The sender's avatar is looked up first via ChatGroupActivity, then via
                // MyEaseUserUtils when that is empty.
                String Avatar = ChatGroupActivity.getAvatar(message.getFrom());
                tv_type8_llyt.setText("" + content);
                if (!TextUtils.isEmpty(Avatar)) {
                    GlideUtil.setImageCircle(context, order_head_right_success, Avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, order_head_right_success, easeUser.getAvatar());
                }
            } else {

                //接单
                type8_1_llyt.setVisibility(View.VISIBLE);
                // Here the first avatar lookup uses the recipient id; when it is empty, the
                // fallback reads the sender's user info instead.
                String Avatar = ChatGroupActivity.getAvatar(message.getTo());
                tv_content.setText("" + content);
                if (!TextUtils.isEmpty(Avatar)) {
                    GlideUtil.setImageCircle(context, order_head_left_success, Avatar);
                } else {
                    EaseUser easeUser = MyEaseUserUtils.getUserInfo(message.getFrom());
                    GlideUtil.setImageCircle(context, order_head_left_success, easeUser.getAvatar());
                }
            }
        }
    }

    //支付接口
    public void order_pay(String from, String to,String price,String vipPrice,String perPrice,String isVip,String isFirst){
        // Forwards all seven values unchanged to the static ChatFragment.order_pay. No checks or
        // conversions happen here, so empty or missing price fields reach that routine as they
        // are.
        ChatFragment.order_pay(from,to,price,vipPrice,perPrice,isVip,isFirst);
    }
}
