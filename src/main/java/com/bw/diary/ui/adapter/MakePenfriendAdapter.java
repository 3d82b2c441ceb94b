/*
 * Pages through letter examples, one card per page, filling the card's name, time and content
 * views from the bean at that position. The pager asks for a page, instantiateItem inflates the
 * card, attaches it to the container and returns the view itself as the page key. isViewFromObject
 * therefore only compares identity, and destroyItem detaches that same view when the page leaves.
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

public class MakePenfriendAdapter extends PagerAdapter {
    private Context mContext;

    /**
     * Replaced by the constructor argument, so the caller's list is the one read by getCount and
     * instantiateItem.
     */
    private List<MakePenfriendBean.LetterExamplesBean> mCommentsBeans=new ArrayList<>();
    /**
     * Reassigned on every page built, so these hold the views of the most recently instantiated
     * card only.
     */
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvContext;

    public MakePenfriendAdapter(Context mContext, List<MakePenfriendBean.LetterExamplesBean> mCommentsBeans) {
        this.mContext = mContext;
        this.mCommentsBeans = mCommentsBeans;

    }


    @Override
    public int getCount() {
        return mCommentsBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MakePenfriendBean.LetterExamplesBean commentsBean = mCommentsBeans.get(position);
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_penfriend_stranger_card,container,false);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvName.setText(commentsBean.getTitle());
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvTime.setText(commentsBean.getCreate_at());
        mTvContext = (TextView) view.findViewById(R.id.tv_conetnt);
        mTvContext.setText(commentsBean.getContent());
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast and removal undo its
        // addView.
        container.removeView((View) object);
    }
}
