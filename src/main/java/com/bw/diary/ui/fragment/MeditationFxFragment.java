/*
 * Loads the meditation list for category "21" into a MeditationFxAdapter, and turns a tap on an
 * item into a detail panel that replaces the list. initView binds the views and installs the item
 * click handler. initData fetches the list and hands it to the adapter together with the type
 * argument; it runs again on the main thread whenever an UpdateEmailEvent arrives. For six fixed
 * item names the detail panel plays a frame animation; for any other name it loads the item's
 * picture with Glide. It then fills in the name, up to two tags and the text, posts the background
 * image over EventBus, and opens InnerChildFxPrepareActivity with the item id when tapped.
 */
package com.bw.diary.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppFragment;
import com.bw.diary.chat.bean.SendFxMxEvent;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MeditationBean;
import com.bw.diary.ui.activity.InnerChildFxPrepareActivity;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.adapter.MeditationFxAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MeditationFxFragment extends AppFragment {

    private TextView name,text,tab1,tab2;
    private RecyclerView recyclerView;
    private MeditationFxAdapter mMeditationFxAdapter;
    /**
     * Holds the most recent parsed list response; each call to onResponse replaces it.
     */
    private MeditationBean meditationBean;
    private LinearLayout zb_llyt;
    private LinearLayout fxmx_llyt;
    private LinearLayout tag_llyt;
    /**
     * The animation started for the currently shown detail item; selecting another named item
     * replaces it.
     */
    private AnimationDrawable ad;
    /**
     * Copied from the "type" argument in initView and passed to the adapter with every data set,
     * so "0" only holds until initView runs.
     */
    private String mType = "0";

    private ImageView pic_iv;

    /**
     * Only type goes into the arguments bundle, under the key "type" that initView reads back, so
     * the fragment must be created here for getArguments to return a bundle.
     */
    public static MeditationFxFragment newInstance(String param1, String type) {
        MeditationFxFragment fragment = new MeditationFxFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        mType = getArguments().getString("type");
        zb_llyt = findViewById(R.id.zb_llyt);
        fxmx_llyt = findViewById(R.id.fxmx_llyt);
        tag_llyt = findViewById(R.id.tag_llyt);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        pic_iv = findViewById(R.id.pic_iv);
        name = findViewById(R.id.name);
        text = findViewById(R.id.text);
        recyclerView = findViewById(R.id.recyclerView);
        mMeditationFxAdapter = new MeditationFxAdapter();
        recyclerView.setAdapter(mMeditationFxAdapter);
        // Every selection rewrites the whole detail panel, so values left over from the previous
        // item are overwritten or hidden below.
        mMeditationFxAdapter.setPOSClickListener(new MeditationFxAdapter.POSClickListener() {
            @Override
            public void Pos(MeditationBean.DataBean dataBean) {
                // Swaps the list container for the detail container; nothing in this class
                // switches them back.
                zb_llyt.setVisibility(View.GONE);
                fxmx_llyt.setVisibility(View.VISIBLE);

                // Each named branch sets a drawable resource and casts it to AnimationDrawable,
                // which holds only while those resources are frame animations.
                if("山悦人清".equals(dataBean.getName())){
                    pic_iv.setImageResource(R.drawable.shanyuerenqing);
                    ad = (AnimationDrawable) pic_iv.getDrawable();
                    ad.start();
                }else if("沉心问道".equals(dataBean.getName())){
                    pic_iv.setImageResource(R.drawable.chenxinwendao);
                    ad = (AnimationDrawable) pic_iv.getDrawable();
                    ad.start();
                }else if("惜取华年".equals(dataBean.getName())){
                    pic_iv.setImageResource(R.drawable.xiqunianhua);
                    ad = (AnimationDrawable) pic_iv.getDrawable();
                    ad.start();
                }  else if("春夜安眠".equals(dataBean.getName())){
                    pic_iv.setImageResource(R.drawable.chunyeanmian);
                    ad = (AnimationDrawable) pic_iv.getDrawable();
                    ad.start();
                }  else if("晨日初醒".equals(dataBean.getName())){
                    pic_iv.setImageResource(R.drawable.chenrichuxing);
                    ad = (AnimationDrawable) pic_iv.getDrawable();
                    ad.start();
                }  else if("月下抒意".equals(dataBean.getName())){
                    pic_iv.setImageResource(R.drawable.yuexiashuyi);
                    ad = (AnimationDrawable) pic_iv.getDrawable();
                    ad.start();
                }else {
                    // Any other name loads the item's picture URL through Glide with the
                    // application context; an exception while starting the load is printed and the
                    // image keeps what it showed before.
                    try {
                        Glide.with(App.getContext()).load(dataBean.getPic()).into(pic_iv);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // Hands the item's background image to whichever EventBus subscriber handles
                // SendFxMxEvent.
                EventBus.getDefault().post(new SendFxMxEvent(dataBean.getBgimage()));
                name.setText(dataBean.getName());
                // Everything is hidden first so tags from a previous item never stay visible when
                // the new item has fewer tags.
                tag_llyt.setVisibility(View.GONE);
                tab1.setVisibility(View.GONE);
                tab2.setVisibility(View.GONE);
                // Example: tags ["a"] shows the row and tab1 only; ["a","b","c"] shows tab1 = "a"
                // and tab2 = "b", and the third tag is ignored.
                if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {
                    tag_llyt.setVisibility(View.VISIBLE);
                    if (dataBean.getTags().size() > 1) {
                        tab2.setVisibility(View.VISIBLE);
                        tab2.setText(dataBean.getTags().get(1));
                    }
                    if (dataBean.getTags().size() > 0) {
                        tab1.setVisibility(View.VISIBLE);
                        tab1.setText(dataBean.getTags().get(0));
                    }
                }
                text.setText(dataBean.getText());

                // The listener is replaced on each selection, so a tap always opens the most
                // recently selected item; the id is turned into a string by concatenation.
                fxmx_llyt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InnerChildFxPrepareActivity.start(v.getContext(), dataBean.getId() + "");
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent message) {
        // UI updates must run on MainThread
        initData();
    }

    @Override
    protected void initData() {
        String catId = "21";
        AppNetApi.getMeditationList(catId,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();

            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                meditationBean = GsonUtils.jsonToBean(response, MeditationBean.class);
                // Only codes 200 and 304 are acted on; any other code leaves the adapter's current
                // data in place.
                if (meditationBean.getCode()== 200) {
                    mMeditationFxAdapter.setNewData(meditationBean.getData(),mType);
                }
                if (meditationBean.getCode()== 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fx_meditation;
    }
}
