/*
 * Lazily creates one shared Time object. Time posts to Constant.LOGIN_CHECK and hands the value of
 * a server_time response header to a registered ServiceTime listener. Callers chain
 * initService(context).callbackTime(listener).build(). Headers are examined only in the failure
 * callback, and the listener is called only when headers are present.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;

import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;

import org.apache.http.Header;

public class TimeUtil {
	public static Time initService(Context context) {
		// The first caller's Context is kept for the life of the process. Later calls return the
		// same instance, whatever context they pass.
		if (timeFactory == null) {
			timeFactory = new Time(context);
		}
		return timeFactory;
	}

	private static Time timeFactory;

	public static class Time {

		protected Time(Context context) {
			this.context = context;
		}

		ServiceTime timelister;
		private Context context;
		/**
		 * time is an instance field. If a response lacks server_time, the listener receives the
		 * value from an earlier response, or null the first time.
		 */
		String time;

		public Time callbackTime(ServiceTime serviceTime) {
			// Replaces any earlier listener for every user of the shared instance.
			this.timelister = serviceTime;
			return this;
		}

		public void build() {
			JHttpClient.post(context, Constant.LOGIN_CHECK, null, String.class, new DataCallback<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String data) {
				}

				// the server time is read from the response headers
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
					if (headers != null) {
						for (int i = 0; i < headers.length; i++) {

							Header header = headers[i];
							if (header.getName().equals("server_time")) {
								header.getValue();
								time = header.getValue();
								L.e("网络时间", time);
							}
						}
						
						if(timelister!=null){
							timelister.time(time);
						}
					}
				}

				@Override
				public void onFinish() {
				}
			});
		}

	}

	public interface ServiceTime {
		void time(String t);
	}
}
