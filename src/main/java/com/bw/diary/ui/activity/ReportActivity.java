/*
 * Shows a report form where the user picks one of eleven categories in a two-column grid, writes a
 * description of up to 200 characters, may attach up to three images, and submits. Picked images
 * are tracked in three index-aligned lists: display paths with a trailing empty "add" slot, chosen
 * paths, and files to upload. Compression and deletion keep these lists in step. On submit the
 * form is validated; with images, they are uploaded first and the returned server paths are posted
 * with the report as JSON, otherwise the report goes out in one AppNetApi call. A 200 reply sets
 * result code 200 and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.PhotoDeleteFragment;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.okhttp.OkhttpInstance;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.square.UpdataFileBean;
import com.bw.diary.ui.adapter.PhotoAdapter;
import com.bw.diary.ui.adapter.ReportAdapter;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DeviceUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * State lives in fields shared by the listeners built in initView, so every change to the photo
 * lists has to keep images, userSelImage and imgFile aligned by index for the real photos.
 */
public class ReportActivity extends AppActivity implements View.OnClickListener {

    /**
     * Read once from the launching Intent and sent unchanged with the report, whichever of the two
     * submit paths is taken.
     */
    private String key_type, key;

    private RecyclerView rcy_report;
    private ReportAdapter reportAdapter;
    /**
     * Labels for the category grid; the tapped label text itself becomes jubao_type and is sent as
     * report_type.
     */
    private String[] report = {"违法犯罪", "涉黄信息", "有害信息", "诈骗信息", "虚假不实",
            "侵犯权益", "危害人生安全", "不良价值导向", "侵害未成年人", "政治敏感", "其他"};
    private EditText et_content;
    private TextView tv_content;
    private TextView tv_commit;

    private RecyclerView rcy_photo;
    private PhotoAdapter photoAdapter;
    /**
     * Display list for rcy_photo: chosen paths followed by one empty string that acts as the add
     * tile while fewer than three entries exist, so indices of real photos match userSelImage.
     */
    private List<String> images = new ArrayList<String>();
    private List<String> userSelImage = new ArrayList<>();//用户选择的图片

    /**
     * The file uploaded for the path at the same index in userSelImage; it starts as the original
     * and luban swaps in the compressed file when compression finishes.
     */
    private List<File> imgFile = new ArrayList<>();

    private RelativeLayout layout_tips;

    /**
     * Rebuilt on every submit, so parts from an earlier attempt are not carried over.
     */
    private MultipartBody.Builder builder;

    /**
     * Used only to decide whether layout_tips is shown; the actual request names the same three
     * permissions one by one.
     */
    private String[] mess = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Holds the current description text; its length is checked on submit.
     */
    private String content = "";
    /**
     * Stays empty until a category is tapped, and submit refuses to proceed while it is empty.
     */
    private String jubao_type = "";
    /**
     * Receives the server paths returned by the upload; it is cleared before each fill, so a
     * repeated submit doesn't send old paths.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_report;
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        key_type = getIntent().getStringExtra("key_type");
        key = getIntent().getStringExtra("key");

        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
        });

        rcy_report = findViewById(R.id.rcy_report);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcy_report.setLayoutManager(staggeredGridLayoutManager);
        // Spacing for the two-column grid with space 26: every item gets 26 below, positions 0 and
        // 1 get 52 above as the first row, and span 0 gets 13 on the right while span 1 gets 13 on
        // the left, leaving a 26 gap between columns.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanIndex = layoutParams.getSpanIndex();//当前item所在的哪一列
                int adapterPosition = parent.getChildAdapterPosition(view);
                //设置item的上下间距
                int space = 26;
                outRect.bottom = space;
                //设置双列布局时item的顶部边距
                if (adapterPosition == 0 || adapterPosition == 1) {
                    outRect.top = space * 2;
                } else {
                    outRect.top = 0;
                }
                //设置双列布局时item的左右边距的
                if (spanIndex % 2 == 0) {
                    outRect.right = space / 2;
                } else {
                    outRect.left = space / 2;
                }
            }

        };
        rcy_report.addItemDecoration(itemDecoration);

        reportAdapter = new ReportAdapter(this, report);
        rcy_report.setAdapter(reportAdapter);
        // Tapping another category replaces the choice, and the adapter is told which position to
        // mark.
        reportAdapter.setReportOnClickListener(new ReportAdapter.ReportOnClickListener() {
            @Override
            public void chick(int position) {
                jubao_type = report[position];
                reportAdapter.setChick(position);
            }
        });

        tv_content = findViewById(R.id.tv_content);
        et_content = findViewById(R.id.et_content);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // content always holds the full text, and the 200 limit is checked on submit.
                content = s.toString();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter isn't capped here, so 215 characters shows as "215/200"; the length
                // is only enforced in onClick.
                String str = et_content.getText().toString();//获取输入的文字
                if (str.length() == 0) {
                    tv_content.setText("0/200");
                } else {
                    tv_content.setText(str.length() + "/200");
                }
            }
        });

        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        layout_tips = findViewById(R.id.layout_tips);

        rcy_photo = findViewById(R.id.rcy_photo);
        // Seeds the list with the add-tile placeholder, so an empty form shows one tile and the
        // adapter's first tap opens the picker.
        images.add("");
        photoAdapter = new PhotoAdapter(this, images, "", "");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_photo.setLayoutManager(linearLayoutManager);
        rcy_photo.setAdapter(photoAdapter);
        photoAdapter.setPhotoDeleteOnClickListener(new PhotoAdapter.PhotoDeleteOnClickListener() {
            @Override
            public void photoDelete(int pos) {
                // The dialog reports back through delete; only the value 1 removes the photo and
                // dismisses it.
                PhotoDeleteFragment photoDeleteFragment = PhotoDeleteFragment.newInstance();
                photoDeleteFragment.show(getSupportFragmentManager(), "photo_del");
                photoDeleteFragment.setPhotoDeleteListener(new PhotoDeleteFragment.PhotoDeleteListener() {
                    @Override
                    public void delete(int del) {
                        if (del == 1) {
                            // The same pos is removed from all three lists to keep them aligned;
                            // it is valid for userSelImage because the placeholder always sits
                            // after the real photos.
                            userSelImage.remove(pos);
                            imgFile.remove(pos);
                            images.remove(pos);
                            // drop the trailing "add" placeholder before re-adding it
                            if (TextUtils.isEmpty(images.get(images.size() - 1))) {
                                images.remove(images.size() - 1);
                            }
                            // Example: with [a, b, c], deleting 1 leaves [a, c] and a placeholder
                            // is appended; with [a, b, ""], deleting 0 gives [b], then the
                            // placeholder is put back as [b, ""].
                            if (images.size() < 3) {
                                images.add("");
                            }
                            photoAdapter.notifyDataSetChanged();
                            photoDeleteFragment.dismiss();
                        }

                    }
                });

            }
        });
        photoAdapter.setPhotoOnClickListener(new PhotoAdapter.PhotoOnClickListener() {
            @Override
            public void photoItem(int pos) {
                // An empty entry is the add tile and starts the permission flow; any other entry
                // opens the viewer at that position.
                if (images.get(pos).equals("")) {
                    // A stored value of 0 means no permission result has been recorded yet; only
                    // then is layout_tips shown, and only while the permissions are missing. After
                    // a denial or a full grant the value becomes 1 and the tips stay hidden on
                    // later taps.
                    int write = PreferenceManager.getInstance().getWriteDiary();
                    boolean miss = XXPermissions.isGranted(getContext(), mess);
                    LogUtils.e("miss---------------" + miss);
                    if (write == 0) {
                        if (miss) {
                            layout_tips.setVisibility(View.GONE);
                        } else {
                            layout_tips.setVisibility(View.VISIBLE);
                        }
                    }
                    XXPermissions.with(getActivity())
                            .permission("android.permission.READ_EXTERNAL_STORAGE")
                            .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                            .permission("android.permission.CAMERA")
                            .request(new PermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    LogUtils.e("all-------------" + all);
                                    // Only a full grant opens the picker; a partial grant hides
                                    // the tips but leaves the stored value unchanged.
                                    if (all) {
                                        layout_tips.setVisibility(View.GONE);
                                        PreferenceManager.getInstance().setWriteDiary(1);
                                        selPic();
                                    } else {
                                        layout_tips.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    super.onDenied(permissions, never);
                                    layout_tips.setVisibility(View.GONE);
                                    PreferenceManager.getInstance().setWriteDiary(1);
                                }
                            });
                } else {
                    // The cast holds because images is created as an ArrayList; the viewer
                    // receives the whole list, including the placeholder when one is present.
                    showImg((ArrayList<String>) images, pos);
                }

            }
        });

    }

    @Override
    protected void initData() {

    }

    private void showImg(ArrayList<String> list, int position) {
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putStringArrayListExtra("image", list);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
    }

    private void selPic() {

        // selType is how many more photos may be picked, and 0 skips the picker. Example: [""]
        // gives 3 - 0 = 3, [a, ""] gives 2, [a, b, ""] gives 1 and [a, b, c] gives 0.
        int selType = 0;
        if (images.size() < 3) {
            selType = 3 - (images.size() - 1);
        } else if (TextUtils.isEmpty(images.get(images.size() - 1))) {
            selType = 1;
        }

        if (selType >= 1) {
            ImageSelectActivity.start(this, selType, new ImageSelectActivity.OnPhotoSelectListener() {
                @Override
                public void onSelected(List<String> data) {
                    LogUtils.e("data-------" + data);
                    // Paths are added before compression starts, so the asynchronous onSuccess in
                    // luban can find each path's index with indexOf.
                    userSelImage.addAll(data);
                    for (int i = 0; i < data.size(); i++) {
                        // Each path first gets its original file in imgFile, which is replaced
                        // by the compressed file when its compression finishes.
                        imgFile.add(new File(data.get(i)));
                        luban(data.get(i));
                    }
                    if (data != null && data.size() != 0) {
                        // A positive selType means the last entry is the placeholder, so it is
                        // dropped before the new paths are appended and restored only if room is
                        // left, e.g. [a, ""] plus [b, c] becomes [a, b, c] with no add tile.
                        images.remove(images.size() - 1);
                        images.addAll(data);

                        if (images.size() < 3) {
                            images.add("");
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Compresses one image asynchronously and puts the result in imgFile at the index of its path
     * in userSelImage. A failure keeps the original file.
     */
    public void luban(String photos) {
        Luban.with(this)
                .load(photos)              //传人要压缩的图片
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and paths ending in .gif, in any letter case, are excluded
                        // from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })//ignoreBy函数将设置"大小"的阈值，只有大于该值的文件才会被压缩
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Stored at the index of its path, so the lists stay in selection order.
                        int index = userSelImage.indexOf(photos);
                        if (index >= 0) {
                            imgFile.set(index, file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Reached only from onClick after validation passes. Shows a progress dialog, then chooses
     * between a two-step upload when photos exist and a single call when none do.
     */
    public void getUserReport() {
        this.showDialog("上传中");
        //创建一个RequestBody
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (userSelImage.size() > 0) {
            for (int i = 0; i < userSelImage.size(); i++) {
                // Each part is named "files", uses the chosen path as its filename and sends the
                // imgFile entry at the same index, which is the compressed file only if that
                // compression already finished.
                builder.addFormDataPart("files", userSelImage.get(i), RequestBody.create(MediaType.parse("image/jpg"), imgFile.get(i)));
            }
            MultipartBody requestBody = builder.build();
            AppNetApi.okUploadJuBao(URLConfig.HOST + "uploadFile/", requestBody, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // On upload failure the dialog closes and the form stays as it was, so the
                    // user can submit again.
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    // The dialog closes here, before the report request is sent, so the second
                    // request runs without it.
                    hideDialog();
                    UpdataFileBean updataFileBean = GsonUtils.jsonToBean(response, UpdataFileBean.class);
                    if (updataFileBean.getCode() == 200) {

                        list.clear();

                        // Server paths are collected in the order the response lists them, not
                        // matched back to userSelImage.
                        for (int i = 0; i < updataFileBean.getData().size(); i++) {
                            list.add(updataFileBean.getData().get(i).getPath());
                        }

                        LogUtils.e("tb-----------------" + list.toString());

                        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

                        JSONObject jsonObject = new JSONObject();
                        try {
                            // images is stored as a string holding a serialized JSON array, such
                            // as ["p1","p2"], not as a nested array.
                            jsonObject.put("images", JSON.toJSONString(list));
                            jsonObject.put("key_type", key_type);
                            jsonObject.put("key", key);

                            jsonObject.put("report_type", jubao_type);
                            jsonObject.put("content", content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        LogUtils.e("json-------------" + jsonObject.toString());

                        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));
                        // Headers carry the user token, the mobile number under both mobile and
                        // phone_number, device model, platform, app version, screen, OS release
                        // and a 1/0 flag for whether notifications are enabled.
                        Request request = new Request.Builder()
                                .url(URLConfig.HOST + "reportUser/")
                                .addHeader("Authorization", UserHelper.getUserToken(App.getContext()))
                                .addHeader("mobile", UserHelper.getUserMobile(App.getContext()))
                                .addHeader("model", Build.MODEL).addHeader("phone_number", UserHelper.getUserMobile(App.getContext()))
                                .addHeader("platform", "android").addHeader("version", AppUtils.getAppVersionName(App.getContext()))
                                .addHeader("screen", DeviceUtil.getScreen(App.getContext()))
                                .addHeader("sysVersion", Build.VERSION.RELEASE).addHeader("notificationEnable", AppNetApi.isNotificationEnabled(App.getContext()) ? "1" : "0")
                                .post(body)
                                .build();
                        // A network failure here does nothing; the dialog is already hidden and
                        // the form stays open.
                        OkhttpInstance.getInstance().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // OkHttp callbacks run off the main thread, so the body is read
                                // here and setResult and finish are moved onto it.
                                SuccessBean parsed = null;
                                try {
                                    parsed = GsonUtils.jsonToBean(response.body().string(), SuccessBean.class);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                final SuccessBean successBean = parsed;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // successBean stays null if reading the body threw, and
                                        // then the screen stays open like it does for any non-200
                                        // code.
                                        if (successBean != null) {
                                            if (successBean.getCode() == 200) {
                                                Intent intent = new Intent();
                                                setResult(200, intent);
                                                finish();
                                            }
                                        }
                                    }
                                });

                            }
                        });
                    }
                }
            });
        } else {
            LogUtils.e("key_type---" + key_type);
            LogUtils.e("key---" + key);
            LogUtils.e("jubao_type---" + jubao_type);
            LogUtils.e("content---" + content);
            // In this branch userSelImage is empty, so the report is sent in one call without an
            // upload step.
            AppNetApi.reportUserNew(key_type, key, jubao_type, content, userSelImage, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                    // Only code 200 closes the screen with result 200; any other code leaves the
                    // form open with the dialog already hidden.
                    if (successBean.getCode() == 200) {
                        Intent intent = new Intent();
                        setResult(200, intent);
                        finish();
                    }
                }
            });
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Checks run in this order: description missing, description over 200 characters,
                // category missing; the first one that fails shows a toast and stops the submit.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请填写举报描述", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (content.length() > 200) {
                    Toast.makeText(this, "举报描述字数过长", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(jubao_type)) {
                    Toast.makeText(this, "请选择举报类型", Toast.LENGTH_SHORT).show();
                    return;
                }

                getUserReport();

                break;
        }
    }
}
