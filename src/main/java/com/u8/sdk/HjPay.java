/*
 * Forwards each payment request to the HjSDK singleton; the constructor keeps nothing.
 */
package com.u8.sdk;

import android.app.Activity;

public class HjPay implements IPay {

	public HjPay(Activity context){
	}

	@Override
	public void pay(PayParams data) {
		HjSDK.getInstance().pay(data);
	}
}
