/*
 * Abstract base for borderless pop-up dialogs. onCreate removes the title and then runs the four
 * subclass hooks in a fixed order. After that it makes the window undimmed and transparent, adds
 * an animation and places the window by gravity. Subclasses load their layout and views by
 * resource name through the String overloads of setContentView and findViewById. The constructors
 * choose the theme and store a scale, a gravity or a match-parent flag.
 */
package com.hj.hjgamesdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hj.hjgamesdk.util.ResourceUtil;

/** 
 * 更改密码成功，修改用户名成功的弹出框
 */
public abstract class SuccessDialog extends Dialog implements View.OnClickListener {
	
	private Context mContext;
	private float mScale;
	private boolean mMatchParent;
	/**
	 * Defaults to centre; only the constructor that takes a direction changes it.
	 */
	private int gravity_direction = Gravity.CENTER;
	
	protected abstract void loadLayout();
	protected abstract void findViewById();
	protected abstract void processLogic();
	protected abstract void setListener();
	
	public SuccessDialog(Context context, float scale){
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mContext = context;
		this.mScale = scale;
	}
	
	public SuccessDialog(Context context, float scale, int direction){
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mScale = scale;
		this.mContext = context;
		this.gravity_direction = direction;
	}
	
	public SuccessDialog(Context context, float scale, String styleID){
		super(context, ResourceUtil.getStyleId(context, styleID));
		this.mContext = context;
		this.mScale = scale;
	}
	
	public SuccessDialog(Context context, boolean matchParent){
		super(context, ResourceUtil.getStyleId(context, "MyDialogStyle"));
		this.mContext = context;
		this.mMatchParent = matchParent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, and initView sets the content
		// through loadLayout, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		initView();

	    Window window = getWindow();  
	    //设置成透明
        window.setDimAmount(0);
       
 
	    //去背景边框
	    window.setBackgroundDrawableResource(android.R.color.transparent);
	    // The animation style is looked up by name in the app's own package; getIdentifier returns
	    // 0 when no DialogBottom style exists.
	    window.setWindowAnimations(mContext.getResources().
	    		getIdentifier("DialogBottom", "style", mContext.getPackageName()));  //添加动画  
	    WindowManager.LayoutParams wl = window.getAttributes();  
	    wl.gravity = gravity_direction;
	    window.setAttributes(wl);
	    wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
	    // A touch outside the dialog does not close it.
	    setCanceledOnTouchOutside(false);
	}
	

	//初始化View
	private void initView() {
		// Order matters: views can only be found once the layout is set, and both processLogic and
		// setListener use those views.
		loadLayout();
		findViewById();
		processLogic();
		setListener();
	}

	public void setContentView(String layoutResID){
		int resID = ResourceUtil.getLayoutId(getContext(), layoutResID);
		super.setContentView(resID);
	}
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}
	
	public View findViewById(String id){
		return super.findViewById(ResourceUtil.getId(getContext(), id));
	}
	
}
