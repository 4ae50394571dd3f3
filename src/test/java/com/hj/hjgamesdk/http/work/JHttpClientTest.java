/*
 * Checks how JHttpClient turns server JSON into response beans and how its post and get report
 * back. toBean is called directly on parsed JSON, while post and get go to the server and record
 * each callback as text in one shared StringBuilder, which the test waits on with Client.until.
 */
package com.hj.hjgamesdk.http.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.caldara.mh.Client;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.entity.PayMsg;
import com.hj.hjgamesdk.entity.PhoneMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.util.Constant;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JHttpClientTest {

	/** A state the server sends as a number fills a String bean, a numeric string fills an int bean; nested objects and lists map too. */
	@Test
	public void mapsStatesAndNestedDataAsTheBeansNeed() throws Exception {
		// A numeric state 1 comes out as the string "1" because the Msg field is a String.
		assertEquals("1", JHttpClient.toBean(new JSONObject("{\"state\":1,\"msg\":\"ok\"}"), Msg.class).getState());
		// The reverse holds here: the string "1" fills int fields, and the number 13800000000, too
		// large for an int, still arrives as the string phone.
		PhoneMsg phone = JHttpClient.toBean(new JSONObject("{\"state\":\"1\",\"data\":{\"is_bind\":\"1\",\"phone\":13800000000}}"), PhoneMsg.class);
		assertEquals(1, phone.getState());
		assertEquals(1, phone.getData().getIs_bind());
		assertEquals("13800000000", phone.getData().getPhone());
		// A key missing from the JSON leaves the field null.
		assertNull(phone.getMsg());
		PayMsg pay = JHttpClient.toBean(new JSONObject("{\"state\":1,\"data\":[{\"pt_order_num\":\"A1\",\"total_fee\":600}]}"), PayMsg.class);
		assertEquals("600", pay.getData().get(0).getTotal_fee());
	}

	/** String.class gets the raw body; a body that is not JSON, or a state that is no number for an int bean, ends in onFailure. */
	@Test
	public void rawTextOrFailureFromTheServer() throws Exception {
		Client.server();
		StringBuilder got = new StringBuilder();
		// String.class asks for the body as it came; the expected text shows the server rejected
		// this empty request, yet the raw body still reaches onSuccess.
		JHttpClient.post(RuntimeEnvironment.getApplication(), Constant.REGISTER_PASSWORD, new RequestParams(), String.class, recorder(got, "raw "));
		// An image body is not JSON, so mapping it to Msg fails and onFailure runs.
		JHttpClient.get(RuntimeEnvironment.getApplication(), Client.server().sdkBase() + "icon.png", null, Msg.class, recorder(got, "icon "));
		assertTrue(Client.until(() -> got.toString().contains("raw ") && got.toString().contains("icon ")));
		assertTrue(got.toString(), got.toString().contains("raw {\"state\":\"0\",\"msg\":\"sign error\"}"));
		assertTrue(got.toString(), got.toString().contains("icon failure"));
		try {
			// A state of "ok" cannot be parsed into the int field, and toBean throws
			// NumberFormatException rather than leaving a default.
			JHttpClient.toBean(new JSONObject("{\"state\":\"ok\"}"), PhoneMsg.class);
			throw new AssertionError("mapped");
		} catch (NumberFormatException expected) {
		}
	}

	/**
	 * Each callback writes its tag plus the data, or its tag plus failure, on a line of its own,
	 * so two requests can share one builder and still be told apart.
	 */
	private static <T> DataCallback<T> recorder(StringBuilder got, String tag) {
		return new DataCallback<T>() {
			public void onStart() {
			}

			public void onSuccess(int statusCode, Header[] headers, T data) {
				got.append(tag).append(data).append('\n');
			}

			public void onFailure(int statusCode, Header[] headers, String responseString, Exception e) {
				got.append(tag).append("failure\n");
			}

			public void onFinish() {
			}
		};
	}
}
