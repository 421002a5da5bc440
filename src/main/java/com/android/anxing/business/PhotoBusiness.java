/*
 * Starts camera, gallery and system-crop activities for the host Activity and turns the result
 * into a saved JPEG plus its Base64 text. The constructor creates a capture file named from the
 * current date, and each callCamera creates a new one; the camera and crop intents both write to
 * that file's Uri. Results return to the Activity under CAMERA_RESULT, PHOTO_RESULT or
 * PHOTOZOOM_RESULT. startPhotoZoom and savePhoto2File read the same fields, so both act on the
 * file chosen by the latest callCamera.
 */
package com.android.anxing.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.android.anxing.dialog.SelectDialog;
import com.android.anxing.utils.DrawableUtils;
import com.android.anxing.utils.FileUtils;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;

@SuppressLint("NewApi")
public class PhotoBusiness {
	private static final String TAG = "PhotoBusiness";
	/**
	 * Current capture target and its file Uri; callCamera replaces both.
	 */
	private File imagePath;
	private Uri mOutPutFileUri;
	public static final int CAMERA_RESULT = 200;
	public static final int PHOTO_RESULT = 201;
	// 当前裁剪范围
	public static final int PHOTOZOOM_RESULT = 202;
	public static final String Camera = "Camera";
	public static final String Album = "Album";
	private Activity context;
	private SelectDialog baseDialog;
	/**
	 * Set by callCamera and only stored here, for callers to read back.
	 */
	public String id;

	public PhotoBusiness(Activity activity) {
		this.context = activity;
		imagePath = new File(FileUtils.getImageDir(), Util.formatData(new Date()) + ".jpg");
		mOutPutFileUri = Uri.fromFile(imagePath);
	}

	/**
	 * A type of "Camera" or "Album" launches that source directly; any other value, null included,
	 * shows a chooser dialog. The dialog is built once and reused, and its callback matches the
	 * exact labels passed in below.
	 */
	public void callCamera(String type, String id) {
		imagePath = new File(FileUtils.getImageDir(), Util.formatData(new Date()) + ".jpg");
		mOutPutFileUri = Uri.fromFile(imagePath);
		this.id = id;
		if (Camera.equals(type)) {
			startCrema();
		} else if (Album.equals(type)) {
			startPhoto();
		} else {
			if (baseDialog == null)
				baseDialog = new SelectDialog(context, new SelectDialog.DialogCallBack() {

					@Override
					public void dialogClickCallBack(String textName) {
						if ("拍照".equals(textName)) {
							ToastUtil.showToast("选择模式:" + textName, 0);
							startCrema();
						} else if ("从相册中选择".equals(textName)) {
							ToastUtil.showToast("选择模式:" + textName, 0);
							startPhoto();
						}
					}
				}, new String[] { "拍照", "从相册中选择" });
			baseDialog.show();
		}
	}

	protected void startPhoto() {
		// The picked image comes back as a Uri in the result Intent, not in imagePath.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		context.startActivityForResult(intent, PHOTO_RESULT);
	}

	protected void startCrema() {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri); // 通过Uri传回照片
		context.startActivityForResult(camera, CAMERA_RESULT);
	}

	/**
	 * 修改图片大小
	 * 
	 * @param isCutting
	 *            true：裁剪图片 false：不裁剪图片
	 */
	public void startPhotoZoom(Uri uri, int width, int height, boolean isCutting) {
		// Uses a 1:1 crop box; for example (uri, 300, 300, true) requests a square 300 by 300
		// output.
		startPhotoZoom(uri, width, height, 1, 1, isCutting);
	}

	/**
	 * 修改图片大小
	 * 
	 * @param width
	 *            输出图像的宽度
	 * @param height
	 *            输出图像的高度
	 * @param aspectX
	 *            裁剪框X方向上的比例
	 * @param aspectY
	 *            裁剪框Y方向上的比例
	 * @param isCutting
	 *            true：裁剪图片 false：不裁剪图片
	 */
	public void startPhotoZoom(Uri uri, int width, int height, int aspectX, int aspectY, boolean isCutting) {
		// With isCutting false, nothing is started and no result arrives.
		if (isCutting) { // 调用系统裁剪图片
			Intent intent = new Intent("com.android.camera.action.CROP");
			if (uri != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					intent.setDataAndType(Uri.parse("file://" + FileUtils.getPhotoPath(this.context, uri)), "image/*");
				} else
					intent.setDataAndType(uri, "image/*");
			} else {
				// A null uri means the camera file is cropped, so the method returns silently if
				// that file was never written.
				if (!imagePath.exists()) {
					LogUtils.d("image path is null");
					return;
				}
				intent.setDataAndType(mOutPutFileUri, "image/*");
			}
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", aspectX); // X方向上的比例
			intent.putExtra("aspectY", aspectY); // Y方向上的比例
			intent.putExtra("outputX", width);// 输出图片的大小
			intent.putExtra("outputY", height);
			intent.putExtra("return-data", false); // 若为false则表示不返回数据
			intent.putExtra("noFaceDetection", true);
			// With return-data false, the crop arrives only through this file, which overwrites
			// any camera shot stored at imagePath.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
			context.startActivityForResult(intent, PHOTOZOOM_RESULT);
		}
	}

	public Uri getPhotoUri() {
		return mOutPutFileUri;
	}

	public File getImageFile() {
		return imagePath;
	}

	/**
	 * Loads the bitmap from mOutPutFileUri and compresses it as JPEG at quality 100 into memory.
	 * It writes those bytes to the image file and returns {path, Base64 of the same bytes}; both
	 * entries stay empty strings when the write fails.
	 */
	public String[] savePhoto2File(final Intent data, final int type) {
		String[] pathAndBase64 = { "", "" };
		Bitmap photo = DrawableUtils.getBitmapFromUri(mOutPutFileUri, context);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		String path;
		if (null == mOutPutFileUri) {
			path = FileUtils.getImageDir() + System.currentTimeMillis() + ".jpg";
		} else {
			path = getImageFile().getAbsolutePath();
		}
		path.replaceAll("file://", "");
		Log.i(TAG, "filePath:" + path);
		boolean isSaveFileSuccess = FileUtils.writeBitMapToFile(bos, path);
		if (isSaveFileSuccess) {
			pathAndBase64[0] = path;
			pathAndBase64[1] = DrawableUtils.imageEncodeTobase64(bos);
		}
		return pathAndBase64;
	}
}
