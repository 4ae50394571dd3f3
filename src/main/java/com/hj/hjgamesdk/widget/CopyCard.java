/*
 * Lets JavaScript in a WebView copy a string to the system clipboard through the
 * @JavascriptInterface method, showing a short toast on each call.
 */
package com.hj.hjgamesdk.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.hj.hjgamesdk.util.L;

public class CopyCard {
    private ClipData myClip;
    private ClipboardManager myClipboard;
    ClipboardManager cmb;
    private Context mContext;

    public CopyCard(Context context) {
        this.mContext=context;
    }

    @JavascriptInterface
    public void copy(String str){
        Toast.makeText(mContext,"已经复制在剪切板中了哦！",Toast.LENGTH_SHORT).show();
        // The clipboard service is looked up on every call from the context given to the
        // constructor.
        cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(str);
        L.e("","复制");
    }
}
