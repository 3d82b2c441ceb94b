/*
 * Builds the app's popup windows: a full-screen picture viewer that can save the current picture,
 * top menus for the chat screens, a filter sheet, slide-to-confirm sheets, an order sheet and a
 * plain time sheet. Each create method inflates a layout, stores the new PopupWindow in a shared
 * field, wires its views to the callbacks passed in or to this manager's own listener, and returns
 * the window without showing it, so the caller decides where to show it. The window fields let
 * dismissAllPop and isShowing act on the latest windows, and several create methods reuse the same
 * field. The filter sheet keeps its chosen day and tags in instance fields across openings and
 * posts an SxUpdateEvent on the default EventBus when completed. Back and down_wheat taps on the
 * chat menus reach the caller through POSClickListener.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.chat.view.LoadAwaySlideUnlockView;
import com.bw.diary.event.SxUpdateEvent;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance holds state between calls: each create method overwrites its window field, so only
 * the most recent window of a field can be reached later through dismissAllPop or isShowing.
 */
public class PopWindowManager {
    /**
     * Latest windows handed out by the create methods; null means there is nothing to dismiss or
     * test, and dismissAllPop resets the fields it handles to null.
     */
    private PopupWindow ImageWindow, topWindow, dateWindow, timeWindow, removeWindow, sxWindow;
    /**
     * Read at click time by the back and down_wheat lambdas of both chat top menus, so setting it
     * after the window is built still takes effect; while null those taps only dismiss the menu.
     */
    private POSClickListener mPOSClickListener;
    private POSClickTabListener mTabPOSClickListener;
    /**
     * Chosen day chip of the filter sheet: -1 means none, 0 to 3 mean day1 to day4. It outlives
     * each sheet, so reopening the sheet repaints the earlier choice through setDay.
     */
    private int day = -1;
    private List<String> themes = new ArrayList<>();
    /**
     * Tag labels chosen in the filter sheet, in the order they were tapped; kept across openings
     * of the sheet and emptied only by the reset button.
     */
    private List<String> mTags = new ArrayList<>();
    /**
     * Held as a field so the reset handler can ask the adapter to redraw the tags after mTags is
     * cleared.
     */
    private TagFlowLayout mTabFlowLayout;

    /**
     * Callback for the two exit entries of the chat top menus: back reports false and down_wheat
     * reports true, each just before the menu is dismissed.
     */
    public interface POSClickListener {
        void Pos(boolean b);
    }

    /**
     * Replaces any earlier listener; windows already built pick up the new one because their click
     * lambdas read the field when tapped.
     */
    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    public void setPOSClickTabListener(POSClickTabListener POSClickTabListener) {
        mTabPOSClickListener = POSClickTabListener;
    }

    public interface POSClickTabListener {
        void Pos(int i, String s);
    }

    /**
     * 销毁弹出框
     */
    public void dismissAllPop() {
        // Each window is dismissed and then its field nulled, so a later isShowing returns false
        // for it and no stale window stays referenced.
        if (ImageWindow != null) {
            ImageWindow.dismiss();
            ImageWindow = null;
        }
        if (topWindow != null) {
            topWindow.dismiss();
            topWindow = null;
        }
        if (dateWindow != null) {
            dateWindow.dismiss();
            dateWindow = null;
        }
        if (timeWindow != null) {
            timeWindow.dismiss();
            timeWindow = null;
        }
        if (removeWindow != null) {
            removeWindow.dismiss();
            removeWindow = null;
        }
    }

    /**
     * Returns true as soon as one of the five tracked windows exists and is on screen; null fields
     * are skipped, so right after dismissAllPop the result is false.
     */
    public boolean isShowing() {
        if (ImageWindow != null && ImageWindow.isShowing()) {
            return true;
        }
        if (topWindow != null && topWindow.isShowing()) {
            return true;
        }
        if (dateWindow != null && dateWindow.isShowing()) {
            return true;
        }
        if (timeWindow != null && timeWindow.isShowing()) {
            return true;
        }
        if (removeWindow != null && removeWindow.isShowing()) {
            return true;
        }
        return false;
    }


    /**
     * picurl gives one page per picture URL and i is the page to open on. The window is
     * MATCH_PARENT both ways and focusable, so it covers the screen and takes key focus while
     * shown.
     */
    public PopupWindow createImageWindow(Activity mContext, ArrayList<String> picurl, int i) {
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_image_huanxin, null);
        ImageWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ImageWindow.setFocusable(true);
        ImageWindow.setOutsideTouchable(true);
        ViewPager viewpager = (ViewPager) upView.findViewById(R.id.viewpager);
        ImageView down_img = (ImageView) upView.findViewById(R.id.down_img);
        ImageView back = (ImageView) upView.findViewById(R.id.back);

        RelativeLayout rl = (RelativeLayout) upView.findViewById(R.id.rl);
        // Tapping the rl background also closes the viewer, like the back button below.
        rl.setOnClickListener(v -> ImageWindow.dismiss());
        final TextView number = (TextView) upView.findViewById(R.id.number);
        final ArrayList<ImageView> list = new ArrayList<>();
        // Each URL gets its own inflated item, but only its ImageView is kept, so an index in list
        // equals the page index, which the save button relies on.
        for (int a = 0; a < picurl.size(); a++) {
            View view1 = LayoutInflater.from(mContext).inflate(R.layout.bitmap_item2, null);
            ImageView img = (ImageView) view1.findViewById(R.id.img);
            Glide.with(mContext).load(picurl.get(a)).into(img);
            list.add(img);
        }
        // Counter for the first page; it is set before the page change listener exists, so it must
        // be written here.
        number.setText("1/" + picurl.size());
        ViewPagerViewAdapter adapters = new ViewPagerViewAdapter(list);
        viewpager.setAdapter(adapters);
        // Keeps every page attached instead of only the neighbours, so no ImageView in list is
        // torn down while the user flips pages.
        viewpager.setOffscreenPageLimit(adapters.getCount());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based and the counter one-based: page 0 of 4 shows "1/4", page
                // 3 shows "4/4".
                number.setText((position + 1) + "/" + picurl.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        back.setOnClickListener(v -> ImageWindow.dismiss());

        // Saves the picture on the page now showing by passing its ImageView to code, which writes
        // it to storage.
        down_img.setOnClickListener(v -> {
            ImageView img = list.get(viewpager.getCurrentItem());
            code(mContext, img);
        });
        // Done last, after the adapter and listener exist; a start index of 2 among 5 pictures
        // fires onPageSelected and turns the counter into "3/5", while 0 leaves "1/5".
        viewpager.setCurrentItem(i);
        return ImageWindow;
    }

    /**
     * 聊天页顶部菜单弹出框
     */
    public PopupWindow createChatTopWindow(Activity mContext, boolean zhd, String mWheat_role, View.OnClickListener share_king, View.OnClickListener xzgg, View.OnClickListener xzgl,
                                           View.OnClickListener rygl, View.OnClickListener jl, View.OnClickListener mx, View.OnClickListener zhd_king,
                                           View.OnClickListener share_leader, View.OnClickListener make_leader, View.OnClickListener evaluation,
                                           View.OnClickListener stop_all, View.OnClickListener biansheng, View.OnClickListener group_banyin, View.OnClickListener banyin_start,
                                           View.OnClickListener banyin_stop, View.OnClickListener banyin_cancel) {
        // Chat page top menu. Which entries appear depends on mWheat_role and, when that is not
        // "leader", on the logged-in user's role read through UserHelper; every entry's tap is
        // forwarded to the matching listener passed in.
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_top, null);
        topWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Not focusable, so the chat screen below keeps key input; clipping off lets the menu be
        // placed past the screen bounds; outside touches are delivered to the window.
        topWindow.setFocusable(false);
        topWindow.setClippingEnabled(false);
        topWindow.setOutsideTouchable(true);

        LinearLayout zyzn = (LinearLayout) upView.findViewById(R.id.zyzn);
        LinearLayout jl2 = (LinearLayout) upView.findViewById(R.id.jl2);
        LinearLayout zzzn = (LinearLayout) upView.findViewById(R.id.zzzn);
        LinearLayout xzgg2 = (LinearLayout) upView.findViewById(R.id.xzgg);
        LinearLayout xzgl2 = (LinearLayout) upView.findViewById(R.id.xzgl);
        LinearLayout rygl2 = (LinearLayout) upView.findViewById(R.id.rygl);
        LinearLayout jl3 = (LinearLayout) upView.findViewById(R.id.jl);
        LinearLayout mx2 = (LinearLayout) upView.findViewById(R.id.mx);
        LinearLayout share = (LinearLayout) upView.findViewById(R.id.share);
        LinearLayout biansheng2 = (LinearLayout) upView.findViewById(R.id.biansheng);
        LinearLayout share_leader2 = (LinearLayout) upView.findViewById(R.id.share_leader);
        TextView back = (TextView) upView.findViewById(R.id.back);
        TextView down_wheat = (TextView) upView.findViewById(R.id.down_wheat);
        LinearLayout group_king = (LinearLayout) upView.findViewById(R.id.products);
        LinearLayout group_king2 = (LinearLayout) upView.findViewById(R.id.evaluation);
        LinearLayout stop_all2 = (LinearLayout) upView.findViewById(R.id.group_end);
        LinearLayout group_banyin2 = (LinearLayout) upView.findViewById(R.id.group_banyin);
        LinearLayout layout_banyin = (LinearLayout) upView.findViewById(R.id.layout_banyin);
        LinearLayout group_banyin_start = (LinearLayout) upView.findViewById(R.id.group_banyin_start);
        LinearLayout group_banyin_stop = (LinearLayout) upView.findViewById(R.id.group_banyin_stop);
        LinearLayout group_banyin_cancel = (LinearLayout) upView.findViewById(R.id.group_banyin_cancel);
        // mWheat_role must be non-null, since equals is called on it. Three layouts result:
        // leader, user role "2", and everyone else.
        if (mWheat_role.equals("leader")) {
            zyzn.setVisibility(View.GONE);
            jl2.setVisibility(View.GONE);
            zzzn.setVisibility(View.VISIBLE);
            xzgg2.setVisibility(View.VISIBLE);
            xzgl2.setVisibility(View.VISIBLE);
            rygl2.setVisibility(View.GONE);
            jl3.setVisibility(View.GONE);
            mx2.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            biansheng2.setVisibility(View.GONE);
            share_leader2.setVisibility(View.GONE);
            group_king.setVisibility(View.VISIBLE);
            group_king2.setVisibility(View.VISIBLE);
            stop_all2.setVisibility(View.VISIBLE);
            group_banyin2.setVisibility(View.VISIBLE);
            layout_banyin.setVisibility(View.VISIBLE);
            group_banyin_start.setVisibility(View.VISIBLE);
            group_banyin_stop.setVisibility(View.VISIBLE);
        } else {
            // A user whose role is "2" gets exactly the same entries as the leader branch above,
            // including the group_banyin controls.
            if (UserHelper.getUserBean(mContext).user.role.equals("2")) {
                zyzn.setVisibility(View.GONE);
                jl2.setVisibility(View.GONE);
                zzzn.setVisibility(View.VISIBLE);
                xzgg2.setVisibility(View.VISIBLE);
                xzgl2.setVisibility(View.VISIBLE);
                rygl2.setVisibility(View.GONE);
                jl3.setVisibility(View.GONE);
                mx2.setVisibility(View.GONE);
                share.setVisibility(View.VISIBLE);
                biansheng2.setVisibility(View.GONE);
                share_leader2.setVisibility(View.GONE);
                group_king.setVisibility(View.VISIBLE);
                group_king2.setVisibility(View.VISIBLE);
                stop_all2.setVisibility(View.VISIBLE);
                group_banyin2.setVisibility(View.VISIBLE);
                layout_banyin.setVisibility(View.VISIBLE);
                group_banyin_start.setVisibility(View.VISIBLE);
                group_banyin_stop.setVisibility(View.VISIBLE);
            } else {
                // Reduced menu: zyzn, share and biansheng show. products and evaluation keep the
                // visibility the layout gives them, since this branch does not set them, and
                // group_banyin_cancel is left to the layout in every branch.
                zyzn.setVisibility(View.VISIBLE);
                jl2.setVisibility(View.GONE);
                zzzn.setVisibility(View.GONE);
                xzgg2.setVisibility(View.GONE);
                xzgl2.setVisibility(View.GONE);
                rygl2.setVisibility(View.GONE);
                jl3.setVisibility(View.GONE);
                mx2.setVisibility(View.GONE);
                share.setVisibility(View.VISIBLE);
                biansheng2.setVisibility(View.VISIBLE);
                share_leader2.setVisibility(View.GONE);
                stop_all2.setVisibility(View.GONE);
                group_banyin2.setVisibility(View.GONE);
                layout_banyin.setVisibility(View.GONE);
                group_banyin_start.setVisibility(View.GONE);
                group_banyin_stop.setVisibility(View.GONE);
            }
        }
        // Listeners are attached whether or not an entry is visible; zyzn and zzzn share
        // share_king, and jl2 and jl3 share jl, so either row of a pair runs the same handler.
        zyzn.setOnClickListener(share_king);
        jl2.setOnClickListener(jl);
        zzzn.setOnClickListener(share_king);
        xzgg2.setOnClickListener(xzgg);
        xzgl2.setOnClickListener(xzgl);
        rygl2.setOnClickListener(rygl);
        jl3.setOnClickListener(jl);
        mx2.setOnClickListener(mx);
        // The share row runs the zhd_king handler, not share_leader, which belongs to
        // share_leader2.
        share.setOnClickListener(zhd_king);
        share_leader2.setOnClickListener(share_leader);
        group_king.setOnClickListener(make_leader);
        group_king2.setOnClickListener(evaluation);
        stop_all2.setOnClickListener(stop_all);
        biansheng2.setOnClickListener(biansheng);
        group_banyin2.setOnClickListener(group_banyin);
        group_banyin_start.setOnClickListener(banyin_start);
        group_banyin_stop.setOnClickListener(banyin_stop);
        group_banyin_cancel.setOnClickListener(banyin_cancel);

        // Notify first, then dismiss, so the listener runs while the menu is still tracked in
        // topWindow.
        back.setOnClickListener(v -> {
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(false);
            }
            topWindow.dismiss();
        });
        down_wheat.setOnClickListener(v -> {
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(true);
            }
            topWindow.dismiss();
        });


        return topWindow;
    }

    /**
     * 聊天房间页
     */
    public PopupWindow createChatTopWindowRoom(Activity mContext, boolean zhd, String mWheat_role, View.OnClickListener share_king, View.OnClickListener xzgg, View.OnClickListener xzgl,
                                               View.OnClickListener rygl, View.OnClickListener jl, View.OnClickListener mx, View.OnClickListener zhd_king,
                                               View.OnClickListener share_leader, View.OnClickListener stop_all,
                                               View.OnClickListener biansheng) {
        // Room variant of the chat top menu; unlike createChatTopWindow it looks only at
        // mWheat_role and never at the stored user role.
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_top_room, null);
        topWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        topWindow.setFocusable(false);
        topWindow.setClippingEnabled(false);
        topWindow.setOutsideTouchable(true);

        LinearLayout zyzn = (LinearLayout) upView.findViewById(R.id.zyzn);
        LinearLayout jl2 = (LinearLayout) upView.findViewById(R.id.jl2);
        LinearLayout zzzn = (LinearLayout) upView.findViewById(R.id.zzzn);
        LinearLayout xzgg2 = (LinearLayout) upView.findViewById(R.id.xzgg);
        LinearLayout xzgl2 = (LinearLayout) upView.findViewById(R.id.xzgl);
        LinearLayout rygl2 = (LinearLayout) upView.findViewById(R.id.rygl);
        LinearLayout jl3 = (LinearLayout) upView.findViewById(R.id.jl);
        LinearLayout mx2 = (LinearLayout) upView.findViewById(R.id.mx);
        LinearLayout share = (LinearLayout) upView.findViewById(R.id.share);
        LinearLayout logout = (LinearLayout) upView.findViewById(R.id.logout);
        LinearLayout share_leader2 = (LinearLayout) upView.findViewById(R.id.share_leader);
        LinearLayout biansheng2 = (LinearLayout) upView.findViewById(R.id.biansheng);
        TextView back = (TextView) upView.findViewById(R.id.back);
        TextView down_wheat = (TextView) upView.findViewById(R.id.down_wheat);

        // Leader layout hides down_wheat and shows logout and share_leader2; biansheng2 keeps the
        // layout's visibility here since only the other branch sets it.
        if (mWheat_role.equals("leader")) {
            zyzn.setVisibility(View.GONE);
            jl2.setVisibility(View.GONE);
            zzzn.setVisibility(View.VISIBLE);
            xzgg2.setVisibility(View.VISIBLE);
            xzgl2.setVisibility(View.VISIBLE);
            rygl2.setVisibility(View.VISIBLE);
            jl3.setVisibility(View.VISIBLE);
            mx2.setVisibility(View.GONE);
            down_wheat.setVisibility(View.GONE);
            logout.setVisibility(View.VISIBLE);
            share.setVisibility(View.GONE);
            share_leader2.setVisibility(View.VISIBLE);

        } else {
            zyzn.setVisibility(View.VISIBLE);
            jl2.setVisibility(View.GONE);
            zzzn.setVisibility(View.GONE);
            xzgg2.setVisibility(View.GONE);
            xzgl2.setVisibility(View.GONE);
            rygl2.setVisibility(View.GONE);
            jl3.setVisibility(View.GONE);
            mx2.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
            share.setVisibility(View.VISIBLE);
            share_leader2.setVisibility(View.GONE);
            biansheng2.setVisibility(View.VISIBLE);
        }
        zyzn.setOnClickListener(share_king);
        jl2.setOnClickListener(jl);
        zzzn.setOnClickListener(share_king);
        xzgg2.setOnClickListener(xzgg);
        xzgl2.setOnClickListener(xzgl);
        rygl2.setOnClickListener(rygl);
        jl3.setOnClickListener(jl);
        mx2.setOnClickListener(mx);
        share.setOnClickListener(zhd_king);
        share_leader2.setOnClickListener(share_leader);
        // The logout row is the one that runs the stop_all handler in this variant.
        logout.setOnClickListener(stop_all);
        biansheng2.setOnClickListener(biansheng);


        back.setOnClickListener(v -> {
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(false);
            }
            topWindow.dismiss();
        });
        down_wheat.setOnClickListener(v -> {
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(true);
            }
            topWindow.dismiss();
        });

        return topWindow;
    }

    /**
     * Bare sheet from popup_time with no views wired; focusable and closable by outside touch, and
     * any behaviour must be added by the caller through the window's content view.
     */
    public PopupWindow createTimeWindow(Activity mContext) {
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_time, null);
        timeWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        timeWindow.setFocusable(true);
        timeWindow.setOutsideTouchable(true);
        return timeWindow;
    }

    /**
     * Filter sheet. themess supplies the tag labels and state is passed unchanged into the posted
     * SxUpdateEvent. The earlier day and tag choices are repainted on open because they live in
     * day and mTags.
     */
    public PopupWindow createSxWindow(Activity mContext, List<String> themess, int state) {

        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_sx, null);
        sxWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        sxWindow.setFocusable(true);
        sxWindow.setOutsideTouchable(true);
        TextView day1 = upView.findViewById(R.id.day1);
        TextView day2 = upView.findViewById(R.id.day2);
        TextView day3 = upView.findViewById(R.id.day3);
        TextView day4 = upView.findViewById(R.id.day4);
        // Paints the remembered day chip and installs the four day click handlers.
        setDay(day1, day2, day3, day4);
        mTabFlowLayout = upView.findViewById(R.id.tab_flowlayout);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        // The adapter gets its own copy, so later changes to the caller's themess list do not
        // alter the tags it draws.
        List<String> traitList = new ArrayList<>();
        traitList.addAll(themess);
        mTabFlowLayout.setAdapter(new TagAdapter<String>(traitList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) mInflater.inflate(R.layout.tv6, mTabFlowLayout, false);
                textView.setText(s);
                // Labels already in mTags are drawn in the selected style, which restores earlier
                // picks on reopen and after the reset redraw.
                if (mTags != null) {
                    for (String o : mTags) {
                        if (s.equals(o)) {
                            textView.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                            textView.setTextColor(0xFF31C5CA);
                        }
                    }
                }
                // Toggles this tag: if its label is in mTags it is removed and the chip shows the
                // unselected style, otherwise it is added and shows the selected style. With mTags
                // ["a"], tapping "a" leaves [] and tapping "b" gives ["a","b"].
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean b = true;
                        String mTagss = "";
                        for (String traitList2 : mTags) {
                            if (traitList2.equals(traitList.get(position))) {
                                b = false;
                                mTagss = traitList2;
                                break;
                            }
                        }
                        if (b) {
                            mTags.add(themess.get(position));
                            textView.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                            textView.setTextColor(0xFF31C5CA);
                        } else {
                            mTags.remove(mTagss);
                            textView.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                            textView.setTextColor(0xFF333333);
                        }
                    }
                });
                return textView;
            }


            // Always false, so the layout's own selection state is never used; selection is
            // tracked only in mTags and the chip styles.
            @Override
            public boolean setSelected(int position, String s) {
                return false;
            }
        });

        mTabFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });

        // Reset clears day to -1, paints all four day chips unselected, empties mTags and redraws
        // the tags; the sheet stays open.
        upView.findViewById(R.id.reset_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day = -1;
                day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day1.setTextColor(0xFF333333);
                day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day2.setTextColor(0xFF333333);
                day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day3.setTextColor(0xFF333333);
                day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day4.setTextColor(0xFF333333);
                mTags.clear();
                mTabFlowLayout.getAdapter().notifyDataChanged();
            }
        });
        upView.findViewById(R.id.complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are joined in the order they were tapped, which is the order of mTags.
                String name = "";
                for (String s : mTags) {
                    name += s + ",";
                }
                // Day -1 (nothing picked) posts 0 and the chips day1 to day4 post 1 to 4. The tags
                // join without the trailing comma: ["a","b"] builds "a,b," and posts "a,b". No
                // tags posts "".
                EventBus.getDefault().post(new SxUpdateEvent(state,day + 1,name.length() > 0 ?name.substring(0,name.length() - 1):name));
                // Closed only after the event is posted.
                sxWindow.dismiss();
            }
        });
        return sxWindow;
    }

    /**
     * With day 0 to 3 the matching chip gets the selected style and the other three the unselected
     * style; with day -1 none is painted and the chips keep their layout look.
     */
    public void setDay(TextView day1, TextView day2, TextView day3, TextView day4) {
        if (day == 0) {
            day1.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
            day1.setTextColor(0xFF31C5CA);
            day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day2.setTextColor(0xFF333333);
            day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day3.setTextColor(0xFF333333);
            day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day4.setTextColor(0xFF333333);
        }
        if (day == 1) {
            day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day1.setTextColor(0xFF333333);
            day2.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
            day2.setTextColor(0xFF31C5CA);
            day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day3.setTextColor(0xFF333333);
            day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day4.setTextColor(0xFF333333);
        }
        if (day == 2) {
            day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day1.setTextColor(0xFF333333);
            day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day2.setTextColor(0xFF333333);
            day3.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
            day3.setTextColor(0xFF31C5CA);
            day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day4.setTextColor(0xFF333333);
        }
        if (day == 3) {
            day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day1.setTextColor(0xFF333333);
            day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day2.setTextColor(0xFF333333);
            day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
            day3.setTextColor(0xFF333333);
            day4.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
            day4.setTextColor(0xFF31C5CA);
        }

        // Each handler stores its index in day and repaints all four chips, so at most one day is
        // selected at any time.
        day1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day = 0;
                day1.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                day1.setTextColor(0xFF31C5CA);
                day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day2.setTextColor(0xFF333333);
                day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day3.setTextColor(0xFF333333);
                day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day4.setTextColor(0xFF333333);
            }
        });
        day2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day = 1;
                day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day1.setTextColor(0xFF333333);
                day2.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                day2.setTextColor(0xFF31C5CA);
                day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day3.setTextColor(0xFF333333);
                day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day4.setTextColor(0xFF333333);
            }
        });
        day3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day = 2;
                day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day1.setTextColor(0xFF333333);
                day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day2.setTextColor(0xFF333333);
                day3.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                day3.setTextColor(0xFF31C5CA);
                day4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day4.setTextColor(0xFF333333);
            }
        });
        day4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                day = 3;
                day1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day1.setTextColor(0xFF333333);
                day2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day2.setTextColor(0xFF333333);
                day3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
                day3.setTextColor(0xFF333333);
                day4.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
                day4.setTextColor(0xFF31C5CA);
            }
        });
    }

    public void setThemes(TextView theme1, TextView theme2, TextView theme3, TextView theme4, TextView theme5, TextView theme6, TextView theme7, TextView theme8, TextView theme9) {

        theme1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (themes.size() > 0) {
                    for (String theme : themes) {
                    }
                }

            }
        });


    }


    /**
     * 移除确认弹出框
     */
    public PopupWindow createRemoveWindow(Activity mContext, LoadAwaySlideUnlockView.UnlockListener mUnlockListener) {
        // Slide-to-confirm removal sheet: qx closes it, and the slide view reports to the caller's
        // listener; the window is stored in timeWindow.
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_remove, null);
        timeWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        timeWindow.setFocusable(true);
        timeWindow.setOutsideTouchable(true);

        TextView qx = (TextView) upView.findViewById(R.id.qx);
        LoadAwaySlideUnlockView lasuv = (LoadAwaySlideUnlockView) upView.findViewById(R.id.lasuv);
        qx.setOnClickListener(v -> timeWindow.dismiss());
        lasuv.setText(">>向右滑动确认移除");
        lasuv.setUnlockListener(mUnlockListener);
        return timeWindow;
    }

    /**
     * 解散确认弹出框
     */
    public PopupWindow createJSWindow(Activity mContext, LoadAwaySlideUnlockView.UnlockListener mUnlockListener) {
        // Same structure as the removal sheet with its own layout and slide label, also stored in
        // timeWindow.
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_jiesan, null);
        timeWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        timeWindow.setFocusable(true);
        timeWindow.setOutsideTouchable(true);

        TextView qx = (TextView) upView.findViewById(R.id.qx);
        LoadAwaySlideUnlockView lasuv = (LoadAwaySlideUnlockView) upView.findViewById(R.id.lasuv);
        qx.setOnClickListener(v -> timeWindow.dismiss());
        lasuv.setText(">>向右滑动确认解散");
        lasuv.setUnlockListener(mUnlockListener);
        return timeWindow;

    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void backgroundAlpha(Activity mContext, float bgAlpha) {
        // Sets the alpha of the whole activity window; 1f is fully opaque and smaller values, such
        // as 0.5f, make it more transparent.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Writes the ImageView's drawing cache as a PNG into a picture folder at the root of external
     * storage, asks the media scanner to index it, and shows a toast for success or failure.
     */
    private void code(Activity mContext, ImageView img) {
        img.buildDrawingCache();
        Bitmap bitmap = img.getDrawingCache();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // For PNG the quality argument has no effect, since the format is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
        // If the folder cannot be made, opening the stream below fails and the catch shows the
        // failure toast.
        if (!root.isFile()) {
            root.mkdir();
        }
        // The name is five random digits, such as 04719.png; a file already there with that name
        // is overwritten, because FileOutputStream truncates it.
        File file = new File(root, makeCheckCode() + ".png");
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(photoBytes, 0, photoBytes.length);
            fos.flush();
            //添加了下面这个，新建的图片才能在图库显示
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            // file就是你所保存的图片的File对象
            mContext.sendBroadcast(intent);
            // Shown only after the bytes are written and the scan broadcast is sent.
            ToastUtils.showShort("保存图片成功");
        } catch (Exception e) {
            ToastUtils.showShort("保存图片失败");
            e.printStackTrace();
        }
    }

    /**
     * Builds five decimal digits, each 0 to 9 from Math.random()*10 cut to an int; leading zeros
     * stay because it is a string, e.g. "00731", so there are 100000 possible values and repeats
     * can occur.
     */
    public String makeCheckCode() {
        StringBuffer code = new StringBuffer();
        for (int m = 0; m < 5; m++) {
            code.append((int) (Math.random() * 10));
        }
        return code.toString();
    }

    /**
     * 订单弹出框
     */
    public PopupWindow createOrderWindow(Activity mContext, String orderid, LoadAwaySlideUnlockView.UnlockListener mUnlockListener) {
        // Sheet showing the order id; appending "" turns a null orderid into the text "null"
        // instead of throwing.
        View upView = LayoutInflater.from(mContext).inflate(R.layout.popup_order, null);
        timeWindow = new PopupWindow(upView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        timeWindow.setFocusable(true);
        timeWindow.setOutsideTouchable(true);
        TextView tv_order = upView.findViewById(R.id.tv_order);
        tv_order.setText(orderid + "");
        return timeWindow;

    }


    /**
     * Compact single-chat menu with beizhu, black and jubao rows. role must be non-null: "1" shows
     * all three rows, any other value hides layout_beizhu.
     */
    public PopupWindow createChatTop(Activity activity, String role, View.OnClickListener listener_beizhu, View.OnClickListener listener_black, View.OnClickListener listener_jubao) {
        View upView = LayoutInflater.from(activity).inflate(R.layout.popup_chat_top_single, null);
        // Width is fixed at 105 converted with ScreenUtils.dip2px, and height wraps the rows.
        topWindow = new PopupWindow(upView, ScreenUtils.dip2px(activity, 105), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RelativeLayout layout_beizhu = upView.findViewById(R.id.layout_beizhu);
        RelativeLayout layout_black = upView.findViewById(R.id.layout_black);
        RelativeLayout layout_jubao = upView.findViewById(R.id.layout_jubao);
        layout_beizhu.setOnClickListener(listener_beizhu);
        layout_black.setOnClickListener(listener_black);
        layout_jubao.setOnClickListener(listener_jubao);
        if (role.equals("1")) {
            layout_beizhu.setVisibility(View.VISIBLE);
            layout_black.setVisibility(View.VISIBLE);
            layout_jubao.setVisibility(View.VISIBLE);
        } else {
            layout_beizhu.setVisibility(View.GONE);
            layout_black.setVisibility(View.VISIBLE);
            layout_jubao.setVisibility(View.VISIBLE);
        }

        // Same window flags as the other chat top menus: no focus taken, no clipping to the
        // screen, outside touches delivered.
        topWindow.setFocusable(false);
        topWindow.setClippingEnabled(false);
        topWindow.setOutsideTouchable(true);


        return topWindow;
    }

}
