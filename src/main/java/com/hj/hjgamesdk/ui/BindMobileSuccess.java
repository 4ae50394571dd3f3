/*
 * Shows the phone number that was just bound, taken from the "phone" intent extra, and offers two
 * exits. btn_back closes only this screen; the "back" image also asks AppManager to finish
 * AccountActivity. An orientation listener, enabled in processLogic and disabled in onDestroy,
 * switches between the two landscape orientations.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

/**
 * 绑定手机成功后的页面
 * 
 */
public class BindMobileSuccess extends AcBaseActivity {

	private TextView txt_phone_number;
	private ImageView back;
	
	private Account mLastLoginAccount;
	private MyOrientoinListener myOrientoinListener;
	private String phone;
	private LinearLayout btn_back;

	@Override
	public void onClick(View v) {
		// The first branch already matches btn_back, so clicks on it always end there.
		if(v.getId()==ResourceUtil.getId(this, "btn_back")){
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "back")){
			AppManager.getInstance().finish(AccountActivity.class);
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "btn_back")){
			this.finish();
		}
	}

	@Override
	protected void findViewById() {
		txt_phone_number=(TextView) findViewById("txt_phone_number");
		back=(ImageView) findViewById("back");

		// phone is set only by getExtraParams, which must run first; a missing extra leaves the
		// label empty.
		txt_phone_number.setText(phone);
		
		// In this layout btn_back is a LinearLayout, and its listener is set here since
		// setListener only wires the back image.
		btn_back = (LinearLayout) findViewById(ResourceUtil.getId(this, "btn_back"));
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_phone_success");
	}

	@Override
	protected void processLogic() {
		myOrientoinListener=new MyOrientoinListener(this);
		myOrientoinListener.enable();
	}

	@Override
	protected void onDestroy() {
		myOrientoinListener.disable();
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Intent intent=getIntent();
		phone=intent.getStringExtra("phone");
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
	        // landscape; other readings keep the current request.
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
