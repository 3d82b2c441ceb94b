/*
 * Supplies a ViewPager with one page per consultant comment, showing the commenter's name, avatar
 * and the comment text. Each page is inflated fresh and added to the container in instantiateItem,
 * then removed in destroyItem. The page view itself is returned as the key that isViewFromObject
 * compares against.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultDetailBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ConsultPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * These fields only hold the views of the most recently built page. Each page's text and image
     * are set while it is built, and the fields are not read afterwards.
     */
    private TextView mTvName;
    private TextView mTvProfile;
    private CircleImageView mHeadIv;
    private List<ConsultDetailBean.CommentsBean> mCommentsBeans = new ArrayList<>();

    public ConsultPagerAdapter(Context context, List<ConsultDetailBean.CommentsBean> commentsBeans) {
        mContext = context;
        // Keeps the caller's list by reference in place of the initial empty list. A null list
        // makes getCount throw.
        mCommentsBeans = commentsBeans;
    }

    @Override
    public int getCount() {
        return mCommentsBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ConsultDetailBean.CommentsBean commentsBean = mCommentsBeans.get(position);
        View itemPagerView = LayoutInflater.from(mContext).inflate(R.layout.item_detail, container, false);
        mTvName = itemPagerView.findViewById(R.id.tv_name);
        // "亲爱的陌生人" (dear stranger) is passed as the fallback name for the commenter.
        mTvName.setText(CommonUtils.getStr(commentsBean.getBy_user().getName(), "亲爱的陌生人"));
        mTvProfile = itemPagerView.findViewById(R.id.tv_profile);
        mTvProfile.setText(commentsBean.getContent());
        mHeadIv = itemPagerView.findViewById(R.id.head_iv);
        if (!TextUtils.isEmpty(commentsBean.getBy_user().getAvatar())) {
            GlideUtil.setImage(mContext, mHeadIv, commentsBean.getBy_user().getAvatar());
        }
        // PagerAdapter expects instantiateItem to attach the page to the container; destroyItem
        // detaches it again.
        container.addView(itemPagerView);
        return itemPagerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This comparison works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

}
