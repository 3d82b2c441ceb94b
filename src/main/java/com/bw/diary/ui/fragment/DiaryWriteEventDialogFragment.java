/*
 * A dialog fragment that shows a four-column grid of selectable event icons, seeded with a list of
 * already selected event codes. After each item click it posts the current selection over
 * EventBus. The initial list comes from bundle arguments through newInstance, or directly from a
 * constructor. onCreate copies any arguments into eventList. onCreateView builds the grid and sets
 * the cancel rules. Item clicks rebuild eventList from the adapter's selected set and broadcast it
 * as a WriteDiarySelMoodEvent.
 */
package com.bw.diary.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.event.WriteDiarySelMoodEvent;
import com.bw.diary.other.GridSpacingItemDecoration;
import com.bw.diary.ui.adapter.WirteDiarySelEventAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DiaryWriteEventDialogFragment extends DialogFragment implements View.OnClickListener, WirteDiarySelEventAdapter.OnItemClickListener {


    private RecyclerView mRv;
    WirteDiarySelEventAdapter wirteDiarySelEventAdapter;
    /**
     * Fifteen event codes, handed to the adapter together with eventResId; the drawable names
     * carry the same codes in the same order, so both arrays must keep matching length and order.
     */
    private String[] eventStr = new String[]{"1000030850", "1000030860", "1000030870", "1000030880", "1000030890", "1000030900", "1000030910", "1000030920", "1000030930", "1000030940", "1000030950", "1000030960", "1000030970", "1000030980", "1000030990"};
    private Integer[] eventResId = new Integer[]{R.drawable.event_ic_1000030850_sel, R.drawable.event_ic_1000030860_sel, R.drawable.event_ic_1000030870_sel, R.drawable.event_ic_1000030880_sel, R.drawable.event_ic_1000030890_sel, R.drawable.event_ic_1000030900_sel, R.drawable.event_ic_1000030910_sel, R.drawable.event_ic_1000030920_sel, R.drawable.event_ic_1000030930_sel, R.drawable.event_ic_1000030940_sel, R.drawable.event_ic_1000030950_sel, R.drawable.event_ic_1000030960_sel, R.drawable.event_ic_1000030970_sel, R.drawable.event_ic_1000030980_sel, R.drawable.event_ic_1000030990_sel};


    /**
     * Both flags default to true, so the dialog can be cancelled; only the two-boolean constructor
     * turns this off.
     */
    private boolean mIsKeyCanback = true;
    private boolean mIsOutCanback = true;

    /**
     * Holds the selected event codes; this same list object is passed to the adapter in initRv,
     * then cleared and refilled on every item click.
     */
    private ArrayList<String> eventList = new ArrayList<>();


    public DiaryWriteEventDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the caller's list by reference, so each later click clears and refills the caller's
     * own list.
     */
    public DiaryWriteEventDialogFragment(ArrayList<String> eventList) {
        this.eventList = eventList;

    }

    public DiaryWriteEventDialogFragment(boolean isOutCanback, boolean isKeyCanback) {

        mIsKeyCanback = isKeyCanback;
        mIsOutCanback = isOutCanback;

    }

    /**
     * The list travels in the arguments under "param", the key onCreate reads back.
     */
    public static DiaryWriteEventDialogFragment newInstance(ArrayList<String> param) {
        DiaryWriteEventDialogFragment fragment = new DiaryWriteEventDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("param", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Fragments built through the other constructors carry no arguments
        if (arguments != null) {
            // Clearing first means the list holds only the argument values, not entries left from
            // field setup.
            eventList.clear();
            eventList.addAll(arguments.getStringArrayList("param"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.diary_wirte_mood_event_dialog, container, false);
        mRv = view.findViewById(R.id.rv_diary_event);
        initRv();
        // Shown as a dialog, it closes on back or a touch outside only as the constructor allows; as
        // a pager page it has no dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mIsOutCanback);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming BACK keeps the dialog open.
                    return keyCode == KeyEvent.KEYCODE_BACK && !mIsKeyCanback;
                }
            });
        }

        return view;
    }

    private void initRv() {

        // Four columns here match the span count of 4 given to the GridLayoutManager below.
        mRv.addItemDecoration(new GridSpacingItemDecoration(4, 30, false));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        mRv.setLayoutManager(gridLayoutManager);
        wirteDiarySelEventAdapter = new WirteDiarySelEventAdapter(getActivity(), this);
        mRv.setAdapter(wirteDiarySelEventAdapter);
        // Data is set after the adapter is attached, and the notify makes the grid draw the
        // initial selection.
        wirteDiarySelEventAdapter.setData(eventStr, eventResId, eventResId, eventList);
        wirteDiarySelEventAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void OnLabelsItemClick(Boolean isSelect, int position) {
        // The adapter exists only once onCreateView has run initRv, so clicks before that post
        // nothing.
        if (wirteDiarySelEventAdapter != null) {
            eventList.clear();
            // The whole selection is rebuilt from the adapter's set rather than applying one
            // change; if the set holds two codes, eventList becomes exactly those two.
            eventList.addAll(wirteDiarySelEventAdapter.checkTYpeNameSet);
            // Subscribers get the full current selection on every click, whether the click
            // selected or cleared an item.
            EventBus.getDefault().post(new WriteDiarySelMoodEvent(eventList));

        }
    }
}
