/*
 * Shows a non-cancelable dialog that lists group rules in a RecyclerView and lets the user pick
 * talk or listen. The pick is reported through ProductsListListener as "0" for talk or "1" for
 * listen. newInstance packs the rules, onlooker count, group id, agree flag, room type and group
 * DTO into the arguments, and onCreateView unpacks them before building any views. onCreateView
 * also totals the rule items for GroupRuleAdapter and wires every button to onClick or to a
 * lambda. The selection lives in isTalk, isListen and type, which onClick keeps consistent. Both
 * close icons send the same analytics event, and one of them first records a status for the group
 * in the local database.
 */
package com.bw.diary.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.db.DBHelperManager;
import com.bw.diary.R;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.ui.adapter.GroupRuleAdapter;
import com.bw.diary.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小组规则弹层，可选择上麦或旁听
 */
public class GroupTicketFragment extends DialogFragment implements View.OnClickListener {


    /**
     * Holds the total number of content entries across all rules. It is summed in onCreateView and
     * passed to GroupRuleAdapter. It starts at zero and is only ever added to.
     */
    public int count = 0;
    private RecyclerView rcy_rule;
    private FrameLayout layout_guize;
    private FrameLayout layout_choice;
    private RelativeLayout layout_ticket_height;
    private ImageView img_close_ticket;
    private ImageView img_close_ticket_choice;
    public TextView tv_kown;
    private TextView tv_ticekt;
    private TextView tv_confirm;
    private View view;
    private Bundle bundle;
    private ArrayList<GroupDataBean.RuleBean> data;
    private GroupRuleAdapter groupRuleAdapter;

    private RelativeLayout layout_talk;
    private RelativeLayout layout_listen;
    private RelativeLayout layout_talk_select;
    private RelativeLayout layout_listen_select;
    private ImageView img_talk;
    private ImageView img_talk_full;
    private ImageView img_listen;
    public ProductsListListener productsListListener;
    private Window window;
    private List<String> numList = new ArrayList<>();
    private boolean repeat = false;
    /**
     * isTalk and isListen are never both true, because selecting one mode clears the other flag.
     * type mirrors them: "" when nothing is selected, "0" for talk and "1" for listen.
     */
    private boolean isTalk = false;
    private boolean isListen = false;
    private String type = "";
    private int onlooknum;
    private int group_id;
    private String agree;
    private String roomType = "";
    private GroupDataBean.DataDTO dataBean;

    public GroupTicketFragment() {
        // Required empty public constructor
    }

    /**
     * agree and roomType are stored as ""+value, so a null argument comes back as the string
     * "null" rather than null. The two ints default to 0 if they are missing when read.
     */
    public static GroupTicketFragment newInstance(ArrayList<GroupDataBean.RuleBean> rule_content,int onlooknum,int group_id,String agree,String roomType,GroupDataBean.DataDTO dataBean) {
        GroupTicketFragment fragment = new GroupTicketFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", rule_content);
        args.putInt("onlooknum",onlooknum);
        args.putInt("group_id",group_id);
        args.putString("agree",""+agree);
        args.putString("roomType",""+roomType);
        args.putSerializable("dataBean", dataBean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onClick(View view) {
        // Only the four ids below have cases; clicks from any other view registered with this
        // listener fall through with no effect.
        switch (view.getId()) {
            case R.id.img_listen:
                // A second tap on listen deselects it and puts the confirm button back in its
                // inactive style. A first tap selects listen, clears talk, hides the talk marker
                // and switches confirm to its active style. Example: with talk selected, tapping
                // listen gives type "1", isTalk false, and only the listen marker visible.
                if (isListen) {
                    type = "";
                    isListen = false;
                    layout_listen_select.setVisibility(View.GONE);
                    tv_confirm.setBackgroundResource(R.drawable.bg_d9d9d9_3);
                    tv_confirm.setTextColor(Color.parseColor("#999999"));
                } else {
                    type = "1";
                    isListen = true;
                    isTalk = false;
                    layout_talk_select.setVisibility(View.GONE);
                    layout_listen_select.setVisibility(View.VISIBLE);
                    tv_confirm.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    tv_confirm.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            case R.id.img_talk:
                // This mirrors the listen branch. Selecting talk sets type to "0" and clears
                // listen, and a repeat tap resets type to "".
                if (isTalk) {
                    type = "";
                    isTalk = false;
                    layout_talk_select.setVisibility(View.GONE);
                    tv_confirm.setBackgroundResource(R.drawable.bg_d9d9d9_3);
                    tv_confirm.setTextColor(Color.parseColor("#999999"));
                } else {
                    type = "0";
                    isTalk = true;
                    isListen = false;
                    layout_talk_select.setVisibility(View.VISIBLE);
                    layout_listen_select.setVisibility(View.GONE);
                    tv_confirm.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    tv_confirm.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
            // This only shows a toast; no selection flag or type changes.
            case R.id.img_talk_full:
                ToastUtils.showToast("上麦人员已满");
                break;
            case R.id.tv_confirm:
                // With neither flag set, a toast asks for a choice and the dialog stays open.
                // Otherwise the current type is forwarded. The dismiss happens only when a
                // listener is set, so without one the dialog stays visible.
                if (!isTalk && !isListen) {
                    ToastUtils.showToast("请选择类型");
                } else {
                    if (productsListListener != null) {
                        productsListListener.productsList(type);

                        dismiss();
                    }

                }

                break;
        }
    }


    public interface ProductsListListener {
        void productsList(String type);
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title is requested before inflation. Making the dialog non-cancelable and ignoring
        // outside touches means only the buttons wired below can close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_group_ticket, null);
        bundle = getArguments();
        if (bundle != null) {
            data = (ArrayList<GroupDataBean.RuleBean>) bundle.getSerializable("data");
            onlooknum = bundle.getInt("onlooknum",0);
            group_id = bundle.getInt("group_id",0);
            agree = bundle.getString("agree");
            roomType = bundle.getString("roomType");
            dataBean = (GroupDataBean.DataDTO) bundle.getSerializable("dataBean");
        }

        layout_ticket_height = view.findViewById(R.id.layout_ticket_height);
        // Example: two rules with 3 and 2 content items give count 5. data must be non-null here,
        // so newInstance needs a rule list.
        for ( int i = 0; i < data.size(); i++){
            count += data.get(i).content.size();
        }

        tv_ticekt = view.findViewById(R.id.tv_ticekt);

        img_listen = view.findViewById(R.id.img_listen);
        img_listen.setOnClickListener(this);
        img_talk = view.findViewById(R.id.img_talk);
        img_talk.setOnClickListener(this);
        img_talk_full = view.findViewById(R.id.img_talk_full);
        img_talk_full.setOnClickListener(this);

        layout_guize = view.findViewById(R.id.layout_guize);
        layout_choice = view.findViewById(R.id.layout_choice);
        tv_kown =  view.findViewById(R.id.tv_kown);
        // Reports "1", the same value as the listen choice, then dismisses. The listener is called
        // only when one is set; it is not set again when the system recreates the dialog.
        tv_kown.setOnClickListener(view -> {

            if (productsListListener != null) {
                productsListListener.productsList("1");
            }

            dismiss();

        });
        tv_confirm =  view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        layout_talk_select = view.findViewById(R.id.layout_talk_select);
        layout_listen_select = view.findViewById(R.id.layout_listen_select);
        layout_talk = view.findViewById(R.id.layout_talk);
        layout_listen = view.findViewById(R.id.layout_listen);
        layout_talk.setOnClickListener(this);
        layout_listen.setOnClickListener(this);

        // The adapter is built after the loop above, so it receives the final total along with the
        // rule list and the agree string.
        groupRuleAdapter = new GroupRuleAdapter(getActivity(),data,count,agree);
        rcy_rule= view.findViewById(R.id.rcy_rule);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_rule.setLayoutManager(linearLayoutManager);
        rcy_rule.setAdapter(groupRuleAdapter);

        img_close_ticket_choice = view.findViewById(R.id.img_close_ticket_choice);
        img_close_ticket_choice.setOnClickListener(view -> {
            dismiss();
            // The dialog is dismissed first, and then the analytics event is built and sent with a
            // null callback. dataBean, its name and its room type must be available, so
            // newInstance needs a non-null DTO.
            HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_group_registration_pop-up_cl");
            maiDianDefault.put("group_title",""+dataBean.getName());
            if (dataBean.getRoomType().equals("0")) {
                //私密精品小组
                maiDianDefault.put("group_type", "2");
            } else {
                // group_type is derived as follows. Room type "0" gives "2". Otherwise a
                // singlePrice of exactly "0" or "0.0" gives "3", and any other string gives "4".
                // Example: singlePrice "9.9" gives "4", and "0.0" gives "3".
                if (!dataBean.singlePrice.equals("0") && !dataBean.singlePrice.equals("0.0")) {
                    //收费公开小组
                    maiDianDefault.put("group_type", "4");
                } else {
                    //免费公开小组
                    maiDianDefault.put("group_type", "3");
                }
            }
            maiDianDefault.put("sign_up_kid","2");
            AppNetApi.getMaiDian(maiDianDefault,null);
        });
        img_close_ticket =  view.findViewById(R.id.img_close_ticket);
        img_close_ticket.setOnClickListener(view -> {
            LogUtils.e("点击关闭了");
            // Unlike the other close icon, this one first passes the group id as a string and the
            // status "2" to DBHelperManager.updateGroup. After that it dismisses and sends the
            // same event, with the same group_type rule.
            DBHelperManager.getInstance().updateGroup(String.valueOf(group_id),"2");
            dismiss();

            HashMap maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_group_registration_pop-up_cl");
            maiDianDefault.put("group_title",""+dataBean.getName());
            if (dataBean.getRoomType().equals("0")) {
                //私密精品小组
                maiDianDefault.put("group_type", "2");
            } else {
                if (!dataBean.singlePrice.equals("0") && !dataBean.singlePrice.equals("0.0")) {
                    //收费公开小组
                    maiDianDefault.put("group_type", "4");
                } else {
                    //免费公开小组
                    maiDianDefault.put("group_type", "3");
                }
            }

            maiDianDefault.put("sign_up_kid","2");
            AppNetApi.getMaiDian(maiDianDefault,null);

        });


        return view;

    }





    @Override
    public void onStart() {
        super.onStart();
        // The window exists only once the dialog is built. It gets a transparent background, is
        // centered, and spans the full screen width in pixels.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

}
