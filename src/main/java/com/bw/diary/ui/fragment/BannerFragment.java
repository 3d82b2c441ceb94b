/*
 * Displays a single image URL, passed in through newInstance arguments, in a plain ImageView
 * loaded by GlideUtil.setImage when the view is created. Unlike BannerBigFragment, it has no zoom,
 * click or save handling.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bw.diary.R;
import com.bw.diary.utils.GlideUtil;

public class BannerFragment extends Fragment {

    /**
     * The key "img" must match the one read in onCreateView.
     */
    public static BannerFragment newInstance(String img) {

        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString("img", img);
        fragment.setArguments(args);
        return fragment;
    }

    ImageView img_banner;
    String img;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_banner, container, false);
        img_banner = view.findViewById(R.id.img_banner);

        // Without arguments, img stays null and is passed to GlideUtil.setImage as is.
        Bundle bundle = getArguments();
        if (bundle != null) {
            img = bundle.getString("img");
        }
        GlideUtil.setImage(getActivity(),img_banner,img);

        return view;
    }
}
