package com.bw.diary.ui.adapter;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;
import com.bw.diary.square.DTListBean;
import com.bw.diary.widget.MyViewPagerIndicator;
import com.youth.banner.Banner;

public class HuZhuGuangChangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GestureDetector.OnGestureListener {

    public interface OnMediaPlayOnClickListener {


        /**
         * Hands one MainHeaderBean.Consultants entry to the receiver.
         */
        void media(MainHeaderBean.Consultants consultants);


    }

    public interface PlayVideoOnCickListener{


        /**
         * Hands the receiver a path as a plain string.
         */
        void playPath(String path);
    }





    /**
     * Holds the header views: a banner with its indicator, a ViewFlipper, several entry tiles, and
     * three cards inflated from one shared layout.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {


        LinearLayout layout_one;

        LinearLayout layout_three;

        LinearLayout layout_two;

        RecyclerView rcy_liaoyu;

        TextView tv_three;

        TextView tv_wenzi_one;

        TextView tv_wenzi_three;

        TextView tv_wenzi_two;


        Banner product_banner;

        MyViewPagerIndicator indicator;

        RelativeLayout layout_group_banner;


        RelativeLayout layout_caihong_raffle;

        RelativeLayout layout_ceping;



        ViewFlipper viewFlipper;


        RelativeLayout layout_xzh;

        RelativeLayout layout_dt;

        RelativeLayout layout_cp;

        RelativeLayout layout_riji;

        RelativeLayout layout_qingsu;

        RelativeLayout layout_xinlizixun;

        RelativeLayout layout_xunlianying;




        ImageView img_jishi_qingsu;

        ImageView img_xinlizixun;

        ImageView img_xunlianying;


        ImageView gif_qingsu;
        ImageView gif_xunlianying;
        ImageView gif_xinlizixun;




        RelativeLayout layout_xinli_group;

        ImageView img_group_more;

        ImageView img_liaoyu;

        TextView tv_one;

        TextView tv_two;

        TextView tv_zhuti;

        TextView tv_date;

        TextView tv_time;


        RelativeLayout layout_more_liaoyu;

        ImageView img_icon;


        View include_one;

        RelativeLayout layout_jianjie_one;
        ImageView img_photo_one;

        TextView name_one;
        TextView tv_sex_age_one;
        TextView tv_con_money_one;


        TextView tv_listenerBase_one;
        ImageView img_sex_voice_one;

        RelativeLayout layout_type_one;
        TextView tv_shenfen_one;



        RelativeLayout layout_waiceng_one;

        RelativeLayout layout_top_one;

        ImageView img_sex_voice_gif_one;





        View include_two;

        RelativeLayout layout_jianjie_two;
        ImageView img_photo_two;

        TextView name_two;
        TextView tv_sex_age_two;
        TextView tv_con_money_two;


        TextView tv_listenerBase_two;
        ImageView img_sex_voice_two;

        RelativeLayout layout_type_two;
        TextView tv_shenfen_two;



        RelativeLayout layout_waiceng_two;

        RelativeLayout layout_top_two;

        ImageView img_sex_voice_gif_two;





        View include_three;

        RelativeLayout layout_jianjie_three;
        ImageView img_photo_three;

        TextView name_three;
        TextView tv_sex_age_three;
        TextView tv_con_money_three;


        TextView tv_listenerBase_three;
        ImageView img_sex_voice_three;

        RelativeLayout layout_type_three;
        TextView tv_shenfen_three;



        RelativeLayout layout_waiceng_three;

        RelativeLayout layout_top_three;

        ImageView img_sex_voice_gif_three;








        /**
         * Resolves every header view once, when the holder is created, so later binding reads
         * fields instead of searching the view tree each time. An id missing from the inflated
         * layout leaves its field null.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);

            // These ids, like the other ones looked up on itemView, must each be unique within the
            // header, or only the first match is found.
            product_banner = itemView.findViewById(R.id.product_banner);
            indicator = itemView.findViewById(R.id.indicator_line);
            layout_group_banner = itemView.findViewById(R.id.layout_group_banner);


            layout_caihong_raffle = itemView.findViewById(R.id.layout_caihong_raffle);
            layout_ceping = itemView.findViewById(R.id.layout_ceping);
            viewFlipper =  itemView.findViewById(R.id.viewFlipper);
            // Set once when the holder is built, so every later flip of this flipper uses the same
            // push-up in and out animations.
            viewFlipper.setInAnimation(itemView.getContext(), R.anim.tv_push_up_in);// 动画效果
            viewFlipper.setOutAnimation(itemView.getContext(), R.anim.tv_push_up_out);// 动画效果

            layout_xzh = itemView.findViewById(R.id.layout_xzh);

            layout_dt = itemView.findViewById(R.id.layout_dt);
            layout_cp = itemView.findViewById(R.id.layout_cp);
            layout_riji = itemView.findViewById(R.id.layout_riji);
            layout_qingsu = itemView.findViewById(R.id.layout_qingsu);
            layout_xinlizixun = itemView.findViewById(R.id.layout_xinlizixun);
            layout_xunlianying = itemView.findViewById(R.id.layout_xunlianying);


            img_jishi_qingsu = itemView.findViewById(R.id.img_jishi_qingsu);
            img_xinlizixun = itemView.findViewById(R.id.img_xinlizixun);
            img_xunlianying = itemView.findViewById(R.id.img_xunlianying);


            gif_qingsu = itemView.findViewById(R.id.gif_qingsu);
            gif_xunlianying = itemView.findViewById(R.id.gif_xunlianying);
            gif_xinlizixun = itemView.findViewById(R.id.gif_xinlizixun);



            img_liaoyu = itemView.findViewById(R.id.img_liaoyu);
            img_group_more = itemView.findViewById(R.id.img_group_more);

            tv_one = itemView.findViewById(R.id.tv_one);
            tv_two = itemView.findViewById(R.id.tv_two);
            tv_zhuti = itemView.findViewById(R.id.tv_zhuti);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
            layout_more_liaoyu = itemView.findViewById(R.id.layout_more_liaoyu);

            img_icon = itemView.findViewById(R.id.img_icon);

            layout_xinli_group = itemView.findViewById(R.id.layout_xinli_group);




            // include_one must exist in the header layout, since the lookups below call through it
            // and would throw a NullPointerException if it were null.
            include_one = itemView.findViewById(R.id.include_one);

            // The three included cards reuse one layout, so each child id appears three times in
            // the header. Every lookup is scoped to its own include because itemView.findViewById
            // would return the first match for all three cards.
            layout_jianjie_one = include_one.findViewById(R.id.layout_jianjie);
            img_photo_one= include_one.findViewById(R.id.img_photo);
            name_one= include_one.findViewById(R.id.name);
            tv_sex_age_one= include_one.findViewById(R.id.tv_sex_age);
            tv_con_money_one= include_one.findViewById(R.id.tv_con_money);
            tv_listenerBase_one = include_one.findViewById(R.id.tv_listenerBase);
            img_sex_voice_one = include_one.findViewById(R.id.img_sex_voice);
            layout_type_one = include_one.findViewById(R.id.layout_type);
            tv_shenfen_one = include_one.findViewById(R.id.tv_shenfen);
            layout_waiceng_one = include_one.findViewById(R.id.layout_waiceng);
            layout_top_one = include_one.findViewById(R.id.layout_top);
            img_sex_voice_gif_one = include_one.findViewById(R.id.img_sex_voice_gif);



            include_two = itemView.findViewById(R.id.include_two);

            // Same ids as the first card, resolved under include_two so this card's fields point
            // at its own views rather than the first card's.
            layout_jianjie_two = include_two.findViewById(R.id.layout_jianjie);
            img_photo_two= include_two.findViewById(R.id.img_photo);
            name_two= include_two.findViewById(R.id.name);
            tv_sex_age_two= include_two.findViewById(R.id.tv_sex_age);
            tv_con_money_two= include_two.findViewById(R.id.tv_con_money);
            tv_listenerBase_two = include_two.findViewById(R.id.tv_listenerBase);
            img_sex_voice_two = include_two.findViewById(R.id.img_sex_voice);
            layout_type_two = include_two.findViewById(R.id.layout_type);
            tv_shenfen_two = include_two.findViewById(R.id.tv_shenfen);
            layout_waiceng_two = include_two.findViewById(R.id.layout_waiceng);
            layout_top_two = include_two.findViewById(R.id.layout_top);

            img_sex_voice_gif_two= include_two.findViewById(R.id.img_sex_voice_gif);


            include_three = itemView.findViewById(R.id.include_three);

            // Same ids again, resolved under include_three. Keep the field set identical across
            // the three cards so code that fills one card can fill the others the same way.
            layout_jianjie_three = include_three.findViewById(R.id.layout_jianjie);
            img_photo_three= include_three.findViewById(R.id.img_photo);
            name_three= include_three.findViewById(R.id.name);
            tv_sex_age_three= include_three.findViewById(R.id.tv_sex_age);
            tv_con_money_three= include_three.findViewById(R.id.tv_con_money);
            tv_listenerBase_three = include_three.findViewById(R.id.tv_listenerBase);
            img_sex_voice_three = include_three.findViewById(R.id.img_sex_voice);
            layout_type_three = include_three.findViewById(R.id.layout_type);
            tv_shenfen_three = include_three.findViewById(R.id.tv_shenfen);
            layout_waiceng_three = include_three.findViewById(R.id.layout_waiceng);
            layout_top_three = include_three.findViewById(R.id.layout_top);

            img_sex_voice_gif_three= include_three.findViewById(R.id.img_sex_voice_gif);



        }
    }

    public interface HeaderOnClickListener{


        void header(String str);
    }

    public interface KeyBoardCLickListener{


        void keyboard();
    }

    public interface EdittextOnCLickListener{

        /**
         * Passes the item together with its position, so the receiver can tell which row the edit
         * came from.
         */
        void edit(DTListBean.InblogsBean inblogsBean, int position);
    }

}
