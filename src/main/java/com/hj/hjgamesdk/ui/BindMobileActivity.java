/*
 * Binds a phone number to the account in two steps. getValidateCode checks the number format and
 * asks Constant.BIND_PHONE_CODE to send a code; on success it starts a 60-second countdown that
 * locks the code button. bindPhone sends the entered code and number to Constant.BIND_PHONE; on a
 * success state it stores "phone" as true and closes. Both requests take uid and token from SpUtil
 * rather than from the intent. myCountDownTimer is shared by the request callback and onDestroy,
 * which cancels it along with the orientation listener.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

/**
 * 绑定手机
 * 
 */
public class BindMobileActivity extends AcBaseActivity {
	/**
	 * 60 000 ms in total with a tick every 1 000 ms, so the button label counts down about once
	 * per second.
	 */
	final MyCountDownTimer myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
	private ImageView back_phone;
	private EditText mEtphoneNumber;
	private EditText mEtValidate;
	private Button mBtnBind;
	private Button mBtnValidateCode;
	private MyOrientoinListener myOrientoinListener;
	private LinearLayout btn_back;

	@Override
	public void onClick(View v) {
		if(v.getId()==ResourceUtil.getId(this, "btn_back")){
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "back")){
			AppManager.getInstance().finish(AccountActivity.class);
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "btn_bindphone_bind")){
			bindPhone();
		}else if(v.getId()==ResourceUtil.getId(this, "btn_bindphone_validatecode")){
			getValidateCode();
		}	
	}
	

	private void bindPhone() {
		// The code is checked before the number, so with both fields bad only the missing-code
		// message appears.
		String validateCode = mEtValidate.getText().toString().trim();
		if (TextUtils.isEmpty(validateCode)) {
			CommonUtil.showMessage(BindMobileActivity.this, "请输入验证码");
		} else {
			String phoneNumber = mEtphoneNumber.getText().toString().trim();
			if (!CommonUtil.isPhoneNumber(phoneNumber)) {
				CommonUtil.showMessage(BindMobileActivity.this, "手机号码格式不正确");
			} else {
				RequestParams params = new RequestParams();
				params.put("uid", SpUtil.getData(this,"uid"));
				params.put("token", SpUtil.getData(this, "token"));
				params.put("phone", phoneNumber);
				params.put("code", validateCode);
				L.e("bind", "----------");
				// Unlike the code request, this callback has no progress dialog; onStart and
				// onFinish do nothing.
				JHttpClient.post(this, Constant.BIND_PHONE, params, Msg.class,
						new DataCallback<Msg>() {
						
							@Override
							public void onStart() {
								
							}
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,Msg data) {
									// Only a state equal to Constant.SUCCESS saves "phone" as true
									// and closes the screen. Any other state shows the server's
									// message and keeps the entered values.
									if(data.getState().equals(Constant.SUCCESS)){
										CommonUtil.showMessage(BindMobileActivity.this, "绑定成功");
										SharedPreferenceUtil.savePreference(BindMobileActivity.this, "phone", true);
										BindMobileActivity.this.finish();
									}else{
										CommonUtil.showMessage(BindMobileActivity.this,data.getMsg());
									}
							}
							
							@Override
							public void onFinish() {
								
							}

							@Override
							public void onFailure(int statusCode, Header[] headers,String responseString, Exception error) {
								// Any transport failure gets this single generic message, whatever
								// the status code.
								CommonUtil.showMessage(BindMobileActivity.this, "网络连接失败，请稍后重试");
							}
						});
				L.e("绑定手机", Constant.BIND_PHONE);
			}
		}
	}

	private void getValidateCode() {
		String phoneNumber = mEtphoneNumber.getText().toString().trim();
		if (!CommonUtil.isPhoneNumber(phoneNumber)) {
			CommonUtil.showMessage(BindMobileActivity.this, "手机号码格式不正确");
		} else {
			RequestParams params = new RequestParams();
			params.put("uid", SpUtil.getData(this ,"uid"));
			params.put("token", SpUtil.getData(this, "token"));
			params.put("phone", phoneNumber);
			JHttpClient.post(this, Constant.BIND_PHONE_CODE, params, Msg.class,
					new ProgressDataCallback<Msg>(new DefaultHttpProgress(
							this, "正在下发验证码...")) {
						@Override
						public void onSuccess(int statusCode, Header[] headers,Msg data) {
								// The countdown starts only after the server confirms the code was
								// sent, so a rejected request leaves the button usable.
								if(data.getState().equals(Constant.SUCCESS)){
									CommonUtil.showMessage(BindMobileActivity.this, "验证码已下发");
									myCountDownTimer.start();
								}else{
									CommonUtil.showMessage(BindMobileActivity.this, data.getMsg());
								}
						}
						
						@Override
						public void onFailure(int statusCode,
								Header[] headers, String responseString,
								Exception throwable) {
							// Leaves failure handling to ProgressDataCallback itself.
							super.onFailure(statusCode, headers, responseString, throwable);
						}
					});
			L.e("下发验证码", Constant.BIND_PHONE_CODE);
		}
	}

	@Override
	protected void findViewById() {
		back_phone = (ImageView) findViewById("back");
		mEtValidate = (EditText) findViewById("et_bindphone_validate");
		mEtphoneNumber = (EditText) findViewById("et_bindphone_phonenumber");
		mBtnBind = (Button) findViewById("btn_bindphone_bind");
		mBtnValidateCode = (Button) findViewById("btn_bindphone_validatecode");
		// In this layout btn_back is a LinearLayout looked up by resource id, and its listener is
		// set here rather than in setListener.
		btn_back = (LinearLayout) findViewById(ResourceUtil.getId(this, "btn_back"));
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_phone");
	}

	@Override
	protected void processLogic() {
		myOrientoinListener=new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}

	@Override
	protected void onDestroy() {
		myOrientoinListener.disable();
		// Cancelling stops onTick and onFinish from touching the button after the activity is
		// destroyed.
		myCountDownTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		back_phone.setOnClickListener(this);
		mBtnBind.setOnClickListener(this);
		mBtnValidateCode.setOnClickListener(this);
		
	}

	@Override
	protected void getExtraParams() {
		getIntent();
	}

	  /**
     * 获取验证码之后的倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick, so the code cannot be requested again until onFinish restores
            // clickability.
            mBtnValidateCode.setClickable(false);
            // Whole seconds are shown: 59000 ms gives "59S重新发送", where the suffix starts at index
            // 2 and ends at index 7. The red span then covers only the suffix, leaving the number
            // in the default color.
            String s = (millisUntilFinished / 1000) + "S重新发送";
            int fstart = s.indexOf("S重新发送");
             mBtnValidateCode.setBackgroundColor(Color.GRAY);
            int fend = fstart + "S重新发送".length();
 
            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.RED), fstart, fend,Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mBtnValidateCode.setText(style);
        }

        @Override
        public void onFinish() {
            // Restores the label, the background and clickability once the 60 seconds have passed.
            mBtnValidateCode.setText("重新获取验证码");
            mBtnValidateCode.setBackgroundResource(ResourceUtil.getDrawableId(BindMobileActivity.this, "btn_login_bg_select"));
            mBtnValidateCode.setClickable(true);
        }
    }
	class MyOrientoinListener extends OrientationEventListener{
	      
	    public MyOrientoinListener(Context context) {
	        super(context);
	    }
	      
	    public MyOrientoinListener(Context context, int rate) {
	        super(context, rate);
	    }
	 
	    @Override
	    public void onOrientationChanged(int orientation) {
	        //判定当前请求的是横屏还是竖屏
	        int requestedOrientation=getRequestedOrientation();
	        // 226–314 degrees (e.g. 270) requests landscape and 46–134 (e.g. 90) reverse
	        // landscape. Other readings, including -1 for unknown, leave the request alone. The
	        // comparison keeps the same orientation from being set again on each event.
	        if((orientation>225)&&(orientation<315)){
	            if(requestedOrientation!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
	                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	            }
	        }else if (orientation>45&&orientation<135){
	            //横屏反向
	            if(requestedOrientation!=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
	                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	            }
	        }
	    }
	      
	}

}
