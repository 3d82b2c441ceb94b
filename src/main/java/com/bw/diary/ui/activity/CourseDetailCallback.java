/*
 * Handles the reply to a course-detail request for StudyDetailsActivity and writes the results
 * straight into that activity's fields and views. A failure only hides the loading dialog. On
 * success the JSON is parsed into a CourseDetailBean and stored as activity.courseDetailBean, then
 * header text and images are filled in, and the section at activity.mPos is loaded into mPlayer.
 * It also wires section-list clicks, sets up the membership and purchase buttons (each click sends
 * a tracking event through AppNetApi), and fills the gains and outline lists. activity.mPos must
 * already hold a valid section index before a reply with sections arrives.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CourseDetailBean;
import com.bw.diary.ui.adapter.CourserStudyListAdapter;
import com.bw.diary.ui.adapter.StudyHelpAdapter;
import com.bw.diary.ui.dialog.CourseZfDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.google.android.exoplayer2.MediaItem;

import java.util.HashMap;

import okhttp3.Call;

    /**
     * Holds the activity it updates and changes that activity's package-visible fields directly,
     * such as courseDetailBean, mVideoPath, mPos, isShow and isPay, rather than returning data.
     */
    class CourseDetailCallback extends CallBackUtil.CallBackString {

        /**
         * Every view, adapter and player touched below belongs to this activity.
         */
        private final StudyDetailsActivity activity;

        CourseDetailCallback(StudyDetailsActivity activity) {
            this.activity = activity;
        }

        /**
         * Only dismisses the loading dialog, so the views and courseDetailBean keep whatever they
         * showed before.
         */
        @Override
        public void onFailure(Call call, Exception e) {
            activity.hideDialog();
        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        @Override
        public void onResponse(String response) {
            // The dialog is hidden before parsing, so it is already gone even if a later step
            // fails.
            activity.hideDialog();
            // The bean is stored on the activity rather than kept locally, and the click handlers
            // below read activity.courseDetailBean when they run, so they see the latest reply.
            activity.courseDetailBean = GsonUtils.jsonToBean(response, CourseDetailBean.class);
            // Only code 200 changes the screen; any other code leaves the views as they were.
            if (activity.courseDetailBean.getCode() == 200) {
                LogUtils.e("courseDetailBean.getData().getSeries().getName()-----------------------------" + activity.courseDetailBean.getData().getSeries().getName());
                // An empty series name hides the whole row, so no blank label is shown.
                if (TextUtils.isEmpty(activity.courseDetailBean.getData().getSeries().getName())) {
                    activity.rlTableLove.setVisibility(View.GONE);
                } else {
                    activity.rlTableLove.setVisibility(View.VISIBLE);
                    activity.tvTableLove.setText(activity.courseDetailBean.getData().getSeries().getName());
                }
                // Concatenating with an empty string turns the value into text whatever its type.
                activity.tv_quanyi.setText("" + activity.courseDetailBean.getData().getEquities());
                // With no picture, a bundled cover drawable is shown instead of a remote image.
                if (activity.courseDetailBean.getData().getPic() == null || TextUtils.isEmpty("" + activity.courseDetailBean.getData().getPic())) {
                    GlideUtil.setImage(activity, activity.img_fengmian, R.drawable.icon_fengmian_bg);
                } else {
                    GlideUtil.setImage(activity, activity.img_fengmian, "" + activity.courseDetailBean.getData().getPic());
                }
                activity.name_tv.setText(activity.courseDetailBean.getData().getName());
                activity.intro_tv.setText(activity.courseDetailBean.getData().getIntro());
                // Appending an empty string makes a numeric count display as text, instead of
                // calling the setText overload that takes a resource id.
                activity.learnerNum.setText(activity.courseDetailBean.getData().getLearnerNum() + "");
                activity.sectionNum.setText(activity.courseDetailBean.getData().getSectionNum() + "");
                activity.way_tv.setText(activity.courseDetailBean.getData().getWay());
                // Prefers the speaker's icon and falls back to the course icon; both are drawn
                // with a 3dp corner radius converted to pixels for this screen.
                if (TextUtils.isEmpty(activity.courseDetailBean.getData().getSpeaker_icon())) {
                    // Glide rejects loads into a destroyed activity, and this reply can arrive
                    // after the screen is closed.
                    if (activity != null && !activity.isDestroyed()) {
                        GlideUtil.loadImg(activity, activity.courseDetailBean.getData().getIcon(), ScreenUtils.dip2px(activity, 3f), activity.icon_iv);
                    }
                } else {
                    if (activity != null && !activity.isDestroyed()) {
                        GlideUtil.loadImg(activity, activity.courseDetailBean.getData().getSpeaker_icon(), ScreenUtils.dip2px(activity, 3f), activity.icon_iv);
                    }
                }


                // Type 3 courses use a different prefix label for the speaker line; in both
                // branches an empty speaker clears the text so nothing stale stays.
                if (activity.courseDetailBean.getData().getType() == 3) {
                    if (TextUtils.isEmpty(activity.courseDetailBean.getData().getSpeaker())) {
                        activity.tv_speaker.setText("");
                    } else {
                        activity.tv_speaker.setText("编辑人：" + activity.courseDetailBean.getData().getSpeaker());
                    }

                } else {
                    if (TextUtils.isEmpty(activity.courseDetailBean.getData().getSpeaker())) {
                        activity.tv_speaker.setText("");
                    } else {
                        activity.tv_speaker.setText("课程讲师：" + activity.courseDetailBean.getData().getSpeaker());
                    }
                }
                // The editor line follows the same rule: a prefix label when present, cleared when
                // empty.
                if (TextUtils.isEmpty(activity.courseDetailBean.getData().getEditor())) {
                    activity.tv_editor.setText("");
                } else {
                    activity.tv_editor.setText("剪辑师/校对人：" + activity.courseDetailBean.getData().getEditor());
                }

                // Runs only for a non-empty section list. The section at mPos is flagged as
                // playing before the list goes to the adapter together with the isGot value, so
                // the adapter can mark it.
                if (activity.courseDetailBean.getData().getSections() != null && activity.courseDetailBean.getData().getSections().size() > 0) {
                    activity.courseDetailBean.getData().getSections().get(activity.mPos).setPlay(true);
                    activity.mCourserStudyListAdapter.setNewData(activity.courseDetailBean.getData().getSections(), activity.courseDetailBean.getData().getIsGot());
                    // Taken when the user has a non-zero VIP value or has bought the course. The
                    // section at mPos is loaded and prepared but not started, so playback waits
                    // for the user.
                    if (PreferenceManager.getInstance().getVIP() != 0 || activity.courseDetailBean.getData().getIsGot() != 0) {
                        activity.mVideoPath = activity.courseDetailBean.getData().getSections().get(activity.mPos).getUrl();
                        // The start time resets to 00:00 and the end time shows the section's own
                        // duration string.
                        activity.time_begin.setText("00:00");
                        activity.time_end.setText(activity.courseDetailBean.getData().getSections().get(activity.mPos).getTime_str() + "");
                        activity.title_video.setText(activity.courseDetailBean.getData().getSections().get(activity.mPos).getName() + "");
                        // Build the media item.
                        MediaItem mediaItem = MediaItem.fromUri(activity.mVideoPath);
                        // Set the media item to be played.
                        activity.mPlayer.setMediaItem(mediaItem);
                        // Prepare the player.
                        activity.mPlayer.prepare();
                        // isShow is reset after each fresh load.
                        activity.isShow = false;
                    } else {
                        // Taken when the user is neither VIP nor owner. The same section is loaded
                        // into the player and prepared without starting.
                        activity.mVideoPath = activity.courseDetailBean.getData().getSections().get(activity.mPos).getUrl();
                        activity.time_begin.setText("00:00");
                        activity.time_end.setText(activity.courseDetailBean.getData().getSections().get(activity.mPos).getTime_str() + "");
                        activity.title_video.setText(activity.courseDetailBean.getData().getSections().get(activity.mPos).getName() + "");
                        // Build the media item.
                        MediaItem mediaItem = MediaItem.fromUri(activity.mVideoPath);
                        // Set the media item to be played.
                        activity.mPlayer.setMediaItem(mediaItem);
                        // Prepare the player.
                        activity.mPlayer.prepare();
                        activity.isShow = false;
                    }
                    // Replaces any earlier listener on each reply. A click always records the
                    // position, but it only reloads the player when the clicked section's URL
                    // differs from the one loaded.
                    activity.mCourserStudyListAdapter.setPOSClickListener(new CourserStudyListAdapter.POSClickListener() {
                        @Override
                        public void Pos(CourseDetailBean.DataDTO.SectionsDTO bean, int pos) {
                            // mPos is set first, so the time and title lookups below index the
                            // clicked section.
                            activity.mPos = pos;
                            SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // Clicking the section already loaded leaves the player untouched, so
                            // playback does not restart.
                            if (!activity.mVideoPath.equals(bean.getUrl())) {
                                activity.mVideoPath = bean.getUrl();
                                activity.time_begin.setText("00:00");
                                activity.time_end.setText(activity.courseDetailBean.getData().getSections().get(activity.mPos).getTime_str() + "");
                                activity.title_video.setText(activity.courseDetailBean.getData().getSections().get(activity.mPos).getName() + "");
                                // Build the media item.
                                MediaItem mediaItem = MediaItem.fromUri(activity.mVideoPath);
                                // Set the media item to be played.
                                activity.mPlayer.setMediaItem(mediaItem);
                                // Prepare the player.
                                activity.mPlayer.prepare();
                                // Unlike the first load, which only prepares, a chosen section
                                // starts playing at once.
                                activity.mPlayer.play();
                            }
                        }
                    });
                }

                // VIP users get the member layout hidden and no button listeners set up in this
                // pass.
                if (PreferenceManager.getInstance().getVIP() != 0) {
                    activity.layout_member.setVisibility(View.GONE);
                } else {
                    activity.layout_member.setVisibility(View.VISIBLE);
                    activity.tv_member.setVisibility(View.VISIBLE);
                    // For a course not yet bought, the buy button is shown with the price, e.g. a
                    // price of 9.9 gives "¥9.9" followed by the purchase label. The member button
                    // gets the outlined style and teal text.
                    if (activity.courseDetailBean.getData().getIsGot() == 0) {
                        activity.tv_buy_kecheng.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(String.valueOf(activity.courseDetailBean.getData().getPrice()))) {
                            activity.tv_buy_kecheng.setText("¥" + activity.courseDetailBean.getData().getPrice() + "购买课程");
                        } else {
                            activity.tv_buy_kecheng.setText("购买课程");
                        }
                        activity.tv_member.setBackground(activity.getResources().getDrawable(R.drawable.bg_study_love));
                        activity.tv_member.setTextColor(Color.parseColor("#31c5ca"));
                    } else {
                        // Once bought, the buy button is hidden and the member button switches to
                        // the filled background with white text.
                        activity.tv_buy_kecheng.setVisibility(View.GONE);
                        activity.tv_member.setBackground(activity.getResources().getDrawable(R.drawable.bg_member));
                        activity.tv_member.setTextColor(Color.parseColor("#ffffff"));
                    }
                    // Sends a tracking event with user_status set to empty when no user is stored,
                    // 2 when burialExcode is set, 3 when userType is "0", and 1 otherwise, plus
                    // kid "2". It then opens BuyMemberXinLiActivity with vip "1" and vip_source
                    // "4".
                    activity.tv_member.setOnClickListener(view -> {
                        HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                        if (UserHelper.getUserBean(activity) == null) {
                            hashMap.put("user_status", "");
                        } else {
                            if (!TextUtils.isEmpty(UserHelper.getUserBean(activity).user.burialExcode)) {
                                hashMap.put("user_status", 2 + "");
                            } else {
                                if (UserHelper.getUserBean(activity).user.userType.equals("0")) {
                                    hashMap.put("user_status", 3 + "");
                                } else {
                                    hashMap.put("user_status", 1 + "");
                                }
                            }
                        }
                        hashMap.put("kid", "2");
                        AppNetApi.getMaiDian(hashMap, null);
                        activity.startActivity(new Intent(activity, BuyMemberXinLiActivity.class).putExtra("vip", "1").putExtra("vip_source", "4"));
                    });
                    // Works out user_status the same way as the member button but sends kid "3",
                    // then opens the course payment dialog instead of a new screen.
                    activity.tv_buy_kecheng.setOnClickListener(view -> {
                        HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_learning_page_cl");
                        if (UserHelper.getUserBean(activity) == null) {
                            hashMap.put("user_status", "");
                        } else {
                            if (!TextUtils.isEmpty(UserHelper.getUserBean(activity).user.burialExcode)) {
                                hashMap.put("user_status", 2 + "");
                            } else {
                                if (UserHelper.getUserBean(activity).user.userType.equals("0")) {
                                    hashMap.put("user_status", 3 + "");
                                } else {
                                    hashMap.put("user_status", 1 + "");
                                }
                            }
                        }
                        hashMap.put("kid", "3");
                        AppNetApi.getMaiDian(hashMap, null);
                        // The dialog gets the course id and section count as strings, with the
                        // name, price and course icon taken from the current bean.
                        CourseZfDialog.Builder builder = new CourseZfDialog.Builder(activity.getContext(), activity.courseDetailBean.getData().getId() + "", activity.courseDetailBean.getData().getName(), activity.courseDetailBean.getData().getPrice(), activity.courseDetailBean.getData().getIcon(), activity.courseDetailBean.getData().getSectionNum() + "", true, "");
                        builder.setPOSClickListener(new CourseZfDialog.Builder.POSClickListener() {
                            @Override
                            public void Pos(boolean isPaySuccess, String orderId) {
                                // On success it calls initData on the activity, clears isPay, and
                                // reports payment_status "1" with payment_type "4" for this
                                // course's name and id.
                                if (isPaySuccess) {
                                    activity.initData();
                                    activity.isPay = false;
                                    HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                    hashMap.put("name",activity.courseDetailBean.getData().getName()+"");
                                    hashMap.put("name_id",activity.courseDetailBean.getData().getId()+"");
                                    hashMap.put("payment_status","1");
                                    hashMap.put("payment_type","4");
                                    AppNetApi.getMaiDian(hashMap, null);
                                } else {
                                    // On failure it clears isPay, and the order is sent to
                                    // setOrderStatusKeCheng with status "1" before payment_status
                                    // "2" is reported.
                                    activity.isPay = false;
                                    // The callback is empty, so the result of the order-status
                                    // update is neither checked nor shown.
                                    AppNetApi.setOrderStatusKeCheng(orderId, "1", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });
                                    HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                    hashMap.put("name",activity.courseDetailBean.getData().getName()+"");
                                    hashMap.put("name_id",activity.courseDetailBean.getData().getId()+"");
                                    hashMap.put("payment_status","2");
                                    hashMap.put("payment_type","4");
                                    AppNetApi.getMaiDian(hashMap, null);
                                }
                            }
                        });
                        builder.show();

                    });
                }
                // A non-empty gains list gets a new StudyHelpAdapter each time; an empty or
                // missing one leaves the previous adapter in place.
                if (activity.courseDetailBean.getData().getGains() != null && activity.courseDetailBean.getData().getGains().size() > 0) {
                    activity.mStudyHelpAdapter = new StudyHelpAdapter(activity.courseDetailBean.getData().getGains(), activity.getContext());
                    activity.recyclerView.setAdapter(activity.mStudyHelpAdapter);
                }
                // Outlines reuse the existing mCourseDgAdapter and only replace its data when the
                // list is non-empty.
                if (activity.courseDetailBean.getData().getOutlines() != null && activity.courseDetailBean.getData().getOutlines().size() > 0) {
                    activity.mCourseDgAdapter.setNewData(activity.courseDetailBean.getData().getOutlines());
                }
            }
        }
    }
