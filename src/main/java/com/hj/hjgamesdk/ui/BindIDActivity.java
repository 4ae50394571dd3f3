/*
 * Shows a form for binding a real name and ID number to the signed-in account. getExtraParams
 * reads the uid and token used by the request, and the username and last-login time shown in the
 * header. findViewById fills the header and hides the VIP badge unless the "vip" preference is
 * true. The bind button posts uid, token, name and id_no to Constant.BIND_ID behind a progress
 * dialog; a success state stores "auth" as true and closes the screen. An orientation listener
 * runs from processLogic until onDestroy.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.AppManager;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.widget.AccountActivity;

import org.apache.http.Header;

/**
 * 绑定身份
 * 
 */
public class BindIDActivity extends AcBaseActivity {
	private ImageView back;
	private ImageView img;
	private EditText mEtname;
	private EditText mEtIdNo;
	private Button mBtnBind;
	private Account mLastLoginAccount;
	private MyOrientoinListener myOrientoinListener;
	private String token;
	private String lasttime;
	private String uid;
	private String username;
	private TextView txt;
	private TextView time;
	private Button btn;
	@Override
	public void onClick(View v) {
		// Both exits close this screen; only the "back" image also asks AppManager to finish
		// AccountActivity.
		if(v.getId()==ResourceUtil.getId(this, "btn_back")){
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "back")){
			AppManager.getInstance().finish(AccountActivity.class);
			this.finish();
		}else if(v.getId()==ResourceUtil.getId(this, "et_bind_email")){
			
		}else if(v.getId()==ResourceUtil.getId(this, "btn_bindemail_bind")){
			bindId();
		}
		
	}

	@Override
	protected void findViewById() {
		txt=(TextView) findViewById("text_uid");
		time=(TextView) findViewById("time");
		img=(ImageView) findViewById("iv_vip");
		back=(ImageView) findViewById("back");
		btn=(Button) findViewById("btn_back");
		mEtname = (EditText) findViewById("et_bind_name");
		mEtIdNo = (EditText) findViewById("et_bind_id_no");
		mBtnBind = (Button) findViewById("btn_bindemail_bind");
		
		// username and lasttime are filled only by getExtraParams, so that hook must run before
		// this one or the header stays blank.
		txt.setText(username);
		time.setText(lasttime);
		// The default of false keeps the badge hidden when no "vip" value was ever saved.
		Boolean vip=(Boolean) SharedPreferenceUtil.getPreference(this, "vip", false);
		if(!vip){
			img.setVisibility(View.GONE);
		}
		
	}
	 
	private void bindId() {
		
		// Both values are trimmed and sent as they are; whether they are accepted depends only on
		// the state the server returns.
		String name = mEtname.getText().toString().trim();
		String id = mEtIdNo.getText().toString().trim();

		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		params.put("name", name);
		params.put("id_no", id);
		JHttpClient.post(this, Constant.BIND_ID, params, Msg.class,
				new ProgressDataCallback<Msg>(new DefaultHttpProgress(this,
						"正在绑定中...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,Msg data) {
							// Only a state equal to Constant.SUCCESS counts as bound and sets
							// "auth" in preferences; any other state shows the server's own
							// message and leaves the form open.
							if(data.getState().equals(Constant.SUCCESS)){
								CommonUtil.showMessage(BindIDActivity.this, "绑定成功");
								SharedPreferenceUtil.savePreference(BindIDActivity.this, "auth", true);
								BindIDActivity.this.finish();
							}else{
								CommonUtil.showMessage(BindIDActivity.this,data.getMsg());
							}
					}
				});
		L.e("身份认证", Constant.BIND_ID);
	}

	@Override
	protected void loadViewLayout() {
			setContentView("hj_bind_id");
	}

	@Override
	protected void processLogic() {
		// onDestroy disables this listener without a null check, so it relies on this hook having
		// run.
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
		mBtnBind.setOnClickListener(this);
		mEtname.setOnClickListener(this);
		mEtIdNo.setOnClickListener(this);
		
	}

	@Override
	protected void getExtraParams() {
		Intent intent=getIntent();
		token=intent.getStringExtra("token");
		uid=intent.getStringExtra("uid");
		lasttime=intent.getStringExtra("time");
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
	        // Angles are in degrees: 226–314 (e.g. 270) requests landscape and 46–134 (e.g. 90)
	        // reverse landscape. Readings near 0 or 180, and -1 for unknown, change nothing. The
	        // check against the current request avoids re-requesting on every sensor event.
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
