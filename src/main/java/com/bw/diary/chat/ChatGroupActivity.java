/*
 * Enters a group chat room only after the server's checkEnterRoom answers 200, then joins the IM
 * group of the same id, listens for its messages and loads the group title and member list. Text,
 * image and custom messages are redrawn from the local conversation, while CMD messages sent to
 * the group carry actions: "product" shows a pushed product and "groupEnd" reloads the members.
 * Members sit in a static map keyed by mobile, so chat rows can reach names and avatars through
 * getAvatar and getName. The leader gets products, accompaniments and seat applications, other
 * members apply for a seat, and leaving broadcasts groupEnd, frees the seat and opens the end
 * page.
 */
package com.bw.diary.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.FloatingImageDisplayService;
import com.bw.diary.chat.bean.GGBean;
import com.bw.diary.chat.bean.GroupOnlineListBean;
import com.bw.diary.chat.chatview.MyChatNotificationAdapterDelegate;
import com.bw.diary.chat.chatview.MyChatUserCardAdapterDelegate;
import com.bw.diary.chat.chatview.MyEaseBaseMessageAdapter;
import com.bw.diary.chat.chatview.MyEaseChatRow;
import com.bw.diary.chat.chatview.MyEaseChatRowCustom;
import com.bw.diary.chat.chatview.MyEaseChatRowText;
import com.bw.diary.chat.chatview.MyEaseChatRowViewHolder;
import com.bw.diary.chat.chatview.MyEaseImageAdapterDelegate;
import com.bw.diary.chat.chatview.MyEaseMessageAdapterDelegate;
import com.bw.diary.chat.view.GroupEndActivity;
import com.bw.diary.dialog.BanYinListFragment;
import com.bw.diary.dialog.ProductsListFragment;
import com.bw.diary.event.CloseGroupEvent;
import com.bw.diary.event.ServiceGroupEvent;
import com.bw.diary.fragment.ConfirmGuanZhuDialogFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.net.okhttputil.bean.ProductsBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.dialog.OnLineNumDialog;
import com.bw.diary.ui.dialog.UmlautDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.exceptions.HyphenateException;
import com.netease.lava.nertc.sdk.NERtcEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 小组聊天室: the group's messages (its IM group has the group's id) with an input to send to it,
 * the members, the leader's products, accompaniments and seat applications, voice types and
 * leaving. Extras: "id" (the group) and "joinType"; checkEnterRoom decides entry here too, since
 * some callers open the room without asking it.
 */
public class ChatGroupActivity extends AppActivity {

    /** The signed-in user's mobile, which is also their IM name. */
    public static String currentUser;
    /** The members of the open room by mobile, for the chat rows' names and avatars. */
    private static final Map<String, GroupOnlineListBean.DataDTO> MEMBERS = new HashMap<>();

    /**
     * Set to this in initView; the leave flow reads the user's mobile through it.
     */
    public Context context;
    /**
     * id goes to the server API calls and groupId to the IM calls; initView sets both from the
     * same "id" extra.
     */
    public String id;
    public String groupId;
    /**
     * Taken from the extra, or filled from checkEnterRoom's answer when the extra is empty.
     */
    public String joinType;
    /**
     * Stays null until getGroupIndexData answers 200, so leave checks it before reading the name.
     */
    public GroupDataBean.DataDTO groupBean;
    /**
     * The loading popup of showProducts; kept in a field so both callbacks and onDestroy can
     * dismiss it.
     */
    public PopupWindow topWindow;
    /**
     * The last voice type picked, handed back to UmlautDialog so it opens on the current choice;
     * "1" maps to preset 0.
     */
    public String mUmlautType = "1";
    /**
     * Set once in initView; it decides which buttons show and what the seat button does.
     */
    protected boolean isLeader;

    private TextView tv_title, tv_online, tv_effect, tv_goods;
    private EditText et_input;
    private RecyclerView rv_messages, rv_seats;
    private AskForSeatAdapter seatAdapter;
    /**
     * Built at field init; initView adds the row delegates before setting it on the list.
     */
    private final MyEaseBaseMessageAdapter<EMMessage> messageAdapter = new MyEaseBaseMessageAdapter<EMMessage>() {
    };

    /**
     * Registered in enter after the join attempt and removed in onDestroy.
     */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Any received message redraws the whole list from this group's stored conversation.
            refreshMessages();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Skips commands meant for other groups or without a CMD body; groupId is never
                // null here because initData finishes before enter when the id is empty.
                if (!groupId.equals(message.getTo()) || !(message.getBody() instanceof EMCmdMessageBody)) {
                    continue;
                }
                String action = ((EMCmdMessageBody) message.getBody()).action();
                if ("product".equals(action)) {
                    // Absent attributes arrive as "" rather than null.
                    getGroupGoods(message.getStringAttribute("goodId", ""), message.getStringAttribute("mode", ""));
                } else if ("groupEnd".equals(action)) {
                    // Someone left the group, so the member count and names are fetched again.
                    loadMembers();
                }
            }
        }
    };

    /** The member's avatar, "" when unknown. */
    public static String getAvatar(String user) {
        // A null user and an unknown mobile both give "".
        GroupOnlineListBean.DataDTO member = user == null ? null : MEMBERS.get(user);
        return member == null || member.getAvatar() == null ? "" : member.getAvatar();
    }

    /** The member's name, "" when unknown. */
    public static String getName(String user) {
        GroupOnlineListBean.DataDTO member = user == null ? null : MEMBERS.get(user);
        return member == null || member.getName() == null ? "" : member.getName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void initView() {
        context = this;
        // May be null when the extra is missing; initData checks that before any loading.
        id = getIntent().getStringExtra("id");
        groupId = id;
        joinType = getIntent().getStringExtra("joinType");
        // Static, so it is overwritten each time a room opens and is read by the leave flow.
        currentUser = UserHelper.getUserMobile(this);
        UserBean userBean = UserHelper.getUserBean(this);
        // Role "2" is a consultant, who leads the group.
        isLeader = userBean != null && userBean.user != null && "2".equals(userBean.user.role);
        tv_title = findViewById(R.id.tv_group_title);
        tv_online = findViewById(R.id.tv_group_online);
        tv_effect = findViewById(R.id.tv_group_effect);
        tv_goods = findViewById(R.id.tv_group_goods);
        et_input = findViewById(R.id.et_group_input);
        rv_messages = findViewById(R.id.rv_group_messages);
        rv_seats = findViewById(R.id.rv_group_seats);
        rv_messages.setLayoutManager(new LinearLayoutManager(this));
        // Each delegate draws one kind of message; the two RowDelegate instances cover custom and
        // text messages with the app's own rows.
        messageAdapter.addDelegate(new MyChatNotificationAdapterDelegate());
        messageAdapter.addDelegate(new MyChatUserCardAdapterDelegate());
        messageAdapter.addDelegate(new MyEaseImageAdapterDelegate());
        messageAdapter.addDelegate(new RowDelegate(EMMessage.Type.CUSTOM));
        messageAdapter.addDelegate(new RowDelegate(EMMessage.Type.TXT));
        rv_messages.setAdapter(messageAdapter);
        // Goes through newSeatAdapter so a subclass can supply its own adapter.
        seatAdapter = newSeatAdapter();
        rv_seats.setLayoutManager(new LinearLayoutManager(this));
        rv_seats.setAdapter(seatAdapter);
        // Products and accompaniments are buttons for the leader only.
        findViewById(R.id.tv_group_products).setVisibility(isLeader ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_group_banyin).setVisibility(isLeader ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_group_seat)).setText(isLeader ? "上麦申请" : "申请上麦");
        // Every listed id routes to onClick below through ClickAction.
        setOnClickListener(R.id.tv_group_back, R.id.tv_group_min, R.id.tv_group_online, R.id.tv_group_send,
                R.id.tv_group_products, R.id.tv_group_banyin, R.id.tv_group_umlaut, R.id.tv_group_seat);
    }

    @Override
    protected void initData() {
        // Without a group id nothing can load; finishing before EventBus registration is why
        // onDestroy checks isRegistered.
        if (TextUtils.isEmpty(id)) {
            finish();
            return;
        }
        // Registered before the entry check, so a CloseGroupEvent can close the room even while it
        // is still loading.
        EventBus.getDefault().register(this);
        // The server decides entry: a network failure or any code other than 200 finishes the
        // screen.
        AppNetApi.checkEnterRoom(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("进入失败，请稍后再试");
                finish();
            }

            @Override
            public void onResponse(String response) {
                EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                if (bean.getCode() != 200) {
                    // Shows the server's error text, or a fallback when it is empty.
                    toast(TextUtils.isEmpty(bean.getErrormsg()) ? "暂时不能进入" : bean.getErrormsg());
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(joinType)) {
                    // A joinType of 2 from the server becomes "2"; used only when the caller
                    // passed none.
                    joinType = bean.getJoinType() + "";
                }
                // The room is set up only after entry is approved.
                enter();
            }
        });
    }

    private void enter() {
        // Join errors are swallowed so the room still opens with whatever the account already has.
        try {
            EMClient.getInstance().groupManager().joinGroup(groupId);
        } catch (HyphenateException e) {
            // Already in it, or not signed in to IM: the list shows what the account has.
        }
        // Listening starts before the first draw, which shows messages already stored.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        refreshMessages();
        // A failed or non-200 answer leaves the title as the layout sets it.
        AppNetApi.getGroupIndexData(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                GroupDataBean bean = GsonUtils.jsonToBean(response, GroupDataBean.class);
                if (bean.getCode() == 200 && bean.getData() != null) {
                    groupBean = bean.getData();
                    tv_title.setText(groupBean.getName());
                }
            }
        });
        // The member list loads alongside the group data, not after it.
        loadMembers();
    }

    private void loadMembers() {
        AppNetApi.getGroupUsers(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                GroupOnlineListBean bean = GsonUtils.jsonToBean(response, GroupOnlineListBean.class);
                if (bean.getCode() == 200 && bean.getData() != null) {
                    // Cleared first so the map holds only the latest list; a mobile listed twice
                    // keeps its last entry.
                    MEMBERS.clear();
                    for (GroupOnlineListBean.DataDTO member : bean.getData()) {
                        MEMBERS.put(member.getMobile(), member);
                    }
                    // The count is the map's size, so 5 entries with 4 distinct mobiles show "成员
                    // 4".
                    tv_online.setText("成员 " + MEMBERS.size());
                    // Redraws the rows so they pick up the new names and avatars.
                    messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** Shows the conversation's text, image and custom messages, newest at the bottom. */
    private void refreshMessages() {
        // The third argument asks the SDK to create the conversation when it has none yet.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
        List<EMMessage> shown = new ArrayList<>();
        if (conversation != null) {
            // The user is looking at the room, so everything stored counts as read.
            conversation.markAllMessagesAsRead();
            for (EMMessage message : conversation.getAllMessages()) {
                // CMD messages and other types are left out, so product and groupEnd commands
                // never appear as rows.
                if (message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.IMAGE
                        || message.getType() == EMMessage.Type.CUSTOM) {
                    shown.add(message);
                }
            }
        }
        messageAdapter.setData(shown);
        // Scrolls only when there is a last item to scroll to.
        if (!shown.isEmpty()) {
            rv_messages.scrollToPosition(shown.size() - 1);
        }
    }

    /** Sends to the group and shows the list as it now is. */
    public void send(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        // The status is read right after the send call returns, and only a failure known at that
        // point gives the toast.
        if (message.status() == EMMessage.Status.FAIL) {
            toast("发送失败");
        }
        refreshMessages();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_group_back) {
            leave();
        } else if (viewId == R.id.tv_group_min) {
            minimize();
        } else if (viewId == R.id.tv_group_online) {
            // The dialog is given the member count from the map.
            new OnLineNumDialog.Builder(this, id, this, MEMBERS.size(), null, null, isLeader).show();
        } else if (viewId == R.id.tv_group_send) {
            // Trimmed, so whitespace-only input sends nothing and the field keeps its text.
            String text = et_input.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                EMMessage message = EMMessage.createTextSendMessage(text, groupId);
                // GroupChat makes the message go to the group of that id rather than to a single
                // user.
                message.setChatType(EMMessage.ChatType.GroupChat);
                send(message);
                et_input.setText("");
            }
        } else if (viewId == R.id.tv_group_products) {
            showProducts();
        } else if (viewId == R.id.tv_group_banyin) {
            showBanYin();
        } else if (viewId == R.id.tv_group_umlaut) {
            showUmlaut();
        } else if (viewId == R.id.tv_group_seat) {
            // The leader sees the applications; a member applies.
            if (isLeader) {
                showSeats();
            } else {
                askSeat(new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Code 200 confirms the application, any other code shows the server's
                        // message.
                        toast(bean.getCode() == 200 ? "已申请上麦" : bean.getErrormsg());
                    }
                });
            }
        }
    }

    /** The leader's products: the one picked goes to the group. */
    private void showProducts() {
        // A bare progress bar at the top of the window marks loading until either callback runs.
        topWindow = new PopupWindow(new ProgressBar(this), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
        AppNetApi.getGroupShoppingCartList(id, new CallBackUtil.CallBackString() {
            public void onFailure(Call call, Exception exception) {
                topWindow.dismiss();
            }

            public void onResponse(String str) {
                topWindow.dismiss();
                ProductsBean productsBean = GsonUtils.jsonToBean(str, ProductsBean.class);
                // A non-200 or empty answer still opens the list, but with no pick listener
                // attached.
                if (productsBean.getCode() != 200 || productsBean.getData().size() <= 0) {
                    ProductsListFragment.newInstance(productsBean.getData()).show(getSupportFragmentManager(), "products");
                    return;
                }
                ProductsListFragment newInstance = ProductsListFragment.newInstance(productsBean.getData());
                newInstance.show(getSupportFragmentManager(), "products");
                newInstance.setProductsListListener(new ProductsListFragment.ProductsListListener() {
                    public void productsList(ProductsBean.Products products) {
                        // The pick is broadcast as a "product" CMD with goodId, littleGroupId and
                        // mode; members' messageListener then runs getGroupGoods.
                        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
                        sendMessage.setChatType(EMMessage.ChatType.GroupChat);
                        sendMessage.setAttribute("goodId", products.id);
                        sendMessage.setAttribute("littleGroupId", id + "");
                        sendMessage.setAttribute("mode", products.mode + "");
                        EMCmdMessageBody eMCmdMessageBody = new EMCmdMessageBody("product");
                        sendMessage.setTo(groupId);
                        sendMessage.addBody(eMCmdMessageBody);
                        send(sendMessage);
                        newInstance.dismiss();
                        // The sender shows the product too, with an empty mode when the product
                        // has none.
                        getGroupGoods(products.id, !TextUtils.isEmpty(products.mode) ? products.mode : "");
                    }
                });
            }
        });
    }

    /** Shows the product pushed to the group. */
    public void getGroupGoods(String goodId, String mode) {
        AppNetApi.getGroupGoods(goodId, mode, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                ProductsBean bean = GsonUtils.jsonToBean(response, ProductsBean.class);
                // Only the first product of the answer is shown.
                if (bean.getCode() == 200 && bean.getData() != null && !bean.getData().isEmpty()) {
                    ProductsBean.Products products = bean.getData().get(0);
                    // A name "茶" with price "29" shows "茶  ¥29"; a null price shows the name
                    // alone.
                    tv_goods.setText(products.name + (products.price == null ? "" : "  ¥" + products.price));
                    tv_goods.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /** The leader's accompaniments (the group's notices). */
    private void showBanYin() {
        AppNetApi.getGroupNotices(id, new CallBackUtil.CallBackString() {
            public void onResponse(String str) {
                GGBean gGBean = GsonUtils.jsonToBean(str, GGBean.class);
                // A non-200 answer opens nothing.
                if (gGBean.getCode() == 200) {
                    BanYinListFragment newInstance = BanYinListFragment.newInstance(gGBean.getData());
                    newInstance.show(getSupportFragmentManager(), "banyin");
                    newInstance.setProductsListListener(new BanYinListFragment.ProductsListListener() {
                        public void productsList(GGBean.NoticesBean noticesBean) {
                            // Picking a notice shows its content as the current accompaniment and
                            // closes the list.
                            playEffect(noticesBean);
                            newInstance.dismiss();
                        }
                    });
                }
            }

            public void onFailure(Call call, Exception exception) {
            }
        });
    }

    /** Shows the accompaniment now playing; the voice engine (NERtc) mixes no sound here. */
    public void playEffect(GGBean.NoticesBean noticesBean) {
        // Only text changes; this method plays no sound.
        tv_effect.setText("伴音：" + noticesBean.getContent());
        tv_effect.setVisibility(View.VISIBLE);
    }

    private void showUmlaut() {
        UmlautDialog.Builder builder = new UmlautDialog.Builder(this, mUmlautType);
        builder.setPOSClickListener(new UmlautDialog.Builder.POSClickListener() {
            public void Pos(String umlautType) {
                // Starts at 0, so a type matching none of the checks below uses preset 0.
                int preset = 0;

                // Stored before mapping so the dialog reopens on this choice.
                mUmlautType = umlautType;
                // Map the chosen voice type to an NERtc audio effect preset
                if ("1".equals(umlautType)) {
                    preset = 0;
                }
                if ("2".equals(umlautType)) {
                    preset = 1;
                }
                if ("3".equals(umlautType)) {
                    preset = 2;
                }
                if ("4".equals(umlautType)) {
                    // Traced: "3" gives 2 and "4" gives 4, so no type selects preset 3.
                    preset = 4;
                }
                if ("5".equals(umlautType)) {
                    preset = 5;
                }
                if ("6".equals(umlautType)) {
                    preset = 6;
                }
                NERtcEx.getInstance().setAudioEffectPreset(preset);
                // The beautifier preset is the same for every type.
                NERtcEx.getInstance().setVoiceBeautifierPreset(11);
            }
        });
        builder.show();
    }

    /** A member asks the leader for a seat. */
    protected void askSeat(CallBackUtil.CallBackString callBack) {
        // askSeat, loadSeats and newSeatAdapter are protected so a subclass can change the
        // endpoints or the adapter.
        AppNetApi.askForSeat(id, callBack);
    }

    /** The seat applications, for the leader. */
    protected void loadSeats(CallBackUtil.CallBackString callBack) {
        AppNetApi.getAskForSeat(id, callBack);
    }

    protected AskForSeatAdapter newSeatAdapter() {
        return new AskForSeatAdapter();
    }

    private void showSeats() {
        loadSeats(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                GroupOnlineListBean bean = GsonUtils.jsonToBean(response, GroupOnlineListBean.class);
                // A non-200 answer passes null, which empties the list.
                seatAdapter.setData(bean.getCode() == 200 ? bean.getData() : null);
                // The list hides when empty and the leader is told there are no applications.
                rv_seats.setVisibility(seatAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                if (seatAdapter.getItemCount() == 0) {
                    toast("暂无上麦申请");
                }
            }
        });
    }

    /** Asks before leaving; leaving ends the group for this user and shows its end page. */
    protected void leave() {
        ConfirmGuanZhuDialogFragment confirmGuanZhuDialogFragment = ConfirmGuanZhuDialogFragment.newInstance("确定要离开小组吗？");
        confirmGuanZhuDialogFragment.setGuanZhuListener(new ConfirmGuanZhuDialogFragment.GuanZhuListener() {
            public void guanZhu(int guanzhu) {
                // A choice of 2 only closes the dialog; any other value goes on to leave.
                if (2 == guanzhu) {
                    confirmGuanZhuDialogFragment.dismiss();
                    return;
                }
                // The groupEnd CMD makes other members' listeners reload the member list.
                EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
                sendMessage.setChatType(EMMessage.ChatType.GroupChat);
                sendMessage.setAttribute("userId", ChatGroupActivity.currentUser);
                sendMessage.setAttribute("littleGroupId", id + "");
                EMCmdMessageBody eMCmdMessageBody = new EMCmdMessageBody("groupEnd");
                sendMessage.setTo(groupId);
                sendMessage.addBody(eMCmdMessageBody);
                send(sendMessage);
                // The seat release is not awaited; the page leaves right after starting it.
                AppNetApi.removeSeat(id, UserHelper.getUserMobile(context), "1", new CallBackUtil.CallBackString() {
                    public void onFailure(Call call, Exception exception) {
                        exception.getMessage();
                    }

                    public void onResponse(String str) {
                        GsonUtils.jsonToBean(str, SuccessBean.class).getCode();
                    }
                });
                // The end page gets the group's title when the group data has loaded, and always
                // the group id.
                Intent intent = new Intent(getContext(), GroupEndActivity.class);
                if (groupBean != null) {
                    intent.putExtra("title", TextUtils.isEmpty(groupBean.getName()) ? "" : groupBean.getName());
                }
                intent.putExtra("groupId", id + "");
                startActivity(intent);
                finish();
                // Zero resources turn off the transition animation.
                overridePendingTransition(0, 0);
                confirmGuanZhuDialogFragment.dismiss();
            }
        });
        confirmGuanZhuDialogFragment.show(getSupportFragmentManager(), "leave");
    }

    /** Leaves the room in the floating window (FloatingImageDisplayService), which brings it back. */
    private void minimize() {
        // Drawing over other apps needs permission; without it the settings page for this package
        // opens and the room stays, so the user taps again after granting.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        // The floating window gets the user's avatar and the room id under "chartId".
        startService(new Intent(this, FloatingImageDisplayService.class)
                .putExtra("avatar", getAvatar(currentUser)).putExtra("chartId", id));
        // The task goes to the back rather than finishing, so the room keeps running behind the
        // window.
        moveTaskToBack(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back in the room: the floating window hides.
        EventBus.getDefault().post(new ServiceGroupEvent());
    }

    /** The floating window was closed: the room closes too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseGroupEvent event) {
        // onDestroy then removes the IM listener and the EventBus registration.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back uses the same confirmation as the back button and never finishes directly.
        leave();
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        // initData may finish before registering, so unregister runs only when registration
        // happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (topWindow != null) {
            topWindow.dismiss();
        }
        super.onDestroy();
    }

    /** Messages of one type, drawn by the app's chat row for it. */
    private static class RowDelegate extends MyEaseMessageAdapterDelegate<EMMessage, MyEaseChatRowViewHolder> {
        private final EMMessage.Type type;

        RowDelegate(EMMessage.Type type) {
            this.type = type;
        }

        @Override
        public boolean isForViewType(EMMessage item, int position) {
            // Matches on the message type alone.
            return item.getType() == type;
        }

        @Override
        protected MyEaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
            // Text gets the text row and every other type handled here gets the custom row.
            return type == EMMessage.Type.TXT ? new MyEaseChatRowText(parent.getContext(), isSender)
                    : new MyEaseChatRowCustom(parent.getContext(), isSender);
        }

        @Override
        protected MyEaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
            return new MyEaseChatRowViewHolder(view, itemClickListener) {
            };
        }
    }

    /** The seat applications (leader): a tap on one lets that member take a seat. */
    public class AskForSeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * setData copies the given list into this one, so later changes to the caller's list do
         * not reach the adapter.
         */
        private final List<GroupOnlineListBean.DataDTO> data = new ArrayList<>();

        public void setData(List<GroupOnlineListBean.DataDTO> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Approves one application, identified by the member's mobile and the room id.
         */
        protected void handle(String userId) {
            AppNetApi.handleAskForSeatNew(userId, id, new CallBackUtil.CallBackString() {
                public void onFailure(Call call, Exception e) {
                }

                public void onResponse(String str) {
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // The padding is in raw pixels, not density-scaled.
            view.setPadding(30, 20, 30, 20);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String mobile = data.get(position).getMobile();
            // Shows the member's name from the map, or the mobile when the name is unknown.
            String name = getName(mobile);
            ((TextView) holder.itemView).setText((TextUtils.isEmpty(name) ? mobile : name) + " 申请上麦，点击同意");
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time because items removed after binding shift the
                // indexes; a negative value means the row is already gone.
                int pos = holder.getAdapterPosition();
                if (pos < 0) {
                    return;
                }
                handle(data.get(pos).getMobile());
                // The row is removed at once, without waiting for the server's answer.
                data.remove(pos);
                notifyItemRemoved(pos);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
