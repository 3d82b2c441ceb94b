/*
 * Shows one paper book's details, fetched by the "id" intent extra through
 * AppNetApi.getCourseDetailBook and parsed into booksDetailsBean, which the click handlers, the
 * back button and the pager callback all read afterwards. Each successful load turns the book's
 * picture list into BannerFragments inside the shared fragments list, attaches itemFragmentAdapter
 * to the ViewPager2 and fills the price, discount, intro and poster views. The buy button opens a
 * BookZfDialog.Builder whose result either reloads the details or reports the order status, and an
 * address picked in another screen comes back through onActivityResult to that open dialog.
 * getCourseDetailBook relies on id and itemFragmentAdapter, both set in initView.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.PaperBooksFragment;
import com.bw.diary.fragment.ItemFragmentAdapter;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BannerBean;
import com.bw.diary.net.okhttputil.bean.BooksDetailsBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.dialog.BookZfDialog;
import com.bw.diary.ui.fragment.BannerFragment;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class PaperBookDetailsActivity extends AppActivity implements View.OnClickListener {
    private List<BannerBean> listBanner=new ArrayList<>();
    private LinearLayout layout_mian;
    private TextView tv_page;
    private ViewPager2 viewpager;
    private TextView tv_content,tv_money,tv_notes,tv_zhekoulv,tv_line_price;
    private ImageView img_bookPoster;
    private TextView tv_buy_book;
    /**
     * Passed to itemFragmentAdapter in initView; cleared and refilled with one BannerFragment per
     * picture on each successful detail load.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private ItemFragmentAdapter itemFragmentAdapter;
    /**
     * Kept so onActivityResult can hand a chosen address to the payment dialog while it is still
     * showing.
     */
    private BookZfDialog.Builder  builder;

    private String id;
    /**
     * Null until the first response arrives; replaced on every response, including ones whose code
     * is not 200.
     */
    private BooksDetailsBean booksDetailsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_paper_book_details;
    }

    @Override
    protected void initView() {
        // Dark status bar icons, with the layout drawn under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Logs a click event with book_kid "1" only once details have loaded; the screen closes
        // either way.
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            if(booksDetailsBean!=null){
                HashMap params = AppNetApi.getMaiDianDefault("bettercare_book_cl");
                params.put("book_name",""+booksDetailsBean.getData().name);
                params.put("book_kid", "1");
                AppNetApi.getMaiDian(params, null);
            }
            finish();
        });
        // Null when the caller did not put an "id" extra; it is sent as-is to the detail request.
        id=getIntent().getStringExtra("id");
        layout_mian = findViewById(R.id.layout_mian);
        layout_mian.setOnClickListener(this);
        tv_page = findViewById(R.id.tv_page);
        tv_content = findViewById(R.id.tv_content);
        tv_money = findViewById(R.id.tv_money);
        tv_notes = findViewById(R.id.tv_notes);
        tv_zhekoulv = findViewById(R.id.tv_zhekoulv);
        tv_line_price = findViewById(R.id.tv_line_price);
        img_bookPoster = findViewById(R.id.img_bookPoster);
        tv_buy_book = findViewById(R.id.tv_buy_book);
        tv_buy_book.setOnClickListener(this);
        viewpager = findViewById(R.id.viewpager);
        // Built empty here; it is attached to the pager only after pictures arrive in
        // getCourseDetailBook.
        itemFragmentAdapter = new ItemFragmentAdapter(PaperBookDetailsActivity.this, fragments);
    }

    @Override
    protected void initData() {
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Together the two tests reduce to a length of exactly 1, which hides the counter;
                // otherwise it shows the 1-based position, e.g. index 2 of 5 pictures gives "3/5".
                if (booksDetailsBean.getData().bookPic.length > 0 && booksDetailsBean.getData().bookPic.length == 1) {
                    tv_page.setVisibility(View.GONE);
                } else {
                    tv_page.setVisibility(View.VISIBLE);
                    tv_page.setText((position + 1) + "/" + booksDetailsBean.getData().bookPic.length);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Loads the details, then logs a display event without waiting for the response.
        getCourseDetailBook();
        AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_book_display"), null);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_mian:
                PaperBooksFragment.newInstance().show(getSupportFragmentManager(), "bookpaper");
                break;
            case R.id.tv_buy_book:
                // Checks the network before anything else; when offline a toast is shown and no
                // dialog opens.
                boolean networkStatus1 = NetworkUtils.getNetworkStatus(this);
                if(!networkStatus1){
                    Toast.makeText(getActivity(), "当前网络不好，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog needs a loaded book with a non-empty id; without one the details are
                // requested again so a later tap can succeed.
                if (booksDetailsBean!=null&&booksDetailsBean.getData()!=null&&!TextUtils.isEmpty(booksDetailsBean.getData().id)){
                    builder = new BookZfDialog.Builder(getContext(),
                            ""+booksDetailsBean.getData().id, booksDetailsBean.getData().name,
                            booksDetailsBean.getData().bookPrice, booksDetailsBean.getData().bookIcon, true, "", booksDetailsBean.getData().isVip, booksDetailsBean.getData().vipPrice);
                    builder.setPOSClickListener(new BookZfDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(boolean falg, String orderid) {
                            // On success initData runs again to reload the details, and a
                            // payment-result event is logged with status "1".
                            if (falg) {
                                initData();
                                HashMap params = AppNetApi.getMaiDianDefault("bettercare_book_payment_results");
                                params.put("book_name",""+ booksDetailsBean.getData().name);
                                params.put("payment_status", "1");
                                AppNetApi.getMaiDian(params, null);

                            } else {
                                // On failure the order is reported with status "1"; its response
                                // and errors are ignored, and the logged payment status is "2".
                                AppNetApi.setOrderStatusKeCheng(orderid, "1", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {

                                    }
                                });
                                HashMap params = AppNetApi.getMaiDianDefault("bettercare_book_payment_results");
                                params.put("book_name",""+ booksDetailsBean.getData().name);
                                params.put("payment_status", "2");
                                AppNetApi.getMaiDian(params, null);
                            }
                        }
                    });
                    builder.show();
                    // The buy-click event, book_kid "2", is logged after the dialog is shown.
                    HashMap params = AppNetApi.getMaiDianDefault("bettercare_book_cl");
                    params.put("book_name",""+ booksDetailsBean.getData().name);
                    params.put("book_kid", "2");
                    AppNetApi.getMaiDian(params, null);
                }else {
                    getCourseDetailBook();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1009 with result code 200 is handled; the address reaches the dialog
        // only if it exists and is still showing.
        if(requestCode==1009&&resultCode==200){
            UserAddressListBean.DataDTO address= (UserAddressListBean.DataDTO) data.getSerializableExtra("address");
            if(builder!=null&&builder.isShowing()){
                builder.notifyLocation(address);
            }
        }
    }

    private String[] demoImageUrls = new String[]{
            "https://img1.baidu.com/it/u=2735156097,1449609311&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=281",
            "https://lmg.jj20.com/up/allimg/1113/031520114U1/200315114U1-1-1200.jpg",
            "https://www.windows7en.com/uploads/140829/2010041011205954.jpg",
            "https://img1.baidu.com/it/u=1855834737,445663588&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500",
    };

    /**
     * 设置margin
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        // Margins apply only when the view's layout params support them; otherwise the call does
        // nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    /**
     * Request failures are ignored, so the screen keeps whatever it showed before; the views are
     * filled only when the parsed code is 200.
     */
    public  void getCourseDetailBook(){
        AppNetApi.getCourseDetailBook(
                id,
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }
                    @Override
                    public void onResponse(String response) {
                        booksDetailsBean = GsonUtils.jsonToBean(response, BooksDetailsBean.class);
                        if (booksDetailsBean.getCode()==200){
                            if(booksDetailsBean.getData().bookPic!=null) {
                                if (booksDetailsBean.getData().bookPic.length > 0) {
                                    // Clearing first keeps a reload from doubling the pages.
                                    fragments.clear();
                                    for (int i = 0; i < booksDetailsBean.getData().bookPic.length; i++) {
                                        fragments.add(BannerFragment.newInstance(booksDetailsBean.getData().bookPic[i]));
                                    }
                                    // A limit equal to the page count keeps the pages around
                                    // instead of rebuilding them while swiping.
                                    viewpager.setOffscreenPageLimit(fragments.size());
                                    viewpager.setUserInputEnabled(true);
                                    // The adapter is set only after the list is filled; setting it
                                    // again on a reload resets the pager to its new contents.
                                    viewpager.setAdapter(itemFragmentAdapter);
                                    viewpager.setCurrentItem(0, true);
                                }
                            }
                            tv_content.setText(""+booksDetailsBean.getData().bookIntro);
                            tv_money.setText(""+booksDetailsBean.getData().bookPrice);
                            //删除线
                            if(!TextUtils.isEmpty(booksDetailsBean.getData().bookOP)){
                                tv_line_price.setVisibility(View.VISIBLE);
                                tv_line_price.setText("¥"+booksDetailsBean.getData().bookOP);
                                tv_line_price.getPaint().setFlags(tv_line_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            }else{
                                tv_line_price.setVisibility(View.GONE);
                            }
                            //折扣率
                            if (!TextUtils.isEmpty(booksDetailsBean.getData().discount)){
                                tv_zhekoulv.setVisibility(View.VISIBLE);
                                tv_zhekoulv.setText(""+booksDetailsBean.getData().discount);
                            }else{
                                tv_zhekoulv.setVisibility(View.GONE);
                            }
                            //适配图片
                            Glide.with(PaperBookDetailsActivity.this).asBitmap()
                                    .load(booksDetailsBean.getData().bookPoster)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            int width = resource.getWidth();
                                            int height = resource.getHeight();
                                            ViewGroup.LayoutParams para = img_bookPoster.getLayoutParams();
                                            para.height = height;
                                            para.width = width;
                                            img_bookPoster.setLayoutParams(para);
                                            GlideUtil.setImage(PaperBookDetailsActivity.this,img_bookPoster,""+ booksDetailsBean.getData().bookPoster);
                                        }
                                    });

                            // Sets the first counter text, "1/N", under the same rule as
                            // onPageSelected: hidden for no pictures or a single one.
                            if (booksDetailsBean.getData().bookPic == null || booksDetailsBean.getData().bookPic.length == 0 || booksDetailsBean.getData().bookPic.length == 1) {
                                tv_page.setVisibility(View.GONE);
                            } else {
                                tv_page.setVisibility(View.VISIBLE);
                                tv_page.setText("1/" + booksDetailsBean.getData().bookPic.length);
                            }
                        }
                    }
                });
    }
}
