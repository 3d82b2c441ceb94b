/*
 * Shows seven RainbowCardFragment pages in a ViewPager2 under a row of seven tabs, keeping exactly
 * one marker image visible, the one matching the current page. Tapping a tab layout shows its
 * marker, hides the other six and scrolls the pager to the same index. Swiping fires
 * onPageSelected, which applies the same marker pattern for the new position, so a tap sets the
 * markers twice: once in onClick and again when the pager reports the selection. Indexes 0 to 6
 * map in order to the mo, tu, we, th, fr, sa and su views in both handlers.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ItemFragmentAdapter;
import com.bw.diary.ui.fragment.RainbowCardFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 彩虹卡片
 */
public class RainbowCardActivity extends AppActivity implements View.OnClickListener {
    /**
     * Marker images, one per tab; only the current page's marker is shown once a page is picked.
     */
    private ImageView img_rainbow_share,img_mo,img_tu,img_we,img_th,img_fr,img_sa,img_su;
    /**
     * Tap targets for the seven tabs, each mapped to a fixed pager index in onClick.
     */
    private RelativeLayout layout_mo,layout_tu,layout_we,layout_th,layout_fr,layout_sa,layout_su;
    private ViewPager2 viewpager;
    /**
     * Holds the pages handed to ItemFragmentAdapter; its size must stay at seven to match the
     * switch cases in both handlers.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ItemFragmentAdapter itemFragmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_rainbow_card;
    }

    @Override
    protected void initView() {
       getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });
        img_rainbow_share=findViewById(R.id.img_rainbow_share);
        img_rainbow_share.setOnClickListener(this);
        img_mo=findViewById(R.id.img_mo);
        img_tu=findViewById(R.id.img_tu);
        img_we=findViewById(R.id.img_we);
        img_th=findViewById(R.id.img_th);
        img_fr=findViewById(R.id.img_fr);
        img_sa=findViewById(R.id.img_sa);
        img_su=findViewById(R.id.img_su);
        layout_mo=findViewById(R.id.layout_mo);
        layout_tu=findViewById(R.id.layout_tu);
        layout_we=findViewById(R.id.layout_we);
        layout_th=findViewById(R.id.layout_th);
        layout_fr=findViewById(R.id.layout_fr);
        layout_sa=findViewById(R.id.layout_sa);
        layout_su=findViewById(R.id.layout_su);
        layout_mo.setOnClickListener(this);
        layout_tu.setOnClickListener(this);
        layout_we.setOnClickListener(this);
        layout_th.setOnClickListener(this);
        layout_fr.setOnClickListener(this);
        layout_sa.setOnClickListener(this);
        layout_su.setOnClickListener(this);
        viewpager=findViewById(R.id.viewpager);
       // Seven separate fragment instances, one per tab, at indexes 0 to 6.
       for (int i=0;i<7;i++){
           fragments.add(RainbowCardFragment.newInstance());
       }
        itemFragmentAdapter=new ItemFragmentAdapter(this,fragments);
        // A limit equal to the page count keeps all seven pages alive once created instead of
        // rebuilding them on swipes.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Swiping is allowed, so markers must also follow pager changes through the callback
        // registered in initData.
        viewpager.setUserInputEnabled(true);//允许滑动
        viewpager.setAdapter(itemFragmentAdapter);

    }

    @Override
    protected void initData() {
        // The callback is registered after this call, so onPageSelected does not handle this
        // initial selection.
        viewpager.setCurrentItem(0,true);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position){
                    // Page 0 corresponds to layout_mo in onClick.
                    case 0:
                        img_mo.setVisibility(View.VISIBLE);
                        img_tu.setVisibility(View.GONE);
                        img_we.setVisibility(View.GONE);
                        img_th.setVisibility(View.GONE);
                        img_fr.setVisibility(View.GONE);
                        img_sa.setVisibility(View.GONE);
                        img_su.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_mo.setVisibility(View.GONE);
                        img_tu.setVisibility(View.VISIBLE);
                        img_we.setVisibility(View.GONE);
                        img_th.setVisibility(View.GONE);
                        img_fr.setVisibility(View.GONE);
                        img_sa.setVisibility(View.GONE);
                        img_su.setVisibility(View.GONE);
                        break;
                    // Page 2 corresponds to layout_we in onClick.
                    case 2:
                        img_mo.setVisibility(View.GONE);
                        img_tu.setVisibility(View.GONE);
                        img_we.setVisibility(View.VISIBLE);
                        img_th.setVisibility(View.GONE);
                        img_fr.setVisibility(View.GONE);
                        img_sa.setVisibility(View.GONE);
                        img_su.setVisibility(View.GONE);
                        break;
                    case 3:
                        img_mo.setVisibility(View.GONE);
                        img_tu.setVisibility(View.GONE);
                        img_we.setVisibility(View.GONE);
                        img_th.setVisibility(View.VISIBLE);
                        img_fr.setVisibility(View.GONE);
                        img_sa.setVisibility(View.GONE);
                        img_su.setVisibility(View.GONE);
                        break;
                    // Page 4 corresponds to layout_fr in onClick.
                    case 4:
                        img_mo.setVisibility(View.GONE);
                        img_tu.setVisibility(View.GONE);
                        img_we.setVisibility(View.GONE);
                        img_th.setVisibility(View.GONE);
                        img_fr.setVisibility(View.VISIBLE);
                        img_sa.setVisibility(View.GONE);
                        img_su.setVisibility(View.GONE);
                        break;
                    case 5:
                        img_mo.setVisibility(View.GONE);
                        img_tu.setVisibility(View.GONE);
                        img_we.setVisibility(View.GONE);
                        img_th.setVisibility(View.GONE);
                        img_fr.setVisibility(View.GONE);
                        img_sa.setVisibility(View.VISIBLE);
                        img_su.setVisibility(View.GONE);
                        break;
                    // Page 6, the last of the seven fragments, corresponds to layout_su.
                    case 6:
                        img_mo.setVisibility(View.GONE);
                        img_tu.setVisibility(View.GONE);
                        img_we.setVisibility(View.GONE);
                        img_th.setVisibility(View.GONE);
                        img_fr.setVisibility(View.GONE);
                        img_sa.setVisibility(View.GONE);
                        img_su.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case sets the markers first and then moves the pager, so the marker changes
        // immediately rather than after the scroll animation finishes.
        switch (view.getId()) {
            case R.id.layout_mo:
                img_mo.setVisibility(View.VISIBLE);
                img_tu.setVisibility(View.GONE);
                img_we.setVisibility(View.GONE);
                img_th.setVisibility(View.GONE);
                img_fr.setVisibility(View.GONE);
                img_sa.setVisibility(View.GONE);
                img_su.setVisibility(View.GONE);
                // Passing true animates the scroll; once the pager settles on index 0,
                // onPageSelected reapplies the same marker pattern.
                viewpager.setCurrentItem(0,true);
                break;
            case R.id.layout_tu:
                img_mo.setVisibility(View.GONE);
                img_tu.setVisibility(View.VISIBLE);
                img_we.setVisibility(View.GONE);
                img_th.setVisibility(View.GONE);
                img_fr.setVisibility(View.GONE);
                img_sa.setVisibility(View.GONE);
                img_su.setVisibility(View.GONE);
                // Index 1 matches case 1 in onPageSelected.
                viewpager.setCurrentItem(1,true);
                break;
            case R.id.layout_we:
                img_mo.setVisibility(View.GONE);
                img_tu.setVisibility(View.GONE);
                img_we.setVisibility(View.VISIBLE);
                img_th.setVisibility(View.GONE);
                img_fr.setVisibility(View.GONE);
                img_sa.setVisibility(View.GONE);
                img_su.setVisibility(View.GONE);
                // Index 2 matches case 2 in onPageSelected.
                viewpager.setCurrentItem(2,true);
                break;
            case R.id.layout_th:
                img_mo.setVisibility(View.GONE);
                img_tu.setVisibility(View.GONE);
                img_we.setVisibility(View.GONE);
                img_th.setVisibility(View.VISIBLE);
                img_fr.setVisibility(View.GONE);
                img_sa.setVisibility(View.GONE);
                img_su.setVisibility(View.GONE);
                // Index 3 matches case 3 in onPageSelected.
                viewpager.setCurrentItem(3,true);
                break;
            case R.id.layout_fr:
                img_mo.setVisibility(View.GONE);
                img_tu.setVisibility(View.GONE);
                img_we.setVisibility(View.GONE);
                img_th.setVisibility(View.GONE);
                img_fr.setVisibility(View.VISIBLE);
                img_sa.setVisibility(View.GONE);
                img_su.setVisibility(View.GONE);
                // Index 4 matches case 4 in onPageSelected.
                viewpager.setCurrentItem(4,true);
                break;
            case R.id.layout_sa:
                img_mo.setVisibility(View.GONE);
                img_tu.setVisibility(View.GONE);
                img_we.setVisibility(View.GONE);
                img_th.setVisibility(View.GONE);
                img_fr.setVisibility(View.GONE);
                img_sa.setVisibility(View.VISIBLE);
                img_su.setVisibility(View.GONE);
                // Index 5 matches case 5 in onPageSelected.
                viewpager.setCurrentItem(5,true);
                break;
            case R.id.layout_su:
                img_mo.setVisibility(View.GONE);
                img_tu.setVisibility(View.GONE);
                img_we.setVisibility(View.GONE);
                img_th.setVisibility(View.GONE);
                img_fr.setVisibility(View.GONE);
                img_sa.setVisibility(View.GONE);
                img_su.setVisibility(View.VISIBLE);
                // Index 6 is the last page, matching case 6 in onPageSelected.
                viewpager.setCurrentItem(6,true);
                break;
            // Any other view routed here, such as img_rainbow_share, changes neither the markers
            // nor the page.
            default:
                break;
        }
    }


}
