/*
 * Shows one question of a questionnaire and reports the chosen answers to the host activity.
 * newInstance packs a QuestionBean.DataDTO and a page index into the arguments, onAttach binds the
 * host as OnOneFragmentClickListener, and onCreateView reads the arguments before initViews builds
 * either a two-button gender picker or an option list backed by QuestionAdapter. Single-choice
 * taps and gender taps report at once and call AppActivity.customViewModel.setQuestion(page).
 * Multiple-choice answers are reported only when the next button is pressed with at least one
 * option selected.
 */
package com.bw.diary.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.QuestionBean;
import com.bw.diary.ui.adapter.QuestionAdapter;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿插页 去说梦页 问题
 */

public class QuestionFragment extends Fragment implements View.OnClickListener {
    private QuestionBean.DataDTO data;
    private RecyclerView rcy_choice;
    private QuestionAdapter questionAdapter;
    private TextView tv_next, tv_choice_more;
    /**
     * Index of this question page; it is sent back with every answer and passed to setQuestion so
     * the host knows which page answered.
     */
    private int page;
    private Bundle bundle;
    private TextView tv_age;
    private List<String> check;
    private RelativeLayout layout_sex, layout_choice, layout_man, layout_woman;
    private ImageView zanwu;
    /**
     * Stays -1 until a gender button is tapped, then holds 1 for the man layout or 2 for the woman
     * layout.
     */
    private int sex = -1;
    /**
     * One list reused for gender answers: it is cleared and refilled with a single entry, "1" or
     * "2", on each tap, so any holder of the reference passed to rpg sees it change on the next
     * tap.
     */
    private List<String> man_woman = new ArrayList<>();

    /**
     * The fragment has to be built through this factory, because initViews reads data.title and
     * data.type without a null check; the DTO is stored as a Serializable argument, so it is
     * available again when the fragment is recreated.
     */
    public static QuestionFragment newInstance(QuestionBean.DataDTO data, int page) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);//DataDTO
        args.putInt("page", page);//当前页
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Host-side receiver for answers: position is the page index and choice is the selected option
     * ids as strings.
     */
    public interface OnOneFragmentClickListener {
        /**
         * 选中的选项
         *
         * @param position
         * @param choice
         */
        public void rpg(int position, List<String> choice);
    }

    public OnOneFragmentClickListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws ClassCastException when the host activity does not implement the listener, so
            // a wrong host is caught at attach time rather than at the first answer.
            mCallback = (OnOneFragmentClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Puts the host window into resize mode for the soft keyboard; this affects the whole
        // activity, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        view = inflater.inflate(R.layout.fragment_question, container, false);
        bundle = getArguments();
        if (bundle != null) {
            data = (QuestionBean.DataDTO) bundle.getSerializable("data");//DataDTO
            page = bundle.getInt("page", 0);//当前页
        }
        initViews();
        return view;
    }

    /**
     * 初始化
     */
    public void initViews() {
        tv_next = view.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_choice_more = view.findViewById(R.id.tv_choice_more);
        layout_sex = (RelativeLayout) view.findViewById(R.id.layout_sex);
        layout_choice = (RelativeLayout) view.findViewById(R.id.layout_choice);
        layout_man = (RelativeLayout) view.findViewById(R.id.layout_man);
        layout_man.setOnClickListener(this);
        layout_woman = (RelativeLayout) view.findViewById(R.id.layout_woman);
        layout_woman.setOnClickListener(this);
        tv_age = (TextView) view.findViewById(R.id.tv_age);
        tv_age.setText(data.title + "");
        rcy_choice = view.findViewById(R.id.rcy_choice);
        rcy_choice.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(getActivity()));
        // The adapter gets the options, the question type and the icons; its selection state is
        // what getChoice and getList read later.
        questionAdapter = new QuestionAdapter(getActivity(), data.options, data.type, data.icons);
        rcy_choice.setAdapter(questionAdapter);
        questionAdapter.setQuesOnClickListener(new QuestionAdapter.QuesOnClickListener() {
            @Override
            public void ques(String id) {
                // For single choice the first tap is final: the option is marked, the page switch
                // is started and the choice is sent immediately. Integer.parseInt throws on an id
                // that is not a number.
                if (data.type.equals("single")) {
                    questionAdapter.setCheck(Integer.parseInt(id));
                    LogUtils.e("page---------" + page);
                    AppActivity.customViewModel.setQuestion(page);//开启自动切换下一个页面
                    mCallback.rpg(page, questionAdapter.getChoice());//单选返回id--1、2、3
                } else {
                    LogUtils.e("多选");
                    // Multiple choice only toggles the option here; nothing is sent until tv_next
                    // is pressed.
                    questionAdapter.setMultiple(Integer.parseInt(id));
                }
            }
        });
        // A title containing 性别 selects the gender picker and hides the option list, so such a
        // question is answered through onClick, not through the adapter.
        if (data.title.contains("性别")) {
            layout_sex.setVisibility(View.VISIBLE);
            layout_choice.setVisibility(View.GONE);
        } else {
            layout_sex.setVisibility(View.GONE);
            layout_choice.setVisibility(View.VISIBLE);
        }

        // Single-choice questions move on when tapped, so the hint and the next button are shown
        // only for multiple choice.
        if (data.type.equals("single")) {
            tv_choice_more.setVisibility(View.GONE);
            tv_next.setVisibility(View.GONE);
        } else {
            tv_choice_more.setVisibility(View.VISIBLE);
            tv_next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_man:
                // The tapped layout gets the highlighted background and the other one the plain
                // background, so only one gender looks selected.
                layout_man.setBackgroundResource(R.drawable.bg_fafaf8_3_question);
                layout_woman.setBackgroundResource(R.drawable.bg_ffffff_3);
                sex = 1;//1为男
                AppActivity.customViewModel.setQuestion(page);//开启自动切换下一个页面
                man_woman.clear();
                man_woman.add(sex + "");
                mCallback.rpg(page, man_woman);//单选返回id--1、2、3
                break;
            case R.id.layout_woman:
                layout_man.setBackgroundResource(R.drawable.bg_ffffff_3);
                layout_woman.setBackgroundResource(R.drawable.bg_fafaf8_3_question);
                sex = 2;//2为女
                AppActivity.customViewModel.setQuestion(page);//开启自动切换下一个页面
                man_woman.clear();
                man_woman.add(sex + "");
                mCallback.rpg(page, man_woman);//单选返回id--1、2、3
                break;
            case R.id.tv_next://多选下一页
                // Example: with no option toggled getList() returns 0, the toast asks for at least
                // one choice, and neither the callback nor the page switch runs.
                if (questionAdapter.getList() <= 0) {
                    ToastUtils.showToast("请至少选择一个");
                } else {
                    // On this path the answer is sent before the page switch is started.
                    mCallback.rpg(page, questionAdapter.getChoice());//返回id--1、2、3
                    AppActivity.customViewModel.setQuestion(page);//开启自动切换下一个页面
                }
                break;
        }
    }

    public void getChoiceId() {
    }
}
