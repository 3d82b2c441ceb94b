/*
 * Shows 15 event tags, each with an icon, in a four-column grid, and lets the user select any of
 * them. The starting selection comes from the list constructor or from the "param" argument, and
 * the arguments replace the list if both are set. On each selection change, selectedEvents is
 * rebuilt from the adapter's selectedIds and posted as a MessageEvent2 on the default EventBus, so
 * subscribers always get the whole current selection.
 */
package app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.diary.event.tags.EventTagAdapter;
import app.event.MessageEvent2;
import app.ui.widget.SpaceItemDecoration;

import com.bw.diary.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class MoodEventDialog extends DialogFragment implements View.OnClickListener, EventTagAdapter.OnTagSelectListener {
    private boolean primaryFlag = true;
    private boolean secondaryFlag = true;
    public EventTagAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Event ids in display order.
     */
    private String[] eventIds = {"1000030850","1000030860","1000030870","1000030880",
            "1000030890","1000030900","1000030910","1000030920",
            "1000030930","1000030940","1000030950","1000030960",
            "1000030970","1000030980","1000030990"};

    /**
     * Each icon resource name ends in the id at the same index of eventIds, so both arrays keep
     * the same order and length.
     */
    private Integer[] eventIcons = {R.drawable.event_ic_1000030850,R.drawable.event_ic_1000030860,
            R.drawable.event_ic_1000030870,R.drawable.event_ic_1000030880,
            R.drawable.event_ic_1000030890,R.drawable.event_ic_1000030900,
            R.drawable.event_ic_1000030910,R.drawable.event_ic_1000030920,
            R.drawable.event_ic_1000030930,R.drawable.event_ic_1000030940,
            R.drawable.event_ic_1000030950,R.drawable.event_ic_1000030960,
            R.drawable.event_ic_1000030970,R.drawable.event_ic_1000030980,
            R.drawable.event_ic_1000030990};

    /**
     * Holds the current selection. It is given to the adapter and rebuilt on every change.
     */
    private ArrayList<String> selectedEvents = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so the clearing and refilling done later also change the
     * caller's list.
     */
    public MoodEventDialog(ArrayList<String> events) {
        selectedEvents = events;
    }

    public static MoodEventDialog newInstance(ArrayList<String> events) {
        MoodEventDialog fragment = new MoodEventDialog();
        Bundle args = new Bundle();
        // Stored under "param", the key onCreate reads.
        args.putStringArrayList("param", events);
        fragment.setArguments(args);
        return fragment;
    }

    public MoodEventDialog() {
    }

    public MoodEventDialog(boolean secondaryFlag, boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Cleared first so that the arguments replace any list given to a constructor. A
            // missing "param" list leaves nothing selected.
            selectedEvents.clear();
            ArrayList<String> events = arguments.getStringArrayList("param");
            if (events != null) {
                selectedEvents.addAll(events);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diary_wirte_mood_event_dialog, container, false);
        recyclerView =  view.findViewById(R.id.rv_diary_event);
        initRecycler();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    private void initRecycler(){
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(4, 50, false);
        recyclerView.addItemDecoration(spaceItemDecoration);
        // Four columns, so the 15 tags fill three full rows and a fourth row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EventTagAdapter(this.getActivity(),this);
        recyclerView.setAdapter(adapter);
        // The current selection is passed along with the ids and icons, so tags chosen earlier can
        // start out selected.
        adapter.setData(eventIds,eventIcons,selectedEvents);
        adapter.notifyDataSetChanged();


    }


   @Override
   public void onSelectChanged(Boolean isSelected, int position) {
       // adapter is null until initRecycler runs in onCreateView, and no event is sent before
       // then.
       if (adapter != null){
           selectedEvents.clear();
           selectedEvents.addAll(adapter.selectedIds);
           // The posted list is this dialog's own field, which the next change clears and refills.
           EventBus.getDefault().post(new MessageEvent2(selectedEvents));
       }
   }
}
