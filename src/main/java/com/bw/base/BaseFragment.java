package com.bw.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bw.base.action.FragmentAction;
import com.bw.base.action.KeyboardAction;

/**
 * Fragment base: onCreateView inflates getLayoutId(); initView and initData run once, on the
 * first onResume after the view is made.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements FragmentAction, KeyboardAction {

    private A mActivity;
    private View mRootView;
    private boolean mLoaded;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (A) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLoaded = false;
        if (getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded && mRootView != null) {
            mLoaded = true;
            initView();
            initData();
        }
    }

    /**
     * The host activity, or null before attach, after detach, or when it is not a BaseActivity.
     */
    public A getAttachActivity() {
        return mActivity;
    }

    /**
     * Closes the host activity.
     */
    public void finish() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
