/*
 * Shows up to three event tags for a diary entry, or a select icon when there are none, and opens
 * the mood/event dialog when any of them is tapped. Tag lists arrive through onMessageEvent, which
 * acts only on events of type 2 and passes the list to showEventLabels. getTagList hands out that
 * same list, and selMood gives it to a new DiaryWriteMoodVpDialogFragment so the dialog starts
 * from the current tags. The dialog is shown on the top activity reported by ActivityManager.
 */
package com.bw.diary.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.ui.fragment.DiaryWriteMoodVpDialogFragment;
import com.bw.diary.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class EventSelectorView extends FrameLayout implements View.OnClickListener {
    private Context mContext;
    private AppCompatTextView mTvDiaryWirtEventOne;
    private AppCompatTextView mTvDiaryWirtEventTwo;
    private AppCompatTextView mTvDiaryWirtEventThree;
    String feeling = "1000020670";
    int feelingNumber = 6;
    /**
     * Empty until an event arrives, so a dialog opened before then receives an empty list; after
     * that it is replaced by the event's list object, not a copy.
     */
    ArrayList<String> eventTagList = new ArrayList<>();
    private ImageView mTvDiaryWirtEventSel;

    public EventSelectorView(Context context) {
        // Each shorter constructor delegates to the four-argument one, so init runs exactly once
        // per instance.
        this(context, null);
    }

    public EventSelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EventSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflated without a parent and then added as this FrameLayout's only child.
        View view = View.inflate(context, R.layout.layout_event_selector,
                null);
        mTvDiaryWirtEventOne = view.findViewById(R.id.tv_diary_wirte_event_one);
        mTvDiaryWirtEventTwo = view.findViewById(R.id.tv_diary_wirte_event_two);
        mTvDiaryWirtEventThree = view.findViewById(R.id.tv_diary_wirte_event_three);
        mTvDiaryWirtEventSel = view.findViewById(R.id.tv_diary_wirte_event_sel);
        addView(view);

        // All four views share this listener, and onClick handles them the same way.
        mTvDiaryWirtEventOne.setOnClickListener(this);
        mTvDiaryWirtEventTwo.setOnClickListener(this);
        mTvDiaryWirtEventThree.setOnClickListener(this);
        mTvDiaryWirtEventSel.setOnClickListener(this);
    }

    private void showEventLabels(ArrayList<String> eventList) {
        // A null or empty list shows only the select icon. One to three entries show that many
        // labels, with each label's text looked up through LanguageUtils by its tag string.
        if (eventList != null && eventList.size() > 0) {
            int size = eventList.size();
            mTvDiaryWirtEventSel.setVisibility(GONE);
            // For example, a two-tag list fills labels one and two and hides label three.
            switch (size) {
                case 3:
                    mTvDiaryWirtEventOne.setVisibility(VISIBLE);
                    mTvDiaryWirtEventTwo.setVisibility(VISIBLE);
                    mTvDiaryWirtEventThree.setVisibility(VISIBLE);
                    mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventList.get(0)));
                    mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventList.get(1)));
                    mTvDiaryWirtEventThree.setText(LanguageUtils.newInstance().getMyString(eventList.get(2)));
                    break;

                case 2:
                    mTvDiaryWirtEventOne.setVisibility(VISIBLE);
                    mTvDiaryWirtEventTwo.setVisibility(VISIBLE);
                    mTvDiaryWirtEventThree.setVisibility(GONE);
                    mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventList.get(0)));
                    mTvDiaryWirtEventTwo.setText(LanguageUtils.newInstance().getMyString(eventList.get(1)));
                    break;
                case 1:
                    mTvDiaryWirtEventOne.setVisibility(VISIBLE);
                    mTvDiaryWirtEventTwo.setVisibility(GONE);
                    mTvDiaryWirtEventThree.setVisibility(GONE);
                    mTvDiaryWirtEventOne.setText(LanguageUtils.newInstance().getMyString(eventList.get(0)));
                    break;
                default:

                    break;
            }

        } else {
            mTvDiaryWirtEventSel.setVisibility(VISIBLE);
            mTvDiaryWirtEventOne.setVisibility(GONE);
            mTvDiaryWirtEventTwo.setVisibility(GONE);
            mTvDiaryWirtEventThree.setVisibility(GONE);
        }
    }

    //收到事件列表
    public void onMessageEvent(WriteDiarySelMoodEvent eventList) {
        // A null list is ignored completely, so the tags already on screen stay.
        if (eventList.eventList == null) return;
        if (eventList.eventType == 2) {
            // The previous list is cleared before the field takes the event's list, so a caller
            // still holding an earlier getTagList result sees that list emptied.
            if (eventTagList != null) {
                eventTagList.clear();
            }
            eventTagList = eventList.eventList;
            showEventLabels(eventTagList);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_diary_wirte_event_one:
            case R.id.tv_diary_wirte_event_two:
            case R.id.tv_diary_wirte_event_three:
            case R.id.tv_diary_wirte_event_sel:
                // Whichever of the four views is tapped, the dialog opens with type 1.
                selMood(1);
                break;
        }
    }

    public List<String> getTagList(){
        // Returns the live field, not a copy.
        return eventTagList;
    }

    boolean isSelMood;

    private void selMood(int type) {
        Activity topActivity = ActivityManager.getInstance().getTopActivity();

        // A new fragment is built on each tap and given the same list object held in eventTagList.
        DiaryWriteMoodVpDialogFragment dialogFragment = new DiaryWriteMoodVpDialogFragment(feeling, feelingNumber, eventTagList, type,true);
        if (dialogFragment.isAdded()) {
            return;
        }
        // For a null top activity or one that is not an AppCompatActivity, no dialog is shown.
        if (topActivity instanceof AppCompatActivity) {
            dialogFragment.show(((AppCompatActivity) topActivity).getSupportFragmentManager(),
                    "dialogFragment");
        }
    }
}
