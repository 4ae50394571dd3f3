/*
 * Keeps one shared FloatMenuManager that owns at most one FloatMenu at a time. showFloatMenu
 * builds a menu only when none exists. hideFloatMenu hides it and clears the reference, so the
 * next show builds a fresh one.
 */
package com.hj.hjgamesdk.widget;

import android.app.Activity;

import com.hj.hjgamesdk.util.ResourceUtil;

public class FloatMenuManager {
    /**
     * FloatMenuManager对象
     */
    private static FloatMenuManager mFloatMenuManager = null;

    /**
     * 悬浮窗View的实例
     */
	private FloatMenu mFloatMenu;

    private FloatMenuManager() {}

    /**
     * 获取一个FloatMenuManager
     * 
     * @return FloatMenuManager对象
     */
    public static FloatMenuManager getInstance() {
        // The lock is taken only while the instance is still null, and the inner check stops two
        // threads that both passed the outer one from each creating a manager.
        if (mFloatMenuManager == null)
            synchronized (FloatMenuManager.class) {
                if (mFloatMenuManager == null) {
                    mFloatMenuManager = new FloatMenuManager();
                }
            }
        return mFloatMenuManager;
    }

    /**
     * 显示悬浮窗口
     * 
     * @param activity
     *            activity
     */
    public void showFloatMenu(Activity activity, int X, int Y,String token,String uid) {
        // 悬浮菜单是否存在
        if (mFloatMenu == null) {
        	// While a menu exists, later calls do nothing, so a new activity, position, token or
        	// uid has no effect until hideFloatMenu runs.
        	mFloatMenu = new FloatMenu(
                    activity,
                    ResourceUtil.getDrawableId(activity,
                            "cs_floatmenu_whitemain"), X, Y,token,uid);
        }
    }

    /**
     * 隐藏悬浮窗口
     */
    public void hideFloatMenu() {
    	if (mFloatMenu != null) {
    		mFloatMenu.hideFloatMenu();
    		mFloatMenu = null;
        }
    }
}
