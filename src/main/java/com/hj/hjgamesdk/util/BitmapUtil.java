/*
 * Decodes a drawable at its raw pixel size and shows it scaled to the screen width relative to a
 * 1280-pixel design width.
 */
package com.hj.hjgamesdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapUtil {
	private static final float DESIGN_WIDTH = 1280f;

	/** Sets the bitmap resource scaled by screenWidth / 1280 (images are drawn for a 1280 wide screen). */
	public static void setImageResource(Context context, ImageView view, int resId, int screenWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off density scaling makes the screenWidth/1280 factor the only scaling applied.
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		float scale = screenWidth / DESIGN_WIDTH;
		// Example: a 200x100 image on a 1920-wide screen has scale 1.5 and becomes 300x150. The
		// max(1, …) keeps each side at least 1 pixel, because createScaledBitmap rejects 0.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		view.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}
}
