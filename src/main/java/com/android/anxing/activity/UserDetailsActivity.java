/*
 * Shows and edits the signed-in user's profile: head image, name, address and signature. Values
 * come from the SDK and saved preferences when the screen opens. A new head image goes through the
 * camera or gallery, is cropped, is written to a temp file and is shown. A new address is picked
 * from a province/city list that a worker thread loads from a database. The title bar's right text
 * checks the name and starts an SDK update on a worker thread. The answer arrives in
 * handleRestfulResult, which dismisses the loading dialog that the save step showed.
 */
package com.android.anxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.anxing.R;
import com.android.anxing.base.BaseActivity;
import com.android.anxing.base.BaseApplication;
import com.android.anxing.bean.ProvinceBean;
import com.android.anxing.business.AddressManager;
import com.android.anxing.business.PhotoBusiness;
import com.android.anxing.callback.CallBackListener;
import com.android.anxing.dialog.AddressWheelDialog;
import com.android.anxing.dialog.LoadingDialog;
import com.android.anxing.utils.DrawableUtils;
import com.android.anxing.utils.FileUtils;
import com.android.anxing.utils.LogUtils;
import com.android.anxing.utils.SUConstants;
import com.android.anxing.utils.ToastUtil;
import com.android.anxing.utils.UIUtil;
import com.android.anxing.view.RoundImageView;
import com.android.anxing.view.TitleView;
import com.dorvadex.android.service.IotSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 用户基本信息界面
 *
 */
public class UserDetailsActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "UserDetailsActivity";

	/**
	 * Request code that onActivityResult matches for the camera shot. The shot is then passed on
	 * to cropping.
	 */
	public static final int CAMERA_RESULT = 200;// 打开照相机
	private static final int MSG_UPLOAD_IMAGE = 16;// 上传用户图像

	/**
	 * Set only when the address dialog picks an address that differs from the SDK's. saveAll then
	 * leaves the activity result unset.
	 */
	private boolean isEdit;
	/**
	 * True while the cropped head image is being written to the temp file. onClick refuses to
	 * start the camera meanwhile.
	 */
	private boolean isSaveHead = false;

	private TitleView titleView;
	private LoadingDialog loadingDialog;
	private RoundImageView ivEditHead;
	private EditText phoneEditText;
	private EditText emailEditText;
	private EditText userNameEditText;
	private EditText jobEditText;
	private EditText signatureEditText;
	private TextView addressTextView;

	// the head image file path
	private String headImageFilePath = null;
	// the server head image file path
	private String serverFilePath = null;

	private Uri mOutPutHeadUri;
	private PhotoBusiness photoBusiness;
	private SimpleDateFormat format;
	private String oldUserName;
	private String oldPwd;
	private String nowPwd;
	private String nowUploadUserName;

	/**
	 * Fetched from the application when the activity object is constructed, before onCreate runs.
	 */
	private IotSdk iotSdk = BaseApplication.getInstance().getIotSdk();

	// local head iamge file
	private File headFile;
	private File newHeadFile;
	// temp file to store head image
	File tempHeadImageFile;

	// address list data
	private ArrayList<ProvinceBean> queryAllProvinceAndCitys;
	/**
	 * Built on the first address tap that finds the list loaded, then reused for later taps.
	 */
	private AddressWheelDialog addressWheelDialog;
	/******************** data definition ********************/

	/******************** system default methods ********************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anx_activity_user_details);
		this.initSystemBar(R.color.anx_title_view_bg);
		initView();
		initData();
	}
	/******************** system default methods ********************/

	/******************** UI definition ********************/
	@Override
	protected void initView() {
		titleView = (TitleView) this.findViewById(R.id.title_user_detail);

		titleView.setCallback(titleViewCallBackListener);

		ivEditHead = (RoundImageView) this.findViewById(R.id.iv_edit_headimg);
		ivEditHead.setOnClickListener(this);

		View includeUserJob = this.findViewById(R.id.in_user_job);
		TextView tvJob = (TextView) includeUserJob.findViewById(R.id.tv_user_detail_item_name);
		tvJob.setText("职业");
		jobEditText = (EditText) includeUserJob.findViewById(R.id.et_user_detail_item);

		View includeUserPhone = this.findViewById(R.id.in_user_phone);
		TextView tvPhone = (TextView) includeUserPhone.findViewById(R.id.tv_user_detail_item_name);
		tvPhone.setText("手机");
		phoneEditText = (EditText) includeUserPhone.findViewById(R.id.et_user_detail_item);

		View includeUserEmail = this.findViewById(R.id.in_user_email);
		TextView tvEmail = (TextView) includeUserEmail.findViewById(R.id.tv_user_detail_item_name);
		tvEmail.setText("邮箱");
		emailEditText = (EditText) includeUserEmail.findViewById(R.id.et_user_detail_item);

		addressTextView = (TextView) this.findViewById(R.id.tv_user_detail_address);
		addressTextView.setOnClickListener(this);

		signatureEditText = (EditText) findViewById(R.id.et_user_name_signature);
		userNameEditText = (EditText)findViewById(R.id.et_user_name);
		loadingDialog = new LoadingDialog(UserDetailsActivity.this, "正在保存数据,请稍后......");

		// Logged-out users get no head-image path, so headImageFilePath stays null.
		boolean loginState = BaseApplication.getBoolean("loginState", false);

		if (loginState) {
			// just set head image
			headImageFilePath = FileUtils.getImageDir() + SUConstants.getHeadImageFileName();
			newHeadFile = new File(headImageFilePath);
			// gen temp file to store head
			tempHeadImageFile = new File(SUConstants.tempHeadImageFilePath);
			Log.d(TAG, "newHeadFile.getAbsolutePath() = " + newHeadFile.getAbsolutePath());
		} else {
			Log.d(TAG, "no user, login frist!");
			// finish only schedules closing. The rest of initView still runs, and setHeadImage
			// ignores the null path.
			finish();
		}

		photoBusiness = new PhotoBusiness(this);

		// Reads the province/city list off the main thread. onClick ignores address taps until
		// this field is non-null.
		new Thread(new Runnable() {

			@Override
			public void run() {
				AddressManager manager = new AddressManager(UserDetailsActivity.this);
				manager.openDatabase();
				queryAllProvinceAndCitys = manager.queryAllProvinceAndCitys();
			}
		}).start();

		// set views state
		initViewsState();

		// query user address from nv
		String nvAddress = BaseApplication.getString("user_address", "");
		// Restores the address the dialog last saved. initData runs after initView and replaces it
		// with the SDK address when the SDK is present.
		if (!TextUtils.isEmpty(nvAddress)) {
			addressTextView.setText(nvAddress);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (iotSdk != null) {
			// Points SDK callbacks at this screen's handler on every resume, because other
			// screens, such as the tips screen, point it at their own.
			iotSdk.setHandler(baseHandler);
		}
	}

	/**
	 * Shows the head image and fills the name field. It prefers text already in the field and
	 * falls back to the SDK's user name.
	 */
	private void initViewsState() {
		/**
		 * set head image to screen
		 */
		setHeadImage(headImageFilePath);
		/**
		 * set user name
		 */
		String userNameLocal = userNameEditText.getText().toString().trim();
		// The field is normally empty on first entry, so the SDK name is used.
		if (TextUtils.isEmpty(userNameLocal)) {
			userNameLocal = iotSdk.restfulGetUserName();
		}
		if (!TextUtils.isEmpty(userNameLocal)) {
			userNameEditText.setText(userNameLocal);
		}
	}

	/* set head image to screen */
	private void setHeadImage(final String headFilePath) {
		/**
		 * recreate a file object
		 */
		postRunnable(new Runnable() {

			@Override
			public void run() {
				// An empty path does nothing. A path to a missing file shows the default head
				// drawable instead.
				if (!TextUtils.isEmpty(headFilePath)) {
					File newHeadFile = null;
					try {
						newHeadFile = new File(headFilePath);
					} catch (Exception e) {
						Log.e(TAG, "create head file failed!");
						e.printStackTrace();
					}
					if (newHeadFile != null && newHeadFile.exists()) {
						Bitmap bitmap = BitmapFactory.decodeFile(newHeadFile.getAbsolutePath());
						// A file that does not decode leaves whatever image the view already had.
						if (bitmap != null) {
							final Bitmap finalBitmap = bitmap;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ivEditHead.setImageBitmap(finalBitmap);
								}
							});
						}
					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ivEditHead.setImageResource(R.drawable.anx_default_head2);
							}
						});
					}
				}
			}
		});
	}

	/******************** UI definition ********************/

	/******************** delegate components definition ********************/
	CallBackListener titleViewCallBackListener = new CallBackListener() {
		// The left image closes the screen directly, without going through saveAll, so no result
		// is set.
		@Override
		public void onImageViewLeftClick(View v) {
			UserDetailsActivity.this.finish();
		}
		@Override
		public void onTextRightClick(View v) {
			// Saving happens before the base listener's own handling of the right text.
			verificationEdit();
			super.onTextRightClick(v);
		}
	};
	/******************** delegate components definition ********************/

	@Override
	protected void initData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			intent.getStringExtra("username");
			intent.getStringExtra("password");
			intent.getStringExtra("mobliephone");
		}

		if (photoBusiness == null) {
			photoBusiness = new PhotoBusiness(this);
		}

		// hh is the 12-hour field with no AM/PM marker, so 1 pm and 1 am both format as "01".
		format = new SimpleDateFormat("yyyyMMdd_hhmmss");

		// Stores the SDK name and the saved password, which verificationEdit later copies into
		// nowPwd. It also fills the address and signature from the SDK.
		if (iotSdk != null) {
			oldUserName = iotSdk.restfulGetUserName();
			oldPwd = BaseApplication.getString("password", "");
			String address = iotSdk.restfulGetUserAddress();
			String signature = iotSdk.restfulGetUserSigin();
			addressTextView.setText(address);
			signatureEditText.setText(signature);
		}

		// Reloads the same province/city list. The field holds whichever load finishes last.
		new Thread(new Runnable() {

			@Override
			public void run() {
				AddressManager manager = new AddressManager(UserDetailsActivity.this);
				manager.openDatabase();
				queryAllProvinceAndCitys = manager.queryAllProvinceAndCitys();
			}
		}).start();
	}

	/* get net picture form sever */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		// Reads the HTTP response straight into a bitmap. An IOException from connecting or
		// reading leaves the result null. The network work runs on the calling thread, so the
		// caller must not be the main thread.
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/***********************************************************************************************************************************
	 * 网络模块
	 **********************************************************************************************************************************/

	/************************************************** 后台发送 **************************************************/

	private void saveAll() {

		// Result code 256 with IS_REFRESH tells the caller to reload; it is not set once isEdit is
		// true. The screen closes either way.
		if (!isEdit) {
			Intent intent = getIntent();
			intent.putExtra("IS_REFRESH", true);
			setResult(256, intent);
		}
		finish();
	}

	/**
	 * Reads the three fields, validates the name and starts the server update with the loading
	 * dialog showing.
	 */
	private void verificationEdit() {

		loadingDialog.setText("正在保存数据,请稍后......");

		String signature = signatureEditText.getText().toString().trim();
		String userName = userNameEditText.getText().toString().trim();
		String addr = addressTextView.getText().toString();

		// Signature and address are URL-encoded as UTF-8, for example "a b" becomes "a+b". The
		// user name is sent as typed.
		try {
			signature = URLEncoder.encode(signature, "UTF-8");
			addr=URLEncoder.encode(addr, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			LogUtils.e(TAG, "UnsupportedEncodingException, e: " + e.toString());
		}

		// An empty name only shows a toast. No dialog is shown and no update is sent.
		if (TextUtils.isEmpty(userName)) {
			ToastUtil.showToast("用户名不能为空", Toast.LENGTH_SHORT);
		} else {

			Log.i(TAG, "signature = " + signature + ",userName = " + userName);
			nowUploadUserName = userName;
			nowPwd = oldPwd;
			// update server user data
			showLoadingDialog();
			// get old user name
			String oldUserName = BaseApplication.getString("server_head_image_path", "");
			// Fills this preference with the SDK user name when it is still empty, so later reads
			// find a stored value.
			if (TextUtils.isEmpty(oldUserName)) {
				oldUserName = iotSdk.restfulGetUserName();
				if (!TextUtils.isEmpty(oldUserName)) {
					BaseApplication.putString("server_head_image_path", oldUserName);
				}
			}

			// Only name, address and signature carry values. Every other profile field is sent as
			// an empty string.
			updateUserInfo(userName, "", "", "", "", "", "", addr, signature);
		}
	}

	/**
	 * Runs the SDK update call on a new thread so the main thread is not blocked. The result
	 * returns through handleRestfulResult.
	 */
	private void updateUserInfo(final String userName, final String telphone, final String sex, final String birthday,
			final String realName, final String nikeName, final String email, final String address, final String sigin) {

		new Thread() {
			@Override
			public void run() {
				// prepare gives this worker a message queue for anything the SDK call posts. loop
				// then runs what is already queued and ends, since the looper is quit first.
				Looper.prepare();
				iotSdk.restfulStartUserUpdate(userName,
						telphone,
						sex, 
						birthday,
						realName,
						nikeName,
						email,
						address,
						sigin);
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}

	/************************************************** 后台发送 **************************************************/



	/************************************************** 后台接收 **************************************************/
	@Override
	protected void handleRestfulResult(String atCmd, String atResult) {
		LogUtils.v(TAG, "handle get cmd = " + atCmd + " , result = " + atResult);
		// A missing command or result is dropped and leaves the loading dialog as it was.
		if ((TextUtils.isEmpty(atCmd) || TextUtils.isEmpty(atResult))) {
			return;
		} else {
			Activity activity = getCurrentActivity();
			// Results that arrive while another screen is current are ignored.
			if (activity instanceof UserDetailsActivity) {

				if (atCmd.equals("updateUser")) {
					// The dialog closes for any "updateUser" result. A toast appears only for
					// SUCCEED or ERROR.
					dismissLoadingDialog();

					if (atResult.equals("SUCCEED")) {

						UIUtil.showToastSafe("更新成功", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
					}  else if (atResult.equals("ERROR")) {
						UIUtil.showToastSafe("更新失败", BaseApplication.getInstance(), Toast.LENGTH_SHORT);
					}

				}
			}
		}
	}



	private void showLoadingDialog() {
		// Guards keep a second show from stacking on a dialog that is already visible.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 按键监听
	 */
	@Override
	public void onClick(View v) {
		new Intent();
		switch (v.getId()) {
		case R.id.iv_edit_headimg:
			// Blocks a new capture while the previous crop is still being written.
			if (isSaveHead) {
				ToastUtil.showToast("正在上传头像信息至服务器,请稍后再试!", Toast.LENGTH_LONG);
				return;
			}
			// The capture returns to onActivityResult with CAMERA_RESULT.
			photoBusiness.callCamera("", "");
			break;
		case R.id.tv_user_detail_address:
			Log.d("UserDetailsActivity","编辑地址..rl_custom_edit_address..");
			// The dialog is built once and keeps the list reference it had at that moment, so it
			// waits until the worker has read the list.
			if (queryAllProvinceAndCitys == null) {
				break;
			}
			// The dialog keeps the list reference it is given here.
			if (addressWheelDialog == null) {
				addressWheelDialog = new AddressWheelDialog(UserDetailsActivity.this, new AddressWheelDialog.WheelCallBack() {

					@Override
					public void sure(String province, String city) {
						String address = province;
						// Equal province and city give just the province, for example "A","A"
						// gives "A" and "A","B" gives "A B".
						if (!province.equals(city)) {
							address = address + " " + city;
						}
						// An address equal to the SDK's changes nothing and leaves isEdit as it
						// was.
						if(!address.equals(iotSdk.restfulGetUserAddress())){
							addressTextView.setText(address);
							BaseApplication.putString("user_address", address);
							isEdit = true;
						}
					}
				}, 
				queryAllProvinceAndCitys);
			}
			addressWheelDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (cancelled) or a missing SDK ends handling before any request code is
		// checked.
		if (resultCode == 0 || iotSdk == null) {
			return;
		}
		switch (requestCode) {

		case CAMERA_RESULT:

			if (resultCode == 0) {
				mOutPutHeadUri = null;
			} else {
				// The crop size is 1.2 times the head view, for example a 100×80 view asks for
				// 120×96.
				photoBusiness.startPhotoZoom(null,
						(int)(ivEditHead.getWidth()*1.2),
						(int)(ivEditHead.getHeight()*1.2), true);
			}
			break;
		case PhotoBusiness.PHOTO_RESULT:
			
			Log.d(TAG, "iv_edit_headimg.getWidth() * 1.2 = " + ivEditHead.getWidth() * 1.2+",,iv_edit_headimg.getHeight() * 1.2 = "+ ivEditHead.getHeight() * 1.2);
			// A gallery pick crops the picked image's URI at the same 1.2× size.
			photoBusiness.startPhotoZoom(data
					.getData(),
					(int)(ivEditHead.getWidth()*1.2),
					(int)(ivEditHead.getHeight()*1.2), true);
			break;
		case PhotoBusiness.PHOTOZOOM_RESULT:
			// The cropped image is read back from the helper's output URI, not from the returned
			// extras. The extras only gate whether any work happens.
			Bundle extras = data.getExtras();
			mOutPutHeadUri = photoBusiness.getPhotoUri();

			if (extras != null) {
				// A missing output URI yields a null photo, which later produces the failure
				// toast.
				final Bitmap photo = mOutPutHeadUri == null ? null : DrawableUtils.getBitmapFromUri(mOutPutHeadUri,this);
				final ByteArrayOutputStream stream = new ByteArrayOutputStream();
				if (photo != null) {
					// Compression to JPEG at full quality happens on the calling thread, before
					// the write is posted.
					photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				}

				postRunnable(new Runnable() {
					public void run() {
						Looper.prepare();
						isSaveHead = true;
						if (photo == null) {
							ToastUtil.showToast("头像截取失败", Toast.LENGTH_SHORT);
						} else {
							boolean writeBitMapFile = FileUtils.writeBitMapToFile(stream, SUConstants.tempHeadImageFilePath);
							if (writeBitMapFile) {
								// Shows the temp file. headImageFilePath still names the saved
								// head file.
								setHeadImage(SUConstants.tempHeadImageFilePath);
							} else {
								ToastUtil.showToast("头像截取失败", Toast.LENGTH_SHORT);
							}
						}
						isSaveHead = false;
						Looper.loop();
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 上传用户图像到服务器
	 */
	private void uploadHeadImage(final String headFileName) {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Log.v(TAG, "上传的文件名  headFileName = " + headFileName);
				Looper.loop();
			}
		}.start();
	}

	@Override
	public boolean handleMessage(Message msg) {

		// No message id is handled here, so every message goes to the base handler.
		switch (msg.what) {

		default:
			return super.handleMessage(msg);
		}
	}
	/************************************************** 后台接收 **************************************************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed here. saveAll decides the result and closes the screen.
			saveAll();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
