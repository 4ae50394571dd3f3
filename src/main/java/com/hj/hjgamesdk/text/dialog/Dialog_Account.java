/*
 * Account-centre dialog that shows a four-cell grid: bind phone, change password, player group and
 * switch account. InitDate reloads uid and token from SpUtil into static fields that every request
 * and child dialog uses. Child dialogs open while this one is hidden, and each gets this instance
 * through DialogStatue so it can hide, re-show or dismiss it via onDialogState. Logout posts to
 * the server; on success it notifies the SDK listener, hides the floating menu and popup, stores
 * "Swit_out" and dismisses.
 */
package com.hj.hjgamesdk.text.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.AccountMsg;
import com.hj.hjgamesdk.entity.Msg;
import com.hj.hjgamesdk.entity.PhoneMsg;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.util.WindowUtils;
import com.hj.hjgamesdk.widget.FloatMenuManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

public class Dialog_Account extends BaseDialogFragment implements OnHindDialog{
	/**
	 * These are static, so they outlive the instance; InitDate overwrites token and uid from
	 * storage each time the view is built.
	 */
	private static String token;
	private static String uid;
	private static String username;
	private ImageView back;
	private GridView gridview;
	private Account mLastLoginAccount;
	
	public static void GetDate(String mtoken, String muid) {
		token = mtoken;
		uid = muid;
	}
	
	@Override
	protected void findViewById() {
		back = (ImageView) findViewById(ResourceUtil.getId(getActivity(), "back"));
		gridview = (GridView) findViewById(ResourceUtil.getId(getActivity(), "gridview"));
		// Registers this dialog with each child dialog so they can hide, re-show or dismiss it
		// through onDialogState.
		Dialog_ChangePwd.DialogStatue(this);
		Dialog_CtGroup.DialogStatue(this);
		Dialog_BindMobile.DialogStatue(this);
		Dialog_BindMobileSuccess.DialogStatue(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(ResourceUtil.getLayoutId(getActivity(), "hj_activity_account"));
	}

	@Override
	protected void InitDate() {
		uid=SpUtil.getData(getActivity(), "uid");
		token=SpUtil.getData(getActivity(), "token");
		// mLastLoginAccount is null here, so initAccount reads the stored "loginfile" record to
		// set username, which case 1 passes to Dialog_ChangePwd.
		initAccount(mLastLoginAccount);
		getmsg();
		// The drawables are resolved by name at runtime, and getIdentifier returns 0 for an
		// unknown name. Index i here matches name[i] and grid position i.
		int[] data = new int[]{
				getResources().getIdentifier("hi_img_phone", "drawable", getActivity().getPackageName()),
				getResources().getIdentifier("hj_img_pwd", "drawable", getActivity().getPackageName()),
				getResources().getIdentifier("hj_img_service", "drawable", getActivity().getPackageName()),
				getResources().getIdentifier("hj_img_exit", "drawable", getActivity().getPackageName())
		};
		String[] name = new String[]{"绑定手机","修改密码","玩家交流群","切换账号",};
		
		int length = data.length;
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemImage", data[i]);// 添加图像资源的ID
			map.put("ItemText", name[i]);
			lstImageItem.add(map);
		}
		gridview.setAdapter(new AccountGsAdapter(lstImageItem, getActivity()));
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the array order: 0 bind phone, 1 change password, 2 player
				// group, 3 switch account.
				switch (position) {
				case 0:
					getPhone();
					break;
				case 1:
					// Hidden rather than dismissed, so a child dialog can bring it back with
					// onDialogState(2).
					getDialog().hide();
					Dialog_ChangePwd dialog_ChangePwd = new Dialog_ChangePwd();
					dialog_ChangePwd.show(getFragmentManager(), "");
					// show() commits its transaction asynchronously, so these static values are
					// set before the child's views are created.
					Dialog_ChangePwd.GetDate(token, uid,username);
					break;
				case 2:
					getDialog().hide();
					Dialog_CtGroup dialog_CtGroup=new Dialog_CtGroup();
					dialog_CtGroup.show(getFragmentManager(), "");
					Dialog_CtGroup.GetDate(token,uid);
					break;
				case 3:
					logout();
					break;
				}
				
			}
		});
	}

	@Override
	protected void InitOnClick() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Dialog_Account.this.dismiss();
			}
		});
		
	}

	/**
	 * Asks the server for bind status. A state of 1 with is_bind 1 opens the success dialog with
	 * the returned phone, and a state of 1 otherwise opens the bind dialog. Any other state shows
	 * the server message.
	 */
	private void getPhone(){
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		JHttpClient.post(getActivity(), Constant.BINDPHONE, params, PhoneMsg.class, new DataCallback<PhoneMsg>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, PhoneMsg data) {
				if (!isAdded()) {// 应答前已关闭
					return;
				}
				if (data.getState()==1) {
					if (data.getData().getIs_bind()==1) {
						getDialog().hide();
						Dialog_BindMobileSuccess dialog_bindMobileSuccess=new Dialog_BindMobileSuccess();
						dialog_bindMobileSuccess.show(getFragmentManager(), "");
						Dialog_BindMobileSuccess.GetDate(token, uid,data.getData().getPhone());
					}else {
						getDialog().hide();
						Dialog_BindMobile dialog_bindMobile = new Dialog_BindMobile();
						dialog_bindMobile.show(getFragmentManager(), "");
						Dialog_BindMobile.GetDate(token, uid);
					}
				}else {
					CommonUtil.showMessage(getActivity(), data.getMsg());
				}
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
				// Request failures show only a generic text, and nothing at all once the fragment
				// is detached.
				if (isAdded()) {
					CommonUtil.showMessage(getActivity(), "Exception");
				}
			}
		});};
		
		/**
		 * Uses a progress callback, so an "正在注销..." indicator shows while the request runs.
		 */
		private void logout() {
			RequestParams logoutparams = new RequestParams();
			logoutparams.put("uid", uid);
			logoutparams.put("token", token);
			JHttpClient.post(getActivity(), Constant.LOGOUT, logoutparams, Msg.class,
					new ProgressDataCallback<Msg>(new DefaultHttpProgress(getActivity(), "正在注销...")) {
						@Override
						public void onSuccess(int statusCode, Header[] headers, Msg data) {
							// Order matters: the game is notified first, then the overlays are
							// hidden and the flag is stored, and dismiss comes last while
							// getActivity() is still attached.
							if (data.getState().equals(Constant.SUCCESS)) {
								if (HJGameSDK.listener != null) {
									HJGameSDK.listener.onLogout();
								}
								//注销需要隐藏浮标
								FloatMenuManager.getInstance().hideFloatMenu();
								WindowUtils.hidePopupWindow();
								SpUtil.setData(getActivity(),"Swit_out","1");
								Dialog_Account.this.dismiss();
							} else {
								CommonUtil.showMessage(getActivity(), data.getMsg());
							}
						}
					})

			;
			// Runs right after the request is queued, not after the reply.
			L.e("切换账号", "-------");
		}
	
	/**
	 * Fetches account info. Only a non-success state with the fragment still attached has a
	 * visible effect, a message; success and transport failures do nothing.
	 */
	private void getmsg() {
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("token", token);
		
		JHttpClient.post(getActivity(), Constant.ACCOUNTMSG, params, AccountMsg.class, new DataCallback<AccountMsg>() {

			@Override
			public void onStart() {
			}


			@Override
			public void onSuccess(int statusCode, Header[] headers, AccountMsg data) {
				L.e("code", data.getState());
				if (data.getState().equals(Constant.SUCCESS)) {
					
				}else if (isAdded()) {
					CommonUtil.showMessage(getActivity(), data.getMsg());
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
			}

			@Override
			public void onFinish() {
			}
		});
		
		L.e("msg", Constant.ACCOUNTMSG);
	}
	/**
	 * Recurses at most once: the stored account is passed back only when it is non-null and has a
	 * non-empty password, and that call takes the non-null branch. With no such record, the static
	 * username keeps its earlier value.
	 */
	private void initAccount(Account account) {
		if (account!=null) {
			username=account.getUserName();
		}else {
			String loginfile=SpUtil.getData(getActivity(), "loginfile");
			  final Account lastLoginAccount = CommonUtil.getLastLoginAccount(loginfile);
			  if (lastLoginAccount!=null&&!TextUtils.isEmpty(lastLoginAccount.getPassword())) {
				initAccount(lastLoginAccount);
			}
		}
	}
	/**
	 * 1 hides the dialog, 2 shows it again and 3 dismisses it; any other value is ignored.
	 */
	@Override
	public void onDialogState(int num) {
		if (num==1) {
			getDialog().hide();
		}else if (num==2) {
			getDialog().show();
		}else if (num==3) {
			dismiss();
		}
		
		
	}
	
}
