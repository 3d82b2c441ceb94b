/*
 * Shows a course poster for course service type "3" and offers a purchase entry while the user has
 * not yet got the course. initData fetches the course and stores it in taoCourseBean. onClick
 * later reads it to fill TaoKeZfDialog. A payment the dialog reports as successful hides the
 * purchase entry.
 */
package com.bw.diary.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TaoCourseBean;
import com.bw.diary.ui.dialog.TaoKeZfDialog;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class TaoKeActivity extends AppActivity implements View.OnClickListener {
    private RelativeLayout layout_taoke;
    private ImageView img_poster;
    /**
     * Set by the initData response and read by onClick, which expects a reply to have been parsed
     * already.
     */
    private TaoCourseBean taoCourseBean;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_taoke;
    }

    @Override
    protected void initView() {
        //全屏布局，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
        });
        layout_taoke = this.findViewById(R.id.layout_taoke);
        layout_taoke.setOnClickListener(this);
        img_poster = this.findViewById(R.id.img_poster);

    }

    @Override
    protected void initData() {
        AppNetApi.getCourseServiceByType("3", new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                taoCourseBean = GsonUtils.jsonToBean(response, TaoCourseBean.class);
                if (taoCourseBean.getCode() == 200) {
                    GlideUtil.setImageCenNew(TaoKeActivity.this, img_poster, taoCourseBean.getData().poster);
                    // An isGot of 0 shows the purchase entry; any other value hides it.
                    if (taoCourseBean.getData().isGot == 0) {
                        layout_taoke.setVisibility(View.VISIBLE);
                    } else {
                        layout_taoke.setVisibility(View.GONE);
                    }
                }


            }

            // On failure nothing changes: no poster is loaded and the entry keeps the visibility
            // set by the layout.
            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_taoke) {
            if (taoCourseBean.getCode() == 200) {
                // price and curPrice arrive as strings and must parse as numbers, since
                // Double.parseDouble throws NumberFormatException on anything else; prePrice is
                // passed through unparsed.
                TaoKeZfDialog.Builder builder = new TaoKeZfDialog.Builder(getContext(), ""+taoCourseBean.getData().id, taoCourseBean.getData().name,
                        Double.parseDouble(taoCourseBean.getData().price),
                        taoCourseBean.getData().icon, taoCourseBean.getData().num,
                        taoCourseBean.getData().course, taoCourseBean.getData().prePrice,
                        Double.parseDouble(taoCourseBean.getData().curPrice)
                );
                builder.setPOSClickListener(new TaoKeZfDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(boolean isPaySuccess) {
                        // Only a successful payment hides the entry; a false result leaves it
                        // visible for another try.
                        if (isPaySuccess) {
                            layout_taoke.setVisibility(View.GONE);
                        }
                    }
                });
                builder.show();
            }
        }
    }

}
