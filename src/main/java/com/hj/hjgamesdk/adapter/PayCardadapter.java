/*
 * Shows payment order records, each a map of string fields, in rows of six text views. getView
 * reads fixed keys from the map at the row's position and writes them straight into that row's
 * holder. getmsg posts the user id, token and game id to the payment-message endpoint and writes
 * the returned records into the holder that was bound last.
 */
package com.hj.hjgamesdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.entity.PayMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class PayCardadapter<T> extends BaseAdapter {

	// 定义Context
	private Activity activity;

	private GameParams mGameParams;
	/**
	 * Backing list from which both the row count and each row's fields are read directly.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Sent together with the uid as request parameters in getmsg.
	 */
	private String token;
	private String uid;
	/**
	 * Shared across rows: getView stores each row's holder here, so after binding it refers to the
	 * last row bound.
	 */
	PayCardadapter<T>.ViewHolder holder = null;

	public PayCardadapter(Activity context,
						  ArrayList<HashMap<String, String>> items,String token,String uid) {
		this.activity = context;
		this.data = items;
		this.token = token;
		this.uid = uid;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null here and 0 for the id at every position, so a row's record has to be looked
		// up in the backing list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 判断convertView对象是否为空
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					ResourceUtil.getLayoutId(activity, "hj_adapter_paycard"),
					parent, false);
			holder.uid = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity, "txt_uid"));
			holder.create_time = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity, "txt_create_time"));
			holder.game_id = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity, "txt_game_id"));

			holder.pay_type = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity, "txt_pay_type"));

			holder.total_fee = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity, "txt_total_fee"));
			holder.is_pay = (TextView) convertView.findViewById(ResourceUtil
					.getId(activity, "txt_is_pay"));


			convertView.setTag(holder);
		}else {

			// 如果不为空，则直接获取ViewHolder来设置各控件的内容
			holder = (ViewHolder) convertView.getTag();
		}
			// A key missing from the map yields null, which setText shows as empty text.
			HashMap<String,String> order = data.get(position);
			holder.uid.setText(order.get("pt_order_num"));
		holder.create_time.setText(order.get("role_name"));
		holder.game_id.setText(order.get("create_time"));
		holder.pay_type.setText(order.get("pay_type"));
		holder.total_fee.setText(order.get("total_fee"));
		holder.is_pay.setText(order.get("is_pay"));
		return convertView;

	}

	private class ViewHolder {
		public TextView uid;
		public TextView create_time;
		public TextView game_id;
		public TextView pay_type;
		public TextView total_fee;
		public TextView is_pay;
	}
	/**
	 * Sends uid, token and game id as form parameters and parses the reply into PayMsg; the
	 * parameters are logged after the request has been queued.
	 */
	private void getmsg() {
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("game_id", mGameParams.getGameId());
		JHttpClient.post(activity, Constant.PAYMSG, params, PayMsg.class,
				new DataCallback<PayMsg>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  PayMsg data) {

						// Each record overwrites the same six views, so only the last record stays
						// visible, and an empty list leaves them unchanged.
						for (int i = 0; i < data.getData().size(); i++) {
							holder.uid.setText(data.getData().get(i)
									.getPt_order_num());
							holder.create_time.setText(data.getData().get(i)
									.getCreate_time());
							holder.game_id.setText(data.getData().get(i)
									.getRole_name());
							holder.pay_type.setText(data.getData().get(i)
									.getTotal_fee() + "");
							holder.total_fee.setText(data.getData().get(i)
									.getPay_type());
							holder.is_pay.setText(data.getData().get(i)
									.getIs_pay());
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Exception e) {
					// Failure is only logged, and the views keep whatever they showed before.
					L.e("支付信息","-----false");
					}

					@Override
					public void onFinish() {

					}
				});
		L.e("paydata",params.getParamString());
	}
}
