/*
 * Connects the ShellClient host to the U8 SDK. Login, logout, payment, role-report, quit and
 * account-switch requests from the shell are passed to U8User or U8Pay. Results come back through
 * listenerU8 as calls to onLoginSuccess or onLogoutSuccess. Each activity lifecycle event goes to
 * U8SDK before the superclass handler runs, and onCreate sets up the SDK and registers the
 * listener. Payment and role payloads arrive as JSON strings whose fields are copied into
 * PayParams or UserExtraData; on a JSONException the stack trace is printed and the request goes
 * no further.
 */
package com.caldara.mh;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jallevio.shellclient.ShellClient;
import com.u8.sdk.PayParams;
import com.u8.sdk.ProductQueryResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.base.IU8SDKListener;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientActivity extends ShellClient {
	
	/**
	 * The single SDK listener, registered in onCreate. Each callback that reaches the shell first
	 * posts its work to the UI thread with runOnUiThread or runOnMainThread.
	 */
	private IU8SDKListener listenerU8 = new IU8SDKListener() {

		@Override
		public void onAuthResult(final UToken authResult) {
			runOnUiThread(new Runnable() {
				public void run() {
					// Only a successful auth reaches the shell; a failed UToken gives no callback.
					// The JSON is built by concatenation, so code "abc", pid "7" and gid "3" give
					// {"username":"", "token":"abc", "pid":"7", "gid":"3"}, and username is always
					// empty.
					if (authResult.isSuc()) {
						// 登录成功
						String callbackJson = "{\"username\":\"\", \"token\":\""+authResult.getCode()+"\", \"pid\":\""+GetPID()+"\", \"gid\":\""+GetGID()+"\"}";
						onLoginSuccess(callbackJson);
					}
				}
			});

		}

		@Override
		public void onLoginResult(final String loginResult) {
			runOnUiThread(new Runnable() {
				public void run() {
				}
			});

		}

		@Override
		public void onLogout() {
			runOnUiThread(new Runnable() {
				public void run() {
					onLogoutSuccess();
				}
			});

		}

		@Override
		public void onProductQueryResult(List<ProductQueryResult> productList) {

		}

		@Override
		public void onResult(final int code, final String result) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Log.d("U8SDK", "onResult:" + result);
					// Only result code 8 is acted on, by calling onLogoutSuccess; every other code
					// is only logged above.
					switch (code) {
					// 登出成功
					case 8:
						onLogoutSuccess();
						break;
					default:
						break;
					}
				}
			});

		}

		@Override
		public void onSwitchAccount() {
			// An account switch is reported to the shell as a logout, and so is the overload below
			// that receives a result string.
			runOnUiThread(new Runnable() {
				public void run() {
					onLogoutSuccess();
				}
			});

		}
		
		@Override
		public void onSwitchAccount(final String result) {
			// 切换成功
			runOnUiThread(new Runnable() {
				public void run() {
					onLogoutSuccess();
				}
			});

		}

	};

	@Override
	protected String GetGID() {
		// Both IDs come from string resources, so they are fixed for each build; they fill the pid
		// and gid fields of the login JSON.
		return getResources().getString(R.string.gid);
	}

	@Override
	protected String GetPID() {
		return getResources().getString(R.string.pid);
	}

	@Override
	protected void login(String loginJson) {
		// loginJson is not used. The SDK runs its own login, and a successful outcome arrives
		// later in onAuthResult.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().login();
			}
		});
	}

	@Override
	protected void logout(String logoutJson) {
		// When the channel does not support logout, success is reported at once so the shell still
		// gets its callback. Otherwise the listener's onLogout or onResult calls onLogoutSuccess.
		if (!U8User.getInstance().isSupport("logout")) {
			onLogoutSuccess();
			return;
		}
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			public void run() {
				U8User.getInstance().logout();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SDK gets each lifecycle event before the superclass, both here and in the lifecycle
		// overrides below.
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, then the SDK is bound to this activity; the listener is
		// registered last, after init and onCreate.
		super.onCreate(savedInstanceState);

		// SDK初始化
		U8SDK.getInstance().init(this);
		U8SDK.getInstance().onCreate();
		U8SDK.getInstance().setSDKListener(listenerU8);
	}

	@Override
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		U8SDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void pay(String payJson) {
		try {
			// Every key is read with a get method, so a missing key or a wrong type throws
			// JSONException, and the payment is dropped after the stack trace is printed.
			JSONObject jsonInfo = new JSONObject(payJson);
			String szProductID = jsonInfo.getString("szProductID");
			String szProductName = jsonInfo.getString("szProductName");
			String szProductDesc = jsonInfo.getString("szProductDesc");
			double fPrice = jsonInfo.getDouble("fPrice");
			double fRatio = jsonInfo.getDouble("fRatio");
			double fBuyNum = jsonInfo.getDouble("fBuyNum");
			double fCoinNum = jsonInfo.getDouble("fCoinNum");
			String szServerID = jsonInfo.getString("szServerID");
			String szServerName = jsonInfo.getString("szServerName");
			String szCharID = jsonInfo.getString("szCharID");
			String szCharName = jsonInfo.getString("szCharName");
			String szCharLevel = jsonInfo.getString("szCharLevel");
			String szVIP = jsonInfo.getString("szVIP");
			String szOrderID = jsonInfo.getString("szOrderID");
			String szExtension = jsonInfo.getString("szExtension");
			String szUID = jsonInfo.getString("szUID");
			
			//初始化支付参数
			PayParams payParams = new PayParams();
			payParams.setProductId(szProductID);		//商品Id
			payParams.setProductName(szProductName);	//商品名称
			payParams.setProductDesc(szProductDesc);	//商品描述
			// The price is converted to hundredths and truncated, so fPrice 6.0 gives 600. Ratio,
			// buy count and coin count are truncated toward zero, so 10.7 becomes 10.
			int iPrice = (int) (fPrice * 100);
			payParams.setPrice(iPrice);					//商品价格(*100)
			int iRatio = (int) fRatio;
			payParams.setRatio(iRatio);					//兑换比例
			int iBuyNum = (int) fBuyNum;
			payParams.setBuyNum(iBuyNum);				//购买数量
			int iCoinNum = (int) fCoinNum;
			payParams.setCoinNum(iCoinNum);				//虚拟币数量
			payParams.setServerId(szServerID);			//服务器编号
			payParams.setServerName(szServerName);		//服务器名称
			payParams.setRoleId(szCharID);				//角色编号
			payParams.setRoleName(szCharName);			//角色名称
			// szCharLevel must be a whole-number string such as "35" for Integer.valueOf to parse
			// it.
			payParams.setRoleLevel(Integer.valueOf(szCharLevel));		//角色等级
			payParams.setVip(szVIP);					//VIP等级
			payParams.setCp_order_num(szOrderID);		//cp订单号
			payParams.setExtension(szExtension);		//透传参数
			payParams.setUid(szUID);					//支付用户id
			U8Pay.getInstance().pay(payParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void queryQuit(String gameJson) {
		// If the channel has its own exit flow, it runs on the main thread; otherwise
		// onQueryQuitSuccess is called at once.
		if (U8User.getInstance().isSupport("exit")) {
			U8SDK.getInstance().runOnMainThread(new Runnable() {
				public void run() {
					U8User.getInstance().exit();
				}
			});
		} else {
			onQueryQuitSuccess();
		}
	}

	@Override
	protected void submitRoleInfo(String gameJson) {
		try {
			// Unlike in pay, the server ID and money count are read as ints and the two times as
			// longs, while the role level stays a string.
			JSONObject jsonInfo = new JSONObject(gameJson);
			int nType = jsonInfo.getInt("nType");
			int nServerID = jsonInfo.getInt("nServerID");
			String szServerName = jsonInfo.getString("szServerName");
			String szCharID = jsonInfo.getString("szCharID");
			String szCharName = jsonInfo.getString("szCharName");
			String szCharLevel = jsonInfo.getString("szCharLevel");
			int nGlodNum = jsonInfo.getInt("nGlodNum");
			long nCharCreateTime = jsonInfo.getLong("nCharCreateTime");
			long nCharLevelUpTime = jsonInfo.getLong("nCharLevelUpTime");
			String szVipLevel = jsonInfo.getString("szVipLevel");
			String szUID = jsonInfo.getString("szUID");
			
			// 角色信息上报
			UserExtraData extraData = new UserExtraData();
			extraData.setDataType(nType);
			extraData.setServerID(nServerID);
			extraData.setServerName(szServerName);
			extraData.setRoleID(szCharID);
			extraData.setRoleName(szCharName);
			extraData.setRoleLevel(szCharLevel);
			extraData.setMoneyNum(nGlodNum);
			extraData.setRoleCreateTime(nCharCreateTime);
			extraData.setRoleLevelUpTime(nCharLevelUpTime);
			extraData.setVip(szVipLevel);
			extraData.setUid(szUID);
			
			U8User.getInstance().submitExtraData(extraData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void switchAccount() {
		// gameJson-free request: the switch's outcome is handled by the onSwitchAccount callbacks,
		// which report it to the shell as a logout.
		U8SDK.getInstance().runOnMainThread(new Runnable() {
			@Override
			public void run() {
				U8User.getInstance().switchLogin();
			}
		});
	}
}
