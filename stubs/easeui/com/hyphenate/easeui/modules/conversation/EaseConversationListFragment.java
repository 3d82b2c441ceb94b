// Stand-in for EaseIMKit's EaseConversationListFragment: a replacement written for this project.
// Shows an EaseConversationListLayout and reloads it when the screen resumes or a message arrives.
package com.hyphenate.easeui.modules.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.base.EaseBaseFragment;

import java.util.List;

public class EaseConversationListFragment extends EaseBaseFragment implements EaseConversationListLayout.OnItemClickListener {
    protected EaseConversationListLayout conversationListLayout;

    private final EMMessageListener imListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (conversationListLayout != null) {
                conversationListLayout.loadDefaultData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        conversationListLayout = new EaseConversationListLayout(inflater.getContext());
        return conversationListLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initListener();
        initData();
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
        conversationListLayout.setOnItemClickListener(this);
    }

    public void initData() {
        conversationListLayout.loadDefaultData();
    }

    @Override
    public void onStart() {
        super.onStart();
        EMClient.getInstance().chatManager().addMessageListener(imListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        conversationListLayout.loadDefaultData();
    }

    @Override
    public void onStop() {
        EMClient.getInstance().chatManager().removeMessageListener(imListener);
        super.onStop();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    public void notifyItemChange(int position) {
        conversationListLayout.getListAdapter().notifyItemChanged(position);
    }

    public void notifyAllChange() {
        conversationListLayout.getListAdapter().notifyDataSetChanged();
    }
}
