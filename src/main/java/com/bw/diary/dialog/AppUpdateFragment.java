/*
 * Presents an app-update prompt with the version and release notes, then either sends the user to
 * an app store or downloads and installs the package in place while drawing a progress bar.
 * onCreateView reads the arguments from newInstance, and forceUpdate chooses between the optional
 * panel (skip or update) and the single mandatory update button. Both update paths report "2"
 * through AppUpDateListener and then branch on device brand. A fixed set of brands goes to
 * MarketUtils. All other devices check install permission and call update_app(), which measures
 * the progress track and drives InstallUtils through download, progress, failure with retry, and
 * install.
 */
package com.bw.diary.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.bean.ProductsBuyBean;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.MarketUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.update.InstallUtils;

public class AppUpdateFragment extends DialogFragment {
    private View view;
    private Bundle bundle;
    private String app_version;
    private String isGiveCoupon;
    private String app_content;
    private String url_app;
    //是否强制更新
    private boolean forceUpdate;
    private Window window;
    private Dialog dialogQuanXian1;
    /**
     * Request code sent with the unknown-sources settings screen so that its result can be matched
     * to this request.
     */
    private static final int REQUEST_CODE_INSTALL = 1;
    private String[] mess1 = {Manifest.permission.REQUEST_INSTALL_PACKAGES};

    public AppUpDateListener appUpDateListener;
    public ProductsListListener productsListListener;

    RelativeLayout layout_app_date;
    RelativeLayout layout_user_new;
    private RelativeLayout layout_user_old;
    private ImageView img_progress;
    private RelativeLayout layout_progress;

    private TextView tv_progress;
    public LinearLayout layout_update;

    private LinearLayout layout_maybe_update;//可选更新
    private TextView update_must;//强制更新

    private TextView tv_version;
    private TextView tv_content;
    private ViewGroup.LayoutParams params;
    private ViewGroup.LayoutParams params_bg;

    /**
     * Pixels per percent of download progress: the progress track's measured width divided by 100,
     * filled in by update_app() after layout. It stays 0 until then, so any progress callback that
     * arrives earlier draws a zero-width bar.
     */
    float view_progress = 0;

    /**
     * Captured in onAttach and used for dimension lookups inside the download callbacks.
     */
    private Context context;
    private TextView tv_retry;

    public static AppUpdateFragment newInstance(String app_version, String app_content, boolean forceUpdate, String url_app, String isGiveCoupon) {
        AppUpdateFragment fragment = new AppUpdateFragment();
        Bundle bundle = new Bundle();
        // Each string is concatenated with "", so a null argument becomes the text "null". This
        // keeps isGiveCoupon non-null for the equals check in the skip handler and keeps url_app
        // non-null as well.
        bundle.putString("app_version", "" + app_version);
        bundle.putString("app_content", "" + app_content);
        bundle.putString("url_app", "" + url_app);
        bundle.putString("isGiveCoupon", "" + isGiveCoupon);
        bundle.putBoolean("forceUpdate", forceUpdate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setAppUpDateListener(AppUpDateListener appUpDateListener) {
        this.appUpDateListener = appUpDateListener;
    }

    public void setProductsListListener(ProductsListListener productsListListener) {
        this.productsListListener = productsListListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested before inflation, and the dialog is made
        // non-cancelable so back presses and outside taps don't close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view = inflater.inflate(R.layout.fragment_app_update_home, null);

        layout_app_date = view.findViewById(R.id.layout_app_date);
        layout_user_new = view.findViewById(R.id.layout_user_new);
        layout_user_old = view.findViewById(R.id.layout_user_old);
        img_progress = view.findViewById(R.id.img_progress);
        layout_progress = view.findViewById(R.id.layout_progress);
        tv_progress = view.findViewById(R.id.tv_progress);
        layout_update = view.findViewById(R.id.layout_update);
        tv_version = view.findViewById(R.id.tv_version);
        tv_content = view.findViewById(R.id.tv_content);
        tv_retry = view.findViewById(R.id.tv_retry);

        layout_maybe_update = view.findViewById(R.id.layout_maybe_update);
        update_must = view.findViewById(R.id.update_must);

        bundle = getArguments();
        if (bundle != null) {
            app_version = bundle.getString("app_version");
            app_content = bundle.getString("app_content");
            url_app = bundle.getString("url_app");
            isGiveCoupon = bundle.getString("isGiveCoupon");
            forceUpdate = bundle.getBoolean("forceUpdate", false);
        }

        // Skip button: reports "1" first, then either switches to the returning-user coupon panel
        // or closes. When isGiveCoupon is "1", layout_user_new is hidden and layout_user_old
        // shown, and that panel's accept button sets Group_type to 1 on the shared view model
        // before dismissing. Any other value, including "null", dismisses at once.
        view.findViewById(R.id.no_update).setOnClickListener(v -> {
            if (appUpDateListener != null) {
                appUpDateListener.appUpdate("1");
            }
            if (isGiveCoupon.equals("1")) {
                layout_user_new.setVisibility(View.GONE);
                layout_user_old.setVisibility(View.VISIBLE);
                view.findViewById(R.id.happy_accept_old).setOnClickListener(view -> {
                    AppActivity.customViewModel.setGroup_type(1);
                    dismiss();
                });
            } else {
                dismiss();
            }
        });

        // Optional update button. The listener hears "2" before any branching, so it is notified
        // even when the activity is gone and nothing else happens.
        view.findViewById(R.id.update).setOnClickListener(v -> {
            if (appUpDateListener != null) {
                appUpDateListener.appUpdate("2");
            }
            if (getActivity() != null) {
                // The brand comparison ignores case. Any listed brand is sent to its app store
                // through MarketUtils instead of downloading here.
                if (AppUtils.getDeviceBrand().equalsIgnoreCase("OPPO") || AppUtils.getDeviceBrand().equalsIgnoreCase("HUAWEI")
                        || AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO") || AppUtils.getDeviceBrand().equalsIgnoreCase("XIAOMI") || AppUtils.getDeviceBrand().equalsIgnoreCase("REDMI")) {
                    MarketUtils.getTools().startMarket(getActivity());
                } else {
                    // From API 26 on, installing packages needs the per-app unknown-sources
                    // permission, checked with canRequestPackageInstalls(). When it is missing,
                    // the settings screen opens and no download starts in this click. Below API 26
                    // the download starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        //8.0之后用这个判断权限
                        boolean installAllowed = getActivity().getPackageManager().canRequestPackageInstalls();
                        if (!installAllowed) {
                            //打开设置页面请求权限
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                            startActivityForResult(intent, REQUEST_CODE_INSTALL);
                        } else {
                            // The progress panel is made visible before update_app() starts, so
                            // the progress views can lay out and be measured.
                            layout_user_new.setVisibility(View.GONE);
                            layout_app_date.setVisibility(View.VISIBLE);
                            update_app();
                        }
                    } else {
                        layout_user_new.setVisibility(View.GONE);
                        layout_app_date.setVisibility(View.VISIBLE);
                        update_app();
                    }
                }
            }
        });

        // Mandatory update button: same listener call and brand split as the optional one. The
        // brand path also registers a noAppShop fallback with MarketUtils, and the non-brand path
        // also requires a non-empty url_app.
        update_must.setOnClickListener(v -> {
            if (appUpDateListener != null) {
                appUpDateListener.appUpdate("2");
            }

            if (getActivity() != null) {
                if (AppUtils.getDeviceBrand().equalsIgnoreCase("OPPO") || AppUtils.getDeviceBrand().equalsIgnoreCase("HUAWEI")
                        || AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO") || AppUtils.getDeviceBrand().equalsIgnoreCase("XIAOMI") || AppUtils.getDeviceBrand().equalsIgnoreCase("REDMI")) {
                    MarketUtils.getTools().startMarket(getActivity());
                    // When MarketUtils calls noAppShop(), this runs the same permission check and
                    // in-app download as on non-brand devices, reading getActivity() again at that
                    // moment.
                    MarketUtils.getTools().setNoAppShop(new MarketUtils.NoAppShopListener() {
                        @Override
                        public void noAppShop() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                //8.0之后用这个判断权限
                                boolean installAllowed = getActivity().getPackageManager().canRequestPackageInstalls();
                                if (!installAllowed) {
                                    //打开设置页面请求权限
                                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    startActivityForResult(intent, REQUEST_CODE_INSTALL);
                                } else {
                                    layout_user_new.setVisibility(View.GONE);
                                    layout_app_date.setVisibility(View.VISIBLE);
                                    update_app();
                                }
                            } else {
                                layout_user_new.setVisibility(View.GONE);
                                layout_app_date.setVisibility(View.VISIBLE);
                                update_app();
                            }
                        }
                    });
                } else {
                    // TextUtils.isEmpty rejects only null or empty strings, so a url stored as
                    // "null" by newInstance still passes this check.
                    if (getActivity() != null && !TextUtils.isEmpty(url_app)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //8.0之后用这个判断权限
                            boolean installAllowed = getActivity().getPackageManager().canRequestPackageInstalls();
                            if (!installAllowed) {
                                //打开设置页面请求权限
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                startActivityForResult(intent, REQUEST_CODE_INSTALL);
                            } else {
                                layout_user_new.setVisibility(View.GONE);
                                layout_app_date.setVisibility(View.VISIBLE);
                                update_app();
                            }
                        } else {
                            layout_user_new.setVisibility(View.GONE);
                            layout_app_date.setVisibility(View.VISIBLE);
                            update_app();
                        }
                    }
                }
            }
        });

        // The version is shown with a "V" prefix: "2.1.0" displays as "V2.1.0".
        tv_version.setText("V" + app_version);
        tv_content.setText("" + app_content);

        // When forceUpdate is true, only update_must shows and the optional panel with its skip
        // button is hidden; false shows the reverse.
        if (forceUpdate) {
            //强制更新
            layout_maybe_update.setVisibility(View.GONE);
            update_must.setVisibility(View.VISIBLE);
        } else {
            //手动更新
            layout_maybe_update.setVisibility(View.VISIBLE);
            update_must.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER; // 设置显示位置
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Height also takes the full display height, so the dialog window spans the whole screen.
        params.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);
    }
    /**
     * Starts one download of url_app and updates the progress views from its callbacks. It first
     * registers a one-shot global-layout listener that sizes the bar. Then, only while attached to
     * an activity, it creates an InstallUtils named "update" and calls downloadAPK(). On
     * completion, the file path goes to installAPK. Each retry calls this method again, which
     * starts a fresh download and a fresh measurement.
     */
    public void update_app() {

        //等宽度，进度条的比例
        ViewTreeObserver viewTreeObserver1 = layout_progress.getViewTreeObserver();
        viewTreeObserver1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view_progress = Float.parseFloat("" + layout_progress.getWidth());
                view_progress = view_progress / 100;
                // The listener removes itself after the first layout pass, so the width is
                // measured once per call.
                layout_progress.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        if (getActivity() != null) {
            new InstallUtils(getActivity(), url_app, "update", new InstallUtils.DownloadCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(String path) {
                    // The FileProvider authority is the package name plus ".fileProvider", and it
                    // has to match the provider declared for the app.
                    InstallUtils.installAPK(getActivity(), path, getActivity().getPackageName() + ".fileProvider", new InstallUtils.InstallCallBack() {
                        @Override
                        public void onSuccess() {
                            tv_progress.setText("" + getActivity().getString(R.string.versionchecklib_download_finish));
                            params = img_progress.getLayoutParams();
                            // After a successful install hand-off, the bar is stretched to the
                            // full track width instead of relying on the last progress value.
                            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            img_progress.setLayoutParams(params);
                            Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFail(Exception e) {
                            tv_progress.setText("安装失败");
                        }
                    });
                }

                @Override
                public void onLoading(long total, long current) {
                    tv_retry.setVisibility(View.GONE);
                    // Each progress callback hides the retry button and resets the panel to the
                    // dp_214 height, undoing the taller dp_261 layout set after a failure.
                    params_bg = layout_app_date.getLayoutParams();
                    params_bg.height = context.getResources().getDimensionPixelSize(R.dimen.dp_214);
                    layout_app_date.setLayoutParams(params_bg);

                    // The percentage is computed in long arithmetic before the int cast and
                    // expects total > 0. For example, current 30 of total 120 gives 3000 / 120 =
                    // 25.
                    int progress = (int) (current * 100 / total);
                    //下载进度
                    tv_progress.setText("" + String.format(getActivity().getString(R.string.versionchecklib_download_progress_new), progress));
                    params = img_progress.getLayoutParams();
                    // Bar width is pixels-per-percent times the percentage: a 600 px track gives
                    // view_progress 6.0, so 25% draws 150 px.
                    params.width = (int) (view_progress * progress);
                    img_progress.setLayoutParams(params);
                }

                @Override
                public void onFail(Exception e) {
                    tv_progress.setText("" + getActivity().getString(R.string.versionchecklib_download_fail));
                    // On failure the panel grows to dp_261 to make room for the retry button.
                    tv_retry.setVisibility(View.VISIBLE);

                    params_bg = layout_app_date.getLayoutParams();
                    params_bg.height = context.getResources().getDimensionPixelSize(R.dimen.dp_261);
                    layout_app_date.setLayoutParams(params_bg);
                    // Retry restarts the download only when NetworkUtils reports a connection.
                    // Otherwise a toast asks the user to check the network, and the failure state
                    // stays.
                    tv_retry.setOnClickListener( v -> {
                        if(NetworkUtils.getNetworkStatus(getActivity())) {
                            update_app();
                        } else {
                            ToastUtils.showToast("请检查网络环境");
                        }
                    });
                }
            }).downloadAPK();
        }
    }

    /**
     * Receives "1" when the user skips and "2" when either update button is tapped.
     */
    public interface AppUpDateListener {
        void appUpdate(String type);
    }

    public interface ProductsListListener {
        void productsList(ProductsBuyBean.Products ticket);
    }

}
