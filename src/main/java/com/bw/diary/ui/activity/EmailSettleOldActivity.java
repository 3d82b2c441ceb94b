/*
 * Shows the last settlement step for a letter before it is sent. The letter bean and recipient
 * data arrive through the intent, and the recipient's stamp state is then fetched. For
 * receiverType "1" the stamps fill a grid and the first usable one is preselected. Submit runs a
 * server check: success submits the letter, while error codes 501–508 open a dialog whose confirm
 * label picks the next step (membership page, recharge page, or submitting anyway). A successful
 * submit shows a completion dialog that ends the EmailManager session and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.EmailStampBean;
import com.bw.diary.net.okhttputil.bean.EmailSubmitBean;
import com.bw.diary.ui.adapter.EmailSettleAdapter;
import com.bw.diary.ui.dialog.EmailCompleteDialog;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.TimeUtils;

import okhttp3.Call;

@Deprecated
public class EmailSettleOldActivity extends AppActivity {

    private RecyclerView recyclerView;
    private EmailSettleAdapter mAdapter;
    private AppCompatTextView tvSpend;
    private View strangerView;
    private View consultantView;
    /**
     * Recipient kind read from the intent. Only the value "1" enables the stamp list, the
     * stamp-based spend text and the selected stamp's id; any other value hides the stranger view
     * and uses a fixed stampId.
     */
    private String receiverType;
    private String name;
    private String num;
    /**
     * Letter payload passed in through start(). checkLetter overwrites its stampId, and the whole
     * bean is serialized to JSON for both the check call and the submit call.
     */
    private EmailSubmitBean emailSubmitBean;
    private AppCompatImageView ivEmail;

    /**
     * The extra keys written here must match the keys initView reads back.
     */
    public static void start(Context context, EmailSubmitBean emailSubmitBean,String type,
                             String name,String num) {
        Intent intent = new Intent(context, EmailSettleOldActivity.class);
        intent.putExtra("receiverType",type);
        intent.putExtra("emailSubmitBean", emailSubmitBean);
        intent.putExtra("name",name);
        intent.putExtra("num",num);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.email_settle_old_activity;
    }

    @Override
    protected void initView() {
        receiverType=getIntent().getStringExtra("receiverType");
        name=getIntent().getStringExtra("name");
        num=getIntent().getStringExtra("num");
        // The bean must be present, because its content is read just below and its receiverId is
        // read in getUserStampState.
        emailSubmitBean = (EmailSubmitBean) getIntent().getSerializableExtra("emailSubmitBean");
        recyclerView = findViewById(R.id.recyclerView);
        tvSpend =  findViewById(R.id.tv_spend);
        strangerView = findViewById(R.id.view_stranger);
        consultantView = findViewById(R.id.view_consultant);
        AppCompatTextView titleText =  findViewById(R.id.title_text);
        AppCompatTextView titleRight =  findViewById(R.id.title_right);
        AppCompatTextView tvToName =  findViewById(R.id.tv_to_name);
        AppCompatButton btnSubmit =  findViewById(R.id.btn_submit);
        titleText.setText(LanguageUtils.newInstance().getMyString("1000050510"));

        TextView expandableText = (TextView) findViewById(R.id.expandable_text);
        AppCompatTextView tvTime =  findViewById(R.id.tv_time);
        ivEmail =  findViewById(R.id.iv_email);
        expandableText.setText(CommonUtils.getStr(emailSubmitBean.content));
        findViewById(R.id.iv_email_logo).setVisibility(View.VISIBLE);

        AppCompatTextView tvNum =  findViewById(R.id.tv_num);
        AppCompatTextView tvPrice =  findViewById(R.id.tv_price);
        AppCompatTextView tvDiscount =  findViewById(R.id.tv_discount);
        AppCompatTextView tvSettle =  findViewById(R.id.tv_settle);


        tvNum.setText(CommonUtils.getStr(num));
        // The date pattern comes from a localized template whose placeholders are filled with
        // "yyyy", "MM" and "dd".
        tvTime.setText(TimeUtils.millis2String(
                String.format(LanguageUtils.newInstance().getMyStringReply("1000040120"), "yyyy", "MM", "dd")));
        tvToName.setVisibility(View.VISIBLE);
        // Falls back to a default greeting name when no name was passed.
        tvToName.setText("To："+CommonUtils.getStr(name,"亲爱的陌生人"));
        setOnClickListener(R.id.title_back, R.id.title_right, R.id.btn_submit);
        btnSubmit.setText(LanguageUtils.newInstance().getMyString("1000050550"));
        titleRight.setText(LanguageUtils.newInstance().getMyString("1000050310"));
        // Four stamps per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new EmailSettleAdapter(this,receiverType);
        // A tap moves the selection first, so loadStamp then reads the tapped item as the current
        // item.
        mAdapter.setOnItemClickListener((recyclerView1, itemView, position) -> {
            mAdapter.setCurrentPosition(position);
            loadStamp(position);
        });
        recyclerView.setAdapter(mAdapter);

        // Only recipients of type "1" see the stranger view; for other types the consultant view
        // keeps its layout visibility.
        if (TextUtils.equals("1",receiverType)) {
            strangerView.setVisibility(View.VISIBLE);
            consultantView.setVisibility(View.GONE);
        } else {
            strangerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both callers set the current position to the same index first, so the comparison checks the
     * item's count against its own letter cost. If the count does not exceed the cost, the
     * envelope image is left as it was, but the spend text is still updated.
     */
    private void loadStamp(int position) {
        if(mAdapter.getItem(position).objectNums>mAdapter.getCurrentItem().letterCostNums){
            GlideUtil.setImage(getContext(), ivEmail, CommonUtils.getStr(mAdapter.getItem(position).image));
        }

       // Type "1" always spends a single stamp of the chosen kind; other types show the name with
       // the item's letter cost, for example "x3" when letterCostNums is 3.
       if (TextUtils.equals("1",receiverType)) {
           tvSpend.setText("本次寄信消耗：" + mAdapter.getItem(position).name+"一张");
       } else {
           tvSpend.setText("本次寄信消耗：" + mAdapter.getItem(position).name+"x"+mAdapter.getItem(position).letterCostNums);
       }
    }

    @Override
    protected void initData() {
        getUserStampState();
    }

    private void getUserStampState() {
        // A failed request is ignored, so the grid stays empty and no stamp is preselected.
        AppNetApi.getUserStampState(emailSubmitBean.receiverId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                EmailStampBean emailStampBean = GsonUtils.jsonToBean(response, EmailStampBean.class);
                // Returning before setData means the adapter only receives stamps for type "1".
                if (!TextUtils.equals("1",receiverType)) {//其它人暂不需要印票
                    return;
                }
                mAdapter.setData(emailStampBean.objectsAll);
                // With an empty or missing list, nothing is selected and the spend text and image
                // keep their layout defaults.
                if (emailStampBean.objectsAll == null || emailStampBean.objectsAll.size() == 0) {
                    return;
                }
                int position = 0;
                for (int i = 0; i < emailStampBean.objectsAll.size(); i++) {
                    // Compares each stamp's count with that stamp's own letter cost. If no stamp
                    // qualifies, position stays 0.
                    if (mAdapter.getItem(i).objectNums > mAdapter.getItem(i).letterCostNums) {//符合条件
                        position = i;
                        break;
                    }
                }
                // Falls back to the first stamp when none qualifies, as the loop leaves position
                // at 0.
                mAdapter.setCurrentPosition(position);
                loadStamp(position);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back only closes the screen, while the title-right exit also ends the EmailManager
            // session after confirmation.
            case R.id.title_back://取消
                onBackPressed();
                break;
            case R.id.title_right://退出
                String message ="退出结算这封信会保留为草稿";
                message+="\n下次寄信时可以重新编辑哦";
                new MessageDialog.Builder(this)
                        .setMessage(message)
                        .setConfirm("退出").setCancel("取消").setListener(dialog -> {
                    // Ends the session before leaving, matching the dialog text that the letter is
                    // kept as a draft.
                    EmailManager.getInstance().quit();
                    onBackPressed();
                }).show();
                break;
            case R.id.btn_submit:
                checkLetter();
                break;
        }

    }

    /**
     * Sets stampId and then sends the bean for a server check. The actual submit happens only on
     * success, or later from the error dialog.
     */
    private void checkLetter() {
        if(TextUtils.equals("1",receiverType)) {
            // Uses whichever stamp the adapter currently marks as selected, either preselected in
            // getUserStampState or tapped by the user.
            emailSubmitBean.stampId=mAdapter.getCurrentItem().goodsObiectId;
        }else{
            emailSubmitBean.stampId="20130";
        }
        AppNetApi.checkLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(EmailSettleOldActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                submitLetter();
            }

            // Returning true means the error was handled here by showing a dialog. Codes outside
            // 501–508 clear confirmStr and return false, so no dialog is shown here.
            @Override
            public boolean dealExceptionData(int code, String msg, String data) {
                String confirmStr = "去充值";
                String cancelStr = "去抓箱子";
                // Labels start as recharge / go-catch-boxes. For example, 505 keeps cancel "去抓箱子",
                // 506 keeps confirm "去充值" with cancel "我再想想", and 503 changes only the confirm
                // label to "确定使用".
                switch (code) {
                    case 501:
                    case 502:
                        confirmStr = "开通会员";
                        cancelStr = "我再想想";
                        break;
                    case 503:
                        confirmStr = "确定使用";
                        break;
                    case 504:
                    case 507:
                        confirmStr = "确定使用";
                        cancelStr = "我再想想";
                        break;
                    case 505:
                        confirmStr = "去充值";
                        break;
                    case 506:
                    case 508:
                        cancelStr = "我再想想";
                        break;
                    default:
                        confirmStr = "";
                        cancelStr = "";
                        break;
                }
                if (!TextUtils.isEmpty(confirmStr)) {//弹窗
                    showCallbackDialog(msg, cancelStr, confirmStr);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user has to pick one of the
     * two labelled buttons.
     */
    private void showCallbackDialog(String msg, String cancelStr, String confirmStr) {
        new MessageDialog.Builder(this)
                .setMessage(msg)
                .setConfirm(confirmStr).setCancel(cancelStr).setCancelable(false).setListener(new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {

                // Dispatches on the label text, so these cases must stay identical to the strings
                // set in dealExceptionData.
                switch (confirmStr) {
                    case "开通会员":
                        VipContentActivity.start(EmailSettleOldActivity.this, 0);
                        break;
                    // Submits directly without running checkLetter again.
                    case "确定使用":
                        submitLetter();
                        break;
                    case "去充值":
                        VipActivity.start(EmailSettleOldActivity.this, 1);
                        PointEvent.newInstance().mail_buy();
                        break;
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                // Neither cancel label triggers any action; both simply let the dialog close.
                switch (cancelStr) {
                    case "去抓箱子":

                        break;
                    case "我再想想":
                        break;
                }
            }
        })
                .show();

    }

    /**
     * Sends the same bean that passed the check, including the stampId set in checkLetter. A
     * network failure only shows a toast and leaves the screen open.
     */
    private void submitLetter() {
        AppNetApi.submitLetter(GsonUtils.beanToJson(emailSubmitBean), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(EmailSettleOldActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                showCompleteDialog();
            }
        });
    }

    /**
     * Confirming the completion dialog ends the EmailManager session and leaves the screen, just
     * like the exit path in onClick.
     */
    private void showCompleteDialog() {
        new EmailCompleteDialog.Builder(this,"")
                .setListener(dialog -> {
                    EmailManager.getInstance().quit();
                    onBackPressed();
                }).show();

    }

}
