/*
 * Draws a draggable floating icon as its own window over the activity, added through WindowManager
 * while the object is built. Touches move the window by changing params.x and params.y. On release
 * the icon snaps in 300 ms to whichever screen edge its center is nearer, and three seconds later
 * the left or right Runnable slides half of it off that edge. A tap, told apart from a drag by the
 * touch slop, opens a NewFloatMenuItem popup on the side facing the screen. The shared params
 * object, the handler's pending Runnables and the last screen position in locations link these
 * steps.
 */
package com.hj.hjgamesdk.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.hj.hjgamesdk.util.BitmapUtil;
import com.hj.hjgamesdk.util.ResourceUtil;

public class FloatMenu extends ImageView {

	/**
	 * Distance in pixels a finger must move before a touch counts as a drag.
	 */
	private int mSlop;
	private int mScreenWidth;
	private int mScreenHeight;
	private float initialTouchX;
	private float initialTouchY;
	private int initialX;
	private int initialY;
	/**
	 * True from ACTION_DOWN until the first move past the slop, so the synthetic cancel is sent
	 * only once per gesture.
	 */
	private boolean mDown;
	private WindowManager mManager;
	private WindowManager.LayoutParams params;
	private ValueAnimator smallImgMoveToEdgeAnim;
	private boolean isAutoScrollToBorder = false;
	private boolean isDroping = false;
	private NewFloatMenuItem popupWindow;
	private NewFloatMenuItem mMenuItem;
	/**
	 * Last screen position of the icon as x then y; filled on release and on click, and read by
	 * moveSmallImageToEdge to pick the hide side.
	 */
	private int[] locations;
	public static final int FLAOTMENU_ITEM_HEIGHT = 48;
	private ValueAnimator hideOffsetLeftOrRightAnim;
	/**
	 * True while the TranslateAnimation from fromAnimation plays; a release during that time skips
	 * the edge snap.
	 */
	private boolean isAnimation = false;
	private String mToken;
	private String mUid;
	private Activity mContext;
	/**
	 * Measured once on first layout and 0 until then, so edge math before layout treats the icon
	 * as zero wide.
	 */
	private int mViewWidth;
	private int mViewHeight;
	private boolean isVisible=false;
	/**
	 * A no-argument Handler posts to the constructing thread's looper; it runs the delayed left
	 * and right half-hide Runnables.
	 */
	private Handler handler=new Handler();
	/**
	 * Start position from the constructor, read by init.
	 */
	private int _X;
	private int _Y;

	public FloatMenu(Activity context,int resId,int X,int Y,String token,String uid) {
		super(context);
		// _X and _Y are set before init because init copies them into the window params.
		this._X=X;
		this._Y=Y;
		this.mToken = token;
		this.mUid = uid;
		this.mContext = context;
		init(context,resId);

	}

	protected FloatMenu(Context context) {
		super(context);
	}

	/**
	 * 自定义移动方式
	 */
	protected void fromAnimation(int startx, int starty, int endx, int endy) {
		// Arguments go in TranslateAnimation's order (from X, to X, from Y, to Y), as pixel
		// offsets from the view's own place.
		TranslateAnimation animation = new TranslateAnimation(startx, endx,
				starty, endy);
		animation.setDuration(3000);
		animation.setFillAfter(true);// 动画结束后的状态是否是最终状态
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimation = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
                isAnimation = false;
			}
		});
		
		setAnimation(animation);
		startAnimation(animation);
	}

	private void init(Context context,int resId) {
		DisplayMetrics dm;
		ViewConfiguration vc = ViewConfiguration.get(context);
		mSlop = vc.getScaledTouchSlop();//最小滑动距离
		mScreenWidth = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
		BitmapUtil.setImageResource(context, this,  resId, mScreenWidth);
		
		dm = getResources().getDisplayMetrics();
		mScreenHeight = dm.heightPixels;
		mManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// TYPE_APPLICATION ties the window to the activity; NOT_FOCUSABLE and NOT_TOUCH_MODAL let
		// keys and touches outside the icon reach the screen beneath, and LAYOUT_NO_LIMITS lets
		// the window sit partly off screen, which the half-hidden state needs.
		params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		params.windowAnimations = android.R.style.Animation_Translucent;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		// With LEFT and TOP, x and y are offsets from the top-left corner; the two constants share
		// no bits, so + acts like |.
		params.gravity = Gravity.LEFT + Gravity.TOP;
		// Whether or not _X is zero, params.x ends up equal to _X.
		if(_X!=0){
			params.x = _X;
		}else{
			params.x = 0;
		}
		if(_Y!=0){
			params.y = _Y;
		}else{
			params.y = 0;
		}

		// An icon that starts at the left edge is half-hidden after 3 s; other start positions
		// wait for a touch.
		if (params.x == 0) {
			//当前状态可见
			isVisible=true;
			handler.postDelayed(left,3000);
		}

		locations = new int[2];
		// Width and height are only known after the first layout pass, so they are read there once
		// and the listener removes itself.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				mViewWidth = getWidth();
				mViewHeight = getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});


		setOnClickListener(new FloatMenuClickListener(mToken,mUid));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 3.0及以上隐藏状态栏
			this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
		// Adding the view here shows the window as soon as the object is built; later moves go
		// through updateViewLayout.
		mManager.addView(this, params);

	}

	public WindowManager.LayoutParams getParams() {
		return params;
	}

	/**
	 * Replaces the shared params and applies them at once; the animators and touch code then write
	 * into the new object.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		this.params = params;
		mManager.updateViewLayout(this, params);
	}

	public boolean onTouchEvent(MotionEvent event) {
		int curX = 0;
		int curY = 0;
		int deltaX = 0;
		int deltaY = 0;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: 
        	isVisible=false;
            mDown = true;
        	// The start window position and raw finger position are saved so each move adds the
        	// total finger travel to the start.
        	initialX = params.x;
            initialY = params.y;
            initialTouchX = event.getRawX();
            initialTouchY = event.getRawY();
            // 移动到左边
            if (initialX < 0) {
                // A half-hidden icon is pulled fully on screen when touched; with width 100, x=-50
                // becomes 0.
                params.x = 0;
                mManager.updateViewLayout(this, params);
            }
            // 移动到右边
            if (initialX > mScreenWidth - mViewWidth) {
                // With a 1080-pixel screen and width 100, a hidden x of 1030 becomes 980.
                params.x = mScreenWidth - mViewWidth;
                mManager.updateViewLayout(this, params);
            }

            // Cancels any pending half-hide so it cannot fire during the drag.
            handler.removeCallbacks(left);
            handler.removeCallbacks(right);

            break;
                               
        case MotionEvent.ACTION_UP: 
			// Sets the cs_floatmenu_whitemain drawable; move and click set the same one.
			BitmapUtil.setImageResource(mContext, this, ResourceUtil.getDrawableId(mContext, "cs_floatmenu_whitemain"),
					mScreenWidth);
            // 如果超出左侧则挪回到左边
            if (initialX < 0) {
                params.x = 0;
                mManager.updateViewLayout(this, params);
            }
            // 如果超出右边那么挪回到右边
            if (initialX > mScreenWidth - mViewWidth) {
                params.x = mScreenWidth - mViewWidth;
                mManager.updateViewLayout(this, params);
            }
			// Read after any clamp; moveSmallImageToEdge reuses it to choose the hide side.
			getLocationOnScreen(locations);
			//根据当前小控件的位置进行隐藏设定
            params.windowAnimations = android.R.style.Animation_Translucent;

			if (!isAnimation){
				// The icon's left is compared with half the screen minus half the icon: with 1080
				// and 100 the split is 490, so 400 snaps to x=0 and 600 to x=980.
				if (locations[0] < (mScreenWidth / 2 - mViewWidth / 2)) {
					//隐藏在左边
					isVisible=true;
					moveSmallImageToEdge(0);
				}else{
					//隐藏在右边
					isVisible=true;
					moveSmallImageToEdge(mScreenWidth-mViewWidth);
				}
			}
            break;
                   
        case MotionEvent.ACTION_MOVE: 
			BitmapUtil.setImageResource(mContext, this, ResourceUtil.getDrawableId(mContext, "cs_floatmenu_whitemain"),
					mScreenWidth);

                curX = (int) event.getRawX();
                curY = (int) event.getRawY();
                deltaX = (int) (curX - initialTouchX);
                deltaY = (int) (curY - initialTouchY);

                // Movement within the slop counts as part of a tap and leaves the window where it
                // is.
                if (Math.abs(deltaX) > mSlop
                        || Math.abs(deltaY) > mSlop) {
                    if (mDown) {
                        // A copy of the event, turned into ACTION_CANCEL, goes once through this
                        // method so the ImageView drops its pressed state and the release does not
                        // count as a click.
                        MotionEvent cancelEvent = MotionEvent.obtain(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                        onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                        mDown = false;
                    }
                    // The new position is the start plus the whole finger travel, not the last
                    // step, so rounding does not add up.
                    params.x = initialX + (int) (event.getRawX() - initialTouchX);
                    params.y = initialY
                            + (int) (event.getRawY() - initialTouchY);

                    mManager.updateViewLayout(this, params);
                }

            break;
        }
		// Passing every event on to the ImageView keeps the OnClickListener working for taps.
		return super.onTouchEvent(event);
	}

	public void hideFloatMenu() {

		// WindowManager.removeView throws if the view is not attached, so this needs an icon that
		// is still added.
		if (mManager != null) {
			isVisible=false;
			mManager.removeView(this);
		}
	}

	private boolean isAnimRunning() {
		return smallImgMoveToEdgeAnim != null
				&& smallImgMoveToEdgeAnim.isRunning();
	}

	private void moveSmallImageToEdge(int desX) {

		// A running snap is cancelled first so two animators never write params.x at the same
		// time.
		if (smallImgMoveToEdgeAnim != null && smallImgMoveToEdgeAnim.isRunning()) {
			smallImgMoveToEdgeAnim.cancel();
		}

		// Animates from the current x to desX over 300 ms, writing each frame into params and the
		// window.
		smallImgMoveToEdgeAnim = ValueAnimator.ofInt(params.x, desX);
		smallImgMoveToEdgeAnim.setDuration(300);
		smallImgMoveToEdgeAnim
				.setInterpolator(new AccelerateDecelerateInterpolator());
		smallImgMoveToEdgeAnim
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						params.x = (Integer) animation.getAnimatedValue();
						// updateViewLayout throws once the view is no longer attached; the error
						// is printed and the animation goes on.
						try {
							mManager.updateViewLayout(FloatMenu.this, params);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		smallImgMoveToEdgeAnim.start();

		// The hide side comes from locations, the position saved on release before the snap, so it
		// matches the edge just snapped to.
		if (locations[0] < (mScreenWidth / 2 - mViewWidth / 2)) {
			isVisible=true;
			handler.postDelayed(left,3000);
		}else{
			isVisible=true;
			handler.postDelayed(right,3000);
		}
	}

	private void hideSmallImageToEdge(int desX) {

        // Tells the last opened menu popup to run hideAnimation before the icon moves.
        if (mMenuItem != null) {
            mMenuItem.hideAnimation();
        }
		// A y above or below the screen is reset to mViewHeight pixels from the top.
		if (params.y < 0) {
			params.y = mViewHeight;
		} else if (params.y > mScreenHeight) {
			params.y = mViewHeight;
		}
		if (hideOffsetLeftOrRightAnim != null && hideOffsetLeftOrRightAnim.isRunning()) {
			hideOffsetLeftOrRightAnim.cancel();
		}

		hideOffsetLeftOrRightAnim = ValueAnimator.ofInt(params.x, desX);
		hideOffsetLeftOrRightAnim.setDuration(300);
		hideOffsetLeftOrRightAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		hideOffsetLeftOrRightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				params.x = (Integer) animation.getAnimatedValue();
				try {
					mManager.updateViewLayout(FloatMenu.this, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		hideOffsetLeftOrRightAnim.start();

	}

	Runnable left=new Runnable() {
		@Override
		public void run() {
			// Leaves half the icon past the left edge: width 100 gives x=-50.
			hideSmallImageToEdge(-(mViewWidth/2));
		}
	};

	Runnable right=new Runnable() {
		@Override
		public void run() {
			// Leaves half the icon past the right edge: on 1080 pixels with width 100, x=1030.
			hideSmallImageToEdge(mScreenWidth-mViewWidth/2);
		}
	};

	/**
	 * 小图标点击事件
	 */
	final class FloatMenuClickListener implements View.OnClickListener {
		/**
		 * Token and uid are passed unchanged to each menu popup.
		 */
		private String sToken;
		private String sUid;

		FloatMenuClickListener(String token, String uid){
			this.sToken = token;
			this.sUid = uid;
		}

		@Override
		public void onClick(View v) {
			// Takes the icon's current screen position to pick the side the menu opens on.
			v.getLocationOnScreen(locations);

			BitmapUtil.setImageResource(mContext, FloatMenu.this, ResourceUtil.getDrawableId(mContext, "cs_floatmenu_whitemain"),
					mScreenWidth);

			// Uses the same center test as the snap.
			if (locations[0] < (mScreenWidth 	/ 2 - mViewWidth / 2)) {
				//小图标在屏幕的左侧，菜单向左弹出
				mMenuItem = new NewFloatMenuItem(mContext,
						NewFloatMenuItem.LEFT, v.getWidth() * 2, sToken, sUid);
				// On the left, the popup is placed one icon width from the screen's left edge,
				// level with the icon's top.
				mMenuItem.showAtLocation(v, Gravity.LEFT + Gravity.TOP, v.getWidth(), locations[1]);
				mMenuItem.update();

			} else {
				//小图标在屏幕的右侧，菜单向右弹出
				mMenuItem = new NewFloatMenuItem(mContext,
						NewFloatMenuItem.RIGHT, v.getWidth() * 2, sToken, sUid);

				// A drop-down starts at the anchor's bottom-left, so shifting it two widths left
				// and one height up puts its top level with the icon, starting two icon widths to
				// its left.
				mMenuItem.showAsDropDown(v, -(v.getWidth() * 2), -v.getHeight());

			}
        }

	}
}
