/*
 * Shows a service screen for the signed-in user: the username and time passed in the launching
 * intent, a VIP badge hidden unless the stored vip preference is true, and the game's QQ group
 * with its icon. The group data comes from the same game-id post and icon download used by the QQ
 * screen, but here a failed group request shows a network error. The QQ chat and group-join
 * buttons launch QQ URIs and show a message when QQ cannot open them. An orientation listener
 * keeps the screen in landscape while the activity lives.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.QQGroupMsg;
import com.hj.hjgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.AsyncBitmapLoader;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class BindServiceActivity extends AcBaseActivity {
	/**
	 * txt shows the username, time shows the time extra, and txt_qq_group shows the group number.
	 */
	private TextView txt_qq_group,txt,time;
	private ImageView img_qq_group,back,img;
	private Button qq, qq_group; private View btn;
	private Account mLastLoginAccount;
	private MyOrientoinListener myOrientoinListener;
	private AsyncBitmapLoader aBitmapLoader;
	/**
	 * Group key set only by a successful group request and appended to the join URI by
	 * joinQQGroup; null before that.
	 */
	private String key;
	private String token;
	private String uid;
	private String username;
	/**
	 * Filled by getExtraParams from the intent extras "token", "uid", "time" and "username"; any
	 * missing extra leaves null.
	 */
	private String lasttime;

	@Override
	protected void findViewById() {
		txt = (TextView) findViewById("text_uid");
		time = (TextView) findViewById("time");
		txt_qq_group = (TextView) findViewById("txt_qq_group");
		img = (ImageView) findViewById("iv_vip");
		back = (ImageView) findViewById("back");
		img_qq_group = (ImageView) findViewById("img_qq_group");
		btn = findViewById("btn_back");
		qq = (Button) findViewById("btn_qq");
		qq_group = (Button) findViewById("btn_qq_group");
		// Relies on getExtraParams having already filled username and lasttime.
		txt.setText(username);
		time.setText(lasttime);
		// The vip preference defaults to false when absent, so the badge is hidden unless a true
		// value was saved; the comparison unboxes the Boolean.
		Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
		if (vip == false) {
			img.setVisibility(View.GONE);
		} 
		// Starts the group request once the views exist, because its callback writes into them.
		getmsg();
	}

	/**
	 * Decodes the icon only on HTTP 200 and ignores failures; undecodable bytes give a null
	 * bitmap, which clears the image.
	 */
	public void getImageBitmap(String url) {
		JHttpClient.get(url, null,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				if (statusCode == HttpStatus.SC_OK) {
					Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					img_qq_group.setImageBitmap(bmp);
				}
			}
		});
	}

	private void getmsg() {
		RequestParams params = new RequestParams();
		params.put("game_id", SpUtil.getData(this, "gameId"));
		JHttpClient.post(this, Constant.QQGROUP, params,
				QQGroupMsg.class, new DataCallback<QQGroupMsg>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,String response, Exception e) {
						// A transport failure shows a generic network error, while a bad state in
						// a reply shows the server's own message.
						CommonUtil.showMessage(BindServiceActivity.this, "网络连接失败，请稍后重试");
					}

					@Override
					public void onSuccess(int statusCode, Header[] heards,QQGroupMsg result) {
						// State 1 marks success; only then are the group text, key and icon
						// updated.
						if (result.getState() == 1) {
							txt_qq_group.setText("玩家交流群 "
									+ result.getData().getQq_group());
							key = result.getData().getQq_group_key();
							String url = result.getData().getIcon();
							getImageBitmap(url);
						} else {
							CommonUtil.showMessage(BindServiceActivity.this,
									result.getMsg());
						}

					}
				});
		L.e("请求群信息", params.getParamString());
	}
	@Override
	public void onClick(View v) {
		// btn_back closes only this activity through AppManager; back finishes AccountActivity
		// first, then this one.
		if (v.getId() == ResourceUtil.getId(this, "btn_back")) {
			AppManager.getInstance().finish(mContext);
		} else if (v.getId() == ResourceUtil.getId(this, "back")) {
			AppManager.getInstance().finish(AccountActivity.class);
			AppManager.getInstance().finish(mContext);
		}
		else if (v.getId() == ResourceUtil.getId(this, "btn_qq")) {
			try{
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
				// An unhandled mqqwpa scheme makes startActivity throw, and the catch shows a
				// not-installed message instead.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.showMessage(this, "未安装手机QQ");
			}
		}
		else if (v.getId() == ResourceUtil.getId(this, "btn_qq_group")) {
			joinQQGroup(key);
		}
	}

	/**
	 * Adds key after the percent-encoded k= parameter; returns true once QQ is launched and false
	 * when startActivity throws because QQ is missing or cannot handle the URI.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try {
			startActivity(intent);
			return true;
		} catch (Exception e) {
			CommonUtil.showMessage(this, "未安装手机QQ或安装的版本不支持");
			return false;
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_service");
	}

	@Override
	protected void processLogic() {
		myOrientoinListener = new MyOrientoinListener(BindServiceActivity.this);
		// Paired with disable in onDestroy so sensor callbacks end with the activity.
		myOrientoinListener.enable();
	}

	@Override
	protected void onDestroy() {
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		qq.setOnClickListener(this);
		qq_group.setOnClickListener(this);
		img_qq_group.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid = intent.getStringExtra("uid");
		lasttime = intent.getStringExtra("time");
		username = intent.getStringExtra("username");
	}

	// Follows device rotation between landscape and reverse landscape
	class MyOrientoinListener extends OrientationEventListener {

		public MyOrientoinListener(Context context) {
			super(context);
		}

		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			// For example, 270 requests landscape and 90 requests reverse landscape, while 0, 180
			// or -1 (flat) keep the current request; checking the current request first skips
			// redundant calls.
			int requestedOrientation = getRequestedOrientation();
			if (orientation > 225 && orientation < 315) {
				if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if (orientation > 45 && orientation < 135) {
				if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}

		}
	}

}
