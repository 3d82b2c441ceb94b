/*
 * Screen for reporting content. It reads the target id and a type extra from the launching Intent
 * and shows nine report reasons in a grid, where exactly one or none can be selected. A text field
 * with a live character counter collects extra detail. On submit, the selected reason, the extras
 * and the trimmed text go to AppNetApi.reportUser. A true result shows a toast and closes the
 * screen; a network failure only shows a toast.
 */
package com.bw.diary.square;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * initView runs before initData here in the sense that initData uses the context field assigned in
 * initView.
 */
public class ReportActivity extends AppActivity implements View.OnClickListener {

    private ReportActivity context;
    private ImageView image_back;
    private RelativeLayout rl;
    private GridView gridview;
    private MyAdaapter adaapter;
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Selected reason label, defaulting to the first entry so a reason is preselected. An empty
     * string means nothing is selected.
     */
    private String type = "广告消息";
    private EditText edit;
    private TextView number;
    private LinearLayout rootView;
    private String id;
    private TextView go;
    /**
     * Type extra from the Intent, sent unchanged as a separate argument alongside the chosen
     * reason in type.
     */
    private String types;

    @Override
    public void initView() {
        context = this;
        id = getIntent().getStringExtra("id");
        types = getIntent().getStringExtra("type");
        image_back = findViewById(R.id.image_back);
        rl = findViewById(R.id.rl);
        gridview = findViewById(R.id.gridview);
        edit = findViewById(R.id.edit);
        number = findViewById(R.id.number);
        go = findViewById(R.id.go);
        rootView = findViewById(R.id.rootView);

        image_back.setOnClickListener(this);
        go.setOnClickListener(this);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Shows the current length against 200, for example typing "hello" gives
                    // "5/200". An empty field shows "0/200".
                    number.setText(s.length() + "/200");
                } else {
                    number.setText("0/200");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void initData() {
        list.add("广告消息");
        list.add("低俗色情");
        list.add("违规信息");
        list.add("人身攻击");
        list.add("未经授权的转载");
        list.add("泄露他人隐私");
        list.add("有害消息");
        list.add("不实消息");
        list.add("其他");
        // The grid shares the same list, and setSs marks the default reason before the first draw.
        adaapter = new MyAdaapter(context, list);
        gridview.setAdapter(adaapter);
        adaapter.setSs(type);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!TextUtils.isEmpty(type)) {
                    // Tapping the selected reason clears it and tapping another selects it. For
                    // example, with type "广告消息", tapping index 0 gives "" and tapping index 3
                    // gives "人身攻击". The adapter is then updated and redrawn.
                    if (list.get(i).equals(type)) type = "";
                    else type = list.get(i);

                } else {
                    type = list.get(i);
                }
                adaapter.setSs(type);
                adaapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go://举报
                // An empty selection blocks the request and shows a prompt, so every report
                // carries a reason.
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(context, "请选择举报类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                reportUser();
                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * 用户举报
     */
    private void reportUser() {
        // Sends the target id, the Intent type, the chosen reason and the trimmed detail text; the
        // text may be empty.
        AppNetApi.reportUser(id, types, type, edit.getText().toString().trim(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On network failure the screen stays open, so the user can retry with the same
                // input.
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                // The response is checked for "result" before parsing. Only a true result closes
                // the screen. A false or unparsable response leaves it open without a
                // message.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean bean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (bean != null) {
                        if (bean.isResult()) {
                            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }

            }
        });
    }

    /**
     * Grid adapter for the reasons. ss holds the selected label, and each row whose text equals ss
     * shows the selected icon. Matching is by string equality, so an empty ss marks every row
     * unselected.
     */
    public class MyAdaapter extends BaseAdapter {

        private Activity context;
        private List<String> list;
        private String ss = "";

        public MyAdaapter(Activity context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        public String getSs() {
            return ss;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            imgViewHoler holer;
            if (view == null) {
                holer = new imgViewHoler();
                view = LayoutInflater.from(context).inflate(R.layout.item_report, null);
                holer.image = view.findViewById(R.id.img);
                holer.tv = (TextView) view.findViewById(R.id.tv);
                view.setTag(holer);
            } else {
                holer = (imgViewHoler) view.getTag();
            }
            holer.tv.setText("" + list.get(i));
            if (!TextUtils.isEmpty(ss)) {
                if (list.get(i).equals(ss)) {
                    holer.image.setImageResource(R.mipmap.ic_select1);
                } else {
                    holer.image.setImageResource(R.mipmap.ic_select2);
                }
            } else {
                holer.image.setImageResource(R.mipmap.ic_select2);
            }
            return view;
        }
    }

    /**
     * Cache of the icon and label views for one reason cell.
     */
    private class imgViewHoler {
        ImageView image;
        TextView tv;
    }
}
