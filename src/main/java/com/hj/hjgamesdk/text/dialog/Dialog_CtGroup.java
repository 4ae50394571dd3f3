/*
 * Dialog fragment for contacting customer service and joining a player group. InitDate posts the
 * game id stored under gameId. A response with state 1 fills the group label, keeps the group key,
 * and fetches the icon from the returned URL into img_qq_group. btn_qq opens a fixed chat URI and
 * btn_qq_group builds a join URI from the saved key; each catches a failure to start with a
 * message. GetDate stores uid and token statics, and DialogStatue sets the listener that both
 * close controls call.
 */
package com.hj.hjgamesdk.text.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.QQGroupMsg;
import com.hj.hjgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.util.AsyncBitmapLoader;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class Dialog_CtGroup extends BaseDialogFragment implements
		View.OnClickListener {

	private Account mLastLoginAccount;
	private LinearLayout btn;
	private ImageView back;
	private TextView txt;
	private static String token;
	private static String uid;
	private ImageView img;
	private RelativeLayout bind_qq_view;
	private Button qq;
	private Button qq_group;
	private static OnHindDialog monhinddialog;

	public static void GetDate(String mtoken, String muid) {
		token = mtoken;
		uid = muid;
	}

	public static void DialogStatue(OnHindDialog onhinddialog) {
		monhinddialog = onhinddialog;
	}

	@Override
	protected void findViewById() {
		txt_qq_group = (TextView) findViewById(ResourceUtil.getId(getActivity(),
				"txt_qq_group"));
		back = (ImageView) findViewById(ResourceUtil.getId(getActivity(),
				"back"));
		img_qq_group = (ImageView) findViewById(ResourceUtil.getId(getActivity(),
				"img_qq_group"));
		btn = (LinearLayout) findViewById(ResourceUtil.getId(getActivity(),
				"btn_back"));
		qq = (Button) findViewById(ResourceUtil.getId(getActivity(), "btn_qq"));
		qq_group = (Button) findViewById(ResourceUtil.getId(getActivity(),
				"btn_qq_group"));
		bind_qq_view = (RelativeLayout) findViewById(ResourceUtil.getId(getActivity(), "bind_qq_view"));
		bind_group_view = (RelativeLayout) findViewById(ResourceUtil.getId(getActivity(), "bind_group_view"));
		// Hidden as soon as the views are found, before any data loads.
		bind_qq_view.setVisibility(View.GONE);
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
		qq.setOnClickListener(this);
		qq_group.setOnClickListener(this);
		img_qq_group.setOnClickListener(this);
	}

	@Override
	protected void InitOnClick() {

	}

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil.getLayoutId(getActivity(),
				"hj_bind_service"));

	}

	@Override
	protected void InitDate() {
		// game_id is read from the SpUtil preference, so it must have been stored before this
		// dialog loads its data.
		RequestParams params = new RequestParams();
		params.put("game_id", SpUtil.getData(getActivity(), "gameId"));
		JHttpClient.post(getActivity(), Constant.QQGROUP, params,
				QQGroupMsg.class, new DataCallback<QQGroupMsg>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							final QQGroupMsg data) {
						// Here state is an int compared with 1, unlike the string comparison with
						// Constant.SUCCESS used for Msg responses.
						if (data.getState() == 1) {
							txt_qq_group.setText("玩家交流群 "+data.getData().getQq_group());
							// key stays null until this succeeds; a failed request shows a message.
							key = data.getData().getQq_group_key();
							String url = data.getData().getIcon();
							// The icon download starts only after this response, so the image
							// stays empty until both requests have returned.
							getImageBitmap(url);
						} else {
							CommonUtil.showMessage(getActivity(),
									data.getMsg());
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Exception exception) {
						CommonUtil.showMessage(getActivity(), "网络连接失败，请稍后重试");
					}

				});
		// Logs the request's parameter string.
		L.e("请求群信息", params.getParamString());
	}

	private String key;
	private AsyncBitmapLoader aBitmapLoader;
	private ImageView img_qq_group;
	private TextView txt_qq_group;
	private RelativeLayout bind_group_view;

	@Override
	public void onClick(View v) {
		// btn_back reports 2 and back reports 3 to the listener before dismissing.
		if (v.getId() == ResourceUtil.getId(getActivity(), "btn_back")) {
			monhinddialog.onDialogState(2);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "back")) {
			monhinddialog.onDialogState(3);
			dismiss();
		} else if (v.getId() == ResourceUtil.getId(getActivity(), "btn_qq")) {
			try {
				String url = "mqqwpa://im/chat?chat_type=wpa&uin=100000001";
				// If no installed app handles this URI, startActivity throws and the catch shows a
				// not-installed message instead of crashing.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception e) {
				e.printStackTrace();
				CommonUtil.showMessage(getActivity(), "未安装手机QQ");
			}
		} else if (v
				.getId() == ResourceUtil.getId(getActivity(), "btn_qq_group")) {
			// Uses the key saved by InitDate; the boolean result is not used here.
			joinQQGroup(key);
		}
	}

	public void getImageBitmap(String url) {
		// Null params means a plain GET of the icon URL. Only a 200 response is decoded, and
		// BitmapFactory returns null for bytes it cannot decode, which clears the image. Failures
		// are ignored, leaving the image unchanged.
		JHttpClient.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				if (statusCode == HttpStatus.SC_OK) {
					Bitmap bitmap = BitmapFactory.decodeByteArray(responseBody,
							0, responseBody.length);
					img_qq_group.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Appends the key as is to a URI whose url parameter is already percent-encoded. Returns true
	 * once the activity starts, and false after showing a message when no app accepts the intent.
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
			CommonUtil.showMessage(getActivity(), "未安装手机QQ或安装的版本不支持");
			return false;
		}
	}

}
