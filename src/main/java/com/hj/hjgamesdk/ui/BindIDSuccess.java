/*
 * Shows the result screen after an identity binding. The username, last-login time, bound name and
 * ID number all come from intent extras and are put into text views. The VIP badge is hidden
 * unless the "vip" preference is true. No request is made here; the screen only offers two exits
 * and follows the device between the two landscape orientations while it is alive.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

/**
 * 绑定身份成功之后的页面
 * 
 */
public class BindIDSuccess extends AcBaseActivity {
	private ImageView back;
	private ImageView img;
	private Account mLastLoginAccount;
	private MyOrientoinListener myOrientoinListener;
	private String token;
	private String lasttime;
	private String name;
	private String id;
	private String uid;
	private String username;
	private TextView txt;
	private TextView time;
	private Button btn;
	private TextView txt_name;
	private TextView txt_id;


	@Override
	public void onClick(View v) {
		// btn_back only closes this screen, while "back" also asks AppManager to finish
		// AccountActivity.
		if(v.getId()==ResourceUtil.getId(this, "btn_back")){
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "back")){
			AppManager.getInstance().finish(AccountActivity.class);
			this.finish();
		}
	}

	@Override
	protected void findViewById() {
		txt=(TextView) findViewById("text_uid");
		time=(TextView) findViewById("time");
		txt_name=(TextView) findViewById("txt_name");
		txt_id=(TextView) findViewById("txt_id");
		img=(ImageView) findViewById("iv_vip");
		back=(ImageView) findViewById("back");
		btn=(Button) findViewById("btn_back");
		// These fields are set only in getExtraParams, so it must run before this hook; a missing
		// extra leaves its label blank.
		txt.setText(username);
		time.setText(lasttime);
		txt_name.setText(name);
		txt_id.setText(id);
		Boolean vip=(Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
		if(!vip){
			img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView("hj_bind_id_success");
	}

	@Override
	protected void processLogic() {
		// Created here and disabled in onDestroy, which assumes this hook has already run.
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
		btn.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	protected void getExtraParams() {
		Intent intent=getIntent();
		token=intent.getStringExtra("token");
		uid=intent.getStringExtra("uid");
		lasttime=intent.getStringExtra("time");
		name=intent.getStringExtra("name");
		id=intent.getStringExtra("id");
		username=intent.getStringExtra("username");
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
	        // Angles 226–314 (e.g. 270 degrees) request landscape and 46–134 (e.g. 90) reverse
	        // landscape. Other readings, including -1 for unknown, keep the current request. The
	        // comparison skips calls that would ask for the orientation already set.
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
