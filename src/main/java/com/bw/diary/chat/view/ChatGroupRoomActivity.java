package com.bw.diary.chat.view;

import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;

import okhttp3.Call;

/**
 * 群聊房间: the group room opened from the room lists (ChatGroupRoomAdapter). Members apply for the
 * mic (addMicApplication, getMicApplications, clearMicApplication) instead of asking for a seat, and
 * leaving quits the group (exitGroup).
 */
public class ChatGroupRoomActivity extends ChatGroupActivity {

    @Override
    protected void leave() {
        AppNetApi.exitGroup(id, new CallBackUtil.CallBackString() {
            /**
             * Failures are ignored, so the activity stays open.
             */
            @Override
            public void onFailure(final Call call, final Exception e) {
            }

            @Override
            public void onResponse(final String s) {
                // Any successful response closes the screen without reading the body.
                finish();
            }
        });
    }

    @Override
    protected void askSeat(CallBackUtil.CallBackString callBack) {
        AppNetApi.addMicApplication(id, currentUser, callBack);
    }

    @Override
    protected void loadSeats(CallBackUtil.CallBackString callBack) {
        AppNetApi.getMicApplications(id, callBack);
    }

    @Override
    protected ChatGroupActivity.AskForSeatAdapter newSeatAdapter() {
        return new AskForSeatAdapter();
    }

    /** The mic applications: a tap on one clears it, letting that member up. */
    public class AskForSeatAdapter extends ChatGroupActivity.AskForSeatAdapter {

        @Override
        protected void handle(String userId) {
            AppNetApi.clearMicApplication(id, userId, new CallBackUtil.CallBackString() {
                /**
                 * The result of this request is not used: neither a response nor a failure changes the adapter.
                 */
                @Override
                public void onFailure(final Call call, final Exception e) {
                }

                @Override
                public void onResponse(final String s) {
                }
            });
        }
    }
}
