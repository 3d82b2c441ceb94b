/*
 * Shows a bottom-anchored dialog that holds a three-page ViewPager, with left and right arrows
 * that step between the pages. Each constructor writes its values into a new arguments bundle.
 * onCreate reads them back, then onCreateView inflates the layout, binds the views, builds the
 * pager and sizes the window. currentPage is the shared state: onPageSelected keeps it in step
 * with swipes and arrow clicks, updateArrows uses it to show or hide the arrows, and onClick moves
 * one page from it.
 */
package app.ui.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.diary.event.tags.DiaryPagerAdapter;
import app.util.LanguageStore;
import app.util.ScreenUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class MoodPagerDialog extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable=true;
    private ViewPager moodPager;
    private List<Fragment> pages;
    private List<String> pageTitles;
    /**
     * Page index, 0 to 2 for the three pages built in setupPager; it is the base the arrow clicks
     * add or subtract 1 from.
     */
    private int currentPage = 0;
    public AppCompatTextView titleLeft;
    public AppCompatTextView titleRight;
    public RelativeLayout leftArrow;
    public RelativeLayout rightArrow;

    private String moodCode;
    private int moodIndex;
    private ArrayList<String> moodList;

    /**
     * Required so the framework can recreate the dialog; onCreate reads back the values the other
     * constructors keep in the arguments.
     */
    public MoodPagerDialog() {
    }

    /**
     * Keeps each value in a field and in the arguments, so an instance rebuilt through the no-arg
     * constructor gets them back in onCreate. The cancel flags are not put in this bundle, so
     * onCreate falls back to true for both.
     */
    public MoodPagerDialog(String moodCode, int moodIndex, ArrayList<String> moodList, int CurrentPage) {
        this.moodCode = moodCode;
        this.moodIndex = moodIndex;
        this.moodList = moodList;
        this.currentPage = CurrentPage;
        Bundle args = new Bundle();
        args.putString("moodCode", moodCode);
        args.putInt("moodIndex", moodIndex);
        args.putStringArrayList("moodList", moodList);
        args.putInt("currentPage", CurrentPage);
        setArguments(args);
    }

    /**
     * Only the cancel flags go into this bundle, so onCreate reads moodCode and moodList as null
     * and moodIndex and currentPage as 0, which are the Bundle defaults.
     */
    public MoodPagerDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        args.putBoolean("canceledOnTouchOutside", canceledOnTouchOutside);
        setArguments(args);
    }

    /**
     * Read by the back-key listener in onCreateView.
     */
    public static boolean isCanceledOnTouchOutside(MoodPagerDialog moodPagerDialog){
        return moodPagerDialog.canceledOnTouchOutside;
    }

    private void bindViews(View v){
        moodPager= v.findViewById(R.id.vp_diary_wirte_mood);
        // Registers this dialog so that swipes reach onPageSelected, which keeps currentPage and
        // the arrows current.
        moodPager.setOnPageChangeListener(this);
        titleLeft= v.findViewById(R.id.tv_mood_dialog_mood_title1);
        titleRight= v.findViewById(R.id.tv_mood_dialog_mood_title2);
        leftArrow= v.findViewById(R.id.rl_diary_wirte_left);
        leftArrow.setOnClickListener(this);
        rightArrow= v.findViewById(R.id.rl_diary_wirte_right);
        rightArrow.setOnClickListener(this);

        // Both titles come from LanguageStore by string key.
        titleLeft.setText(LanguageStore.getInstance().getString("1000030280"));
        titleRight.setText(LanguageStore.getInstance().getString("1000030281"));
    }

    private void setupPager(){
        // The lists are created once and then cleared, so a second run of setupPager still leaves
        // exactly three pages and three titles.
        if (pages==null){
            pages= new ArrayList<>();
        }
        if (pageTitles==null){
            pageTitles= new ArrayList<>();
        }
        pages.clear();
        pageTitles.clear();
        // The pages are built from the restored moodCode, moodList and moodIndex, and added in the
        // order the titles follow.
        pages.add(MoodTagFragment.newInstance(moodCode));
        pages.add(MoodEventDialog.newInstance(moodList));
        pages.add(IntensityDialog.newInstance(moodIndex));
        pageTitles.add("1");
        pageTitles.add("2");
        pageTitles.add("3");
        // The child fragment manager ties the pages to this dialog's lifecycle.
        DiaryPagerAdapter adapter = new DiaryPagerAdapter(getChildFragmentManager(),pages,pageTitles);
        // A limit of 2 on each side keeps all three pages alive at once, so moving between them
        // does not rebuild any page.
        moodPager.setOffscreenPageLimit(2);
        moodPager.setAdapter(adapter);
        moodPager.setCurrentItem(currentPage);
        // The arrows are set for the starting page directly, rather than waiting for a page-change
        // callback.
        updateArrows(currentPage);
        adapter.notifyDataSetChanged();
    }
    /**
     * Page 0 hides the left arrow, page 2 hides the right arrow and page 1 shows both; any other
     * value changes nothing. For example, moving from 1 to 2 hides the right arrow, and the left
     * arrow stays visible from page 1.
     */
    private void updateArrows(int currentpage){
        if (currentpage == 2) {
            rightArrow.setVisibility(View.INVISIBLE);
        }
        if (currentpage == 0) {
            //none left arrow
            leftArrow.setVisibility(View.INVISIBLE);
        }
        if (currentpage == 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            moodCode = args.getString("moodCode");
            moodIndex = args.getInt("moodIndex");
            moodList = args.getStringArrayList("moodList");
            currentPage = args.getInt("currentPage");
            // The true defaults apply when the bundle came from the mood constructor, which stores
            // no flags.
            cancelable = args.getBoolean("cancelable", true);
            canceledOnTouchOutside = args.getBoolean("canceledOnTouchOutside", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.diary_wirte_mood_viewpaper,container,false);

        bindViews(view);
        setupPager();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This later call replaces the true set at the start of onCreateView.
        getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        getDialog().setCancelable(cancelable);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key is consumed unless outside touches may cancel the dialog
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    // The stored flags are applied again on each back press, before deciding
                    // whether the key is consumed.
                    getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside(MoodPagerDialog.this));
                    getDialog().setCancelable(cancelable);
                    if(!isCanceledOnTouchOutside(MoodPagerDialog.this)){
                        return true;
                    }
                }
                return false;
            }
        });
        // The window has no animation-style default, a transparent background and no decor
        // padding, so the inflated content reaches the screen edges at the bottom.
        Window window = getDialog().getWindow();
        window.setWindowAnimations(R.style.BottomAnimStyle);
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity= Gravity.BOTTOM;
        layoutParams.width= WindowManager.LayoutParams.MATCH_PARENT;
        // The multiplication happens first, so nothing is truncated early. For example, 2340 * 90
        // / 100 gives 2106.
        layoutParams.height= ScreenUtils.getScreenHeight(getActivity()) * 90 / 100;
        window.setAttributes(layoutParams);


        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Called for swipes and for setCurrentItem from the arrows, so currentPage follows both.
        currentPage = position;
        updateArrows(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_diary_wirte_left) {
            // At the edges the arrow is INVISIBLE, and an invisible view takes no clicks, so the
            // index does not step below 0 or above 2 this way.
            moodPager.setCurrentItem(currentPage - 1);
        } else if (v.getId() == R.id.rl_diary_wirte_right) {
            moodPager.setCurrentItem(currentPage + 1);
        }
    }
}
