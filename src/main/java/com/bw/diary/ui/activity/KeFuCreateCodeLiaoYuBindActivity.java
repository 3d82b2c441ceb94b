/*
 * Lets a support user create exchange codes bound to a teacher. The teachers come from data.sub,
 * which arrives in the "data" intent extra, and are shown in a horizontal list. Tapping a teacher
 * stores its bind key, and et_num holds the order count. Two paths keep et_num from being left
 * empty: the IME Done action and a keyboard-hide detector both refill it with 1. On a click,
 * onClick checks the network, the selected key and the count in that order, then sends data.type,
 * the key and the trimmed count to generateEchangeCode and shows a returned code in a dialog.
 */
package com.bw.diary.ui.activity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.bean.CodeBean;
import com.bw.base.bean.CreateCodeBean;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.CreateCodeDialogFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.TeacherAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

public class KeFuCreateCodeLiaoYuBindActivity extends AppActivity implements View.OnClickListener {
    private RecyclerView rcy_teacher;

    private EditText et_num;

    private CreateCodeBean.Data data;

    private TeacherAdapter teacherAdapter;

    private TextView create_code;

    /**
     * Used only as the refill value for an emptied et_num; the count sent to the server is read
     * from the text field itself.
     */
    private int count = 1;

    /**
     * Holds the bind key of the selected teacher. The empty default means no teacher has been
     * chosen, and onClick stops at that check.
     */
    private String key = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_kefu_create_liaoyu_code;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (getIntent() != null) {
            data = (CreateCodeBean.Data) getIntent().getSerializableExtra("data");
        }

        findViewById(R.id.rl_back_title).setOnClickListener(v -> finish());

        rcy_teacher = findViewById(R.id.rcy_teacher);
        rcy_teacher.setLayoutManager(RcyUtils.getLinearManagerHORIZONTAL(this));
        // The adapter is built from data.sub right here, so the "data" extra has to be present
        // before this line runs.
        teacherAdapter = new TeacherAdapter(this,data.sub);
        rcy_teacher.setAdapter(teacherAdapter);

        teacherAdapter.setTeacherOnClickListener(new TeacherAdapter.TeacherOnClickListener() {
            @Override
            public void teacher(String bindKey, int pos) {
                key = bindKey;
                teacherAdapter.setSelect(pos);
            }
        });

        create_code = findViewById(R.id.create_code);
        create_code.setOnClickListener(this);



        et_num = findViewById(R.id.et_num);

        // The field starts at a count of 1.
        et_num.setText("1");

        et_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // On Done, an empty field is refilled with 1 and then loses focus. Returning false
                // leaves the event unconsumed, so the editor's default Done handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LogUtils.e("完成按钮");
                    if (et_num.getText().toString().equals("")) {

                        count = 1;
                        et_num.setText("" + count);
                    }

                    et_num.clearFocus();
                }
                return false;
            }
        });

        final View rootView = getActivity().getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout pass always counts as a change and is checked.
            private int mPreviousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);

                int rootViewHeight = rootView.getRootView().getHeight();
                // Estimates the keyboard height as the space between the bottom of the visible
                // frame and the bottom of the root view.
                int currentKeyboardHeight = rootViewHeight - visibleFrame.bottom;

                // Only acts when the height changes, because global layout fires on many layout
                // passes unrelated to the keyboard.
                if (currentKeyboardHeight != mPreviousKeyboardHeight) {
                    mPreviousKeyboardHeight = currentKeyboardHeight;

                    // The keyboard counts as visible above 15% of the root height. For example,
                    // with a 2000 px root the limit is 300; a visible bottom of 1200 gives 800,
                    // which means visible, and a bottom of 1950 gives 50, which means hidden.
                    boolean isKeyboardVisible = currentKeyboardHeight > rootViewHeight * 0.15;

                    // Covers the case where the keyboard is dismissed without Done: focus is
                    // dropped and an empty field is refilled with 1, as the Done path does.
                    if (!isKeyboardVisible) {
                        et_num.clearFocus();

                        if (et_num.getText().toString().equals("")) {

                            count = 1;
                            et_num.setText("" + count);
                        }


                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.create_code:
                // The network check comes first, so an offline click shows only this toast and
                // skips the teacher and count checks.
                if (!NetworkUtils.getNetworkStatus(this)) {
                    Toast.makeText(getActivity(), "当前网络不好，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (data!=null) {

                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.showToast("请选择老师");
                        return;
                    }

                    // Only emptiness is checked; the trimmed text is sent as the count exactly as
                    // typed.
                    if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
                        ToastUtils.showToast("订单数量不能为空");
                        return;
                    }

                    AppNetApi.generateEchangeCode(data.type,"" + key,"" + et_num.getText().toString().trim(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("生成失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            CodeBean codeBean = GsonUtils.jsonToBean(response, CodeBean.class);

                            if (codeBean.code == 200) {
                                // Shows the generated code in a dialog; replies other than 200
                                // give no message.
                                CreateCodeDialogFragment.newInstance("" + codeBean.generate_code).show(getSupportFragmentManager(), "");
                            }

                        }
                    });
                }
                break;
        }

    }
}
