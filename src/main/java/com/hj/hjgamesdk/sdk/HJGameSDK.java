/*
 * Lazily created singleton that a game calls to set up and drive the SDK. init writes the game id,
 * key, package version, APK channel data and a login file name into SpUtil storage. login,
 * register, account and pay call checkInitSDK, which throws when no "gameId" was stored. The
 * context field is shared: init, login, register and setContext write it, and checkInitSDK and
 * getLastLoginAccount read it. active and enterdata post parameter sets signed with an MD5 of the
 * sdkkey followed by the sorted parameters, while down and versionDown ask before starting an
 * update download.
 */
package com.hj.hjgamesdk.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.entity.Entrydata;
import com.hj.hjgamesdk.entity.PayInfo;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.response.LoginResponse;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.text.dialog.OnLoginDialog;
import com.hj.hjgamesdk.tool.VersionManager;
import com.hj.hjgamesdk.ui.AccountManagerFragment;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.DevicesUtil;
import com.hj.hjgamesdk.util.GetlabelMainFace;
import com.hj.hjgamesdk.util.HashMapUtil;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.MD5;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.AccountDialog;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.GameWebviewDialog;
import com.hj.hjgamesdk.widget.HJLogin;
import com.hj.hjgamesdk.widget.HJRegister;
import com.hj.hjgamesdk.widget.PayActivity;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HJGameSDK {
    private static final int START = 0;
    private static final int PAUST = 1;
    /**
     * Last Activity passed to init, login, register or setContext; checkInitSDK and
     * getLastLoginAccount read storage through this field rather than through any context
     * argument.
     */
    private Activity context;
    private static HJGameSDK mCSGameSDK = null;
    private String item;
    /**
     * Name of the first APK entry starting with "META-INF/channel"; as a field it keeps an earlier
     * match when a later getChannel scan finds none.
     */
    private String ret;
    /**
     * channel and packagename are set only when getChannel can split the entry name; otherwise
     * they stay null and init does not save them.
     */
    private String channel;
    private String packagename;
    private String sign;
    public static LogoutListener listener;

    private HJGameSDK() {
    }

    // 单例设计模式
    public static HJGameSDK defaultSDK() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (mCSGameSDK == null)
            synchronized (HJGameSDK.class) { // 同步锁
                if (mCSGameSDK == null) {
                    mCSGameSDK = new HJGameSDK();
                }
            }
        return mCSGameSDK;

    }

    public void setOnLogoutListener(LogoutListener listener) {
        HJGameSDK.listener = listener;
    }

    public void setLogoutListener(AccountManagerFragment.AccountManagerListener listener) {

    }

    /**
     * A null listener is allowed and only skips the callback; the float menu is still hidden and
     * the "com.hj.hjgamesdk.logout" broadcast is still sent. The static LogoutListener is not
     * called here.
     */
    public void logout(Context context, AccountManagerFragment.AccountManagerListener listener) {
        if (null != listener) {
            listener.onLogoutListener();
        }
        FloatMenuManager.getInstance().hideFloatMenu();
        // 退出登录的广播
        Intent logout = new Intent("com.hj.hjgamesdk.logout");
        context.sendBroadcast(logout);
    }

    // SDK登录
    public void login(Activity context, HJCallback<LoginResponse> callback) {
        // Set before checkInitSDK because that check reads the field, not the argument.
        this.context = context;
        checkInitSDK();
        // An empty "Swit_out" value shows the register dialog; any other value shows the login
        // dialog. In both cases the caller's callback goes to the dialog along with an empty
        // onLoggedIn.
        if (SpUtil.getData(context, "Swit_out").isEmpty()) {
            HJRegister register = new HJRegister(context);
            // 注册
            register.setCallback(callback, new OnLoginDialog() {
                @Override
                public void onLoggedIn() {
                }
            });
            register.show();
        } else {
            HJLogin login = new HJLogin(context);
            // 登录
            login.setCallback(callback, new OnLoginDialog() {
                @Override
                public void onLoggedIn() {
                }
            });
            login.show();
        }

    }


    /**
     * Kept in SharedPreferenceUtil under "moreGame", a different store from the SpUtil keys that
     * init writes.
     */
    public void setMoreGame(Context mContext, boolean moreGame) {
        SharedPreferenceUtil.savePreference(mContext, "moreGame", moreGame);

    }

    /**
     * Despite its name, this shows the same HJLogin dialog that login shows for a non-empty
     * "Swit_out".
     */
    public void register(Activity context, HJCallback<LoginResponse> callback) {
        this.context = context;
        checkInitSDK();
        HJLogin login = new HJLogin(context);
        // 登录
        login.setCallback(callback, new OnLoginDialog() {
            @Override
            public void onLoggedIn() {

            }
        });
        login.show();

    }


    /**
     * 是否进行过初始化
     */
    private void checkInitSDK() {
        // Only the "gameId" entry written by init is checked.
        if (SpUtil.getData(context, "gameId") == null) {
            throw new RuntimeException("请初始化SDK");
        }
    }

    // 游戏启动初始化
    public void init(Activity context, String gameId, String sdkkey, String package_version) {
        // The field is stored first so later SDK calls can reach this Activity;
        // FileDownloader.setup prepares the download library before any update download starts.
        this.context = context;
        FileDownloader.setup(context);
		/* 获取channel */
        getChannel(context);
        // With no parsable channel entry in the APK, the channel and package name saved by an
        // earlier run stay as they were.
        if (channel != null) {
            SpUtil.setData(context, "channel", channel);// 保存渠道号
            SpUtil.setData(context, "packagename", packagename);// 保存游戏包名
        }
        SpUtil.setData(context, "package_version", package_version);
        SpUtil.setData(context, "gameId", gameId);// 获取游戏id
        SpUtil.setData(context, "sdkkey", sdkkey);// 获取游戏的key

        // 获取uuid
        if (DevicesUtil.getId(context).equals("")) {
            L.e("uuid", "null");
            DevicesUtil.getUUID(context);
        }

        //获取uri数据
        getFile(context);
    }

    // 版本升级
    public void down(final Activity context, String title, String message, final String url) {

        // Confirm checks the active network: on Wi-Fi the VersionManager check starts at once. On
        // any other network, or with none (networkInfo null), versionDown asks a second time
        // first.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    new VersionManager(context, url, new VersionManager.CallBack() {

                        @Override
                        public void checkfinish(int stateCode) {

                        }
                    }).check();
                } else {
                    versionDown(context, "当前网络不是Wi-Fi", "是否继续下载", url);
                }

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancel finishes the Activity and then ends the whole process with
                // System.exit(0), so declining the update stops the game.
                context.finish();
                System.exit(0);

            }
        }).create();

        dialog.show();

    }

    /**
     * Same dialog as down without the network check: confirm always starts the VersionManager
     * check, and cancel ends the process.
     */
    public void versionDown(final Activity context, String title, String message, final String url) {

        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                new VersionManager(context, url, new VersionManager.CallBack() {

                    @Override
                    public void checkfinish(int stateCode) {

                    }
                }).check();


            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                context.finish();
                System.exit(0);

            }
        }).create();

        dialog.show();

    }

    // 设置上下文
    public void setContext(Activity context) {
        this.context = context;
    }

    // 获取上下文
    public Activity getContext() {
        return context;
    }

    // 从包名中取出登录文件名
    private void getFile(Context context) {
        // Saves the text before the first "_" of the GetTestPackage value as "loginfile": for
        // "abc_def" this is "abc", and a value without "_" is saved whole. A null value makes
        // split throw; that exception, like any other, ends in the failure message.
        String uri = null;
        try {
            uri = GetlabelMainFace.GetTestPackage(context);
            String[] uriArr = uri.split("_");
            if (uriArr != null) {
                String loginfile = uriArr[0];
                Log.e("filename", loginfile);
                SpUtil.setData(context, "loginfile", loginfile);

            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtil.showMessage(context, "数据解析失败");
        }
    }

    /**
     * 获取渠道号
     *
     * @param context
     */
    @SuppressWarnings("unused")
    private String getChannel(Context context) {
        // 从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        // The installed APK is a zip file, so its entry names can be listed directly; the scan
        // stops at the first name starting with "META-INF/channel".
        String sourceDir = appinfo.sourceDir;

        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel")) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the file handle is released whether or not the scan threw.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Example: "META-INF/channel_com.example.game___42" splits on "___" into the path and
        // "42". The part after "/" is "channel_com.example.game", and str[0] is "channel", so
        // substring(8) gives packagename "com.example.game". A substring is used rather than
        // str[1] so underscores later in the package name are kept.
        String result = "";
        if (ret != null) {
            String[] split = ret.split("___");
            // Fewer than two "___" parts leaves channel and packagename unchanged and returns "".
            if (split != null && split.length >= 2) {
                String item = split[0].split("/")[1];

                String[] str = item.split("_");
                packagename = item.substring(str[0].length() + 1);
                channel = split[1];
                result = split[0];
            }
        }

        return result;
    }

    /**
     * 我的账号
     *
     * @param mContext
     */
    public void account(Context mContext, String token, String uid) {

        // The init check runs through the context field, and then AccountDialog starts as an
        // Activity with token and uid extras.
        checkInitSDK();
        Intent intent = new Intent(mContext, AccountDialog.class);
        intent.putExtra("token", token);
        intent.putExtra("uid", uid);
        mContext.startActivity(intent);
    }


    public void webview(Activity mContext, String url) {
        GameWebviewDialog mGameWebviewDialog = new GameWebviewDialog(mContext, url);
        mGameWebviewDialog.show();
    }

    /**
     * 支付
     *
     * @param context
     * @param payInfo
     */
    public void pay(Context context, PayInfo payInfo) {
        // A null payInfo does nothing. Every exception is caught and printed, including the
        // RuntimeException from checkInitSDK, so pay before init only logs a stack trace.
        if (payInfo != null) {
            try {
                checkInitSDK();
                String package_version = SpUtil.getData(context, "package_version");
                Intent intent = new Intent();
                intent.setClass(context, PayActivity.class);
                intent.putExtra("uid", payInfo.getUid());// uid
                intent.putExtra("game_id", SpUtil.getData(context, "gameId"));// 游戏id
                // Unlike the "loginfile" key, this sends the full GetTestPackage value, not only
                // the part before "_".
                intent.putExtra("package_name", GetlabelMainFace.GetTestPackage(context));// 包名
                intent.putExtra("package_version", package_version);// 游戏版本号
                intent.putExtra("server_id", payInfo.getServer_id());// 服务器id
                intent.putExtra("role_id", payInfo.getRole_id());// 角色id
                intent.putExtra("role_name", payInfo.getRole_name());// 角色名
                intent.putExtra("role_level", payInfo.getRole_level());// 角色等级
                intent.putExtra("cp_order_num", payInfo.getCp_order_num());
                intent.putExtra("total_fee", payInfo.getTotal_fee());// 金额
                intent.putExtra("ext", payInfo.getExt());// 描述
                intent.putExtra("appstore_id", payInfo.getAppstore_id());// 支付标识
                context.startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 获取最后登录的账号
     *
     * @return
     */
    public Account getLastLoginAccount() {
        // Reads the "loginfile" name that getFile saved during init.
        return CommonUtil.getLastLoginAccount(SpUtil.getData(context, "loginfile"));
    }

    /**
     * 激活大数据
     */

    public void dataActive(Context mContext) {
        // Activation is sent only until "data_active" becomes true, and only active's success
        // callback sets it, so a failed request is sent again on the next call.
        Boolean data = (Boolean) SharedPreferenceUtil.getPreference(mContext, "data_active", false);
        if (data == true) {

        } else {
            active(mContext);
        }
    }

    private void active(final Context context) {
        // The first 10 digits of the millisecond clock are Unix seconds: 1700000000123 becomes
        // "1700000000". This holds while the millisecond value has 13 digits.
        String time = System.currentTimeMillis() + "";
        String timestamp = time.substring(0, 10);// long转string的截取
        RequestParams mRequestParams = new RequestParams();
        String device_id = DevicesUtil.getIMEI(context);
        String device_name = DevicesUtil.getPhoneModel();
        String device_version = DevicesUtil.getSysVersion();
        String uuid = DevicesUtil.getId(context);
        String package_version = SpUtil.getData(context, "package_version");
        String sdkkey = SpUtil.getData(context, "sdkkey");
        String sdk_version = "1.0";
        //获取游戏id
        String game_id = SpUtil.getData(context, "gameId");
        //-----------------------------------------------------------------------------------------
        mRequestParams.put("device_type", "2");
        mRequestParams.put("device_id", device_id);
        mRequestParams.put("device_name", device_name);

        mRequestParams.put("device_version", device_version);
        mRequestParams.put("uuid", uuid);

        // An empty saved channel is sent as "10"; the same choice is repeated in listData so the
        // sign matches.
        mRequestParams.put("channel_id", "".equals(SpUtil.getData(context, "channel")) ? "10" : SpUtil.getData(context, "channel"));
        mRequestParams.put("package_name", GetlabelMainFace.GetTestPackage(context));
        mRequestParams.put("package_version", package_version);
        mRequestParams.put("sdk_version", sdk_version);
        mRequestParams.put("game_id", game_id);
        mRequestParams.put("time", timestamp);
        //-----------------------------------------------------------------------------
        ArrayList<NameValuePair> listData = new ArrayList<>();
        listData.add(new BasicNameValuePair("device_type", "2"));
        listData.add(new BasicNameValuePair("device_id", device_id));
        listData.add(new BasicNameValuePair("device_name", device_name));
        listData.add(new BasicNameValuePair("device_version", device_version));
        listData.add(new BasicNameValuePair("uuid", uuid));
        listData.add(new BasicNameValuePair("channel_id", "".equals(SpUtil.getData(context, "channel")) ? "10" : SpUtil.getData(context, "channel")));
        listData.add(new BasicNameValuePair("package_name", GetlabelMainFace.GetTestPackage(context)));
        listData.add(new BasicNameValuePair("package_version", package_version));
        listData.add(new BasicNameValuePair("sdk_version", sdk_version));
        listData.add(new BasicNameValuePair("game_id", game_id));
        listData.add(new BasicNameValuePair("time", timestamp));

        // The key is put in front of the sorted string before hashing. sign is added to the
        // request only afterwards, so it never covers itself.
        //-----------------------------------------------------------------------------
        mRequestParams.put("sign", MD5.getMD5(sdkkey + HashMapUtil.sort(listData)));
        L.e("active", timestamp);

        // Only onSuccess has an effect; failures leave "data_active" unset for a retry.
        JHttpClient.post(context, Constant.DATA_ACTIVE, mRequestParams, String.class, new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String activedata) {
                SharedPreferenceUtil.savePreference(context, "data_active", true);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception error) {

            }

            @Override
            public void onFinish() {

            }
        });
        L.e("设备激活", "－－－－－－－");

    }


    public void SdkSetServerID(Context mContext, String max_server_id) {

    }

    /**
     * Uses the same signing scheme as active, with role data from entrydata; a null entrydata
     * throws on its first getter. The response is not used.
     */
    public void enterdata(final Context context, Entrydata entrydata) {
        String time = System.currentTimeMillis() + "";
        String timestamp = time.substring(0, 10);// long转string的截取
        RequestParams mRequestParams = new RequestParams();
        String uid = entrydata.getUid();
        String server_id = entrydata.getServer_id();
        String server_name = entrydata.getServer_name();
        String role_id = entrydata.getRole_id();
        String role_name = entrydata.getRole_name();
        String role_level = entrydata.getRole_level();
        String update_time = entrydata.getUpdate_time();
        String sdkkey = SpUtil.getData(context, "sdkkey");
        //获取游戏id
        String game_id = SpUtil.getData(context, "gameId");
        //-----------------------------------------------------------------------------------------
        mRequestParams.put("uid", uid);
        mRequestParams.put("server_id", server_id);
        mRequestParams.put("server_name", server_name);

        mRequestParams.put("package_name", GetlabelMainFace.GetTestPackage(context));
        mRequestParams.put("role_id", role_id);
        mRequestParams.put("role_name", role_name);


        mRequestParams.put("role_level", role_level);
        mRequestParams.put("update_time", update_time);
        mRequestParams.put("game_id", game_id);
        mRequestParams.put("time", timestamp);
        //-----------------------------------------------------------------------------
        ArrayList<NameValuePair> listData = new ArrayList<NameValuePair>();
        listData.add(new BasicNameValuePair("uid", uid));
        listData.add(new BasicNameValuePair("server_id", server_id));
        listData.add(new BasicNameValuePair("server_name", server_name));
        listData.add(new BasicNameValuePair("package_name", GetlabelMainFace.GetTestPackage(context)));
        listData.add(new BasicNameValuePair("role_id", role_id));
        listData.add(new BasicNameValuePair("role_name", role_name));
        listData.add(new BasicNameValuePair("role_level", role_level));
        listData.add(new BasicNameValuePair("update_time", update_time));
        listData.add(new BasicNameValuePair("game_id", game_id));
        listData.add(new BasicNameValuePair("time", timestamp));
        //-----------------------------------------------------------------------------
        mRequestParams.put("sign", MD5.getMD5(sdkkey + HashMapUtil.sort(listData)));

        JHttpClient.post(context, Constant.ENTER_DATA, mRequestParams, String.class, new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 登录验证
     *
     * @param context
     */
    public void loginCheck(Context context) {

        // Posts without parameters. The callbacks store nothing, and the failure path only looks
        // through the headers for "server_time".
        JHttpClient.post(context, Constant.LOGIN_CHECK, null, String.class, new DataCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {
                for (int ii = 0; ii < headers.length; ii++) {

                    Header mHeader = headers[ii];

                    if (mHeader.getName().equals("server_time")) {
                        mHeader.getValue();

                    }

                }

            }

            @Override
            public void onFinish() {

            }
        });

    }

    public void fLoat(Activity mContext, String uid, String token) {
        FloatMenuManager.getInstance().showFloatMenu(mContext, 120, 0, uid, token);

    }

    /**
     * The type stored in the static listener by setOnLogoutListener.
     */
    public interface LogoutListener {
        void onLogout();
    }
}
