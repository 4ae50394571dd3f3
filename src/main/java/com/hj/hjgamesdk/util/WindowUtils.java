/*
 * Shows one login-success banner at a time as a full-width window pinned to the top of the screen.
 * The view and WindowManager are kept in static fields so that hidePopupWindow can later remove
 * the same view. showPopupWindow builds the view through setUpView, which wires a broadcast link,
 * a switch-account button and a three-second timer, and then adds it through the WindowManager.
 * hidePopupWindow removes the view and clears isShown. Because isShown stays true until
 * hidePopupWindow runs, later show calls are ignored even after the timer has hidden the banner's
 * content.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.hjgamesdk.sdk.HJGameSDK;
import com.hj.hjgamesdk.widget.FloatMenuManager;
import com.hj.hjgamesdk.widget.HJBroadcastWebView;

/**
 * 弹窗工具类
 */
public class WindowUtils {

    private static final String LOG_TAG = "WindowUtils";
    private static View mView = null;
    private static WindowManager mWindowManager = null;
    private static Context mContext = null;
    /**
     * Guard shared by both public methods. It is set before the view is added and cleared only
     * after the view is removed.
     */
    public static Boolean isShown = false;

    /**
     * Show the view
     *
     * @param context 显示的 View 上下文对象
     */
    public static void showPopupWindow(Context context,String username,String title,final String url) {
        if (!isShown) {
            isShown = true;
            mContext     = context.getApplicationContext();
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            mView = setUpView(context,username,title,url);
            // The WRAP_CONTENT size given here is replaced below with full width.
            // FLAG_NOT_FOCUSABLE leaves key input to the window underneath, and
            // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the windows behind it.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            PixelFormat.TRANSLUCENT);
            params.x = 0;
            params.y = 0;

            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Gravity TOP with x and y at zero places the banner flush against the top edge.
            params.gravity = Gravity.TOP;
            mWindowManager.addView(mView, params);
        }
    }

    /**
     * Obtain the {@link View} to show.
     *
     * @param context To get the {@link android.view.LayoutInflater}
     * @return the view to show
     */
    private static View setUpView(final Context context,String username,String title,final String url) {
        // The layout and view ids are resolved by name through ResourceUtil, so renaming these
        // resources breaks the lookup.
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "hj_dialog_login_success"), null);
        final RelativeLayout rl = (RelativeLayout) view.findViewById(ResourceUtil.getId(context, "relativeLayout"));

        final TextView tx = (TextView) view.findViewById(ResourceUtil.getId(context, "test"));
        TextView userid = (TextView) view.findViewById(ResourceUtil.getId(context, "login_success_name"));
        userid.setText(username);
        tx.setText(title);
        // The title opens a web page only when url is not "#". url must be non-null, because
        // equals is called on it.
        if(!url.equals("#")) {
            tx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", "广播通告");
                    intent.setClass(context, HJBroadcastWebView.class);
                    context.startActivity(intent);
                }
            });
        }


        // Switching accounts notifies the game's logout listener if one is registered, hides the
        // float menu, broadcasts the logout action and then removes this banner.
        TextView bt = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_return_accounts"));
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HJGameSDK.listener != null) {
                    HJGameSDK.listener.onLogout();
                }
                FloatMenuManager.getInstance().hideFloatMenu();
                //设置注销成功广播
                Intent logout = new Intent("com.hj.hjgamesdk.logout");
                context.sendBroadcast(logout);
                hidePopupWindow();
            }
        });

        // The tick interval equals the three-second total, so only onFinish does any work. It
        // hides the inner layout but leaves the window added and isShown true.
        CountDownTimer mCountDownTimer = new CountDownTimer(3000,3000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                rl.setVisibility(View.GONE);
            }
        };

        mCountDownTimer.start();
        return view;
    }



    /**
     * Hide the view
     */
    public static void hidePopupWindow() {
        // mView is checked as well, so a call before any show does nothing. Clearing isShown lets
        // the next showPopupWindow add a new banner.
        if (isShown && null != mView) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }
}
