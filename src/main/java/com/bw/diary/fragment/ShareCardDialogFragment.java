/*
 * Shows a full-screen dialog with a card image, which Glide loads from the "result" argument into
 * a zoomable SubsamplingScaleImageView, and offers four actions on it. Each action button follows
 * the same path: read a stored share flag, maybe show an explanation dialog, request storage
 * permissions through XXPermissions, then on full grant render img_photo with BitmapUtils and
 * write it as a JPEG under the app's external files directory. The two share buttons pass the file
 * to static helpers that open the chat app's share screens. The save button only stores the image,
 * and the publish button also opens DiaryWriteActivity. All four handlers share the
 * PreferenceManager flag and dialogQuanXian1.
 */
package com.bw.diary.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.other.PermissionCallback;
import com.bw.diary.ui.activity.DiaryWriteActivity;
import com.bw.diary.utils.BitmapUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.wxapi.WXEntryActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 全屏的分享卡片dialogFragment
 */
public class ShareCardDialogFragment extends DialogFragment {
	
	/**
	 * Single-method callback that a host can register through setConfirmListener.
	 */
	public interface ConfirmListener {
		void onConfirm();
	}
	
	public ConfirmListener confirmListener;
	/**
	 * Activity passed to the one-argument constructor; the default constructor leaves it null.
	 */
	public Activity activity;
	
	/**
	 * Public no-argument constructor, which the fragment framework needs to recreate the dialog
	 * after a restart; activity stays null in that case.
	 */
	public ShareCardDialogFragment() {
	}

	public ShareCardDialogFragment(Activity activity) {
		this.activity = activity;
	}


	
	public void setConfirmListener(ConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	

	private NestedScrollView scroll_layout;
	private RelativeLayout layout_img;
	SubsamplingScaleImageView img_photo;
	/**
	 * Explanation dialog shown before the permission request; each click that needs it creates a
	 * new one and replaces the reference, and every permission callback dismisses the current one
	 * if present.
	 */
	Dialog dialogQuanXian1;
	private String result; // 卡片图片地址
	/**
	 * Read from the "id" argument and forwarded to DiaryWriteActivity by SavaImageFaBu.
	 */
	private String id;
	/**
	 * Only used for the isGranted check; each request names the same two permissions one by one.
	 */
	private String[] mess1 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	/**
	 * Absolute path of the image last written by SavaImageFaBu, empty until then.
	 */
	private String pic_path = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		Dialog dialog = getDialog();
		if (dialog != null) {
			// The transparent window background lets the inflated layout supply the visible
			// background; the no-title feature is requested before the content view is attached.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Outside touches do not close the card; close_llyt and the save and publish handlers
			// call dismiss.
			dialog.setCanceledOnTouchOutside(false);
		}
		View view = inflater.inflate(R.layout.share_dialog_bg, container, false);

		scroll_layout = view.findViewById(R.id.scroll_layout);
		layout_img = view.findViewById(R.id.layout_img);
		img_photo = view.findViewById(R.id.img_photo);
		// 微信好友转发
		view.findViewById(R.id.share)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// The flag stays 0 until a full grant or a denial callback sets it
								// to 1, so the explanation dialog can appear only before the first
								// such result.
								int share = PreferenceManager.getInstance().getShare();
								boolean gotPermission = XXPermissions.isGranted(getContext(), mess1);
								// Example: with the flag at 0 and storage not granted,
								// layout_share_quanxian is shown and the request still follows;
								// with the flag at 0 and storage granted, any old dialog is
								// closed; with the flag at 1 the request runs with no dialog.
								if (share == 0){
									if (gotPermission){
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
									}else{
										dialogQuanXian1 = new Dialog(getActivity());
										dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
										dialogQuanXian1.create();
										dialogQuanXian1.show();
									}

								}
								// The request runs on every click, whatever isGranted returned, so
								// rendering and sharing happen only inside the callback.
								XXPermissions.with(view.getContext())
										.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
										.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
										.request(new PermissionCallback() {
											@Override
											public void onGranted(List<String> permissions, boolean all) {
												// all is true only when both storage permissions
												// were granted; a partial grant closes the dialog
												// and shows a toast, and it leaves the flag
												// unchanged.
												if (all){
													LogUtils.e("dialogQuanXian1-----------"+dialogQuanXian1);
													if (dialogQuanXian1 != null){
														dialogQuanXian1.dismiss();
													}
													PreferenceManager.getInstance().setShare(1);
													// The card is rendered from img_photo and written
													// under the app-specific external files directory.
													// The resulting File is null if saving failed.
													File cardFile = SavaFile(BitmapUtils.getBitmapByScorw(img_photo),getActivity().getExternalFilesDir(null).getAbsolutePath());
													// SavaFile has already shown a failure toast, so a
													// null file only skips the share.
													if (cardFile != null) {
														shareWechatFriend(getContext(), cardFile);
													}
												}else{
													if (dialogQuanXian1 != null){
														dialogQuanXian1.dismiss();
													}
													Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();

												}
											}

											@Override
											public void onDenied(List<String> permissions, boolean never) {
												// A denial also sets the flag to 1, so later clicks
												// go straight to the request without the explanation
												// dialog.
												super.onDenied(permissions, never);
												if (dialogQuanXian1 != null){
													dialogQuanXian1.dismiss();
												}
												Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
												PreferenceManager.getInstance().setShare(1);
											}
										});
							}
						});
		// 朋友圈转发
		view.findViewById(R.id.share_pyq)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Same gate as the friend share button; only the final share call
								// differs.
								int share = PreferenceManager.getInstance().getShare();
								boolean gotPermission = XXPermissions.isGranted(getContext(), mess1);
								if (share == 0){
									if (gotPermission){
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
									}else{
										dialogQuanXian1 = new Dialog(getActivity());
										dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
										dialogQuanXian1.create();
										dialogQuanXian1.show();
									}

								}
								XXPermissions.with(view.getContext())
										.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
										.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
										.request(new PermissionCallback() {
									@Override
									public void onGranted(List<String> permissions, boolean all) {
										if (all){
											if (dialogQuanXian1 != null){
												dialogQuanXian1.dismiss();
											}
											PreferenceManager.getInstance().setShare(1);
											// Same render and save as the friend share; the file
											// goes to shareWechatMoment, which targets the
											// timeline screen.
											File cardFile = SavaFile(BitmapUtils
													.getBitmapByScorw(img_photo), getActivity().getExternalFilesDir(null).getAbsolutePath());
											if (cardFile != null) {
												shareWechatMoment(getContext(), cardFile);
											}
										}else{
											if (dialogQuanXian1 != null){
												dialogQuanXian1.dismiss();
											}
											Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
										}

									}

									@Override
									public void onDenied(List<String> permissions, boolean never) {
										super.onDenied(permissions, never);
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
										Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
										PreferenceManager.getInstance().setShare(1);
									}
								});
							}
						});
		// 保存图片
		view.findViewById(R.id.share_down)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Same permission gate; on full grant the card is saved to storage
								// and the dialog closes.
								int share = PreferenceManager.getInstance().getShare();
								boolean gotPermission = XXPermissions.isGranted(getContext(), mess1);
								if (share == 0){
									if (gotPermission){
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
									}else{
										dialogQuanXian1 = new Dialog(getActivity());
										dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
										dialogQuanXian1.create();
										dialogQuanXian1.show();
									}

								}
								XXPermissions.with(view.getContext())
										.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
										.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
										.request(new PermissionCallback() {
									@Override
									public void onGranted(List<String> permissions, boolean all) {
                                        if (all){
											if (dialogQuanXian1 != null){
												dialogQuanXian1.dismiss();
											}
											PreferenceManager.getInstance().setShare(1);
											// SavaImage shows its own success or failure toast and
											// returns nothing, so dismiss runs in both cases.
											SavaImage(BitmapUtils
													.getBitmapByScorw(img_photo),getActivity().getExternalFilesDir(null).getAbsolutePath());
											dismiss();
                                        }else{
											if (dialogQuanXian1 != null){
												dialogQuanXian1.dismiss();
											}
											Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();

										}
									}

									@Override
									public void onDenied(List<String> permissions, boolean never) {
										super.onDenied(permissions, never);
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
										Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
										PreferenceManager.getInstance().setShare(1);
									}
								});
							}
						});

		// 保存分享发布广场
		view.findViewById(R.id.share_guangchang)
				.setOnClickListener(
						v -> {
							int share = PreferenceManager.getInstance().getShare();
							boolean gotPermission = XXPermissions.isGranted(getContext(), mess1);
							if (share == 0){
								if (gotPermission){
									if (dialogQuanXian1 != null){
										dialogQuanXian1.dismiss();
									}
								}else{
									dialogQuanXian1 = new Dialog(getActivity());
									dialogQuanXian1.setContentView(R.layout.layout_share_quanxian);
									dialogQuanXian1.create();
									dialogQuanXian1.show();
								}

							}
							// view here is the layout inflated by onCreateView, captured by the
							// lambda, and not the clicked button v.
							XXPermissions.with(view.getContext())
									.permission(Manifest.permission.READ_EXTERNAL_STORAGE)
									.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
									.request(new PermissionCallback() {
								@Override
								public void onGranted(List<String> permissions, boolean all) {
                                    if (all){
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
										PreferenceManager.getInstance().setShare(1);
										// SavaImageFaBu saves the card and starts
										// DiaryWriteActivity; dismiss runs once that call returns.
										SavaImageFaBu(BitmapUtils
												.getBitmapByScorw(img_photo),getActivity().getExternalFilesDir(null).getAbsolutePath());
										dismiss();
                                    }else{
										if (dialogQuanXian1 != null){
											dialogQuanXian1.dismiss();
										}
										Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();

									}
								}

								@Override
								public void onDenied(List<String> permissions, boolean never) {
									super.onDenied(permissions, never);
									if (dialogQuanXian1 != null){
										dialogQuanXian1.dismiss();
									}
									Toast.makeText(getActivity(),"权限被拒绝,去设置权限设置打开",Toast.LENGTH_SHORT).show();
									PreferenceManager.getInstance().setShare(1);
								}
							});
						});

		view.findViewById(R.id.close_llyt)
				.setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dismiss();
							}
						});
		// Arguments are read after the listeners are set and before the image load; without a
		// bundle, result and id stay null.
		Bundle arguments = getArguments();
		if (arguments != null) {
			result = arguments.getString("result");
			id = arguments.getString("id");
		}

		// Glide decodes the path or URL in result as a Bitmap and delivers it to onResourceReady,
		// which hands it to the zoomable view; with(this) ties the request to this fragment's
		// lifecycle.
		Glide.with(this)
				.asBitmap()
				.load(result)
				.into(new CustomTarget<Bitmap>() {

					@Override
					public void onLoadCleared(Drawable placeholder) {

					}

					@Override
					public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						img_photo.setImage(ImageSource.bitmap(resource));
					}
				});

		return view;
	}

	// 微信分享
	private void shareWechat(Context mActivity, Bitmap bitmap, int type) {
		// A null bitmap does nothing, and a missing client only shows a toast; otherwise the
		// bitmap is compressed toward a 32-byte target and passed to WXEntryActivity.wxShare with
		// the given type.
		if (WXEntryActivity.isWXAppInstalled()) {
			if (bitmap != null) {
				LogUtils.e("bitmap------" + bitmap.getByteCount());
				WXEntryActivity.wxShare(compressBitmap(bitmap, 32), type);
			}
		} else {
			Toast.makeText(mActivity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 质量压缩(通过压缩图片的质量，达到缩小内存大小的目的)
	 * 质量压缩并不会减小图片的像素，它是在保持像素的前提下改变图片的位深及透明度，
	 * 来达到压缩图片的目的，图片的长，宽，像素都不会改变，
	 * 那么bitmap所占内存大小是不会变的。
	 * 这里采用的是将图片压缩后的数据存储到字节数组outputStream中。
	 *
	 * @param bitmap 要压缩的图片
	 * @param size   压缩后数据的字节上限
	 */
	private Bitmap compressBitmap(Bitmap bitmap, long size) {

		ByteArrayOutputStream
				outputStream = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

		// >size 继续压缩
		int options = 100;
		// Each pass re-encodes at the current options and then lowers it by 10, stopping when
		// options reaches 10, so the lowest quality written is 20; with a 32-byte limit almost any
		// image runs all the way down to quality 20.
		while (outputStream.toByteArray().length > size) {
			if (options == 10){
				break;
			}
			outputStream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
			options -= 10;
		}
		// Decoding the JPEG bytes gives a bitmap with the original width and height; only the
		// lossy encoding changed.
		Bitmap newBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(outputStream.toByteArray()), null, null);
		LogUtils.e("newBitmap------" + newBitmap.getByteCount());
		return newBitmap;
	}

	/**
	 * Streams input to output in 1024-byte chunks until read returns -1; neither stream is closed
	 * here.
	 */
	private void copy(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while (((bytesRead = input.read(buffer)) != -1)) {
			output.write(buffer, 0, bytesRead);
		}
	}


	/**
	 * Writes the bitmap to path/<millis>.png, adds a copy to MediaStore, and requests media scans.
	 * Any exception shows a toast. The returned File is then null.
	 */
	public File SavaFile(Bitmap pBitmap, String path) {
		File dir = new File(path);
		// A scan request goes out for the directory before the file exists, and another one goes
		// out for the file once it is written.
		Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri=Uri.fromFile(dir);
		intent.setData(uri);
		getActivity().sendBroadcast(intent);
		// mkdir creates only the last path segment; getExternalFilesDir creates its own directory,
		// so this step matters only for other paths.
		if (!dir.exists()) {
			dir.mkdir();
		}
		File file = null;
		try {
			// The name comes from currentTimeMillis, so the file lands at path/<millis>.jpg.
			String mFileName = path + "/" + System.currentTimeMillis() + ".jpg";
			String mSaveMessage = System.currentTimeMillis() + "";
			file = new File(mFileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
			// This uses quality 100; SavaImage and SavaImageFaBu write at 80.
			pBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.close();
			// insertImage stores a separate copy of the bitmap in the shared image collection; its
			// returned URI is not kept.
			MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), pBitmap, "", "");
			getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
			Log.d("aaa", file.getAbsolutePath() + "-----" + path);
		} catch (Exception e) {
			ToastUtils.show("保存失败");
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	/**
	 * 获取View的截图
	 *
	 * @param view 要截图的view
	 */
	public Bitmap getBitmapByView(NestedScrollView view) {
		// The height is the sum of the direct children's heights, so the bitmap covers content
		// scrolled out of view and not just the visible viewport.
		int h = 0;
		for (int i = 0; i < view.getChildCount(); i++) {
			h += view.getChildAt(i).getHeight();
			// Children get a white background because RGB_565 has no alpha, so areas left
			// transparent would come out black.
			view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
		}

		int height = view.getMeasuredHeight();
		// 创建对应大小的bitmap
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
				h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// draw paints the full child content into the canvas, whatever the current scroll
		// position.
		view.draw(canvas);
		LogUtils.e("------------------------------------------------------------------------" + bitmap);
		return bitmap;
	}


	//分享至朋友圈
	public static void shareWechatMoment(Context mContext, File picFile) {
		// The timeline share screen is addressed directly by component name, and the image travels
		// as EXTRA_STREAM.
		if (isInstallApp(mContext, "com.tencent.mm")) {
			Intent intent = new Intent();
			ComponentName cop = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(cop);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			Uri imageUri = null;
			// android N以上版本对文件读取做了更改
			if (picFile != null) {
				try {
					// When both the app's target SDK and the device are at 24 or above, file URIs
					// cannot be handed to another app, so the file is inserted into MediaStore and
					// its content URI is sent; otherwise a file URI is used.
					if (mContext.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
						String imgPath = MediaStore.Images.Media.insertImage(mContext.getContentResolver()
								, picFile.getAbsolutePath(), "pangu", null);
						imageUri = Uri.parse(imgPath);
					} else {
						imageUri = Uri.fromFile(picFile);
					}
					intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			// NEW_TASK lets a non-Activity context start the share screen; setFlags replaces any
			// earlier flags.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// android N以上版本对文件读取做了更改
			if (Build.VERSION.SDK_INT >= 24) {
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			}
			// Starts the component directly, while the friend share wraps its intent in a chooser.
			mContext.startActivity(intent);
		} else {
			Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 分享到微信好友
	 */
	public static void shareWechatFriend(Context mContext, File picFile) {
		if (isInstallApp(mContext, "com.tencent.mm")) {
			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			Uri imageUri = null;
			// android N以上版本对文件读取做了更改
			if (picFile != null) {
				try {
					// Same URI choice as in shareWechatMoment: a MediaStore content URI on API 24
					// and above, a file URI below.
					if (mContext.getApplicationInfo().targetSdkVersion >= 24 && Build.VERSION.SDK_INT >= 24) {
						String imgPath = MediaStore.Images.Media.insertImage(mContext.getContentResolver()
								, picFile.getAbsolutePath(), "pangu", null);
						imageUri = Uri.parse(imgPath);
					} else {
						imageUri = Uri.fromFile(picFile);
					}
					intent.putExtra(Intent.EXTRA_STREAM, imageUri);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// android N以上版本对文件读取做了更改
			if (Build.VERSION.SDK_INT >= 24) {
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			}
			// The chooser titled "Share" wraps an intent that already names one component.
			mContext.startActivity(Intent.createChooser(intent, "Share"));
		} else {
			Toast.makeText(mContext, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 判断app是否安装
	 */
	public static boolean isInstallApp(Context context, String app_package) {
		// Linear scan of every installed package for an exact name match; a null list returns
		// false.
		List<PackageInfo> packagess = context.getPackageManager().getInstalledPackages(0);
		if (packagess != null) {
			for (int i = 0; i < packagess.size(); i++) {
				String app_pack_name = packagess.get(i).packageName;
				if (app_package.equals(app_pack_name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 子类可以通过重写此方法控制dialog的大小
	 */
	@Override
	public void onStart() {
		// onStart runs after the dialog window exists, so these params replace its default size
		// and make the card fill the screen.
		super.onStart();
		//此处可以设置dialog显示的位置
		Window window = getDialog().getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.gravity = Gravity.CENTER;     //居中显示
			params.width = WindowManager.LayoutParams.MATCH_PARENT;//布满屏幕
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			window.setAttributes(params);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Same steps as SavaFile but at JPEG quality 80; it shows its own success toast and returns
	 * nothing.
	 */
	public void SavaImage(Bitmap pBitmap, String path) {
		File dir = new File(path);
		Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri=Uri.fromFile(dir);
		intent.setData(uri);
		getActivity().sendBroadcast(intent);
		if (!dir.exists()) {
			dir.mkdir();
		}
		try {
			String mFileName = path + "/" + System.currentTimeMillis() + ".jpg";
			String mSaveMessage = System.currentTimeMillis() + "";
			File file = new File(mFileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
			pBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
			fileOutputStream.close();
			MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), pBitmap, "", "");
			getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
			Log.d("aaa", file.getAbsolutePath() + "-----" + path);
			ToastUtils.show("保存成功");
		} catch (Exception e) {
			ToastUtils.show("保存失败");
			e.printStackTrace();
		}
	}

	/**
	 * Same save as SavaImage; on success it records the path in pic_path and opens
	 * DiaryWriteActivity with that path and the id argument.
	 */
	public void SavaImageFaBu(Bitmap pBitmap, String path) {
		File dir = new File(path);
		Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri=Uri.fromFile(dir);
		intent.setData(uri);
		getActivity().sendBroadcast(intent);
		if (!dir.exists()) {
			dir.mkdir();
		}
		try {
			String mFileName = path + "/" + System.currentTimeMillis() + ".jpg";
			String mSaveMessage = System.currentTimeMillis() + "";
			File file = new File(mFileName);
			FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
			pBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
			fileOutputStream.close();
			MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), pBitmap, "", "");
			getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
			Log.d("aaa", file.getAbsolutePath() + "-----" + path);
			pic_path = file.getAbsolutePath();
			// The other arguments are fixed values whose meaning belongs to
			// DiaryWriteActivity.start.
			DiaryWriteActivity.start(getActivity(),"",1,4,"", "0", "1", pic_path,null,id);
		} catch (Exception e) {
			// A failure at any step, even after the file was written, shows the failure toast and
			// the editor is not opened.
			ToastUtils.show("保存失败");
			e.printStackTrace();
		}
	}
	
}
