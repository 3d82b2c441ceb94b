/*
 * Renders a custom chat message as one line of grey notification text for a social gesture or a
 * room welcome. Once the layout is inflated and contentView is found, onSetUpView reads the event
 * name and the "to" and "from" ids from the message params. It resolves each id to a nickname
 * through MyEaseUserUtils and picks a sentence from three viewpoints: the current user sent it,
 * the current user is the target, or neither. The current user is identified by
 * UserHelper.getUserMobile. Messages that are not CUSTOM leave the view as it was.
 */
package com.bw.diary.chat.chatview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

/**
 * A chat row whose whole content is the single text view below.
 */
public class MyChatRowNotification extends MyEaseChatRow{
	/**
	 * The only view this row fills in. It is assigned in onFindViewById and stays null until that
	 * hook has run.
	 */
	private TextView contentView;

	/**
	 * Passes the sender flag to the base row unchanged.
	 */
	public MyChatRowNotification(Context context, boolean isSender) {
		super(context, isSender);
	}

	@Override
	protected void onInflateView() {
		// Inflates the notification layout straight into this row, so tv_chatcontent can be found
		// in onFindViewById.
		inflater.inflate(R.layout.demo_row_notification, this);

	}

	@Override
	protected void onFindViewById() {
		// This view must exist before onSetUpView, which writes its text, visibility and colour.
		contentView = findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void onSetUpView() {
		// Only CUSTOM messages are handled, so the cast below only happens for custom bodies. For
		// any other type the text, visibility and colour are all left untouched.
		if (message.getType() == EMMessage.Type.CUSTOM) {
			EMCustomMessageBody body = (EMCustomMessageBody)message.getBody();
			// Logs the recipient and sender ids of each custom message before its event is
			// matched.
			LogUtils.e("MyChatRowNotification----------------------"+message.getTo());

			LogUtils.e("MyChatRowNotification----------------------"+message.getFrom());
			// Events are tested in this order and the first match wins. The first six checks use
			// contains, so any event name holding "huanhu" anywhere lands here. The later checks
			// use exact equals. An event that matches none gets no new text but still gets the
			// colour set at the end.
			if (body.event().contains("huanhu")) {
				// Sender view: the message came from the current user's mobile. The first-person
				// sentence is shown without checking the target's nickname, so a null nickname is
				// concatenated as the text null.
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					// The params carry the target and sender ids under the keys "to" and "from".
					// Each name below is a separate getUserInfo lookup on one of those ids.
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我对\""+toName+"\"欢呼");
					contentView.setVisibility(VISIBLE);
				}else {
					// Receiver view: the message came from someone else. Both nicknames must be
					// non-empty before any text is set. Otherwise this row keeps whatever text and
					// visibility it already had.
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						// Whether the current user is the target is decided by comparing the
						// target's id from the params with UserHelper.getUserMobile.
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							// Example: A cheers at B while B is logged in. The "to" id equals B's
							// mobile, so the text is "A" followed by 对我欢呼.
							contentView.setText("\""+fromName+"\"对我欢呼");
							contentView.setVisibility(VISIBLE);
						}else {
							// Example: A cheers at B while a third user C views it. The text is
							// "A", then 对, then B inside quotes that are padded with spaces.
							contentView.setText("\""+fromName+"\""+"对 \" "+toName+" \" 欢呼");
							contentView.setVisibility(VISIBLE);
						}
					}
				}
			}else if (body.event().contains("zan")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我点赞了"+"”"+toName+"“");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					// Logs the current user name and both resolved nicknames before the emptiness
					// check.
					LogUtils.e("UserHelper.getUserName(context)----------"+UserHelper.getUserName(context));
					LogUtils.e("toName----------"+toName);
					LogUtils.e("fromName----------"+fromName);
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						// The target test is the same id comparison used in the cheer branch.
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"点赞了我");
						}else {

							contentView.setText("\""+fromName+"\""+"点赞了"+"\""+toName+"\"");
						}
						// Visibility is set once after either text choice, and only when both
						// names were found.
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().contains("hug")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我抱了抱"+"”"+toName+"“");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"抱了抱我");
						}else {

							contentView.setText("\""+fromName+"\""+"抱了抱"+"\""+toName+"\"");
						}
						contentView.setVisibility(VISIBLE);
					}
				}
			}else if (body.event().contains("friend")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我向"+"\""+toName+"\""+"交朋友");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"向我交朋友");
						}else {
							contentView.setText("\""+fromName+"\""+"向"+"\""+toName+"\"交朋友");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().contains("add_one")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我认同了"+"\""+toName+"\"");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"认同了我");
						}else {
							contentView.setText("\""+fromName+"\""+"认同了"+"\""+toName+"\"");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().contains("comfort")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我安慰了"+"\""+toName+"\"");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"安慰了我");
						}else {
							contentView.setText("\""+fromName+"\""+"安慰了"+"\""+toName+"\"");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().equals("thank")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我感谢了"+"\""+toName+"\"");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"感谢了我");
						}else {
							contentView.setText("\""+fromName+"\""+"感谢了"+"\""+toName+"\"");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().equals("heart")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我向"+"\""+toName+"\""+"比心");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"向我比心");
						}else {
							contentView.setText("\""+fromName+"\""+"向"+"\""+toName+"\"比心");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().equals("applaud")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我向"+"\""+toName+"\""+"拍手");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();;
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"向我拍手");
						}else {
							contentView.setText("\""+fromName+"\""+"向"+"\""+toName+"\"拍手");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().equals("woshou")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我向"+"\""+toName+"\""+"握手");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();;
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"向我握手");
						}else {
							contentView.setText("\""+fromName+"\""+"向"+"\""+toName+"\"握手");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().equals("hello")) {
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String toUserName = MyEaseUserUtils.getUserInfo(map.get("to")).getUsername();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					contentView.setText("我向"+"\""+toName+"\""+"说Hi");
					contentView.setVisibility(VISIBLE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();;
					if (!TextUtils.isEmpty(toName) && !TextUtils.isEmpty(fromName)) {
						if (TextUtils.equals(map.get("to"), UserHelper.getUserMobile(context))) {
							contentView.setText("\""+fromName+"\""+"向我说Hi");
						}else {
							contentView.setText("\""+fromName+"\""+"向"+"\""+toName+"\"说Hi");
						}
						contentView.setVisibility(VISIBLE);
					}

				}
			}else if (body.event().equals("welcome")) {
				LogUtils.e("welcomewelcomewelcomewelcomewelcomewelcomewelcomewelcomewelcomewelcomewelcome"+message.getFrom());
				LogUtils.e("UserHelper.getUserMobile(context)"+UserHelper.getUserMobile(context));
				if (message.getFrom().equals(UserHelper.getUserMobile(context))) {
					// GONE collapses the row, so nothing occupies space for the user's own welcome
					// message.
					contentView.setVisibility(GONE);
				}else {
					Map<String, String> map = body.getParams();
					String toName = MyEaseUserUtils.getUserInfo(map.get("to")).getNickname();
					String fromName = MyEaseUserUtils.getUserInfo(map.get("from")).getNickname();
					LogUtils.e("toName-----------"+toName);
					LogUtils.e("fromName-----------"+fromName);
					// An empty target nickname leaves the text and visibility unchanged.
					if (!TextUtils.isEmpty(toName)){
						contentView.setText("欢迎"+toName+"加入房间");
						contentView.setVisibility(VISIBLE);
					}
				}
			}
			// Applied to every custom message, matched or not. The colour string uses the
			// eight-digit #AARRGGBB form, so its leading pair sets the alpha of a grey.
			contentView.setTextColor(Color.parseColor("#50999999"));
		}
	}
}
