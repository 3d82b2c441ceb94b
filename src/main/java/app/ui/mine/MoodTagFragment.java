/*
 * Shows 19 mood checkboxes around a centre image, and marks the box and icon that match moodCode,
 * which onCreate takes from the "param" argument. bindViews must run before the selection and icon
 * helpers, because it assigns every view field they use. When a box is clicked, onClick maps the
 * view id to a fixed code, and onMoodChosen stores that code. It then unchecks all boxes, checks
 * the matching box, swaps the centre icon and posts a MessageEvent2 carrying the code on the
 * default EventBus. The same code strings serve as the LanguageStore keys for the box labels.
 */
package app.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.event.MessageEvent2;
import app.util.LanguageStore;
import app.util.MoodResources;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

import org.greenrobot.eventbus.EventBus;

public class MoodTagFragment extends DialogFragment implements View.OnClickListener{
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable= true;
    /**
     * This code must be non-null by the time bindViews runs, because selectMoodCheckbox switches
     * on it and a switch on a null String throws NullPointerException.
     */
    private String moodCode;

    public ImageView backgroundImage;
    public AppCompatImageView centerImage;
    public AppCompatTextView topText;
    public AppCompatTextView bottomText;
    public AppCompatTextView leftText;
    public AppCompatTextView rightText;

    /**
     * The moodCode set here is overwritten when onCreate reads the "param" string from arguments.
     */
    public MoodTagFragment(String moodCode) {
        this.moodCode = moodCode;
    }

    /**
     * Only the flags are set here; moodCode stays null unless the arguments supply it in onCreate.
     */
    public MoodTagFragment(boolean cancelable, boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
    }

    public MoodTagFragment(){}

    /**
     * Sets the centre icon from MoodResources for the current code; it runs once at bind time and
     * again after each choice.
     */
    private void refreshBackground() {
        centerImage.setBackgroundResource(MoodResources.getMoodIcon(moodCode));
    }

    /**
     * Every box gets this fragment as its click listener, which is how a tap reaches onClick and
     * then onMoodChosen.
     */
    private void bindViews(View v){
        moodExcited = v.findViewById(R.id.tv_mood_dialog_mood_tags_xingfen);
        moodExcited.setOnClickListener(this);
        moodDelighted= v.findViewById(R.id.tv_mood_dialog_mood_tags_jingxi);
        moodDelighted.setOnClickListener(this);
        moodHappy= v.findViewById(R.id.tv_mood_dialog_mood_tags_xiyue);
        moodHappy.setOnClickListener(this);
        moodSatisfied= v.findViewById(R.id.tv_mood_dialog_mood_tags_manyi);
        moodSatisfied.setOnClickListener(this);
        moodReassured= v.findViewById(R.id.tv_mood_dialog_mood_tags_anxin);
        moodReassured.setOnClickListener(this);
        moodRelaxed= v.findViewById(R.id.tv_mood_dialog_mood_tags_qingsong);
        moodRelaxed.setOnClickListener(this);
        moodCalm= v.findViewById(R.id.tv_mood_dialog_mood_tags_pingjing);
        moodCalm.setOnClickListener(this);
        moodCollected= v.findViewById(R.id.tv_mood_dialog_mood_tags_lengjing);
        moodCollected.setOnClickListener(this);
        moodSleepy= v.findViewById(R.id.tv_mood_dialog_mood_tags_kunjuan);
        moodSleepy.setOnClickListener(this);
        moodFearful= v.findViewById(R.id.tv_mood_dialog_mood_tags_kongbu);
        moodFearful.setOnClickListener(this);
        moodAngry= v.findViewById(R.id.tv_mood_dialog_mood_tags_fennu);
        moodAngry.setOnClickListener(this);
        moodDisgusted= v.findViewById(R.id.tv_mood_dialog_mood_tags_yanwu);
        moodDisgusted.setOnClickListener(this);
        moodAnxious= v.findViewById(R.id.tv_mood_dialog_mood_tags_jiaolv);
        moodAnxious.setOnClickListener(this);
        moodEmbarrassed= v.findViewById(R.id.tv_mood_dialog_mood_tags_ganga);
        moodEmbarrassed.setOnClickListener(this);
        moodGuilty= v.findViewById(R.id.tv_mood_dialog_mood_tags_neijiu);
        moodGuilty.setOnClickListener(this);
        moodSad= v.findViewById(R.id.tv_mood_dialog_mood_tags_beishang);
        moodSad.setOnClickListener(this);
        moodConfused= v.findViewById(R.id.tv_mood_dialog_mood_tags_kunhuo);
        moodConfused.setOnClickListener(this);
        moodDespairing= v.findViewById(R.id.tv_mood_dialog_mood_tags_jushang);
        moodDespairing.setOnClickListener(this);
        moodHelpless= v.findViewById(R.id.tv_mood_dialog_mood_tags_wuli);
        moodHelpless.setOnClickListener(this);

        // The view is cast to AppCompatImageView, while the field is typed as a plain ImageView.
        backgroundImage = (AppCompatImageView) v.findViewById(R.id.iv_mood_dialog_bg);
        centerImage = v.findViewById(R.id.iv_mood_dialog_center);
        topText = v.findViewById(R.id.tv_mood_dialog_top);
        bottomText = v.findViewById(R.id.tv_mood_dialog_bottom);
        leftText = v.findViewById(R.id.tv_mood_dialog_left);
        rightText = v.findViewById(R.id.tv_mood_dialog_right);


        // Runs only after centerImage has been assigned above, because refreshBackground reads it.
        refreshBackground();

        // Each label key is also that box's mood code; for example, moodExcited shows key
        // "1000020620", matches case "1000020620" in selectMoodCheckbox and is sent as
        // "1000020620" from onClick.
        moodExcited.setText(LanguageStore.getInstance().getString("1000020620"));
        moodDelighted.setText(LanguageStore.getInstance().getString("1000020630"));
        moodHappy.setText(LanguageStore.getInstance().getString("1000020640"));
        moodSatisfied.setText(LanguageStore.getInstance().getString("1000020650"));
        moodReassured.setText(LanguageStore.getInstance().getString("1000020660"));
        moodRelaxed.setText(LanguageStore.getInstance().getString("1000020670"));
        moodCalm.setText(LanguageStore.getInstance().getString("1000020680"));
        moodCollected.setText(LanguageStore.getInstance().getString("1000020690"));
        moodSleepy.setText(LanguageStore.getInstance().getString("1000020700"));
        moodFearful.setText(LanguageStore.getInstance().getString("1000020810"));
        moodAngry.setText(LanguageStore.getInstance().getString("1000020800"));
        moodDisgusted.setText(LanguageStore.getInstance().getString("1000020790"));
        moodAnxious.setText(LanguageStore.getInstance().getString("1000020780"));
        moodEmbarrassed.setText(LanguageStore.getInstance().getString("1000020740"));
        moodGuilty.setText(LanguageStore.getInstance().getString("1000020770"));
        moodSad.setText(LanguageStore.getInstance().getString("1000020760"));
        moodConfused.setText(LanguageStore.getInstance().getString("1000020750"));
        moodDespairing.setText(LanguageStore.getInstance().getString("1000020730"));
        moodHelpless.setText(LanguageStore.getInstance().getString("1000020720"));

        topText.setText(LanguageStore.getInstance().getString("1000030170"));
        bottomText.setText(LanguageStore.getInstance().getString("1000030180"));
        leftText.setText(LanguageStore.getInstance().getString("1000030200"));
        rightText.setText(LanguageStore.getInstance().getString("1000030190"));

        // Adds -12 pixels with a multiplier of 1, so the side labels sit 12 pixels tighter per
        // line than their normal spacing.
        leftText.setLineSpacing(-12, 1);
        rightText.setLineSpacing(-12, 1);

        // Marks the box for the code received at creation, after every box has been found.
        selectMoodCheckbox();
    }
    /**
     * One box per mood, assigned in bindViews; there are 19 in all, matching the 19 cases in
     * selectMoodCheckbox and the 19 branches in onClick.
     */
    public CheckBox moodExcited;
    public CheckBox moodDelighted;
    public CheckBox moodHappy;
    public CheckBox moodSatisfied;
    public CheckBox moodReassured;
    public CheckBox moodRelaxed;
    public CheckBox moodCalm;
    public CheckBox moodCollected;
    public CheckBox moodSleepy;
    public CheckBox moodFearful;
    public CheckBox moodAngry;
    public CheckBox moodDisgusted;
    public CheckBox moodAnxious;
    public CheckBox moodEmbarrassed;
    public CheckBox moodGuilty;
    public CheckBox moodSad;
    public CheckBox moodConfused;
    public CheckBox moodDespairing;
    public CheckBox moodHelpless;

    /**
     * The code travels under the "param" key, the same key onCreate reads back, so the two strings
     * must match.
     */
    public static MoodTagFragment newInstance(String moodCode) {
        MoodTagFragment fragment = new MoodTagFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param", moodCode);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * This only checks and never unchecks, so other boxes keep their state unless
     * clearMoodSelections ran first. A code that matches no case leaves every box unchanged.
     */
    private void selectMoodCheckbox(){
        switch (moodCode) {
            case "1000020620":
                moodExcited.setChecked(true);
                break;
            case "1000020630":
                moodDelighted.setChecked(true);
                break;
            case "1000020640":
                moodHappy.setChecked(true);
                break;
            case "1000020650":
                moodSatisfied.setChecked(true);
                break;
            case "1000020660":
                moodReassured.setChecked(true);
                break;
            case "1000020670":
                moodRelaxed.setChecked(true);
                break;
            case "1000020680":
                moodCalm.setChecked(true);
                break;
            case "1000020690":
                moodCollected.setChecked(true);
                break;
            case "1000020700":
                moodSleepy.setChecked(true);
                break;
            case "1000020810":
                moodFearful.setChecked(true);
                break;
            case "1000020800":
                moodAngry.setChecked(true);
                break;
            case "1000020790":
                moodDisgusted.setChecked(true);
                break;
            case "1000020780":
                moodAnxious.setChecked(true);
                break;
            case "1000020740":
                moodEmbarrassed.setChecked(true);
                break;
            case "1000020770":
                moodGuilty.setChecked(true);
                break;
            case "1000020760":
                moodSad.setChecked(true);
                break;
            case "1000020750":
                moodConfused.setChecked(true);
                break;
            case "1000020730":
                moodDespairing.setChecked(true);
                break;
            case "1000020720":
                moodHelpless.setChecked(true);
                break;
        }
    }
    /**
     * Unchecks all 19 boxes, so selectMoodCheckbox then leaves exactly one checked.
     */
    private void clearMoodSelections(){
        moodExcited.setChecked(false);
        moodDelighted.setChecked(false);
        moodHappy.setChecked(false);
        moodSatisfied.setChecked(false);
        moodReassured.setChecked(false);
        moodRelaxed.setChecked(false);
        moodCalm.setChecked(false);
        moodCollected.setChecked(false);
        moodSleepy.setChecked(false);
        moodFearful.setChecked(false);
        moodAngry.setChecked(false);
        moodDisgusted.setChecked(false);
        moodAnxious.setChecked(false);
        moodGuilty.setChecked(false);
        moodSad.setChecked(false);
        moodEmbarrassed.setChecked(false);
        moodConfused.setChecked(false);
        moodDespairing.setChecked(false);
        moodHelpless.setChecked(false);
    }
    /**
     * The order matters. A CheckBox toggles itself before its click listener runs, so tapping an
     * already checked box first unchecks it. Clearing all the boxes and then selecting by the new
     * code rechecks it. For example, a tap on a checked moodExcited ends with moodExcited checked
     * and every other box unchecked.
     */
    private void onMoodChosen(int moodIndex, String moodName, String moodCode){
        this.moodCode = moodCode;
        clearMoodSelections();
        selectMoodCheckbox();
        refreshBackground();
        // 当选择了标签，修改事件，传递选择的标签 MoodCode
        MessageEvent2 messageEvent2 = new MessageEvent2(moodCode);
        EventBus.getDefault().post(messageEvent2);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments replace any value from the constructor with the "param" string.
        if (getArguments() != null) {
            moodCode = getArguments().getString("param");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views exist only from this point on, so bindViews, and with it the initial
        // selection, runs here and not in onCreate.
        View view = inflater.inflate(R.layout.diary_wirte_mood_dialog,container,false);

        bindViews(view);

        return view;
    }


    @Override
    public void onClick(View v) {
        // Each branch passes a position from 1 to 19, the box's current label and a fixed code.
        // The code must equal that box's case in selectMoodCheckbox, or the tapped box will not be
        // rechecked after clearMoodSelections. For example, moodFearful passes 10 and
        // "1000020810".
        if (v.getId() == R.id.tv_mood_dialog_mood_tags_xingfen) {
            onMoodChosen(1, moodExcited.getText().toString(), "1000020620");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_jingxi) {
            onMoodChosen(2, moodDelighted.getText().toString(), "1000020630");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_xiyue) {
            onMoodChosen(3, moodHappy.getText().toString(), "1000020640");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_manyi) {
            onMoodChosen(4, moodSatisfied.getText().toString(), "1000020650");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_anxin) {
            onMoodChosen(5, moodReassured.getText().toString(), "1000020660");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_qingsong) {
            onMoodChosen(6, moodRelaxed.getText().toString(), "1000020670");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_pingjing) {
            onMoodChosen(7, moodCalm.getText().toString(), "1000020680");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_lengjing) {
            onMoodChosen(8, moodCollected.getText().toString(), "1000020690");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_kunjuan) {
            onMoodChosen(9, moodSleepy.getText().toString(), "1000020700");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_kongbu) {
            onMoodChosen(10, moodFearful.getText().toString(), "1000020810");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_fennu) {
            onMoodChosen(11, moodAngry.getText().toString(), "1000020800");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_yanwu) {
            onMoodChosen(12, moodDisgusted.getText().toString(), "1000020790");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_jiaolv) {
            onMoodChosen(13, moodAnxious.getText().toString(), "1000020780");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_ganga) {
            onMoodChosen(14, moodEmbarrassed.getText().toString(), "1000020740");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_neijiu) {
            onMoodChosen(15, moodGuilty.getText().toString(), "1000020770");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_beishang) {
            onMoodChosen(16, moodSad.getText().toString(), "1000020760");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_kunhuo) {
            onMoodChosen(17, moodConfused.getText().toString(), "1000020750");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_jushang) {
            onMoodChosen(18, moodDespairing.getText().toString(), "1000020730");
        } else if (v.getId() == R.id.tv_mood_dialog_mood_tags_wuli) {
            onMoodChosen(19, moodHelpless.getText().toString(), "1000020720");
        }
    }
}
