/*
 * Single-method callback that hands a clicked image View to its listener.
 */
package com.hj.hjgamesdk.account;

import android.view.View;

public interface OnDialogListener {

    /**
     * 监听滑动图片
     */
    void onImageClick(View v);
}
