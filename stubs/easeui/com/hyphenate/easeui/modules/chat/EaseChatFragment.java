// Stand-in for EaseIMKit's EaseChatFragment (a chat with one user, group or chat room): a
// replacement written for this project. Arguments read: conversationId, chatType (1 one-to-one,
// 2 group, 3 chat room) and type (the app's kind of chat). Its view is an EaseChatLayout;
// subclasses override initView/initListener/initData and the listener methods.
package com.hyphenate.easeui.modules.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper;
import com.hyphenate.easeui.modules.menu.MenuItemBean;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.FileOutputStream;

public class EaseChatFragment extends EaseBaseFragment implements OnChatLayoutListener,
        EasePopupWindowHelper.OnMenuChangeListener, EaseChatLayout.OnTranslateMessageListener {
    protected static final int REQUEST_CODE_CAMERA = 101;
    protected static final int REQUEST_CODE_LOCAL = 102;
    protected static final int REQUEST_CODE_VIDEO = 103;
    protected static final int REQUEST_CODE_FILE = 104;
    public EaseChatLayout chatLayout;
    protected String conversationId;
    protected int chatType;
    protected String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        chatLayout = new EaseChatLayout(inflater.getContext());
        return chatLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        conversationId = args.getString("conversationId");
        chatType = args.getInt("chatType", 1);
        type = args.getString("type", "");
        initView();
        initListener();
        initData();
    }

    public void initView() {
    }

    public void initListener() {
        chatLayout.setOnChatLayoutListener(this);
        chatLayout.setOnPopupWindowItemClickListener(this);
        chatLayout.setOnTranslateListener(this);
    }

    public void initData() {
        chatLayout.init(conversationId, chatType);
        chatLayout.loadDefaultData();
    }

    /** Another listener for the layout's events instead of this fragment. */
    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        chatLayout.setOnChatLayoutListener(listener);
    }

    protected void selectPicFromCamera() {
        // Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the "data"
        // extra, which onActivityResult saves and sends; EaseIMKit's fragment gives the camera a
        // file for the full-size photo.
        startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMERA);
    }

    protected void selectPicFromLocal() {
        pick("image/*", REQUEST_CODE_LOCAL);
    }

    protected void selectVideoFromLocal() {
        pick("video/*", REQUEST_CODE_VIDEO);
    }

    protected void selectFileFromLocal() {
        pick("*/*", REQUEST_CODE_FILE);
    }

    private void pick(String mime, int requestCode) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(mime).addCategory(Intent.CATEGORY_OPENABLE), requestCode);
    }

    /** There is no map service here. */
    protected void startMapLocation(int requestCode) {
        // Ignores requestCode and never produces an activity result, whereas EaseIMKit's fragment
        // starts a location picker for a result.
        Toast.makeText(getContext(), "Location is not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (requestCode == REQUEST_CODE_CAMERA && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(PathUtil.getInstance().getImagePath(), "camera" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                chatLayout.sendImageMessage(Uri.fromFile(file));
            } catch (Exception e) {
                onChatError(-1, String.valueOf(e.getMessage()));
            }
        } else if (uri != null && requestCode == REQUEST_CODE_LOCAL) {
            chatLayout.sendImageMessage(uri);
        } else if (uri != null && requestCode == REQUEST_CODE_VIDEO) {
            chatLayout.sendVideoMessage(uri, 0);
        } else if (uri != null && requestCode == REQUEST_CODE_FILE) {
            chatLayout.sendFileMessage(uri);
        }
    }

    @Override
    public boolean onBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onBubbleLongClick(View v, EMMessage message) {
        return false;
    }

    @Override
    public void onUserAvatarClick(String username) {
    }

    @Override
    public void onUserAvatarLongClick(String username, View v, EMMessage message) {
    }

    /**
     * Empty in this stub, so a "+" item does nothing unless a subclass overrides this; EaseIMKit's
     * fragment starts the matching camera, picture, video, file or location picker.
     */
    @Override
    public void onChatExtendMenuItemClick(View view, int itemId) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onChatSuccess(EMMessage message) {
    }

    @Override
    public void onChatError(int code, String errorMsg) {
    }

    @Override
    public void onOtherTyping(String action) {
    }

    @Override
    public void onPreMenu(EasePopupWindowHelper helper, EMMessage message, View v) {
    }

    @Override
    public boolean onMenuItemClick(MenuItemBean item, EMMessage message) {
        return false;
    }

    @Override
    public void translateMessageFail(EMMessage message, int code, String error) {
    }
}
