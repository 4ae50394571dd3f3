/*
 * Builds a popup of menu icons that slide out sideways while fading in, and play back in reverse
 * to close. loadViewLayout creates the icons in a RelativeLayout, setListener wires them and a
 * touch test on the layout, showAnimation starts one animator per icon once it is laid out, and
 * dismiss runs those animators backwards, calling dismissAnimation as each ends. mDirection, LEFT
 * or RIGHT, sets which way the icons move and which end of the layout closes the menu when
 * touched. setListener reads the lists made in loadViewLayout, so the layout must be loaded first.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hj.hjgamesdk.util.BitmapUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuItem extends BasePopupWindow {
	/**
	 * 管理账号 0
	 */
	public static final int ACCOUNT_MANAGER = 0;
	/**
	 * 游戏服 1
	 */
	public static final int GAME_SERVICE = 1;
	/**
	 * 更多游戏 2
	 */
	public static final int MORE_GAME = 2;
	/**
	 * 隐藏开关 3
	 */
	public static final int HIDE_ICON = 3;
	/**
	 * 代表弹出window_id为4
	 */
	public static final int FLOAT_MENU_LAYOUT = 4;
	/**
	 * 左边弹出
	 */
	public static final int LEFT = 102;
	/**
	 * 右边弹出
	 */
	public static final int RIGHT = 101;

	/**
	 * Icons in creation order; the index sets how far each one slides.
	 */
	private List<ImageView> mFloatMenuItems;
	/**
	 * Filled by showAnimation with one animator per icon; hideAnimation reverses only what is
	 * here, so it does nothing until the layout callbacks have run.
	 */
	private List<ObjectAnimator> mAnimations = new ArrayList<ObjectAnimator>();
	private RelativeLayout mFloatMenuLayout;
	private String token;
	private String uid;

	public FloatMenuItem(Context context, int direction, int drawableHeight,
			String token, String uid) {
		// Direction and drawableHeight are handled by BasePopupWindow, where mDirection and
		// mContext come from.
		super(context, direction, drawableHeight);
		this.token = token;
		this.uid = uid;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void findViewById() {

	}

	@Override
	public void setListener() {
		// Every icon and the layout share this class's onClick.
		for (ImageView imageView : mFloatMenuItems) {
			imageView.setOnClickListener(this);
		}

		mFloatMenuLayout.setOnClickListener(this);
		mFloatMenuLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					int[] location = new int[2];
					mFloatMenuLayout.getLocationOnScreen(location);

					// Converts the touch point to coordinates relative to the layout's top-left
					// corner on screen.
					int x = (int) (event.getRawX() - location[0]);
					int y = (int) (event.getRawY() - location[1]);

					Rect rect = new Rect();
					mFloatMenuLayout.getHitRect(rect);

					Rect firstMenuItem;
					// The closing zone is one fifth of the hit rectangle on the icon's side: with
					// left 0 and right 500, LEFT uses x from 0 to 100 and RIGHT uses 400 to 500.
					if (mDirection == LEFT) {
						firstMenuItem = new Rect(rect.left, rect.top,
								rect.right / 5, rect.bottom);
					} else {
						firstMenuItem = new Rect(rect.right * 4 / 5, rect.top,
								rect.right, rect.bottom);
					}

					// A touch in that zone starts the reverse animation rather than closing at
					// once.
					if (firstMenuItem.contains(x, y)) {
						dismiss();
					}
					break;
				default:
					break;

				}
				// Returning false lets the layout's click listener still get the event.
				return false;
			}

		});

	}

	@Override
	public void processLogic() {

	}

	@Override
	public void loadViewLayout() {
		mFloatMenuItems = new ArrayList<ImageView>();
		mFloatMenuLayout = new RelativeLayout(mContext);
		// The layout gets id FLOAT_MENU_LAYOUT and the icons get ids 0 and 1 from their index.
		mFloatMenuLayout.setId(FLOAT_MENU_LAYOUT);

		int displayWidth = mContext.getResources().getDisplayMetrics().widthPixels;
		// Two entries give two icons, both using the cs_floatmenu_account drawable.
		int[] mDrawable = new int[] {
				ResourceUtil.getDrawableId(mContext, "cs_floatmenu_account"),
				ResourceUtil.getDrawableId(mContext, "cs_floatmenu_account") };
		// For LEFT the icons keep the default top-left placement; for RIGHT they share one params
		// object aligned to the parent's right edge, so both start at the right end.
		if (mDirection == LEFT) {

			for (int i = 0; i < mDrawable.length; i++) {

				ImageView floatMenuItem = new ImageView(mContext);
				floatMenuItem.setId(i);
				BitmapUtil.setImageResource(mContext, floatMenuItem, mDrawable[i], displayWidth);
				mFloatMenuLayout.addView(floatMenuItem);
				mFloatMenuItems.add(floatMenuItem);
			}
		} else {

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			for (int i = 0; i < mDrawable.length; i++) {

				ImageView floatMenuItem = new ImageView(mContext);
				floatMenuItem.setId(i);
				BitmapUtil.setImageResource(mContext, floatMenuItem, mDrawable[i], displayWidth);
				mFloatMenuLayout.addView(floatMenuItem, params);
				mFloatMenuItems.add(floatMenuItem);
			}

		}

		// The layout becomes the popup's whole content.
		setContentView(mFloatMenuLayout);
	}

	public void showAnimation() {
		for (int i = 0; i < mFloatMenuItems.size(); i++) {
			final ImageView imageView = mFloatMenuItems.get(i);
			final int index = i;
			// Widths are zero before layout, so each icon's animator is built in its first
			// global-layout callback, which then removes itself.
			imageView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {
							float alphaFrom = 0;
							// Over 450 ms the alpha keyframes fall at quarters: 0 until 25
							// percent, then 0.5, 0.75 and 1; translation stays at 0 until halfway,
							// so icons fade in as they begin to move.
							PropertyValuesHolder alpha = PropertyValuesHolder
									.ofFloat("alpha", alphaFrom, alphaFrom,
											0.5f, 0.75f, 1f);

							PropertyValuesHolder translation = null;
							// Icon i slides (i+1) widths: with width 80, index 0 moves 80 and
							// index 1 moves 160 pixels, to the left for RIGHT and to the right
							// otherwise.
							if (mDirection == RIGHT) {

								translation = PropertyValuesHolder.ofFloat(
										"translationX", 0.0f, 0.0f,
										-(imageView.getWidth() * (1 + index)));
							} else {
								translation = PropertyValuesHolder.ofFloat(
										"translationX", 0.0f, 0.0f,
										(imageView.getWidth() * (1 + index)));
							}

							ObjectAnimator animator = ObjectAnimator
									.ofPropertyValuesHolder(imageView, alpha,
											translation);
							animator.setDuration(450);
							animator.start();
							mAnimations.add(animator);

							imageView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					});

		}

	}

	/**
	 * Replaces the base dismiss so that closing first plays the icons back; the window itself
	 * closes through dismissAnimation.
	 */
	public void dismiss() {
		hideAnimation();
	}

	public void hideAnimation() {
		for (ObjectAnimator anim : mAnimations) {
			// Each reversed animator calls dismissAnimation when it ends, once per icon.
			anim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					dismissAnimation();
				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			// reverse plays the show animation backwards from its current point, sliding the icons
			// back and fading them out.
			anim.reverse();
		}

	}

}
