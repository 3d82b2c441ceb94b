/*
 * Shows a web page chosen by the launching intent and links it to native screens, image saving,
 * sharing and rewards. The static start methods put a URL, and optionally a source type and a
 * fallback title, into an intent. initView wires the views and the share list. initData then picks
 * the final URL, sometimes adding mobile, token and today's date. It installs the page clients and
 * a JavaScript bridge named "android" and loads the page. Page script calls the bridge to download
 * images with Glide and save or share them, to open other screens, to call the app's network API
 * and to post reward events on EventBus. The bridge stores toChatUsername before saveBitmap and
 * saveSignImage read it, and it sets isBack for back handling.
 */
package com.bw.diary.ui.oldactivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.action.StatusAction;
import com.bw.diary.aop.CheckNet;
import com.bw.diary.aop.Log;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.event.IntegralShowEvent;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetDailyPlanTaskStatusBean;
import com.bw.diary.net.okhttputil.bean.GetIndexCounsultantBean;
import com.bw.diary.net.okhttputil.bean.GetUserPointsBean;
import com.bw.diary.net.okhttputil.bean.MeditationByIdBean;
import com.bw.diary.net.okhttputil.bean.UpdateUserPointBean;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.ContactUsActivity;
import com.bw.diary.ui.activity.InnerChildPrepareActivity;
import com.bw.diary.ui.activity.IntegralRecordActivity;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.activity.MeditationPrepareActivity;
import com.bw.diary.ui.activity.MyYHQListActivity;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.ui.activity.PlanResultActivity;
import com.bw.diary.ui.activity.SxHomeActivity;
import com.bw.diary.ui.fragment.DateDialogFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.Platform;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UmengShare;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.BrowserView;
import com.bw.diary.widget.StatusLayout;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements StatusAction through getStatusLayout and OnRefreshListener through onRefresh. It also
 * implements the share list's item-click callback, which does nothing here.
 */
public final class BrowserActivity extends AppActivity
        implements StatusAction, OnRefreshListener, BaseAdapter.OnItemClickListener {

    /**
     * Extra key for the page URL. Other code reads the same value under the literal "url", so this
     * constant and those literals must stay equal.
     */
    private static final String INTENT_KEY_IN_URL = "url";

    /**
     * 状态布局
     */
    private StatusLayout mStatusLayout;

    /**
     * 进度条对象
     */
    private ProgressBar mProgressBar;
    /**
     * 网页加载控件
     */
    private BrowserView mBrowserView;
    private AppCompatTextView mTvExit;
    private TextView tv_title_top;
    private RelativeLayout rl_layout;
    private String toChatUsername;

    /**
     * Launches with a source type and a fallback title. An empty or null URL returns without
     * starting anything. A context that is not an Activity has no task to join, so
     * FLAG_ACTIVITY_NEW_TASK is added; without it, startActivity fails from such a context. The
     * title is shown only when the page title is empty or the URL takes the non-root branch in
     * onReceivedTitle.
     */
    @CheckNet
    @Log
    public static void start(Context context, String url, int fromType, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra("fromType", fromType);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as the titled variant but puts no "title" extra, so the title fallbacks in
     * onReceivedTitle read null.
     */
    @CheckNet
    @Log
    public static void start(Context context, String url, int fromType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        intent.putExtra("fromType", fromType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Puts only the URL. initData then reads fromType as its default 0 and takes the branch that
     * checks the URL prefix.
     */
    @CheckNet
    @Log
    public static void start(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_IN_URL, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Only delegates to the superclass. Every path that closes this screen, including the bridge
     * callbacks, ends here.
     */
    @Override
    public void finish() {

        super.finish();
    }

    /**
     * 分享列表
     */
    private ShareAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    /**
     * Draws under the status bar with dark status icons and sets 2000 ms fade transitions. It then
     * finds the views and picks which title view is visible. The "url" extra must be non-null
     * here, because startsWith is called on it directly.
     */
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setEnterTransition(new Fade().setDuration(2000));
        getWindow().setExitTransition(new Fade().setDuration(2000));
        rl_layout = findViewById(R.id.rl_layout);
        // A tap on this bar closes the screen. initData hides the bar when fromType is 5.
        rl_layout.setOnClickListener(v -> finish());
        mStatusLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mTvExit = findViewById(R.id.tv_exit);
        tv_title_top = findViewById(R.id.tv_title_top);
        // The exit text opens the date picker. initData shows it only when the URL equals the
        // prefixed root exactly.
        mTvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarNew();
            }
        });
        // mTvTitle is declared further down the class but must be assigned here, before the
        // visibility branch below uses it.
        mTvTitle = findViewById(R.id.tv_title);
        // A URL under the question-and-answer prefix shows the top title and hides the normal one.
        // Any other URL does the reverse.
        if (getIntent().getStringExtra("url").startsWith("https://app.example/#/pages/home/qa")) {
            tv_title_top.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
        } else {

            mTvTitle.setVisibility(View.VISIBLE);
            tv_title_top.setVisibility(View.GONE);
        }

        mBrowserView.setLifecycleOwner(this);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Kept in a field. jsJumpCheckShare builds its own local ShareAction and does not use this
        // one.
        mShareAction = new ShareAction(this);

        // Two entries, one per share target: Platform.WECHAT and Platform.CIRCLE, each with its
        // icon and label.
        final List<ShareBean> shareBeans = new ArrayList<>();
        shareBeans.add(
                new ShareBean(getDrawable(R.drawable.share_wechat_ic), getString(R.string.share_platform_wechat), Platform.WECHAT));
        shareBeans.add(
                new ShareBean(getDrawable(R.drawable.share_moment_ic), getString(R.string.share_platform_moment), Platform.CIRCLE));

        mAdapter = new ShareAdapter(this);
        mAdapter.setData(shareBeans);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Set to true only by jsSaveAndBack from page script. It is read in onBackPressed.
     */
    private boolean isBack = false;

    /**
     * Calls finish when isBack is set. It then goes back in the page history when possible, or
     * else finishes. A final unconditional finish follows. So on every path the activity ends up
     * finishing, even right after goBack. A back key with page history is usually consumed earlier
     * in onKeyDown and never reaches here.
     */
    @Override
    public void onBackPressed() {
        LogUtils.e("1111111111111111111111111111111111");
        if (isBack) {
            finish();
        }
        if (mBrowserView.canGoBack()) {
            mBrowserView.goBack();
        } else {
            finish();
        }
        finish();
    }

    /**
     * Chooses the URL and chrome by fromType. With 5, the top bar is hidden, the URL is used as
     * given and the exit text is hidden. With 3, the bar is shown, the URL is used as given and
     * the exit text is hidden. For any other value, a URL under the port-8080 root prefix gets
     * mobile, token and today's yyyy-MM-dd date appended. Example: fromType 0 with exactly the
     * root URL gives root + "?mobile=…&token=…&date=…" and a visible exit text. fromType 3 with
     * the same URL gets no parameters.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("fromType", 0);
        String url;
        if (fromType == 5) {
            rl_layout.setVisibility(View.GONE);
            url = getString("url");
            mTvExit.setVisibility(View.GONE);
        } else {
            rl_layout.setVisibility(View.VISIBLE);
            if (fromType == 3) {
                url = getString("url");
                mTvExit.setVisibility(View.GONE);
            } else {
                // The query is added with "?", so a URL that already holds a query would end up
                // with two "?" characters. The exit text appears only for the bare root, not for
                // deeper pages under it.
                if (getString("url").startsWith("http://app.example:8080/#/")) {
                    url = getString("url") + "?mobile=" + UserHelper.getUserMobile(this)
                            + "&token=" + UserHelper.getUserToken(this) + "&date=" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    mTvExit.setVisibility(getString("url").equals("http://app.example:8080/#/") ? View.VISIBLE : View.GONE);
                } else {
                    url = getString("url");
                    mTvExit.setVisibility(View.GONE);
                }
            }
        }

        // Shows the status layout's loading state. onPageFinished clears it with showComplete, and
        // onReceivedError replaces it with the error view.
        showLoading();
        // 设置网页视图客户端
        mBrowserView.setBrowserViewClient(new AppBrowserViewClient());
        // 设置网页浏览器客户端
        mBrowserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(mBrowserView));
        // This later chrome client is the one that handles titles, the favicon and progress for
        // the page.
        mBrowserView.setBrowserChromeClient(new AppBrowserChromeClient(mBrowserView));
        // WebView exposes the object to page script as the global "android". Each public method
        // marked @JavascriptInterface becomes callable, for example android.jsCloseWebview().
        mBrowserView.addJavascriptInterface(new JavaScriptinterface(this), "android");


        // Loads the URL chosen above. Page events now flow to AppBrowserViewClient and
        // AppBrowserChromeClient, and script calls flow to JavaScriptinterface.
        mBrowserView.loadUrl(url);

    }

    /**
     * 发送图片消息给指定用户
     *
     * @param tUsername 用户id
     * @param imagePath 图片路径
     */
    private void sendImageMessage(String tUsername, Uri imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, true, tUsername));
    }

    /**
     * 发送消息
     */
    private void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Saves the bitmap and then sends it to the chat user in toChatUsername. The path is under
     * external storage: two specific brand values get DCIM/Camera and all others get DCIM. One
     * brand is compared case-sensitively, the other ignoring case. On API 29 (Q) and above,
     * saveSignImage does the work and true is returned whatever it achieves. Below Q, an old file
     * of the same name is deleted first and written as JPEG at quality 90. False is returned only
     * if that write throws.
     */
    public boolean saveBitmap(Bitmap bitmap, String bitName) {
        String brand = Build.BRAND;
        String fileName;
        if (brand.equals("xiaomi")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else if (brand.equalsIgnoreCase("Huawei")) {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + bitName;
        } else {
            fileName = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + bitName;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveSignImage(bitName, bitmap);
            return true;
        }
        android.util.Log.v("saveBitmap brand", "" + brand);
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        // This point is reached only below Q, because Q and above returned earlier, so this block
        // runs every time it is reached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            } catch (Exception e) {
                return false;
            }
            // Registers the written file by its absolute DATA path so the media store lists it.
            // The returned content URI is what the chat message carries.
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            sendImageMessage(toChatUsername, uri);
            // Opens the chat screen with the same user as conversation id and chatType 1, so the
            // user sees the image that was just sent.
            Intent intent = new Intent(getContext(), ChatActivity.class);
            intent.putExtra("conversationId", toChatUsername);
            intent.putExtra("chatType", 1);
            startActivity(intent);
        }

        return true;
    }

    /**
     * Writes the bitmap through the media store instead of a raw path. On Q and above,
     * RELATIVE_PATH puts it under DCIM; older releases set DATA to the public Pictures directory.
     * Only after the row is inserted and the stream is written, flushed and closed is the image
     * sent to toChatUsername and the chat opened. Any exception is swallowed, so on failure
     * nothing is sent and the caller cannot tell.
     */
    public void saveSignImage(String fileName, Bitmap bitmap) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH
                        , "DCIM/");
            } else {
                contentValues.put(MediaStore.Images.Media.DATA
                        , Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath());
            }
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG");
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                OutputStream outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    sendImageMessage(toChatUsername, uri);
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("conversationId", toChatUsername);
                    intent.putExtra("chatType", 1);
                    startActivity(intent);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private ShareAction mShareAction;
    /**
     * Share result handler. It is replaced by share() and by jsJumpCheckShare each time they run;
     * only the latter passes it to UmengClient.share.
     */
    private UmengShare.OnShareListener mListener;

    /**
     * Treats strFileName as a directory. It sends a media scan for the directory and creates it
     * with a single-level mkdir if absent. It then writes a JPEG at quality 100 named after the
     * current milliseconds, e.g. dir + "/<millis>.jpg". insertImage also adds a separate copy of
     * the bitmap to the media store, and a second scan is broadcast for the new file. On failure
     * it shows a toast. The File object is returned even then, since it is created before the
     * stream opens.
     */
    public File SavaFile(Bitmap bitmap, String strFileName) {
        File file = new File(strFileName);
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);

        if (!file.exists()) {
            file.mkdir();
        }
        File myCaptureFile = null;
        try {
            String fileName1 = strFileName + "/" + System.currentTimeMillis() + ".jpg";
            String fileName2 = "" + System.currentTimeMillis();
            myCaptureFile = new File(fileName1);
            FileOutputStream fileOutputStream = new FileOutputStream(myCaptureFile.getPath());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // 添加到媒体数据库,相册就可以看到了
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "", "");

            // 发送广播,告诉系统多媒体数据库更新
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + myCaptureFile.getAbsolutePath())));
            android.util.Log.d("aaa", myCaptureFile.getAbsolutePath() + "-----" + strFileName);
        } catch (Exception e) {
            ToastUtils.show("保存失败");
            e.printStackTrace();
        }
        return myCaptureFile;
    }

    /**
     * Encodes the bitmap to PNG at quality 100 in memory, then writes it to external storage under
     * "picture" with a five-digit random name from makeCheckCode. A scan broadcast through the
     * activity lists it in the gallery. The file is returned even if writing failed.
     */
    private File codeFile(Context content, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] bitmapByte = baos.toByteArray();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
        // isFile is false both for a missing path and for an existing directory, so mkdir runs in
        // both cases and simply fails when the directory is already there.
        if (!file.isFile()) {
            file.mkdir();
        }
        File imageFile = new File(file, makeCheckCode() + ".png");

        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            fos.write(bitmapByte, 0, bitmapByte.length);
            fos.flush();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            getActivity().sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * Does the same as codeFile, but broadcasts through the given activity and returns nothing.
     * jsSavePic uses it after Glide delivers the bitmap.
     */
    private void code(Activity activity, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] bitmapByte = baos.toByteArray();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/picture");
        if (!file.isFile()) {
            file.mkdir();
        }
        File ImageFile = new File(file, makeCheckCode() + ".png");

        try {
            FileOutputStream fos = new FileOutputStream(ImageFile);
            fos.write(bitmapByte, 0, bitmapByte.length);
            fos.flush();

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(ImageFile);
            intent.setData(uri);
            activity.sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareWechatFriend(Context mContext, File picFile) {
        if (isInstallApp(mContext, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            Uri uri = null;

            if (picFile != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && mContext.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                        //大于等于7.0使用此方法
                        String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), picFile.getAbsolutePath(), "pangu", null);
                        uri = Uri.parse(url);
                    } else {
                        uri = Uri.fromFile(picFile);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Repeats the action and the stream extra on N and above. If insertImage threw
            // FileNotFoundException, uri is still null here and the share starts without an image.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }

            Intent chooserIntent = Intent.createChooser(intent, "Share");
            mContext.startActivity(chooserIntent);
        } else {
            Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like shareWechatFriend, but targets the timeline component and starts the intent
     * directly, without a chooser. A null picFile leaves the stream extra null.
     */
    public static void shareWechatMoment(Context context, File picFile) {
        if (isInstallApp(context, "com.tencent.mm")) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            Uri uri = null;
            if (picFile != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                        //大于等于7.0使用此方法
                        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), picFile.getAbsolutePath(), "pangu", null);
                        uri = Uri.parse(url);
                    } else {
                        uri = Uri.fromFile(picFile);
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Scans every installed package for an exact package-name match. It returns false when the
     * list is null or has no match.
     */
    public static boolean isInstallApp(Context context, String app_package) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (app_package.equals(installedPackages.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void shareFileForWhichApp(Context activity, File file, String type) {
        checkFileUriExposure();
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (type.equals("WEICHAT")) {
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
        } else if (type.equals("WEICHAT_CIRCE")) {
            ComponentName compCircle = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(compCircle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.setType("image/*");
        activity.startActivity(Intent.createChooser(intent, "分享"));

    }

    /**
     * On API 18 and above, it sets the process VM policy to one built from a new, unconfigured
     * builder before a file URI is shared.
     */
    private void checkFileUriExposure() {
        if (Build.VERSION.SDK_INT >= 18) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Shares the bitmap through the Umeng share SDK with the app icon as thumbnail. Type 0 goes to
     * WEIXIN and any other value goes to WEIXIN_CIRCLE. Results go to umShareListener. The
     * listener assigned to mListener afterwards is not passed to this share.
     */
    private void share(Bitmap bitmap, int type) {
        UMImage image = new UMImage(getContext(), bitmap);//图片
        UMImage thumb = new UMImage(getContext(), R.drawable.icon_app);
        image.setThumb(thumb);
        new ShareAction(getActivity())
                .withMedia(image)
                .setPlatform(type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener).share();


        mListener = new UmengShare.OnShareListener() {
            @Override
            public void onSucceed(Platform platform) {
                PointEvent.diary_weixin();
                toast("分享成功" + 1);
            }

            @Override
            public void onError(Platform platform, Throwable t) {
                toast(t.getMessage());
            }

            @Override
            public void onCancel(Platform platform) {
                PointEvent.diary_weixin();
                toast("分享取消");
            }


        };
    }


    /**
     * All four callbacks are empty, so starts, results, errors and cancels of share() have no
     * effect in this screen.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * 分享渠道
     */
    private static class ShareBean {

        final Drawable shareIcon;
        final String shareName;
        final Platform sharePlatform;

        private ShareBean(Drawable icon, String name, Platform platform) {
            shareIcon = icon;
            shareName = name;
            sharePlatform = platform;
        }
    }

    /**
     * Binds each ShareBean into an R.layout.share_item row, with its icon in the image view and
     * its name in the text view.
     */
    private static class ShareAdapter extends AppAdapter<ShareBean> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final ImageView mImageView;
            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.share_item);

                mImageView = findViewById(R.id.iv_share_image);
                mTextView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareBean shareBean = getItem(position);
                mImageView.setImageDrawable(shareBean.shareIcon);
                mTextView.setText(shareBean.shareName);
            }
        }
    }

    /**
     * Opens a date picker. When a date is picked, it reloads the page with mobile, token and that
     * date in the query. DateDialogFragment is built fresh, so isAdded is false on this path. The
     * dialog gives a 1-based month, while Calendar counts months from 0. Example: month 3, day 5
     * sets MONTH 2 and formats as "-03-05".
     */
    private void showCalendarNew() {
        if (getActivity() == null) {
            return;
        }
        final DateDialogFragment dialog = new DateDialogFragment();
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getSupportFragmentManager(), "dialogFragment");
        dialog.setDateListener(new DateDialogFragment.OnDateListener() {
            @Override
            public void onSelected(int year, int month, int dayStr) {


                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, dayStr);
                String week = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

                // Unlike initData, the date comes from the picker. A second reload is posted 500
                // ms later on the Handler of the thread running this callback.
                mBrowserView.loadUrl(getString("url") + "?mobile=" + UserHelper.getUserMobile(BrowserActivity.this)
                        + "&token=" + UserHelper.getUserToken(BrowserActivity.this) + "&date=" + week);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        mBrowserView.reload();
                    }
                }, 500);
            }
        });

    }

    /**
     * Bridge object reached from page script as "android". WebView calls these methods on a
     * background thread of its own, not on the UI thread. They read and change the outer
     * activity's state: isBack, toChatUsername and mListener.
     */
    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        /**
         * 保存图片
         */
        @JavascriptInterface
        public void jsSavePic(String addr) {
            XXPermissions.with(context)
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Glide.with(context).asBitmap().load(addr)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap bitmap,
                                                                        @Nullable Transition<? super Bitmap> transition) {
                                                code(BrowserActivity.this, bitmap);
                                            }
                                        });
                            }
                        }
                    });
        }

        /**
         * Page script may call it, but it does nothing.
         */
        @JavascriptInterface
        public void jsReqVoice() {
        }

        /**
         * Opens the plan detail for the given id, with an empty "num" and source "0".
         */
        @JavascriptInterface
        public void jsJumpPlan(String id) {

            Intent intent = new Intent(getContext(), PlanDetailActivity.class);
            intent.putExtra("planId", id);
            intent.putExtra("num", "");
            intent.putExtra("source", "0");
            startActivity(intent);


        }

        /**
         * Looks the meditation up by id. With code 200, mode 1 opens MeditationPrepareActivity and
         * any other mode opens InnerChildPrepareActivity. Code 304 opens the one-click login
         * screen. Other codes do nothing. Both callbacks call hideDialog. Parsing assumes the
         * response is valid JSON, and that data is present when the code is 200.
         */
        @JavascriptInterface
        public void jsJumpMeditation(String id, String type) {
            AppNetApi.getMeditationById(id, new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }
                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());

                    MeditationByIdBean data = GsonUtils.jsonToBean(response, MeditationByIdBean.class);
                    if (data.getCode() == 200) {
                        if (1 == data.getData().getMode()) {
                            MeditationPrepareActivity.start(getContext(), id, "");
                        } else {
                            InnerChildPrepareActivity.start(getContext(), id);
                        }
                    }

                    if (data.getCode() == 304) {
                        LoginOneClckActivity.start(getActivity());
                    }

                }
            });
        }

        @JavascriptInterface
        public void jsJumpCoupon() {
            MyYHQListActivity.start(context);
        }

        /**
         * Closes the SxHomeActivity instance through ActivityManager. If App.isPlanResult is set,
         * it opens the plan result from App.planId and App.planNum. Last, it finishes this screen.
         */
        @JavascriptInterface
        public void missonComplete() {
            ActivityManager.getInstance().finishActivity(SxHomeActivity.class);
            if (App.isPlanResult) {
                PlanResultActivity.start(getContext(), App.planId, App.planNum);
            }
            finish();
        }

        @JavascriptInterface
        public void jsCloseWebview() {
            finish();
        }

        /**
         * Shares a fixed web link with title, thumbnail and description through UmengClient on
         * Platform.WECHAT. Its listener records a point event per platform on success and on
         * cancel. Three seconds later it asks the server to update points with task "4", whatever
         * the share outcome was, and turns the returned rewards into an IntegralShowEvent.
         */
        @JavascriptInterface
        public void jsJumpCheckShare() {
            mListener = new UmengShare.OnShareListener() {
                @Override
                public void onSucceed(Platform platform) {
                    if (platform == Platform.WECHAT) {
                        PointEvent.diary_weixin();
                    } else if (platform == Platform.CIRCLE) {
                        PointEvent.diary_pengyouquan();
                    }
                    toast("分享成功");
                }

                @Override
                public void onError(Platform platform, Throwable t) {
                    toast(t.getMessage());
                }

                @Override
                public void onCancel(Platform platform) {
                    if (platform == Platform.WECHAT) {
                        PointEvent.diary_weixin();
                    } else if (platform == Platform.CIRCLE) {
                        PointEvent.diary_pengyouquan();
                    }
                    toast("分享取消");
                }
            };

            UMWeb web = new UMWeb("http://app.example/#/pages/check/share");
            web.setTitle("晴空日记");//标题
            web.setThumb(new UMImage(getContext(), R.drawable.share_ummin3));  //缩略图
            web.setDescription("坚持完成每日计划，连续打卡4 or 7天即可解锁大额优惠券！");//描述
            ShareAction mShareAction = new ShareAction(BrowserActivity.this).withMedia(web);
            UmengClient.share(getActivity(), Platform.WECHAT, mShareAction, mListener);

            // The delay is counted from the start of the share, not from its result. The point
            // update goes out even if the user cancels.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    AppNetApi.updateUserPoint("4", new CallBackUtil.CallBackString() {

                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());

                            UpdateUserPointBean data = GsonUtils.jsonToBean(response, UpdateUserPointBean.class);
                            if (data.getCode() == 200) {
                                // One reward posts mode 1 with its value. Two rewards are split by
                                // type: type 2 is the voucher and any other type is the integral.
                                // Mode 2 is then posted. Example: [{type 1, value 10}, {type 2,
                                // value 5}] posts (2, "10", "5"). Two rewards of type 2 leave the
                                // integral as "". Zero rewards, or more than two, post nothing.
                                if (data.getData().getRewards().size() > 0) {
                                    if (data.getData().getRewards().size() == 1) {
                                        EventBus.getDefault().post(new IntegralShowEvent(1, data.getData().getRewards().get(0).getValue() + "", ""));
                                    }

                                    if (data.getData().getRewards().size() == 2) {
                                        String voucher = "";
                                        String inteagral = "";
                                        if (data.getData().getRewards().get(0).getType() == 2) {
                                            voucher = data.getData().getRewards().get(0).getValue() + "";
                                        } else {
                                            inteagral = data.getData().getRewards().get(0).getValue() + "";
                                        }
                                        if (data.getData().getRewards().get(1).getType() == 2) {
                                            voucher = data.getData().getRewards().get(1).getValue() + "";
                                        } else {
                                            inteagral = data.getData().getRewards().get(1).getValue() + "";
                                        }


                                        EventBus.getDefault().post(new IntegralShowEvent(2, inteagral, voucher));
                                    }

                                }
                            }

                        }
                    });

                }
            }, 3000);


        }

        /**
         * Sets isBack, which makes onBackPressed finish first. As shown there, every back press
         * finishes the screen anyway.
         */
        @JavascriptInterface
        public void jsSaveAndBack() {
            isBack = true;
        }

        /**
         * Reloads the current page through the activity's reload method.
         */
        @JavascriptInterface
        public void jsReload() {
            reload();
        }

        /**
         * @param addr 分享到微信
         */
        @JavascriptInterface
        public void jsSharetoWechat(String addr) {
            XXPermissions.with(getContext())
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Glide.with(getContext()).asBitmap().load(addr)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap bitmap,
                                                                        @Nullable Transition<? super Bitmap> transition) {
                                                if (bitmap != null) {
                                                    shareWechatFriend(getContext(), SavaFile(bitmap, getActivity().getExternalFilesDir(null).getAbsolutePath()));
                                                } else {
                                                    toast("操作失败");
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                            }
                                        });
                            }
                        }
                    });

        }

        /**
         * @param addr 分享到朋友圈
         */
        @JavascriptInterface
        public void jsSharetoMoments(String addr) {
            XXPermissions.with(getContext())
                    .permission("android.permission.READ_EXTERNAL_STORAGE")
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Glide.with(getContext()).asBitmap().load(addr)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap bitmap,
                                                                        @Nullable Transition<? super Bitmap> transition) {
                                                if (bitmap != null) {
                                                    shareWechatMoment(getContext(), SavaFile(bitmap, getActivity().getExternalFilesDir(null).getAbsolutePath()));
                                                } else {
                                                    toast("操作失败");
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                            }
                                        });
                            }
                        }
                    });
        }

        /**
         * First asks the server for the user's consultant. A non-200 code returns silently, and a
         * missing consultant or user shows a toast. Otherwise toChatUsername is stored before the
         * image is downloaded. That order matters: saveBitmap and saveSignImage send the image to
         * that user and open the chat with them. The file name is a random UUID with no extension.
         */
        @JavascriptInterface
        public void jsSharetoMessage(String addr) {
            AppNetApi.getIndexCounsultant(new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(Call call, Exception e) {
                    e.getMessage();
                }

                @Override
                public void onResponse(String response) {
                    GetIndexCounsultantBean data = GsonUtils.jsonToBean(response, GetIndexCounsultantBean.class);
                    if (data.getCode() == 200) {
                        if (data.getConsultant() != null && data.getConsultant().getUser() != null) {
                            toChatUsername = data.getConsultant().getUser();
                        } else {
                            toast("您还没有咨询师");
                            return;
                        }
                    } else {
                        return;
                    }

                    Glide.with(getContext()).asBitmap().load(addr)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap bitmap,
                                                            @Nullable Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {

                                        saveBitmap(bitmap, UUID.randomUUID().toString());
                                    } else {
                                        toast("操作失败");
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                }
                            });
                }
            });

        }

        /**
         * Opens the contact-us screen.
         */
        @JavascriptInterface
        public void jsJumpService() {
            ContactUsActivity.start(getContext());
        }

        /**
         * Fetches the user's points by mobile. On code 200, it opens the integral record screen
         * with the points and mode "1". jsJumpPointsHistory does the same with mode "2".
         */
        @JavascriptInterface
        public void jsJumpMyPoints() {
            AppNetApi.getUserPoints(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());

                    GetUserPointsBean data = GsonUtils.jsonToBean(response, GetUserPointsBean.class);
                    if (data.getCode() == 200) {

                        IntegralRecordActivity.start(getContext(), data.getPoints() + "", "1");

                    }

                }
            });

        }

        @JavascriptInterface
        public void jsJumpPointsHistory() {
            AppNetApi.getUserPoints(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(Call call, Exception e) {
                    hideDialog();
                }

                @Override
                public void onResponse(String response) {
                    hideDialog();
                    Timber.i("onResponse2" + response.toString());

                    GetUserPointsBean data = GsonUtils.jsonToBean(response, GetUserPointsBean.class);
                    if (data.getCode() == 200) {

                        IntegralRecordActivity.start(getContext(), data.getPoints() + "", "2");

                    }

                }
            });


        }

        /**
         * Sets App.hasEvaluation to "1" and App.isHd to true, then closes the screen.
         */
        @JavascriptInterface
        public void jsJumpBeginPlan() {
            App.hasEvaluation = "1";
            App.isHd = true;
            finish();
        }


        /**
         * Parses a JSON array of objects, each with an int "type" and a string "value", into
         * reward DTOs. It then applies the same rule as the point update in jsJumpCheckShare: one
         * item posts mode 1, two items are split so type 2 is the voucher, and any other count
         * posts nothing. Example: '[{"type":2,"value":"5"}]' posts (1, "5", ""). Malformed JSON or
         * a missing key is only printed, and no event is posted.
         */
        @JavascriptInterface
        public void jsReturnRewards(String reward) {
            Timber.i("222222222" + reward.toString());
            try {
                JSONArray array = new JSONArray(reward);
                List<GetDailyPlanTaskStatusBean.DataDTO.RewardsDTO> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    GetDailyPlanTaskStatusBean.DataDTO.RewardsDTO o = new GetDailyPlanTaskStatusBean.DataDTO.RewardsDTO();
                    JSONObject jsonObject = array.getJSONObject(i);
                    o.setType(jsonObject.getInt("type"));
                    o.setValue(jsonObject.getString("value"));
                    list.add(o);
                }

                if (list.size() > 0) {
                    if (list.size() == 1) {
                        EventBus.getDefault().post(new IntegralShowEvent(1, list.get(0).getValue() + "", ""));
                    }

                    if (list.size() == 2) {
                        String voucher = "";
                        String inteagral = "";
                        if (list.get(0).getType() == 2) {
                            voucher = list.get(0).getValue() + "";
                        } else {
                            inteagral = list.get(0).getValue() + "";
                        }
                        if (list.get(1).getType() == 2) {
                            voucher = list.get(1).getValue() + "";
                        } else {
                            inteagral = list.get(1).getValue() + "";
                        }


                        EventBus.getDefault().post(new IntegralShowEvent(2, inteagral, voucher));
                    }

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Connects page load events to the status layout and progress bar. It is installed in initData
     * before the first load.
     */
    private class AppBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // post moves the work onto the UI thread before the view changes. The error view's
            // retry action calls reload.
            post(() -> {
                // 加载错误的时候显示状态页面
                showError(listener -> {
                    // 重新加载
                    reload();
                });
            });
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Hides the progress bar and clears the loading state that initData showed.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            showComplete();
        }
    }

    /**
     * Title view used in initView and onReceivedTitle. It is assigned in initView.
     */
    private AppCompatTextView mTvTitle;

    private class AppBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private AppBrowserChromeClient(BrowserView view) {
            super(view);
        }

        /**
         * A null title is ignored. If the launch URL is under the port-8080 prefix but is not the
         * root itself, the intent's "title" extra is always shown. For the bare root, and for all
         * other URLs, the page title is shown, falling back to the extra when it is empty.
         * Example: a deeper page under that prefix, launched with title "Plan", always shows
         * "Plan". The title is set on both the toolbar text and the activity.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title == null) {
                return;
            }
            if (getString("url").startsWith("http://app.example:8080/#/")) {
                if (getString("url").equals("http://app.example:8080/#/")) {
                    mTvTitle.setText(title);
                    setTitle(title);
                    if (TextUtils.isEmpty(title)) {
                        mTvTitle.setText(getIntent().getStringExtra("title"));
                        setTitle(getIntent().getStringExtra("title"));
                    }
                } else {
                    mTvTitle.setText(getIntent().getStringExtra("title"));
                    setTitle(getIntent().getStringExtra("title"));
                }
            } else {
                mTvTitle.setText(title);
                setTitle(title);
                if (TextUtils.isEmpty(title)) {
                    mTvTitle.setText(getIntent().getStringExtra("title"));
                    setTitle(getIntent().getStringExtra("title"));
                }
            }
        }

        /**
         * Puts the page favicon in the toolbar's right icon. A null icon leaves it unchanged.
         */
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (icon == null) {
                return;
            }

            setRightIcon(new BitmapDrawable(getResources(), icon));
        }

        /**
         * newProgress runs from 0 to 100 and is passed straight to the progress bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * The share list is built in initView, but a click on an item does nothing here.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    /**
     * Gives StatusAction the layout that shows the loading, error and complete states.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Back with page history goes back one page and consumes the key, so onBackPressed does not
     * run for that press. Without history, the superclass handles the key, and for back that leads
     * to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.e("keyCode---------" + keyCode);
        LogUtils.e("event---------" + event.getAction());
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            LogUtils.e("onKeyDownonKeyDownonKeyDownonKeyDownonKeyDownonKeyDownonKeyDown");
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads the current page. It is reached from the error retry, jsReload and pull-to-refresh.
     */
    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }


    /**
     * Passes activity results on to the Umeng share API, so shares that return through this
     * activity can finish their callbacks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unregisters this activity from the default EventBus after the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Read from the intent in initData and defaults to 0. Only 3 and 5 change behaviour there.
     */
    private int fromType;

    /**
     * Builds five random decimal digits, each from 0 to 9. Leading zeros are kept because the
     * result is a string, e.g. "04719". That gives 100000 possible names for the PNG files written
     * by code and codeFile.
     */
    public String makeCheckCode() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 5; i++) {
            buffer.append((int) (Math.random() * 10));
        }
        return buffer.toString();
    }


}
