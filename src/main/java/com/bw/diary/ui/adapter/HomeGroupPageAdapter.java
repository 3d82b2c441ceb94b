/*
 * Pages through example letters in a PagerAdapter, one card per list entry. instantiateItem
 * inflates a card, fills in the title, creation time and content, and adds the card to the
 * container. It returns the view itself as the page key, which isViewFromObject matches by
 * identity and destroyItem removes.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MakePenfriendBean;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupPageAdapter extends PagerAdapter {
    /**
     * The constructor replaces this default with the list passed in, and getCount reads its size,
     * so a null list would throw there.
     */
    private List<MakePenfriendBean.LetterExamplesBean> mCommentsBeans = new ArrayList<>();
    private Context mContext;
    
    /**
     * These fields are overwritten on each instantiateItem, so they refer to the most recently
     * created card only.
     */
    private TextView mTvTime;
    private TextView mTvContext;
    private TextView mTvName;


    public HomeGroupPageAdapter(Context context, List<MakePenfriendBean.LetterExamplesBean> data) {
        mContext = context;
        mCommentsBeans = data;
    }

    @Override
    public int getCount() {
        return mCommentsBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final MakePenfriendBean.LetterExamplesBean bean = mCommentsBeans.get(position);
        // attachToRoot is false because the view is added to the container explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_penfriend_stranger_card, container, false);

        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvName.setText(bean.getTitle());
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvTime.setText(bean.getCreate_at());
        mTvContext = (TextView) view.findViewById(R.id.tv_conetnt);
        mTvContext.setText(bean.getContent());

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
