/*
 * Lets the user score intensity with a SeekBar and shows the score, with the suffix 分, in a label
 * that follows the thumb. The starting score comes from the int constructor or the "param"
 * argument. Each progress change, whether from the initial value or from dragging, updates and
 * repositions the label and posts a MessageEvent2 with the new value on the default EventBus.
 */
package app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.event.MessageEvent2;
import app.util.DensityUtils;

import com.bw.diary.R;

import org.greenrobot.eventbus.EventBus;

public class IntensityDialog extends DialogFragment implements View.OnClickListener {
    private SeekBar seekBar;
    private boolean primaryFlag = true;
    private boolean secondaryFlag = true;
    private int initialProgress = 0;
    private TextView progressText;

    public IntensityDialog() {
    }

    public IntensityDialog(int progress) {
        initialProgress = progress;
    }

    /**
     * Stores the score under "param", the key onCreate reads. When the framework recreates the
     * fragment it uses the no-arg constructor, so only the arguments carry the value across.
     */
    public static IntensityDialog newInstance(int progress) {
        IntensityDialog fragment = new IntensityDialog();
        Bundle args = new Bundle();
        args.putInt("param", progress);
        fragment.setArguments(args);
        return fragment;
    }

    public IntensityDialog(boolean secondaryFlag, boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // Arguments override any progress given to a constructor. A missing "param" yields 0.
        if (arguments != null) {
            initialProgress = arguments.getInt("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.diary_wirte_mood_intensity_dialog, container, false);
        progressText =  view.findViewById(R.id.tv_diary_wirte_intensity_progress);
        seekBar =  view.findViewById(R.id.seekbar_diary_wirte_intensity);

        // The listener is attached before setProgress, so the initial value runs the same label
        // and event path. That happens only when it differs from the current progress, so the
        // label text and position are set here as well, the position once the bar is laid out.
        setupSeekBar();
        // The label text is set directly, because setProgress below does not call the listener
        // when the value matches the current progress.
        progressText.setText(initialProgress +"分");
        seekBar.post(new Runnable() {
            @Override
            public void run() {
                positionProgressText(seekBar, initialProgress);
            }
        });
        if(seekBar != null) seekBar.setProgress(initialProgress);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    private void setupSeekBar() {

        // fromUser is not checked, so changes made in code send the event just as drags do.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, boolean fromUser) {
                progressText.setText(progress +"分");
                // Placed once laid out: the first change comes from onCreateView, while the widths
                // still read 0.
                seekBar.post(new Runnable() {
                    @Override
                    public void run() {
                        positionProgressText(seekBar, progress);
                    }
                });
                // A drag sends one event for each step of progress it passes.
                EventBus.getDefault().post(new MessageEvent2(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


    /**
     * Centres the label over the thumb: the x position is the bar's left edge plus a 30 dp inset,
     * plus the step width times progress, minus half the label's width. The step width is the bar
     * width less both 30 dp insets, divided by 8.5 when progress is 6 or more and by max minus 1
     * otherwise.
     */
    private void positionProgressText(SeekBar seekBar, int progress) {
        float textWidth = progressText.getWidth();
        float leftIndent = seekBar.getLeft();
        float barLeftPadding = DensityUtils.dp2px(this.getActivity(), 30);
        float barRightPadding = barLeftPadding;
        float totalProgressPadding = barLeftPadding + barRightPadding;
        float seekBarWidth = seekBar.getWidth();
        float max =  Math.abs(seekBar.getMax());
        // Example with a left edge of 0, a 600 px bar, 60 px insets, max 10 and a 40 px label:
        // progress 3 gives 60 + 480/9×3 − 20 = 200, and progress 6 gives 60 + 480/8.5×6 − 20 ≈
        // 378.8.
        if (progress > 6-1) {
            progressText.setX(leftIndent+barLeftPadding + ((seekBarWidth-totalProgressPadding) / 8.5F) * progress  - textWidth / 2);
        } else {
            progressText.setX(leftIndent+barLeftPadding + ((seekBarWidth-totalProgressPadding) / (max- 1)) * progress  - textWidth / 2);
        }
    }


}
