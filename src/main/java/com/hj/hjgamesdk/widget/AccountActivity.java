/*
 * Account-management screen that resolves the current username, asks the server for account
 * details, and builds a four-item grid. The grid positions map to bind phone, change password,
 * player group and switch account. token and uid come from the launching intent and feed logout
 * and the screens that getPhone opens. getmsg and getPhone, however, send the uid and token kept
 * in SpUtil. Every server reply is judged by its state field; a non-success state shows the server
 * message.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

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
import com.hj.hjgamesdk.ui.AcBaseActivity;
import com.hj.hjgamesdk.ui.BindMobileActivity;
import com.hj.hjgamesdk.ui.BindMobileSuccess;
import com.hj.hjgamesdk.ui.BindPwdActivity;
import com.hj.hjgamesdk.ui.BindQQActivity;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.util.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 账号管理界面
 */
public class AccountActivity extends AcBaseActivity {

    private ImageView back;
    /**
     * Passed to initAccount in processLogic. When it is null, initAccount falls back to the saved
     * login file.
     */
    private Account mLastLoginAccount;
    private String token;
    private String uid;
    /**
     * Filled by initAccount and handed to the password and group screens. It stays null when no
     * usable saved account is found.
     */
    private String username;

    @Override
    public void onClick(View v) {
        // The id is resolved by name on each click, so the match holds only while the layout keeps
        // an id called "back".
        if (v.getId() == ResourceUtil.getId(this, "back")){
            finish();
        }
    }

    @Override
    protected void findViewById() {

        back = (ImageView) findViewById("back");
    }

    @Override
    protected void loadViewLayout() {

        setContentView("hj_activity_account");
    }



    @Override
    protected void processLogic() {
        // Runs before the grid is built, so username is already set when an item is tapped. getmsg
        // only updates the stored vip flag and does not touch this screen's views.
        initAccount(mLastLoginAccount);
        getmsg();
        // getIdentifier returns 0 for a missing drawable, which leaves that grid cell without an
        // image instead of failing.
        int[] imageRes = new int[] {
                getResources().getIdentifier("hi_img_phone", "drawable", getPackageName()),
                getResources().getIdentifier("hj_img_pwd", "drawable", getPackageName()),
                getResources().getIdentifier("hj_img_qq", "drawable", getPackageName()),
                getResources().getIdentifier("hj_img_exit", "drawable", getPackageName())
        };


        // Needs at least as many entries as imageRes, because the loop below is bounded by
        // imageRes.length and indexes both arrays. The order here also fixes the click positions
        // handled in the switch.
        String [] name = new String[]{"绑定手机","修改密码","玩家交流群","切换账号"};
        //绑定数据的来源
        GridView gridview = (GridView) findViewById("gridview");
        // 生成动态数组，并且转入数据
        int size = imageRes.length;
        // Each map holds one cell under the keys ItemImage and ItemText. SimpleAdapter binds these
        // keys, in that order, to the image and text ids in the to-array.
        ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", imageRes[i]);// 添加图像资源的ID
            map.put("ItemText", name[i]);// 添加文字
            lstImageItem.add(map);
        }
        // 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
        SimpleAdapter saImageItems = new SimpleAdapter(this,
                lstImageItem,// 数据来源
                ResourceUtil.getLayoutId(this, "hj_gridview_item"),

                // 动态数组与ImageItem对应的子项
                new String[] { "ItemImage", "ItemText" },

                // ImageItem的XML文件里面的一个ImageView和一个TextView的ID
                new int[] { ResourceUtil.getId(this, "img_shoukuan"),
                        ResourceUtil.getId(this, "txt_shoukuan")});
        gridview.setAdapter(saImageItems);



        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions follow the array order above. 0 checks phone binding with the server,
                // 1 and 2 open screens with username, and 3 logs out; any other position does
                // nothing.
                switch (position){
                    case 0:
                        getPhone();
                        break;
                    case 1:
                        Intent intents = new Intent(AccountActivity.this, BindPwdActivity.class);
                        intents.putExtra("username", username);

                        startActivity(intents);
                        break;
                    case 2:
                        Intent in = new Intent(AccountActivity.this,BindQQActivity.class);
                        in.putExtra("username",username);
                        startActivity(in);
                        break;
                    case 3:
                        logout();
                        break;

                }
            }
        });
        }

    /**
     * Logs out with the uid and token from the launching intent. The callback is wrapped in a
     * DefaultHttpProgress carrying the logging-out text.
     */
    private void logout() {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("token", token);
        JHttpClient.post(
                AccountActivity.this,
                Constant.LOGOUT,
                params,
                Msg.class,
                new ProgressDataCallback<Msg>(new DefaultHttpProgress(
                        AccountActivity.this, "正在注销...")) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          Msg data) {
                        // Only a state equal to Constant.SUCCESS ends the session: the game's
                        // listener is told, the float menu and login banner are hidden, and this
                        // screen closes. Any other state shows the server message and keeps the
                        // screen open.
                        if (data.getState().equals(Constant.SUCCESS)) {
                            if (HJGameSDK.listener != null){
                                HJGameSDK.listener.onLogout();
                            }
                            FloatMenuManager.getInstance().hideFloatMenu();
                            WindowUtils.hidePopupWindow();
                            AccountActivity.this.finish();
                        } else {
                            CommonUtil.showMessage(AccountActivity.this, data.getMsg());
                        }

                    }
                });
        L.e("切换账号", "-------");
    }


    /**
     * Fetches account details using the uid and token stored in SpUtil, not the intent extras.
     */
    private void getmsg() {
        RequestParams params = new RequestParams();

        params.put("uid", SpUtil.getData(this, "uid"));
        params.put("token", SpUtil.getData(this, "token"));

        JHttpClient.post(AccountActivity.this, Constant.ACCOUNTMSG, params,
                AccountMsg.class, new DataCallback<AccountMsg>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          AccountMsg data) {
                        L.e("code",data.getState());
                        if (data.getState().equals(Constant.SUCCESS)) {
                            // Only a non-"1" is_vip writes vip=false. A value of "1" leaves the
                            // stored flag as it is, so this call never sets the flag to true.
                            if (!data.getData().getIs_vip().equals("1")){
                                SharedPreferenceUtil.savePreference(AccountActivity.this, "vip", false);
                            }
                        } else {
                            CommonUtil.showMessage(AccountActivity.this, data.getMsg());
                        }

                    }

                    // Network failures are ignored here, so the vip flag stays as it was.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString,
                                          Exception exception) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
        L.e("msg", Constant.ACCOUNTMSG);
    }


    /**
     * Asks the server whether a phone is bound and opens the matching screen. The request uses
     * SpUtil's uid and token, while the opened screens receive the intent's values.
     */
    private void getPhone() {
        RequestParams params = new RequestParams();

        params.put("uid", SpUtil.getData(this, "uid"));
        params.put("token", SpUtil.getData(this, "token"));

        JHttpClient.post(AccountActivity.this, Constant.BINDPHONE, params,
                PhoneMsg.class, new DataCallback<PhoneMsg>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          PhoneMsg data) {
                        // In this reply state is an integer, and 1 means success.
                        if (data.getState() == 1){

                            // is_bind 1 opens BindMobileSuccess with the bound number; any other
                            // value opens BindMobileActivity to bind one.
                            if (data.getData().getIs_bind() == 1) {
                                Intent intent = new Intent(AccountActivity.this,BindMobileSuccess.class);
                                intent.putExtra("token",token);
                                intent.putExtra("uid",uid);
                                intent.putExtra("phone",data.getData().getPhone());
                                intent.putExtra("username",username);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AccountActivity.this,BindMobileActivity.class);
                                intent.putExtra("token",token);
                                intent.putExtra("uid",uid);
                                intent.putExtra("username",username);
                                startActivity(intent);
                            }

                        }  else {
                            CommonUtil.showMessage(AccountActivity.this, data.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString,
                                          Exception exception) {
                        // Shows the fixed text "Exception" rather than responseString.
                        CommonUtil.showMessage(AccountActivity.this, "Exception");

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(this);
    }



    /**
     * 账号信息显示
     * @param lastLoginAccount
     */
    private void initAccount(Account lastLoginAccount) {
        // Only the username is taken from the account. With null, the saved login file is parsed
        // and used only if it carries a non-empty password. In that case the method recurses once
        // with a non-null account, so it never goes deeper than one level.
        if (lastLoginAccount != null) {
            username = lastLoginAccount.getUserName();
        } else {
            //获取登录成功的用户本地存储信息
            String file = SpUtil.getData(this, "loginfile");
            Account account = CommonUtil.getLastLoginAccount(file);
            if (account != null && !TextUtils.isEmpty(account.getPassword())) {
                initAccount(account);
            }
        }

    }

    @Override
    protected void getExtraParams() {

        Intent intent = getIntent();
        // A missing extra leaves token or uid null, and logout and getPhone then use that value
        // unchanged.
        token = intent.getStringExtra("token");
        uid = intent.getStringExtra("uid");
    }

    /**
     * 是否横屏
     *
     */
    class MyOrientoinListener extends OrientationEventListener
    {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context,int rate) {
            super(context,rate);
        }
        /**
         * Device angles strictly between 225 and 315 request landscape, and angles strictly
         * between 45 and 135 request reverse landscape. For example, 270 picks landscape and 90
         * picks reverse landscape, while 0 or 180 change nothing.
         */
        @Override
        public void onOrientationChanged(int orientation) {
            int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
            if(orientation>225&&orientation<315){
                if(ori!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }else if(orientation>45&&orientation<135){
                if(ori!=ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        }

    }



}
