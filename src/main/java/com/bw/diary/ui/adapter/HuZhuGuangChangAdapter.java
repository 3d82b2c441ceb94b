package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.bean.MainHeaderBean;
import com.bw.diary.square.DTListBean;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed adapter with a header view type and a post item view type; it also serves as the listener
 * for its own GestureDetector.
 */
public class HuZhuGuangChangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GestureDetector.OnGestureListener {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    public HuZhuGuangChangAdapter.EdittextOnCLickListener edittextOnCLickListener;
    public HuZhuGuangChangAdapter.HeaderOnClickListener headerOnClickListener;
    public Context context;
    public ArrayList<DTListBean.InblogsBean> list;
    public GestureDetector gestureDetector;
    public int page = 1;
    public Boolean flag = true;
    public List<Integer> phoneList = new ArrayList<>();
    public FragmentManager fragmentManager;
    public KeyBoardCLickListener keyBoardCLickListener;
    public PlayVideoOnCickListener playVideoOnCickListener;
    public OnMediaPlayOnClickListener onMediaPlayOnClickListener;
    public DiaryMuBanHuDongAdapter diaryMuBanHuDongAdapter;
    public GroupNoteHuDongVoteAdapter groupNoteHuDongVoteAdapter;
    public GroupNoteQuestionHuDongAdapter groupNoteQuestionHuDongAdapter;
    public GroupNoteHuDongWenDaAdapter groupNoteHuDongWenDaAdapter;
    public AppActivity activity;
    MainHeaderBean mainHeaderBean;
    Bitmap frame;
    MediaController mediaController;
    MediaMetadataRetriever mediaMetadataRetriever;
    private PopupWindow menuWindow;
    private ViewGroup.LayoutParams params;
    private LinearLayout rootview;
    private MediaPlayer mediaPlayer1;
    private MediaPlayer mediaPlayer2;
    private MediaPlayer mediaPlayer3;
    public GifDrawable resource1;
    public GifDrawable resource2;
    public GifDrawable resource3;
    private boolean isPlayOne = false;
    private boolean isPlayTwo = false;
    private boolean isPlayThree = false;

    private PingLunShowAdapter pingLunShowAdapter;


    /**
     * Creates the metadata retriever, a gesture detector bound to the activity, and three media
     * players, once per adapter.
     */
    public HuZhuGuangChangAdapter(Context context, ArrayList<DTListBean.InblogsBean> list, AppActivity activity, FragmentManager fragmentManager, MainHeaderBean mainHeaderBean) {
        mediaMetadataRetriever = new MediaMetadataRetriever();
        this.context = context;
        this.list = list;

        this.activity = activity;


        this.fragmentManager = fragmentManager;
        this.mainHeaderBean = mainHeaderBean;
        gestureDetector = new GestureDetector(activity, this);
        if (mediaPlayer1 == null) {
            mediaPlayer1 = new MediaPlayer();

        }
        if (mediaPlayer2 == null) {
            mediaPlayer2 = new MediaPlayer();
        }
        if (mediaPlayer3 == null) {
            mediaPlayer3 = new MediaPlayer();
        }

    }

    public void setEdittextOnCLickListener(HuZhuGuangChangAdapter.EdittextOnCLickListener edittextOnCLickListener) {
        this.edittextOnCLickListener = edittextOnCLickListener;
    }

    public void setKeyBoardCLickListener(KeyBoardCLickListener keyBoardCLickListener) {
        this.keyBoardCLickListener = keyBoardCLickListener;
    }

    public void setHeaderOnClickListener(HeaderOnClickListener headerOnClickListener) {
        this.headerOnClickListener = headerOnClickListener;
    }

    public void setOnMediaPlayOnClickListener(OnMediaPlayOnClickListener onMediaPlayOnClickListener) {
        this.onMediaPlayOnClickListener = onMediaPlayOnClickListener;
    }

    public void setPlayVideoOnCickListener(PlayVideoOnCickListener playVideoOnCickListener) {
        this.playVideoOnCickListener = playVideoOnCickListener;
    }

    /**
     * Removes the item at list index pos. The range refresh rebinds every later row so each one
     * picks up its shifted position; for a list of 10 and pos 3, rows 3 to 9 are rebound.
     */
    public void setJubao(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, list.size() - pos);
    }

    public void setLahei(String mobile) {
        // Walks backwards so removing an item never shifts an index still to be visited. Every
        // item must have a user with a non-null mobile, or equals throws.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getUser().getMobile().equals(mobile)) {
                list.remove(i);
                notifyItemRemoved(i);
                notifyItemChanged(0, list.size());
            }
        }
    }

    /**
     * Page 1 replaces the contents, any other page appends. The list is the instance passed to the
     * constructor, so the caller's list changes too.
     */
    public void setNotifyData(ArrayList<DTListBean.InblogsBean> list_data, int page, MainHeaderBean mainHeaderBean) {

        if (page == 1) {
            list.clear();
            list.addAll(list_data);
        } else {
            list.addAll(list_data);
        }
        this.mainHeaderBean = mainHeaderBean;
        notifyDataSetChanged();
    }

    /**
     * Here page is the list index of the item to update, not a page number.
     */
    public void setDianZan(ArrayList<DTListBean.InblogsBean.Hugs> dataList, int page, int num_hug, boolean is_hug) {
        list.get(page).setHugs(dataList);
        list.get(page).setNum_hug(num_hug);
        list.get(page).setIs_hug(is_hug);
        notifyDataSetChanged();
    }

    /**
     * The comment count is taken from num_all, and the item's comments are replaced by the bean's
     * comments.
     */
    public void notifyPL(DTListBean.InblogsBean bean, int pos, String s) {
        list.get(pos).setNum_comment(bean.num_all);
        // Clears the old comment list in place before the new one is set, so anything else still
        // holding that list also sees it emptied.
        list.get(pos).getComments().clear();
        list.get(pos).setComments(bean.getComments());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEADER gets the header layout; every other view type is inflated as a post
        // item.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.header, parent, false));
        }
        return new HuZhuHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_dongtai, parent, false));
    }

    public interface HeaderOnClickListener {
        void header(String type);
    }

    public interface KeyBoardCLickListener {
        void keyboard();
    }

    public interface OnMediaPlayOnClickListener {
        void media(MainHeaderBean.Consultants consultants);
    }

    public interface EdittextOnCLickListener {
        void edit(DTListBean.InblogsBean inblogsBean, int pos);
    }

    public interface PlayVideoOnCickListener {
        void playPath(String path);
    }

}
