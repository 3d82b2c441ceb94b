/*
 * Collects a training-camp title, subtitle, period count, a small icon and a large detail picture,
 * then posts them as one multipart form to the saveTrainingCamp endpoint. Each picture slot is
 * kept in three parallel lists: paths for the preview, the path sent as the part's file name, and
 * the compressed file that becomes the part body. Slot "1" is the small image and slot "2" the
 * large one. Picking a picture runs selPic and then luban, which fills the compressed-file list
 * asynchronously, so submit refuses to send until both file lists have an entry. When started with
 * a camp object, initView prefills the form and getImageCacheAsyncTask downloads each existing
 * picture into a local file that re-enters the same compression path.
 */
package com.bw.diary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bw.base.utils.PreferenceManager;
import com.bw.base.utils.URLConfig;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;
import com.bw.diary.okhttp.OkHttpCallBack;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.square.LookImageActivity;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @describe 训练营
 */
public class XunLianYingCreateActivity extends AppActivity implements View.OnClickListener{

    private RelativeLayout layout_tips;
    private ImageView img_small, img_big, img_delete_small, img_delete_big, img_default_big, img_default_small;
    private EditText edit_title, edit_title_two;
    private TextView tv_title_limit, tv_title_limit_two, crate;
    /**
     * Camp being edited, read from the "xun_lian_ying" extra; when it is null nothing is
     * prefilled.
     */
    private TrainingCampBean.DataDTO dataDTO;

    /**
     * Paths shown by the small-image preview; in edit mode it first holds the remote icon URL.
     * While it is non-empty, a tap on the slot opens the viewer instead of the picker.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Compressed files for the small image, or originals when compression failed; submit sends
     * element 0 as the icon part body.
     */
    private List<File> imgFile = new ArrayList<>();
    /**
     * Local paths for the small image; element 0 becomes the icon part's file name, and submit's
     * missing-picture check looks here rather than at images.
     */
    private List<String> userSelImage = new ArrayList<>();
    /**
     * The three lists below play the same roles as the small-image lists above, for the detail
     * picture.
     */
    private List<String> images_big = new ArrayList<>();
    private List<File> imgFile_big = new ArrayList<>();
    private List<String> userSelImage_big = new ArrayList<>();

    /**
     * Recreated on every submit, so parts from an earlier attempt are never carried into a new
     * request.
     */
    private MultipartBody.Builder builder;
    private EditText edit_time;
    /**
     * The same three permissions the slot taps request; here they only decide whether the
     * first-time tips banner appears.
     */
    private String[] mess = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
    };
    private RelativeLayout layout_small_img, layout_big_img;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xunlianying_create;
    }

    @Override
    protected void initData() {
    }

    /**
     * Value of the "edit" extra; submit adds the tid part only when it equals "2".
     */
    private String type = "";
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        if (getIntent() != null) {
            dataDTO = (TrainingCampBean.DataDTO) getIntent().getSerializableExtra("xun_lian_ying");
            type = getIntent().getStringExtra("edit");
        }
        layout_tips = findViewById(R.id.layout_tips);
        crate = findViewById(R.id.crate);
        crate.setOnClickListener(this);

        img_small = findViewById(R.id.img_small);
        img_big = findViewById(R.id.img_big);

        img_delete_small = findViewById(R.id.img_delete_small);
        img_delete_big = findViewById(R.id.img_delete_big);
        img_delete_small.setOnClickListener(this);
        img_delete_big.setOnClickListener(this);

        edit_title = findViewById(R.id.edit_title);
        edit_title_two = findViewById(R.id.edit_title_two);
        edit_time = findViewById(R.id.edit_time);
        tv_title_limit = findViewById(R.id.tv_title_limit);
        tv_title_limit_two = findViewById(R.id.tv_title_limit_two);

        layout_small_img = findViewById(R.id.layout_small_img);
        layout_big_img = findViewById(R.id.layout_big_img);

        layout_small_img.setOnClickListener(this);
        layout_big_img.setOnClickListener(this);

        img_default_small = findViewById(R.id.img_default_small);
        img_default_big = findViewById(R.id.img_default_big);

        // One 30-character limit shared by both title fields, matching the n/30 counters the
        // watchers below maintain.
        InputFilter[] filters={new InputFilter.LengthFilter(30)};
        edit_title.setFilters(filters);

        edit_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length, e.g. 12 characters gives "12/30"; an
                // emptied field falls to "0/30".
                if (s.length() > 0 && s.length() <= 30) {
                    tv_title_limit.setText(s.length() + "/30");
                }else if (s.length() <= 0){
                    tv_title_limit.setText("0/30");
                } else {
                    ToastUtils.showToast("最多输入30个字");
                }
            }
        });



        edit_title_two.setFilters(filters);
        edit_title_two.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && s.length() <= 30) {
                    tv_title_limit_two.setText(s.length() + "/30");
                }else if (s.length() <= 0){
                    tv_title_limit_two.setText("0/30");
                } else {
                    ToastUtils.showToast("最多输入30个字");
                }
            }
        });

        // Edit mode shows the text and remote pictures at once, but the upload lists stay empty
        // until the cache task delivers a local file, so submitting before then shows the
        // missing-picture toast.
        if (dataDTO != null) {
            edit_title.setText("" + dataDTO.name);
            edit_title_two.setText("" + dataDTO.profile);
            edit_time.setText("" + dataDTO.totalPhaseNum);

            images.add(dataDTO.icon);
            img_default_small.setVisibility(View.GONE);
            img_delete_small.setVisibility(View.VISIBLE);
            GlideUtil.setImage(this, img_small, dataDTO.icon, R.drawable.common_detaful, ScreenUtils.dip2px(this, 3));

            // Downloads the icon through Glide into a local file; onPostExecute then adds it to
            // userSelImage and compresses it into imgFile.
            new getImageCacheAsyncTask(this, dataDTO.icon, "1").execute(dataDTO.icon);

            images_big.add(dataDTO.detailPic);
            img_default_big.setVisibility(View.GONE);
            img_delete_big.setVisibility(View.VISIBLE);
            GlideUtil.setImage(this, img_big, dataDTO.detailPic, R.drawable.common_detaful, ScreenUtils.dip2px(this, 3));

            new getImageCacheAsyncTask(this, dataDTO.detailPic, "2").execute(dataDTO.detailPic);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crate:
                // Ignores a rapid second tap so one press does not send two create requests.
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                submit();
                break;
            case R.id.img_delete_small: //删除小图
                // Clearing all three lists together keeps the slot consistent: the next tap opens
                // the picker again and submit reports the picture as missing.
                images.clear();
                userSelImage.clear();
                imgFile.clear();
                img_default_small.setVisibility(View.VISIBLE);
                img_delete_small.setVisibility(View.GONE);
                img_small.setVisibility(View.GONE);
                break;
            case R.id.img_delete_big: //删除大图
                images_big.clear();
                userSelImage_big.clear();
                imgFile_big.clear();
                img_default_big.setVisibility(View.VISIBLE);
                img_delete_big.setVisibility(View.GONE);
                img_big.setVisibility(View.GONE);

                break;
            case R.id.layout_small_img: //上传小图
                // A slot that already holds a picture only opens the viewer; replacing it needs
                // the delete button first.
                if (images != null && images.size() > 0) {
                    showImg((ArrayList<String>) images, 0);
                } else {
                    // The stored flag is 0 until a permission result has been recorded; only then,
                    // and only while permissions are missing, is the tips banner shown alongside
                    // the system request.
                    int writeDiary = PreferenceManager.getInstance().getWriteDiary();
                    boolean granted = XXPermissions.isGranted(getContext(), mess);
                    if (writeDiary == 0) {
                        if (granted) {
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
                                    // The picker opens only when every requested permission is
                                    // granted; a partial grant just hides the banner and leaves
                                    // the flag at 0, so the banner can appear again next time.
                                    if (all) {
                                        layout_tips.setVisibility(View.GONE);
                                        PreferenceManager.getInstance().setWriteDiary(1);
                                        selPic("1");
                                    } else {
                                        layout_tips.setVisibility(View.GONE);
                                    }
                                }
                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // A denial also sets the flag to 1, so the banner stays hidden
                                    // on later taps.
                                    super.onDenied(permissions, never);
                                    layout_tips.setVisibility(View.GONE);
                                    PreferenceManager.getInstance().setWriteDiary(1);
                                }
                            });
                }
                break;
            // Mirrors the small-image branch above, using the detail-picture lists and slot "2".
            case R.id.layout_big_img: //上传大图
                if (images_big != null && images_big.size() > 0) {
                    showImg((ArrayList<String>) images_big, 0);
                } else {
                    int writeDiary = PreferenceManager.getInstance().getWriteDiary();
                    boolean granted = XXPermissions.isGranted(getContext(), mess);
                    if (writeDiary == 0) {
                        if (granted) {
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
                                    if (all) {
                                        layout_tips.setVisibility(View.GONE);
                                        PreferenceManager.getInstance().setWriteDiary(1);
                                        selPic("2");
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
                }
                break;
            default:
                break;
        }
    }

    private void selPic(String type) {
        // Results are handled per slot: each path is handed to luban first, then recorded in the
        // slot's path lists and shown as the preview.
        ImageSelectActivity.start(XunLianYingCreateActivity.this, 1, new ImageSelectActivity.OnPhotoSelectListener() {
            @Override
            public void onSelected(List<String> data) {
                LogUtils.e("data-------" + data);
                // Compression results arrive later on luban's listener, so the preview can appear
                // while imgFile is still empty.
                for (int i = 0; i < data.size(); i++) {
                    luban(data.get(i), type);
                }
                if (type.equals("1")) {
                    userSelImage.addAll(data);
                    // An empty selection leaves the preview untouched; the addAll above has then
                    // added nothing.
                    if (data == null || data.size() == 0) {
                        return;
                    }else {
                        images.addAll(data);
                        img_small.setVisibility(View.VISIBLE);
                        // The preview always shows the first entry of the slot's list.
                        File file = new File(images.get(0));
                        GlideUtil.setImage(XunLianYingCreateActivity.this, img_small, file, R.drawable.common_detaful, ScreenUtils.dip2px(XunLianYingCreateActivity.this, 3));
                        img_delete_small.setVisibility(View.VISIBLE);
                        img_default_small.setVisibility(View.GONE);
                    }
                }else {
                    userSelImage_big.addAll(data);
                    if (data == null || data.size() == 0) {
                        return;
                    }else {
                        images_big.addAll(data);
                        img_big.setVisibility(View.VISIBLE);
                        LogUtils.e("images_big----------------" + images_big.size());
                        File file = new File(images_big.get(0));
                        GlideUtil.setImage(XunLianYingCreateActivity.this, img_big, file, R.drawable.common_detaful, ScreenUtils.dip2px(XunLianYingCreateActivity.this, 3));
                        img_delete_big.setVisibility(View.VISIBLE);
                        img_default_big.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * Compresses one picture asynchronously and appends the result to the small-image file list
     * for type "1", or to the detail-picture list for any other type. Luban measures ignoreBy in
     * kilobytes, so files of 5120 KB or less are left uncompressed.
     */
    public void luban(String photos, String type) {
        Luban.with(this)
                .load(photos)                                   // 传入要压缩的图片
                .ignoreBy(5120)                                  // 忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded from compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.e("file-------------" + file);
                        if (type.equals("1")){
                            imgFile.add(file);
                        }else {
                            imgFile_big.add(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("compress error-------------" + e);
                        // Compression failed, so the original file is uploaded instead.
                        if (type.equals("1")){
                            imgFile.add(new File(photos));
                        }else {
                            imgFile_big.add(new File(photos));
                        }
                    }
                }).launch();   //启动压缩
    }

    private void showImg(ArrayList<String> images, int position) {
        // Opens the viewer with the slot's whole path list and a start index; in edit mode that
        // list holds the remote URL rather than a local file.
        EventBus.getDefault().post(new UpdateBubbleEvent(0));
        Intent intent = new Intent(this, LookImageActivity.class);
        intent.putStringArrayListExtra("image", images);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
    }

    /**
     * Checks run in order: title, subtitle, period count, both pictures, finished compression,
     * network. The first failure shows its toast and returns, so each tap shows at most one
     * message.
     */
    private void submit() {
        String title = edit_title.getText().toString().trim();
        String titleTwo = edit_title_two.getText().toString().trim();
        String time = edit_time.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入训练营标题");
            return;
        }
        if (TextUtils.isEmpty(titleTwo)) {
            ToastUtils.showToast("请输入训练营副标题");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtils.showToast("请输入周期数");
            return;
        }
        if (userSelImage == null || userSelImage.size() == 0) {
            ToastUtils.showToast("请上传小图");
            return;
        }
        if (userSelImage_big == null || userSelImage_big.size() == 0) {
            ToastUtils.showToast("请上传详情图");
            return;
        }
        // Compression finishes on its own listener, so a tap soon after picking can arrive before
        // imgFile or imgFile_big is filled; tapping again later succeeds.
        if (imgFile.isEmpty() || imgFile_big.isEmpty()) {
            ToastUtils.showToast("图片处理中，请稍候");
            return;
        }

        if (!NetworkUtils.getNetworkStatus(this)){
            ToastUtils.showToast("当前网络状态不加，请检查网络");
            return;
        }
        // The progress dialog is hidden in both callbacks below.
        showDialog("创建中...");

        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("name", "" + title);
        builder.addFormDataPart("profile", "" + titleTwo);
        builder.addFormDataPart("totalPhaseNum", "" + time);
        // Only element 0 of each list is sent; the file name is the full local path, and every
        // picture is labelled image/png whatever its real format.
        builder.addFormDataPart("icon", userSelImage.get(0), RequestBody.create(MediaType.parse("image/png"), imgFile.get(0)));
        builder.addFormDataPart("detailPic", userSelImage_big.get(0), RequestBody.create(MediaType.parse("image/png"), imgFile_big.get(0)));
        // The tid part carries the id of the camp loaded from the intent.
        if (type.equals("2")){
            builder.addFormDataPart("tid", ""+dataDTO.id);
        }
        MultipartBody body = builder.build();

        AppNetApi.saveTrainingCamp(URLConfig.HOST + "saveTrainingCamp/", body, new OkHttpCallBack<String>() {
            @Override
            public void onSuccess(String value, String msg) {
                hideDialog();
                // Only a "200" value closes the screen; any other value just hides the dialog and
                // keeps the form, with no message.
                if (value.equals("200")) {
                    ToastUtils.showToast("创建成功");
                    finish();
                }
            }

            @Override
            public void onError(int error, String errorMsg) {
                hideDialog();
                ToastUtils.showToast("" + errorMsg);
            }
        });

    }


    /**
     * Turns a remote picture URL into a local file so an unchanged picture in edit mode can be
     * uploaded again; type selects the slot as in luban.
     */
    public class getImageCacheAsyncTask extends AsyncTask<String, Void, File>
    {

        private final Context context;
        private String beanImage;
        private String type;

        public getImageCacheAsyncTask(Context context, String beanImage, String type)
        {
            this.context = context;
            this.beanImage = beanImage;
            this.type = type;
        }

        @Override
        protected File doInBackground(String... arg0)
        {
            String url = arg0[0];
            try {
                // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the file is
                // the unscaled download; get() blocks, which is why it runs in doInBackground. Any
                // exception becomes a null result.
                return Glide.with(context).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            }
            catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result)
        {
            // A null result clears that picture as the delete button does, so the user can pick
            // it again.
            if (result == null) {
                ToastUtils.showToast("图片加载失败，请重新上传");
                onClick(type.equals("1") ? img_delete_small : img_delete_big);
                return;
            }
            // Adds the local path to the slot's upload path list (images already holds the URL
            // from initView) and compresses it, which fills the file list that submit needs.
            final String path = result.getPath();
            if (type.equals("1")){
                userSelImage.add(path);
                luban(path, "1");
            }else {
                userSelImage_big.add(path);
                luban(path, "2");
            }
        }
    }
}
