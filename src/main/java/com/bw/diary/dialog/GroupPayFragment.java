/*
 * Shows a full-width, centered dialog that carries one GroupDataBean.DataDTO and hands that same
 * object back to the host when the obtain button in the layout_choice_simi area is tapped.
 * newInstance puts the DTO into the arguments bundle, and onCreateView reads it back. The listener
 * is a plain field that the host must set with setProductsListListener after creating the
 * fragment. The tap then passes the DTO to that listener and closes the dialog. Window sizing
 * waits for onStart, because the dialog window is only ready once the dialog has been built.
 */
package com.bw.diary.dialog;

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

public class GroupPayFragment extends DialogFragment  {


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

    public GroupPayFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the DTO in the arguments under "data" lets the framework restore it when the
     * fragment is recreated; a value assigned straight to a field would be lost then.
     */
    public static GroupPayFragment newInstance(GroupDataBean.DataDTO dataDTO) {
        GroupPayFragment fragment = new GroupPayFragment();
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
        // The title feature has to be requested before content is attached, so this comes before
        // inflation. With the two calls after it, the back key and outside touches no longer close
        // the dialog, which leaves the close icon and the obtain button as the only ways out.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Inflating with a null parent means the root's XML layout params are not applied here, so
        // the window size is set in onStart instead.
        view = inflater.inflate(R.layout.fragment_group_pay, null);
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


        img_close_ticket_choice_simi.setOnClickListener(view -> dismiss());
        // The dialog is dismissed only when a listener is set; with none, the tap has no effect
        // and the dialog stays open.
        tv_obtain_simi.setOnClickListener(view -> {
            if (productsListListener != null){
                productsListListener.productsList(data);

                dismiss();
            }

        });


        return view;

    }



    public interface ProductsListListener {
        void productsList(GroupDataBean.DataDTO data);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background lets the layout's own shape show. Setting width to the
        // screen width in pixels makes the dialog span the display, and CENTER keeps it in the
        // middle.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

}
