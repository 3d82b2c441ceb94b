/*
 * Builds the font panel of the diary editor: a seek bar for text size, an eight-column grid of
 * colour swatches and a four-column grid of font names, each grid backed by a list of
 * DiaryWriteFontColorBean. initView binds the views and creates the adapters, and initData then
 * fills the beans, so initData needs initView to have run first. Choices leave through one
 * OnFontTypeLister: the adapters get it for colour and font picks, and the seek bar reports size
 * through it directly. setOnFontLister must be called before initView, because initView hands the
 * listener it holds at that moment to both adapters.
 */
package com.bw.diary.ui.fragment;

import android.app.Activity;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.net.okhttputil.bean.DiaryWriteFontColorBean;
import com.bw.diary.ui.adapter.DiaryWriteFontColorAdapter;
import com.bw.diary.ui.adapter.DiaryWriteFontFontAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiaryWriteFontFragment extends AppFragment implements SeekBar.OnSeekBarChangeListener {
    private Activity context = getActivity();
    private SeekBar seek_bar;
    private RecyclerView ry_recy_color;
    private RecyclerView ry_recy_font;
    private DiaryWriteFontColorAdapter colorAdapter;
    private  DiaryWriteFontFontAdapter fontAdapter;
    private List<String> colorlist = new ArrayList<String>();
    private List<String> Fontlist = new ArrayList<String>();
    private List<DiaryWriteFontColorBean> colorBeanlist = new ArrayList<DiaryWriteFontColorBean>();
    private List<DiaryWriteFontColorBean> FontBeanlist = new ArrayList<DiaryWriteFontColorBean>();
    private OnFontTypeLister lister;

    @Override
    protected void initView() {
        context = getActivity();
        seek_bar = findViewById(R.id.seek_bar);
        ry_recy_color = findViewById(R.id.ry_recy_color);
        ry_recy_font = findViewById(R.id.ry_recy_font);
        seek_bar.setMax(9); //进度范围 0~9，对应字号 15~24
        seek_bar.setOnSeekBarChangeListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,8);
        ry_recy_color.setLayoutManager(gridLayoutManager);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context,4);
        ry_recy_font.setLayoutManager(gridLayoutManager1);
        fontAdapter = new DiaryWriteFontFontAdapter(context);
        colorAdapter = new DiaryWriteFontColorAdapter(context);
        ry_recy_color.setAdapter(colorAdapter);
        ry_recy_font.setAdapter(fontAdapter);
        // Passes the listener held right now, so a listener set after initView reaches only the
        // seek bar callback and not the two adapters.
        fontAdapter.setFontTypeLister(lister);
        colorAdapter.setFontTypeLister(lister);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_diary_write_font;
    }

    /**
     * Callbacks to the host: a colour or font pick arrives with its bean, and a size arrives as a
     * float point size.
     */
    public interface OnFontTypeLister {
         public void selectFontColor(DiaryWriteFontColorBean diaryWriteFontColorBean);
         public void selectFontType(DiaryWriteFontColorBean diaryWriteFontColorBean);
         public void selectFontSize(float progress );
    }

    @Override
    protected void initData() {
        // Clearing the bean lists keeps a repeated initData from appending a second set of beans
        // to them.
        colorBeanlist.clear();
        FontBeanlist.clear();
        colorlist.add("#282828");
        colorlist.add("#27ccc8");
        colorlist.add("#767677");
        colorlist.add("#afafaf");
        colorlist.add("#bfaba2");
        colorlist.add("#eba86c");
        colorlist.add("#DB5A6B");
        colorlist.add("#FDF2E6");
        for (String color : colorlist){
            DiaryWriteFontColorBean diaryWriteFontColorBean = new DiaryWriteFontColorBean();
            diaryWriteFontColorBean.colorValue = color;
            // Two of the eight colours are flagged isVip; every other colour keeps the bean's
            // default flag.
            if (color.equals("#27ccc8") || color.equals("#DB5A6B")){
                diaryWriteFontColorBean.isVip = true;
            }
            colorBeanlist.add(diaryWriteFontColorBean);
        }
        // Marks the first colour selected, so the grid starts with one chosen entry.
        colorBeanlist.get(0).isSelect = true;
        colorAdapter.setDatas(colorBeanlist);
        colorAdapter.notifyDataSetChanged();
        Fontlist.add("PingFangSC-Regular");
        Fontlist.add("zihun27hao-budingti");
        Fontlist.add("YOUSHEhaoshenti");
        Fontlist.add("SourceHanSerifCN-Bold");
        Fontlist.add("YouSheBiaoTiHei");
        Fontlist.add("lixukexingshu");
        Fontlist.add("HappyZcool-2016");
        Fontlist.add("PangMenZhengDao");

        for (String color : Fontlist){
            DiaryWriteFontColorBean diaryWriteFontColorBean = new DiaryWriteFontColorBean();
            // Font beans carry the name in FortName and leave colorValue unset, so the same bean
            // type serves both grids.
            diaryWriteFontColorBean.FortName = color;
            // Four of the eight fonts are flagged isVip.
            if (color.equals("YOUSHEhaoshenti") || color.equals("SourceHanSerifCN-Bold")
                    || color.equals("YouSheBiaoTiHei") || color.equals("PangMenZhengDao")){
                diaryWriteFontColorBean.isVip = true;
            }

            FontBeanlist.add(diaryWriteFontColorBean);
        }
        // Marks the first font selected, mirroring the colour list.
        FontBeanlist.get(0).isSelect = true;
        fontAdapter.setDatas(FontBeanlist);
        fontAdapter.notifyDataSetChanged();


    }
    public void setOnFontLister(OnFontTypeLister lister){
        this.lister = lister;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Adds 15 to the progress, so a progress of 3 reports size 18. This fires for user drags
        // and for programmatic changes alike, and a listener must already be set.
        lister.selectFontSize(progress+15);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
