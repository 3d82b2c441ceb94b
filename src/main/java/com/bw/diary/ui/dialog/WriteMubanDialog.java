/*
 * Builds a cancelable dialog that presents a WriteBean.Equities offer: an auto-scrolling banner of
 * its intr images, a horizontal list of its services to choose from, a pay button labelled with
 * the chosen price, and an agreement line with two tappable document links. The constructor sets
 * the layout, then loadView binds views and preselects the first service, then loadData fills the
 * banner and wires the pay button. loadData uses views bound in loadView, so that order is
 * required. Service taps and the pay button share state through real_price, sid and name, which
 * the pay button hands to the DialogOnClickListener.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.DataBean;
import com.bw.diary.net.okhttputil.bean.WriteBean;
import com.bw.diary.ui.adapter.ImageMuBanAdapter;
import com.bw.diary.ui.adapter.WriteXinQingAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.RcyUtils;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public final class WriteMubanDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>{

        private Banner banner;
        private MyViewPagerIndicator indicator;
        /**
         * real_price, sid and name describe the selected service. They start empty and stay empty
         * when equities.services has no entries, and they are what the pay button reports.
         */
        private String real_price = "";
        private AppActivity activity;
        private WriteBean.Equities equities;
        private RecyclerView rcy;
        private WriteXinQingAdapter writeXinQingAdapter;
        private TextView pay_price;
        private String sid="";
        private POSClickListener mPOSClickListener;
        private boolean isDimAmount;
        private String name="";
        private RelativeLayout layout_banner;
        private ImageView close_muban;

        /**
         * The layout must be set before loadView, because its findViewById calls search that
         * layout. loadView must also run before loadData, which reads banner, indicator,
         * layout_banner and pay_price.
         */
        public Builder(Context context, boolean isDimAmount, AppActivity activity, WriteBean.Equities equities) {
            super(context);
            this.mContext = context;
            this.activity = activity;
            this.equities = equities;
            setContentView(R.layout.write_muban_dialog);
            //设置背景灰色
            if (isDimAmount == false) {
                // With isDimAmount false the window behind the dialog is not dimmed at all. With
                // true, the base dialog's default dim is kept.
                setBackgroundDimAmount(0.0f);
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        public void setPOSClickListener(POSClickListener positiveOnClickListener) {
            this.mPOSClickListener = positiveOnClickListener;
        }

        private Context mContext;

        private void loadData(){
            // Wraps each intr entry in a DataBean with an empty string and 0 as the other two
            // arguments, so the banner gets one page per entry.
            List<DataBean> list = new ArrayList<>();
            if(equities.intr!=null){
                for(int i=0;i<equities.intr.size();i++){
                    list.add(new DataBean(equities.intr.get(i),"",0));
                }
                layout_banner.setVisibility(View.VISIBLE);
                // Example: three entries show the banner and the indicator, and one entry shows
                // the banner alone. An empty, non-null list hides both, though the adapter below
                // is still attached and the banner still started.
                if(equities.intr.size()>1){
                    indicator.setVisibility(View.VISIBLE);
                }else if(equities.intr.size()==1){
                    indicator.setVisibility(View.GONE);
                }else{
                    layout_banner.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                }
                ImageMuBanAdapter mainBannerAdapter = new ImageMuBanAdapter(list, activity);
                indicator.setColor();
                // The indicator is bound to the banner's ViewPager2 with list.size() pages, so its
                // marks count the same pages as the adapter.
                indicator.setViewPager(banner.getViewPager2(), list.size(), true);
                indicator.setType(0);
                // Pages advance every 3000 ms and follow the activity's lifecycle through
                // addBannerLifecycleObserver. The banner click listener does nothing.
                banner.setAdapter(mainBannerAdapter)
                        .addBannerLifecycleObserver(activity)
                        .setLoopTime(3000)
                        .setBannerGalleryEffect(18, 13)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                            }
                        });
                banner.start();
            }else{
                // A null intr hides both banner and indicator and leaves the banner without an
                // adapter.
                layout_banner.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
            }

            // The three fields are read at tap time, so the last chosen service is reported.
            // Nothing is sent when no DialogOnClickListener is set.
            pay_price.setOnClickListener(v -> {
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.msg(real_price,sid,name);
                }
            });
        }
        private void loadView(){
            close_muban = findViewById(R.id.close_muban);
            // The close icon simply dismisses the dialog.
            close_muban.setOnClickListener(v -> {
                dismiss();
            });
            layout_banner = findViewById(R.id.layout_banner);
            banner = findViewById(R.id.product_banner);
            indicator = findViewById(R.id.indicator_line);
			mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pay_price = findViewById(R.id.pay_price);
            rcy = findViewById(R.id.rcy);
            rcy.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(activity));
            //服务级别
            writeXinQingAdapter = new WriteXinQingAdapter(activity,equities.services,activity);
            rcy.setAdapter(writeXinQingAdapter);
            // Choosing a service overwrites name, sid and real_price, relabels the pay button, and
            // moves the checked mark to that position through setCheck.
            writeXinQingAdapter.setWriteOnClickListener(new WriteXinQingAdapter.WriteOnClickListener() {
						@Override
						public void write(WriteBean.Services msg, int pos) {
							name = msg.name;
							sid = msg.id;
							// The regex drops a trailing dot followed only by zeros: "19.00" and
							// "19." become "19", while "19.90" stays unchanged.
							real_price = msg.price.replaceAll("\\.0*$", "");
							pay_price.setText("¥"+real_price+" 立即开通");
							writeXinQingAdapter.setCheck(pos);
						}
					});

            // Preselects the first service so the button shows a price before any tap. With no
            // services, the label shows the currency sign with an empty price, and sid and name
            // stay empty.
            if(equities.services.size()>0){
                real_price = equities.services.get(0).price.replaceAll("\\.0*$", "");
                sid = equities.services.get(0).id;
                pay_price.setText("¥"+real_price+" 立即开通");
                name = equities.services.get(0).name;
            }else{
                real_price = "";
                pay_price.setText("¥"+real_price+" 立即开通");
            }

            // setAgreeTv appends its text, so it runs only once here; a second call would repeat
            // the sentence.
            setAgreeTv();
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadListener(){

        }


        public interface POSClickListener {
            void Pos( boolean sex, String tag);
        }

        private DialogOnClickListener dialogOnClickListener;

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        /**
         * Receives, in order, the trimmed price, the service id and the service name when the pay
         * button is tapped.
         */
        public interface DialogOnClickListener {
            void msg(String sex, String tag,String msg);
        }

		private AppCompatCheckBox mCbAgreeDeal;

		private AppCompatTextView mTvAgree;

		public void getSubComments() {

		}

		String agreeTip2;
		String agreeTip3;

		/**
		 * Builds the agreement sentence by appending plain text and two SpannableStrings whose
		 * ClickableSpans each open BrowserActivity on a document page. It returns early when the
		 * layout has no tv_agree view.
		 */
		private void setAgreeTv() {
			if (mTvAgree == null) return;
			agreeTip2 = "《知情同意书》";
			agreeTip3 = "《付费协议》";
			mTvAgree.append("我已阅读示例应用的");
			SpannableString span1 = new SpannableString(agreeTip2);
			span1.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					BrowserActivity.start(getContext(), "https://www.moodbook.example/#/pages/home/InformedConsent");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// Draws the link in the common_333333 color without the default link
					// underline.
					ds.setColor(getResources().getColor(R.color.common_333333));
					ds.setUnderlineText(false);
				}
			}, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvAgree.append(span1);
			mTvAgree.append("和");
			SpannableString span2 = new SpannableString(agreeTip3);
			span2.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					BrowserActivity.start(getContext(), "https://www.moodbook.example/api/v1/ServiceAgreement.html");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.common_333333));
					ds.setUnderlineText(false);
				}
			}, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvAgree.append(span2);
			// LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
			// two titles would not respond.
			mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
		}
    }
}
