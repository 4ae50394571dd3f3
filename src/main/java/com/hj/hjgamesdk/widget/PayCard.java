/*
 * Displays the signed-in user's payment orders in a list, beneath a header view, alongside the
 * user name, the last login time and a VIP badge. getExtraParams supplies token, uid, time and
 * username. findViewById shows the name and time and then requests the orders with uid, token and
 * the stored game id. On state 1 the reply's orders become row maps for PayCardadapter; any other
 * state shows the server message. While the activity lives, a sensor listener switches between
 * landscape and reverse landscape.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.hjgamesdk.adapter.PayCardadapter;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.PayMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class PayCard extends AcBaseActivity {

	private String uid;
	private String lasttime;
	private String token;
	private Button btn;
	private Account mLastLoginAccount;
	private View mFloatBarInLvHeader;
	private View mHeadView;
	private ListView mListView;
	private PayCardadapter mAdapter;
	private String username;
	private TextView time,txt;
	private ImageView img;
	private ImageView back;
	private View mFloatBar;


	@Override
	public void onClick(View v) {
		// btn_back closes only this screen. back also closes AccountActivity through AppManager.
		if(v.getId()==ResourceUtil.getId(this, "btn_back")){
			finish();
		}else if(v.getId()==ResourceUtil.getId(this, "back")){
			AppManager.getInstance().finish(AccountActivity.class);
			finish();
		}
	}

	@Override
	protected void findViewById() {
		mListView = (ListView)findViewById("paycard");
		mHeadView = LayoutInflater.from(PayCard.this).inflate(ResourceUtil.getLayoutId(this,
				"hj_listview_header"), mListView, false);
		// The header is added here, ahead of the setAdapter call made once the order list arrives.
		mListView.addHeaderView(mHeadView);
		txt=(TextView) findViewById("text_uid");
		time=(TextView)findViewById("time");
		img=(ImageView)findViewById("iv_vip");
		back=(ImageView)findViewById("back");
		btn=(Button)findViewById("btn_back");
		txt.setText(username);
		time.setText(lasttime);
		// The VIP flag defaults to false, so the badge is hidden unless the preference holds true.
		Boolean vip = (Boolean) SharedPreferenceUtil.getPreference(this,"vip", false);
		if (!vip) {
			img.setVisibility(View.GONE);
		}
		// Requires token and uid, which getExtraParams has already set.
		getmsg();
	}

	private void getmsg() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("game_id", SpUtil.getData(this, "gameId"));
		JHttpClient.post(this, Constant.PAYMSG, params, PayMsg.class, new DataCallback<PayMsg>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, PayMsg data) {
				// A state of 1 means the order list came back. Each order becomes one string map
				// per row.
				if (data.getState() == 1) {
					ArrayList<HashMap<String, String>> orderList = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < data.getData().size(); ++i) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("key", "value");
						map.put("pt_order_num", data.getData().get(i).getPt_order_num());
						map.put("role_name", data.getData().get(i).getCreate_time());
						map.put("create_time", data.getData().get(i).getRole_name());
						map.put("pay_type", data.getData().get(i).getTotal_fee()+"");
						map.put("total_fee", data.getData().get(i).getPay_type());
						map.put("is_pay", data.getData().get(i).getIs_pay());

						orderList.add(map);
					}
					// The adapter receives token and uid along with the rows.
					mAdapter = new PayCardadapter(PayCard.this, orderList, token, uid);
					mListView.setAdapter(mAdapter);
					mListView.setSelection(0);
				} else {
					CommonUtil.showMessage(PayCard.this,data.getMsg());
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
				// A failure is only logged. The list keeps its header and gets no adapter.
				L.e("支付信息","-----false");
			}

			@Override
			public void onFinish() {

			}

		});
		L.e("paydata",params.getParamString()+"");

	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_paycard");
	}

	@Override
	protected void processLogic() {
		// The listener is created here, and onDestroy disables it, so processLogic must have run
		// before the activity is destroyed.
		myOrientoinListener = new MyOrientoinListener(this);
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
	}

	@Override
	protected void getExtraParams() {
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		uid= intent.getStringExtra("uid");
		lasttime= intent.getStringExtra("time");
		username= intent.getStringExtra("username");
	}

	MyOrientoinListener myOrientoinListener;
	/**
	 * Turns the device angle from the orientation sensor into a landscape or reverse-landscape
	 * request.
	 */
	class MyOrientoinListener extends OrientationEventListener {

		public MyOrientoinListener(Context context) {
			super(context);
		}

		public MyOrientoinListener(Context context, int rate) {
			super(context, rate);
		}

		@Override
		public void onOrientationChanged(int orientation) {
			int screenOrientation = getRequestedOrientation();
			// Angles from 226 to 314 degrees request landscape, and angles from 46 to 134 request
			// reverse landscape. For example 270 gives landscape, 90 gives reverse landscape, and
			// 10 leaves the orientation unchanged.
			if (orientation > 225 && orientation < 315) {
				// A new orientation is requested only when it differs from the current one, so
				// repeated sensor events near one angle do nothing.
				if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					//切换为横屏
					PayCard.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			} else if (orientation > 45 && orientation < 135) {
				if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
					//切换为反向横屏
					PayCard.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				}
			}
		}
	}
}
