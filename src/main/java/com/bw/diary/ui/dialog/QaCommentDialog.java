/*
 * Builds a cancelable dialog that lists the comments on one answer and lets the user post a new
 * comment from its text field. The constructor stores the id and title, inflates the layout, and
 * then runs loadView, loadData and loadListener in that order. loadView wires the list, header and
 * send action, and loadData fetches comments through AppNetApi. The load callbacks switch the
 * no-network panel, empty panel, count header and list on or off. A successful post clears the
 * field, hides the keyboard and calls loadData again, so mId and mQaCommentAdapter are shared
 * between the first load and every refresh.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AnswerCommentListBean;
import com.bw.diary.ui.adapter.QaCommentAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public final class QaCommentDialog {


    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private TextView title_tv;
        private LinearLayout no_network;
        private LinearLayout no_data;
        private TextView close_llyt;
        private EditText edit_ll;
        private RecyclerView recyclerView;
        /**
         * mid identifies the answer whose comments are loaded and to which new comments are sent,
         * and title fills the header. The fields are assigned before loadView because loadView
         * reads mTitle and the send handler reads mId.
         */
        public Builder(Context context,String mid,String title) {
            super(context);
            mContext = context;
            mId = mid;
            mTitle = title;

            setContentView(R.layout.qa_comment_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must run before loadData, because the response callbacks write to the views
            // and the adapter that loadView looks up and creates.
            loadView();
            loadData();
            loadListener();

        }

        /**
         * Runs once at construction and again after each successful post, so the adapter's data is
         * replaced with setNewData rather than appended to.
         */
        private void loadData() {
            AppNetApi.getAnswerCommentList(mId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    String message = e.getMessage();
                    // On failure the no-network panel is shown and the empty panel is hidden,
                    // while the list keeps whatever visibility it had.
                    no_network.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                }

                @Override
                public void onResponse(String response) {
                    no_network.setVisibility(View.GONE);
                    Timber.i( "onResponse2" + response.toString());
                    AnswerCommentListBean successBean = GsonUtils.jsonToBean(response, AnswerCommentListBean.class);
                    // Only code 200 updates the list and panels; any other code leaves them as
                    // they were, apart from no_network, which was already hidden above.
                    if (successBean.getCode()==200){
                        if (successBean.getData()!=null&&successBean.getData().size()>0){
                            mQaCommentAdapter.setNewData(successBean.getData());
                            // The header shows the number of returned items, so three comments
                            // give a header ending in （3）.
                            close_llyt.setText( "全部评论（"+successBean.getData().size()+"）");
                            close_llyt.setVisibility(View.VISIBLE);

                            no_data.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else {
                            close_llyt.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }

        private   Context mContext;
        private   String mId;
        private   String mTitle;
        private QaCommentAdapter mQaCommentAdapter;
        private void loadView() {
            recyclerView = findViewById( R.id.recyclerView );
            LinearLayoutManager manager = new LinearLayoutManager( getContext() );
            manager.setOrientation( LinearLayoutManager.VERTICAL );
            recyclerView.setLayoutManager( manager );
            mQaCommentAdapter = new QaCommentAdapter( getContext() );
            recyclerView.setAdapter( mQaCommentAdapter );
            close_llyt = findViewById(R.id.close_llyt);
            title_tv = findViewById(R.id.title_tv);
            title_tv.setText(mTitle);
            no_data = findViewById(R.id.no_data);
            no_network = findViewById(R.id.no_network);
            edit_ll = findViewById(R.id.edit_ll);
            // Setting the send IME action makes the keyboard offer a send key, and the listener
            // below checks for that same action id.
            edit_ll.setImeOptions(EditorInfo.IME_ACTION_SEND);
            edit_ll.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning true consumes the send action even when the input is empty. Other
                    // actions return false, so default editor handling still applies to them.
                    if (actionId== EditorInfo.IME_ACTION_SEND){
                        // Trimming means input made only of whitespace counts as empty, which
                        // shows a prompt toast and sends no request.
                        String s = edit_ll.getText().toString().trim();
                        if (TextUtils.isEmpty(s)){
                            ToastUtils.showToast("请输入回答内容");
                        }else {
                            AppNetApi.addAnswerComment(mId, s, new CallBackUtil.CallBackString() {
                                @Override
                                public void onResponse(String response) {
                                    Timber.i( "onResponse2" + response.toString());
                                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                                    // On code 200 the field is cleared, the keyboard is hidden,
                                    // the server's message is toasted, and loadData reloads the
                                    // list so the new comment and count appear.
                                    if (successBean.getCode()==200){
                                        edit_ll.setText("");
                                        InputMethodManager imm = (InputMethodManager) edit_ll.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow( edit_ll.getWindowToken(),0);
                                        ToastUtils.showToast(successBean.getErrormsg());
                                        loadData();
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // On a network failure the typed text stays in the field, so
                                    // the user can send it again.
                                    ToastUtils.showToast("评论失败，请检查网络");
                                }
                            });
                        }
                        return true;
                    } else {
                        return false;
                    }

                }
            } );
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadListener() {
        }

    }


}
