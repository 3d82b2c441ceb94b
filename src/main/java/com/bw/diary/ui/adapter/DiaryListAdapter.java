/*
 * Binds a paged list of diary entries into rows built from item_mood_diary and decides, for each
 * entry, which sections of the row are shown. These sections are plain text folded at ten lines, a
 * template list, a practice-plan tag, an assessment link, a voice clip with a seconds countdown,
 * an image grid or a single cover, and a video cover with a play button. setNewData fills the
 * backing list and redraws every row. Each ViewHolder owns the MediaPlayer and CountDownTimer of
 * its row, and onBindViewHolder releases them before the row is reused. Row actions leave the
 * adapter through two listener interfaces, an edit/delete dialog that can call the delete service,
 * and activities started with string extras.
 */
package com.bw.diary.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DiaryListByDateBean;
import com.bw.diary.square.LookImageBigActivity;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.ui.activity.EvaIntroduceActivity;
import com.bw.diary.ui.activity.PlanByTypeActivity;
import com.bw.diary.ui.dialog.EditOrDeleteDialog;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.MoodUtils;
import com.hjq.toast.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Description:日志列表adapter
 */
public class DiaryListAdapter extends RecyclerView.Adapter<DiaryListAdapter.ViewHolder> {
    /**
     * Used to start activities, read drawables and convert dp to px, and also by every ViewHolder
     * constructor to build its template-list layout manager.
     */
    public Context context;
    /**
     * Initialised here, so it is never null and getItemCount returns its size; page 1 replaces its
     * contents and later pages append to them.
     */
    private List<DiaryListByDateBean.DataDTO> mData = new ArrayList<>();;
    private boolean isPl = false;
    /**
     * Receives action codes rather than row positions: 2 after a delete the server confirmed with
     * code 200, and 3 when the dialog returns type "3".
     */
    POSClickListener mPOSClickListener;
    /**
     * Overwritten on each bind that has template content, so it refers only to the adapter of the
     * row bound most recently.
     */
    private DiaryMuBanListAdapter diaryMuBanListAdapter;
    private PhotoShowAdapter photoShowAdapter;
    /**
     * Shared by all rows; it holds the recording path of the last bound row that has one, and each
     * row's player keeps its own source.
     */
    String mSoundPath = "";
    /**
     * Shared by all rows: set to true when a bound text runs past ten lines, and to false
     * otherwise or on expand; only its false value reaches setSingleLine.
     */
    private Boolean flag = true;

    public DiaryListAdapter(Context mContext){
        this.context = mContext;
    }

    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }

    /**
     * pos carries the action code (2 or 3), not the adapter position; the entry itself is passed
     * as ite.
     */
    public interface POSClickListener {
        void Pos(int pos, DiaryListByDateBean.DataDTO ite);
    }
    /**
     * Checked only at bind time, so rows bound before a listener is set get no play click until
     * they are bound again.
     */
    public PlayVideoOnCickListener playVideoOnCickListener;
    public  void setPlayVideoOnCickListener(PlayVideoOnCickListener onCickListener){
        this.playVideoOnCickListener = onCickListener;
    }
    public interface PlayVideoOnCickListener{
        /**
         * url is the video address with "" prepended, so a null address arrives as the text
         * "null".
         */
        void playPath(String url);
    }
    /**
     * All view types inflate the same layout, and onBindViewHolder shows or hides its sections.
     */
    @NonNull
    @Override
    public DiaryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //填充自定义布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mood_diary, parent, false);
        //返回ViewHolder实例
        return new ViewHolder(view);
    }

    /**
     * Page 1 clears the list first; for example, a page 1 of 10 entries followed by a page 2 of 10
     * gives 20 rows. Any other page number appends to whatever is already there, and
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setNewData(List<DiaryListByDateBean.DataDTO> diarysBeans, int page) {
        if (page==1){
            mData.clear();
        }
        mData.addAll(diarysBeans);
        notifyDataSetChanged();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Holders are recycled, so every section below is set explicitly (shown, hidden or
        // cleared) for each entry rather than left as the previous entry had it.
        DiaryListByDateBean.DataDTO item = mData.get(position);
        holder.content.setText("");
        holder.createAt.setVisibility(TextUtils.isEmpty(item.getCreateAt())?View.GONE:View.VISIBLE);
        String time = "发布于" + item.getCreateAt();
        holder.createAt.setText(time);
        // An empty feeling passes "" as the image source; otherwise MoodUtils maps the feeling to
        // the icon and label shown beside it.
        GlideUtil.setImage(holder.wirte_mood.getContext(),holder.wirte_mood, TextUtils.isEmpty(item.getFeeling()) ? "":MoodUtils.getResId(item.getFeeling()));
        holder.feeling.setText(TextUtils.isEmpty(item.getFeeling()) ? "" : MoodUtils.getStringId(item.getFeeling()));
        // With no text, both the plain title/content block and the content view are hidden.
        if (TextUtils.isEmpty(item.getContent())){
            holder.layout_biaoti_neirong.setVisibility(View.GONE);
            holder.content.setVisibility(View.GONE);
            holder.content.setText("");
        }else {
            holder.content.setTag(position);
            holder.content.setVisibility(View.VISIBLE);
            holder.img_note_bg.setVisibility(View.GONE);
            holder.rcy_muban_edit.setVisibility(View.GONE);
            holder.layout_biaoti_neirong.setVisibility(View.VISIBLE);
            holder.layout_biaoti_neirong_new.setVisibility(View.GONE);
            holder.content.setText(item.getContent().toString().trim());
            // getLineCount reflects the TextView's current layout and returns 0 when it has none,
            // which takes the up-to-ten-lines branch below.
            LogUtils.e("position---------------------"+position+"-----------"+holder.content.getLineCount());
            // A text of, say, 14 lines is fixed at 10 lines and the view-all row ckqb_llyt is
            // shown so the reader can expand it.
            if (holder.content.getLineCount()>10){
                LogUtils.e("------------------------------------10-----------------------------");
                flag = true;
                holder.content.setLines(10);//设置行数
                holder.ckqb_llyt.setVisibility(View.VISIBLE);
            }else {
                // Up to ten lines: setSingleLine(false), then setLines(1), then setMaxLines(10)
                // let the height follow the text, so a 4-line text shows 4 lines and a 12-line one
                // stops at 10.
                LogUtils.e("------------------------------------11111111111111111-----------------------------");
                flag = false;
                holder.content.setEllipsize(null);//去掉末尾的...
                holder.content.setSingleLine(flag);//去掉该属性，否则lines不生效
                holder.content.setLines(1);//先设置一行，才可设置最大行数
                holder.content.setMaxLines(10);//最大行数10
                holder.ckqb_llyt.setVisibility(View.GONE);
            }
        }
        // The "#title" tag appears only when a template exists, mode is the string "2" and the
        // template title is non-empty; for example, title "Run" shows "#Run".
        if (item.template != null) {
            if (item.mode.equals("2")) {
                if (!TextUtils.isEmpty(item.template.title)) {
                    holder.layout_m.setVisibility(View.VISIBLE);
                    holder.tv_m.setText("#"+item.template.title);
                    holder.tv_m.setBackgroundResource(R.drawable.bg_31c5ca_2_1);
                    // Four dp of padding on every side, converted to pixels for the current screen
                    // density.
                    holder.tv_m.setPadding(DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4),
                            DensityUtils.dp2px(context, 4), DensityUtils.dp2px(context, 4));
                }else {
                    holder.layout_m.setVisibility(View.GONE);
                }
            }else {
                holder.layout_m.setVisibility(View.GONE);
            }
        }else {
            holder.layout_m.setVisibility(View.GONE);
        }
        // The assessment link is shown only for a questionnaire with a non-empty name, and tapping
        // it opens the introduction page for that questionnaire.
        if (item.questionnaire != null) {
            if (!TextUtils.isEmpty(item.questionnaire.name)) {
                holder.layout_ceping.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(item.questionnaire.name)){
                    holder.tv_link.setText((TextUtils.isEmpty(item.questionnaire.name)?"":item.questionnaire.name));
                }else {
                    holder.tv_link.setText("测评链接");
                }
                holder.layout_ceping.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Extras are all strings: id, name and image link with "" prepended, a
                        // fixed type "2", and empty userPlanId and scheduelPlanId.
                        Intent intent = new Intent(holder.layout_ceping.getContext(), EvaIntroduceActivity.class);
                        intent.putExtra("id", "" + item.questionnaire.id);
                        intent.putExtra("name", "" + item.questionnaire.name);
                        intent.putExtra("image", "" + item.questionnaire.imageLink);
                        intent.putExtra("userPlanId", "");
                        intent.putExtra("type", "2");
                        intent.putExtra("scheduelPlanId", "");
                        context.startActivity(intent);
                    }
                });
            }else {
                holder.layout_ceping.setVisibility(View.GONE);
            }
        }else {
            holder.layout_ceping.setVisibility(View.GONE);
        }
        // Set on every bind whatever the tag's visibility; only entries with mode "2" open the
        // practice plan list.
        holder.layout_m.setOnClickListener(view ->{
            if (item.mode.equals("2")) {
                PlanByTypeActivity.start(context, "练习计划","100");
            }
        });
        // Non-empty template content switches the row to the new title layout and a nested list.
        // Mode "2" adds the writing background, subtitle, day number and practice marker, while
        // other modes use the note-template background and clear those fields.
        if (item.getTem_content()!=null&&item.getTem_content().size()>0){
            holder.layout_biaoti_neirong.setVisibility(View.GONE);
            holder.layout_biaoti_neirong_new.setVisibility(View.VISIBLE);
            holder.rcy_muban_edit.setVisibility(View.VISIBLE);
            holder.img_note_bg.setVisibility(View.VISIBLE);
            if (item.mode.equals("2")) {
                holder.img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_shuxie_bg));
                holder.layout_subTitle.setVisibility(VISIBLE);
                holder.layout_time.setVisibility(VISIBLE);
                holder.tv_subTitle.setText("" + item.subTitle);
                holder.tv_time.setText("" + item.dayNum);
                holder.img_lianxi_note.setVisibility(View.VISIBLE);
            } else {
                holder.img_note_bg.setBackground(context.getResources().getDrawable(R.drawable.icon_note_muban));
                holder.layout_subTitle.setVisibility(View.GONE);
                holder.layout_time.setVisibility(View.GONE);
                holder.img_lianxi_note.setVisibility(View.GONE);
                holder.tv_subTitle.setText("");
                holder.tv_time.setText("");
            }
            //模板
            diaryMuBanListAdapter = new DiaryMuBanListAdapter(context,item.getTem_content());
            holder.rcy_muban_edit.setAdapter(diaryMuBanListAdapter);
        }else {
            holder.img_note_bg.setVisibility(View.GONE);
            holder.rcy_muban_edit.setVisibility(View.GONE);
            holder.layout_biaoti_neirong_new.setVisibility(View.GONE);
            holder.img_lianxi_note.setVisibility(View.GONE);
            holder.layout_time.setVisibility(View.GONE);
            holder.layout_subTitle.setVisibility(View.GONE);
        }
        // The title is written to both title views because the template branch above decides which
        // of the two layouts is visible.
        if (TextUtils.isEmpty(item.getTitle())){
            holder.tvtitle.setVisibility(View.GONE);
            holder.title_new.setText("");
        }else {
            holder.tvtitle.setVisibility(View.VISIBLE);
            holder.tvtitle.setText("" + item.getTitle());
            holder.title_new.setText("" + item.getTitle());
        }
        // The maximum is 100, so feelingNumber is read as a percentage: 65 fills 65% of the bar
        // and shows "65%".
        holder.mProgressBar.setMax(100);
        holder.mProgressBar.setProgress(item.getFeelingNumber());
        holder.number_tv.setText( item.getFeelingNumber() + "%");
        // Expanding calls setSingleLine(false) with no ellipsis and hides the view-all row; the
        // row folds again the next time it is bound.
        holder.ckqb_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flag = false;
                holder.content.setEllipsize(null);//去掉末尾的...
                holder.content.setSingleLine(flag);//去掉该属性，否则lines不生效
                holder.ckqb_llyt.setVisibility(View.GONE);
            }
        });
        // Before any sound is bound, the timer and player left from this holder's previous entry
        // are cancelled and released, so a recycled row neither keeps playing nor keeps counting
        // down for another entry.
        holder.mLlSound.setVisibility(View.GONE);
        if (holder.soundTimer != null) {
            holder.soundTimer.cancel();
            holder.soundTimer = null;
        }
        if (holder.soundPlayer != null) {
            holder.soundPlayer.release();
            holder.soundPlayer = null;
        }
        if (!TextUtils.isEmpty(item.getSoundRecording())) {
            holder.mLlSound.setVisibility(View.VISIBLE);
            //设置播放按钮状态为播放
            holder.mIvSoundState.setBackgroundResource(R.drawable.diary_sound_hor_start_ic);
            //设置语音时长可见
            holder.mTvSoundSeconds.setVisibility(View.VISIBLE);
            //获取录音地址
            mSoundPath = item.getSoundRecording();
            // The player is prepared synchronously while binding; if setDataSource or prepare
            // throws IOException, the sound section is hidden again.
            MediaPlayer mediaPlayer = new MediaPlayer();
            holder.soundPlayer = mediaPlayer;
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                }
                mediaPlayer.setDataSource(mSoundPath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                holder.mLlSound.setVisibility(View.GONE);
            }
            //获取录音时长
            int duration = mediaPlayer.getDuration() / 1000;
            // The duration comes from integer division of milliseconds by 1000, so 7800 ms shows
            // "7S".
            holder.mTvSoundSeconds.setText(duration +"S");
            // Tapping toggles playback: a stopped clip starts with a new countdown, and a playing
            // clip is paused and its countdown cancelled.
            holder.mLlSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                        // The countdown lasts duration seconds and ticks once a second; the timer
                        // is stored on the holder so the next bind or a pause can cancel it.
                        holder.soundTimer = new CountDownTimer(duration * 1000,1000) {
                            @Override
                            public void onTick(long l) {
                                //计算时间差
                                int second = (int) Math.abs( l / 1000L - (long) duration);
                                int sp = duration - second;
                                holder.mTvSoundSeconds.setText(sp +"S");
                            }
                            @Override
                            public void onFinish() {
                                //播放完毕后显示原时长
                                holder.mTvSoundSeconds.setText(duration +"S");
                                cancel();
                            }
                        }.start();
                    } else {
                        // On pause the label goes back to the full length at once.
                        holder.mTvSoundSeconds.setText(duration +"S");
                        // Each holder keeps its own timer, so this cancels this row's timer.
                        holder.soundTimer.cancel();
                        mediaPlayer.pause();
                    }
                }
            });
        }
        // The menu opens an edit/delete dialog: type "1" edits, "2" deletes through the server,
        // and "3" is passed to the host listener.
        holder.menu.setOnClickListener(view -> {
            EditOrDeleteDialog.Builder builder = new EditOrDeleteDialog.Builder(holder.menu.getContext())
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            builder.setPOSClickListener(new EditOrDeleteDialog.Builder.POSClickListener() {
                @Override
                public void Delete(String type) {
                    if ("1".equals(type)){//编辑
                        // The editor is opened with mode 3 for mode-"2" entries, with mode 4 plus
                        // the questionnaire id when one is set, and with mode 2 otherwise.
                        if (item.mode.equals("2")) {
                            DiaryWriteActivity.start(holder.menu.getContext(),item.getDiaryId(),2, 3,"","0","0","", null);
                        }else if (!TextUtils.isEmpty(item.questionnaireId)){
                            LogUtils.e("item.questionnaireId-----------------------" + item.questionnaireId);
                            DiaryWriteActivity.start(holder.menu.getContext(),item.getDiaryId(),2, 4,"","0","0","", null,item.questionnaireId);
                        }else {
                            DiaryWriteActivity.start(holder.menu.getContext(),item.getDiaryId(),2, 2,"","0","0","", null);
                        }
                    }else if ("2".equals(type)){//删除
                        // Deletion does not change mData here; only a response with code 200 shows
                        // the server message and reports Pos(2, item) so the host can update the
                        // list.
                        AppNetApi.delDiary(item.getDiaryId(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Timber.i("onResponse2" + response.toString());
                                SuccessBean sBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                if (sBean.getCode() == 200) {
                                    ToastUtils.show(sBean.getErrormsg());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(2,item);
                                    }
                                }
                            }
                        });
                    }else if ("3".equals(type)){
                        // Type "3" is passed straight to the host with the entry; nothing else is
                        // done here.
                        if (mPOSClickListener != null) {
                            mPOSClickListener.Pos(3,item);
                        }
                    }
                }
            });
            builder.show();
        });
        //图片处理
        if (item.getImages() != null && item.getImages().size() >= 2) {
            holder.rcy_img.setVisibility(VISIBLE);
            holder.coverImg.setVisibility(GONE);
            photoShowAdapter = new PhotoShowAdapter(holder.rcy_img.getContext(), item.getImages());
            holder.rcy_img.setLayoutManager(new GridLayoutManager(holder.rcy_img.getContext(), 3));
            holder.rcy_img.setAdapter(photoShowAdapter);
            photoShowAdapter.setPhotoOnClickListener(imageUrlPosition -> {
                Intent i = new Intent(context, LookImageBigActivity.class);
                i.putStringArrayListExtra("image", (ArrayList<String>) item.getImages());
                i.putExtra("currentPosition", imageUrlPosition);
                context.startActivity(i);
            });
        } else {
            holder.rcy_img.setVisibility(View.GONE);
            holder.coverImg.setVisibility(View.VISIBLE);
            // This second call decides the cover's visibility: it stays visible only when a cover
            // URL is present.
            holder.coverImg.setVisibility(TextUtils.isEmpty(item.getCoverImg()) ? View.GONE : View.VISIBLE);
            GlideUtil.loadImg(context, item.getCoverImg(), 10, holder.coverImg);
            // Tapping the cover opens the viewer at index 0 with the entry's image list.
            holder.coverImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, LookImageBigActivity.class);
                    i.putStringArrayListExtra("image", (ArrayList<String>) item.getImages());
                    i.putExtra("currentPosition",0);
                    context.startActivity(i);
                }
            });
        }

        // With no video, both the cover and the play button are hidden; with a video, both are
        // shown, and the cover image is loaded only when a cover URL exists, otherwise it is
        // cleared.
        if (TextUtils.isEmpty(item.getVideo())){
            holder.img_fengmian.setVisibility(View.GONE);
            holder.img_play.setVisibility(View.GONE);
        } else{
            if (TextUtils.isEmpty(item.getVideo_cover())){
                holder.img_fengmian.setVisibility(View.GONE);
                holder.img_fengmian.setImageDrawable(null);
            }else {
                holder.img_fengmian.setVisibility(View.VISIBLE);
                GlideUtil.loadImg(context,item.getVideo_cover(),10,holder.img_fengmian);
            }
            // Made visible even when no cover URL exists, so the play button sits over an empty
            // image view.
            holder.img_fengmian.setVisibility(View.VISIBLE);
            holder.img_play.setVisibility(View.VISIBLE);
            // The play click is attached only when a listener is already set, and hands the video
            // address to the host.
            if (playVideoOnCickListener!=null) {
                holder.img_play.setOnClickListener(view -> {
                    playVideoOnCickListener.playPath("" + item.getVideo());
                });
            }
        }
    }
    @Override
    public int getItemCount() {
        // The null check returns 0 for a null list; since the field is initialised, this returns
        // the entry count.
        return mData == null ? 0 : mData.size();
    }
    CountDownTimer countDownTimer; // 计时器
    /**
     * Caches the row's views once per holder and owns the row's sound player and countdown. As an
     * inner class it reads the adapter's context when building the template list's layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView menu;
        private TextView createAt;
        private ImageView wirte_mood;
        private TextView feeling;
        private ImageView coverImg;
        private AppCompatTextView content;
        private LinearLayout mLlSound;
        private AppCompatImageView mIvSoundState;
        private AppCompatTextView mTvSoundSeconds;

        private LinearLayout ckqb_llyt;
        private ImageView ckqb_iv;

        private ProgressBar mProgressBar;
        private TextView number_tv;
        private TextView tvtitle;
        private RecyclerView rcy_img;

        private LinearLayout friend_llyt;

        private JzvdStd jzVideoPlayerStandard;
        private ImageView img_fengmian;
        private ImageView img_play;


        private FrameLayout img_note_bg;
        private LinearLayout layout_biaoti_neirong;
        private RelativeLayout layout_biaoti_neirong_new;
        private TextView  title_new;
        private RecyclerView  rcy_muban_edit;

        private RelativeLayout layout_m;
        private TextView  tv_m;
        private LinearLayout layout_subTitle,layout_time;
        private TextView tv_subTitle,tv_time;
        private ImageView img_lianxi_note;

        private  RelativeLayout layout_ceping;
        private TextView tv_link;

        /**
         * Created during binding for rows with a recording and released at the start of the next
         * bind of this holder.
         */
        private MediaPlayer soundPlayer;
        private CountDownTimer soundTimer;

        public ViewHolder(View itemView) {
            super(itemView);

            menu = itemView.findViewById(R.id.menu);
            createAt = itemView.findViewById(R.id.createAt);
            wirte_mood = itemView.findViewById(R.id.wirte_mood);
            feeling = itemView.findViewById(R.id.feeling);
            coverImg = itemView.findViewById(R.id.coverImg);
            content = itemView.findViewById(R.id.content);
            mLlSound = itemView.findViewById(R.id.ll_diary_sound);
            mIvSoundState = itemView.findViewById(R.id.iv_diary_sound_state);
            mTvSoundSeconds = itemView.findViewById(R.id.tv_diary_sound_seconds);

            ckqb_llyt = itemView.findViewById(R.id.ckqb_llyt);
            ckqb_iv = itemView.findViewById(R.id.ckqb_iv);


            mProgressBar = itemView.findViewById(R.id.progress_bar);
            number_tv = itemView.findViewById(R.id.number_tv);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            rcy_img = itemView.findViewById(R.id.rcy_img);

            jzVideoPlayerStandard = itemView.findViewById(R.id.videoplayer);
            img_fengmian = itemView.findViewById(R.id.img_fengmian);
            img_play = itemView.findViewById(R.id.img_play);

            img_note_bg = itemView.findViewById(R.id.img_note_bg);
            layout_biaoti_neirong = itemView.findViewById(R.id.layout_biaoti_neirong);
            layout_biaoti_neirong_new = itemView.findViewById(R.id.layout_biaoti_neirong_new);
            title_new = itemView.findViewById(R.id.title_new);
            rcy_muban_edit = itemView.findViewById(R.id.rcy_muban_edit);
            // Set once per holder so each bind only has to swap in the template adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.VERTICAL);
            rcy_muban_edit.setLayoutManager(manager);
            layout_m = itemView.findViewById(R.id.layout_m);
            tv_m = itemView.findViewById(R.id.tv_m);
            layout_subTitle = itemView.findViewById(R.id.layout_subTitle);
            layout_time = itemView.findViewById(R.id.layout_time);
            tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_lianxi_note = itemView.findViewById(R.id.img_lianxi_note);

            layout_ceping = itemView.findViewById(R.id.layout_ceping);
            tv_link = itemView.findViewById(R.id.tv_link);
        }
    }
    /**
     * Formats a number of seconds as mm:ss with zero padding: 70 becomes "01:10", 5 becomes
     * "00:05", 45 becomes "00:45" and 600 becomes "10:00". Minutes are not limited to two digits,
     * so 6000 becomes "100:00".
     */
    public String calculateTime(int time) {
        if (time >= 60) {//表示一分钟以上,格式化为：01:10
            int minute = time / 60;
            int second = time % 60;
            if(minute<10){
                if(second<10){
                    return "0" + minute + ":0" + second;
                }else{
                    return "0" + minute + ":" + second ;
                }
            }else{
                if(second<10){
                    return minute + ":0" + second ;
                }else{
                    return minute + ":" + second ;
                }
            }
        } else if (time >= 0 && time < 10) {//表示十秒钟以内,格式化为：00:05
            return "00:0" + time;
        } else {//格式化为：00:10
            return "00:" + time;
        }
    }
}
