/*
 * Shows a non-cancelable, full-width dialog for a group registration, choosing one of two panels
 * from the room type of the GroupDataBean.DataDTO passed to newInstance. The DTO travels in the
 * arguments bundle and is read back in onCreateView, which then shows the matching panel and fills
 * its texts. Each panel's obtain button starts a different activity. The close icons only dismiss.
 * onStart then sizes the window to the full screen width and centers it.
 */
package com.bw.diary.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;
import com.bw.diary.ui.activity.BuyMemberQuanActivity;
import com.bw.diary.ui.activity.DiaryHomeActivity;

/**
 * 小组报名的优惠券提示弹层
 */
public class GroupSignFragment extends DialogFragment  {


    private ImageView img_close_ticket_choice;
    private ImageView img_close_ticket_choice_simi;
    private RelativeLayout layout_choice;
    private RelativeLayout layout_choice_simi;
    private TextView tv_obtain;
    private TextView tv_obtain_simi;
    private TextView tv_shuoming_title;
    private TextView tv_shuoming_content;
    private View view;
    private Bundle bundle;
    public ProductsListListener productsListListener;
    private Window window;
    private GroupDataBean.DataDTO data;

    public GroupSignFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the DTO in the arguments under "data" means it is restored with the fragment, so
     * onCreateView can rely on it after recreation as well.
     */
    public static GroupSignFragment newInstance(GroupDataBean.DataDTO dataDTO) {
        GroupSignFragment fragment = new GroupSignFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", dataDTO);
        fragment.setArguments(args);
        return fragment;
    }



    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title must be requested before the view is inflated. With setCancelable(false) and
        // no outside-touch cancel, only the buttons wired below can close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_group_sign, null);
        bundle = getArguments();

        if (bundle != null) {
            data = (GroupDataBean.DataDTO) bundle.getSerializable("data");
        }

        img_close_ticket_choice_simi = view.findViewById(R.id.img_close_ticket_choice_simi);
        tv_obtain_simi = view.findViewById(R.id.tv_obtain_simi);
        tv_shuoming_title = view.findViewById(R.id.tv_shuoming_title);
        tv_shuoming_content = view.findViewById(R.id.tv_shuoming_content);
        layout_choice = view.findViewById(R.id.layout_choice);
        layout_choice_simi = view.findViewById(R.id.layout_choice_simi);

        // Room type "0" shows the layout_choice_simi panel and fills its title and content from
        // ticketText1 and ticketText2. Any other value shows layout_choice and leaves its texts as
        // the layout defines them. data and its room type must be non-null here, so newInstance
        // needs a real DTO. Prefixing "" turns each text into a String, which means a null field
        // appears as the word null.
        if (data.getRoomType().equals("0")){
            layout_choice_simi.setVisibility(View.VISIBLE);
            layout_choice.setVisibility(View.GONE);
            tv_shuoming_title.setText(""+data.ticketText1);
            tv_shuoming_content.setText(""+data.ticketText2);
        } else {
            layout_choice_simi.setVisibility(View.GONE);
            layout_choice.setVisibility(View.VISIBLE);
        }


        img_close_ticket_choice = view.findViewById(R.id.img_close_ticket_choice);
        img_close_ticket_choice.setOnClickListener(view -> dismiss());
        img_close_ticket_choice_simi.setOnClickListener(view -> dismiss());
        tv_obtain = view.findViewById(R.id.tv_obtain);
        // Starts DiaryHomeActivity with the extras type "1" and coupon "55".
        // overridePendingTransition(0,0) suppresses the switch animation, and then the dialog
        // closes. getActivity() must still be attached when the click arrives.
        tv_obtain.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), DiaryHomeActivity.class)
                    .putExtra("type","1")
                    .putExtra("coupon","55")
                    );
            getActivity().overridePendingTransition(0,0);
            dismiss();
        });

        // Starts BuyMemberQuanActivity with the extras simi "3" and group_source "1". Unlike
        // tv_obtain, it does not dismiss, so the dialog is still showing when the user comes back.
        tv_obtain_simi.setOnClickListener(view -> {
            startActivity(new Intent(getActivity(), BuyMemberQuanActivity.class)
                            .putExtra("simi","3")
                    .putExtra("group_source","1")
            );
        });


        return view;

    }



    public interface ProductsListListener {
        void productsList(ProductsBuyBean.Products productsbean);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The window is only ready after the dialog exists. The transparent background shows the
        // layout's own shape, and the width is set to the full screen width in pixels, centered.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }





}
