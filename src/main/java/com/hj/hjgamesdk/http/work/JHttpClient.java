/*
 * addHeader changes the one static client, so the header goes with every later request. post and
 * get wrap the caller's DataCallback in a BeanHandler, which decodes the body as UTF-8 and either
 * passes the text through or parses it as a JSON object. In the second case toBean and toValue
 * fill a new bean by reflection. A body that fails to parse or map goes to onFailure with its
 * text, so onSuccess only ever sees a fully built bean.
 */
package com.hj.hjgamesdk.http.work;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import android.content.Context;
import android.os.Looper;

import com.hj.hjgamesdk.http.httplibrary.AsyncHttpResponseHandler;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.loopj.android.http.AsyncHttpClient;

/**
 * The SDK's HTTP client: form requests through one shared loopj client; the JSON body is mapped
 * onto the given bean class (String.class gets the raw text).
 */
public class JHttpClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static <T> void post(Context context, String url, RequestParams params, Class<T> cls,
			DataCallback<T> callback) {
		// context here and in get lets loopj group the request under that context.
		client.post(context, url, params, new BeanHandler<T>(cls, callback));
	}

	public static <T> void get(Context context, String url, RequestParams params, Class<T> cls,
			DataCallback<T> callback) {
		client.get(context, url, params, new BeanHandler<T>(cls, callback));
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(url, params, handler);
	}

	public static void addHeader(String name, String value) {
		client.addHeader(name, value);
	}

	/** Fields by JSON key: nested objects, lists of beans, numbers as String, numeric strings as int. */
	static <T> T toBean(JSONObject json, Class<T> cls) throws Exception {
		// The bean class needs a no-argument constructor; if it has none, the exception becomes an
		// onFailure.
		T bean = cls.getDeclaredConstructor().newInstance();
		// The loop walks up the superclasses so inherited fields are filled too.
		for (Class<?> c = cls; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				// JSON keys absent or null leave the field at its default, and static fields are
				// never written.
				if (Modifier.isStatic(f.getModifiers()) || json.isNull(f.getName())) {
					continue;
				}
				// Required because the bean fields are private.
				f.setAccessible(true);
				f.set(bean, toValue(json.get(f.getName()), f));
			}
		}
		return bean;
	}

	private static Object toValue(Object value, Field f) throws Exception {
		Class<?> type = f.getType();
		if (type == String.class) {
			// Any JSON value becomes its text; the number 1 gives "1".
			return value.toString();
		}
		if (type == int.class || type == Integer.class) {
			// Accepts a number or numeric text, so " 12 " becomes 12; non-numeric text throws
			// NumberFormatException and ends in onFailure.
			return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString().trim());
		}
		if (type == List.class) {
			// The element class comes from the field's declared generic type; List<Order> gives
			// Order.
			Class<?> item = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				Object o = array.get(i);
				// Objects become beans of the element class; other items stay as parsed unless the
				// element type is String.
				list.add(o instanceof JSONObject ? toBean((JSONObject) o, item) : item == String.class ? o.toString() : o);
			}
			return list;
		}
		// For any other field type, a nested object becomes a bean of that type; otherwise the
		// parsed value is set as is and must fit the field for set to succeed.
		return value instanceof JSONObject ? toBean((JSONObject) value, type) : value;
	}

	private static class BeanHandler<T> extends com.loopj.android.http.AsyncHttpResponseHandler {

		private Class<T> mClass;
		private DataCallback<T> mCallback;

		BeanHandler(Class<T> cls, DataCallback<T> callback) {
			// Passing the main looper makes every callback run on the main thread.
			super(Looper.getMainLooper());
			mClass = cls;
			mCallback = callback;
		}

		@Override
		public void onStart() {
			mCallback.onStart();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
			T data;
			try {
				// String.class skips JSON entirely and hands over the decoded text.
				data = mClass == String.class ? mClass.cast(text) : toBean(new JSONObject(text), mClass);
			} catch (Exception e) {
				mCallback.onFailure(statusCode, headers, text, e);
				return;
			}
			mCallback.onSuccess(statusCode, headers, data);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			// A Throwable that is not an Exception is wrapped to fit the callback's parameter
			// type.
			mCallback.onFailure(statusCode, headers, body == null ? null : new String(body, StandardCharsets.UTF_8),
					error instanceof Exception ? (Exception) error : new Exception(error));
		}

		@Override
		public void onFinish() {
			mCallback.onFinish();
		}
	}
}
