/*
 * Identity-verification dialog where the user enters a name and an ID number. The bind button
 * checks both fields, then posts them with the stored uid and token to the BIND_ID endpoint behind
 * a progress indicator. On success it stores "auth" = true in preferences and closes; the back
 * image only dismisses.
 */
package com.hj.hjgamesdk.text.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import org.apache.http.Header;

public class Dialog_BindIDCardSing extends BaseDialogFragment{
	private ImageView back;
	private EditText et_bind_name,et_bind_id_no;
	private Button btn_bindemail_bind;
	
	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(ResourceUtil.getId(getActivity(), "back"));
		et_bind_name=(EditText) findViewById(ResourceUtil.getId(getActivity(), "et_bind_name"));
		et_bind_id_no=(EditText) findViewById(ResourceUtil.getId(getActivity(), "et_bind_id_no"));
		btn_bindemail_bind=(Button) findViewById(ResourceUtil.getId(getActivity(), "btn_bindemail_bind"));
	}

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil.getLayoutId(getActivity(), "hj_idcard_dialog"));
	}

	/**
	 * Nothing to preload; both fields start empty.
	 */
	@Override
	protected void InitDate() {
	}

	@Override
	protected void InitOnClick() {
		btn_bindemail_bind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lengths count the raw text, spaces included, while the values sent are trimmed.
				// For example, 17 digits plus a trailing space pass the 18-character check but
				// send 17 characters.
				if (et_bind_name.length()==0||et_bind_id_no.length()==0) {
					Toast.makeText(getActivity(), "姓名或身份证号码不能为空！", Toast.LENGTH_SHORT).show();
				}else {
					// Only a lower bound: any length of 18 or more passes, and the characters
					// themselves are not checked.
					if (et_bind_id_no.length()<18) {
						Toast.makeText(getActivity(), "身份证号码不能低于18位！", Toast.LENGTH_SHORT).show();
					}else {
						final String name=et_bind_name.getText().toString().trim();
						final String id_no=et_bind_id_no.getText().toString().trim();
						// uid and token are read fresh from SpUtil on each click, not taken from
						// Dialog_Account's static fields.
						final String uid=SpUtil.getData(getActivity(), "uid");
						final String token=SpUtil.getData(getActivity(), "token");
						RequestParams params=new RequestParams();
						params.put("uid", uid);
						params.put("token", token);
						params.put("name", name);
						params.put("id_no", id_no);
						JHttpClient.post(getActivity(), Constant.BIND_ID, params, Msg.class, new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(),"正在绑定中...")) {

							@Override
							public void onSuccess(int statusCode, Header[] headers, Msg data) {
								// On any other state the dialog stays open with the server
								// message, so the user can correct the input and retry.
								if (data.getState().equals(Constant.SUCCESS)) {
									CommonUtil.showMessage(getActivity(), "绑定成功");
									SharedPreferenceUtil.savePreference(getActivity(),"auth",true);
									Dialog_BindIDCardSing.this.dismiss();
								}else{
									CommonUtil.showMessage(getActivity(), data.getMsg());
								}
							}
						});
						// Logged as soon as the request is queued, before any reply.
						L.e("身份认证", Constant.BIND_ID);
						
					}
				}
				
				
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Dialog_BindIDCardSing.this.dismiss();
				
			}
		});
	}

}
