/*
 * Shows a dialog that asks whether to hide the floating menu icon, with a confirm button, a cancel
 * button and a check box that saves a preference in ACache. All three widgets send clicks to the
 * one onClick, which tells them apart by resource ids looked up by name. setListener uses the
 * fields that findViewById fills, so findViewById must run first, and both need the layout set by
 * loadLayout.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.hj.hjgamesdk.util.ACache;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.ResourceUtil;

public class CloseFloatMenuDialog extends BaseDialog{

    private Button mBtnPositive;
    private Button mBtnCancel;
    private CheckBox mCheckBox;
    /**
     * Tracks which value was last written under float_close; it starts false, so the first
     * check-box click stores "1".
     */
    private boolean float_flag=false;


    public CloseFloatMenuDialog(Context context) {
        // The ratio works out to about 0.714 and is passed to BaseDialog as is.
        super(context, 0.5f/0.7f);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "btn_closefloatmenu_positive")) {
            // Confirm hides the icon through the FloatMenuManager singleton and then closes the
            // dialog.
            FloatMenuManager.getInstance().hideFloatMenu();
            dismiss();

        }else if(v.getId() == ResourceUtil.getId(getContext(),"close_float")){
            // Each click flips float_flag and overwrites the cached float_close value, alternating
            // "1" with the box unchecked and "2" with it checked; the box state is set here
            // explicitly, not left to the CheckBox's own toggle.
            if(float_flag==false){
                ACache.get(this.getContext()).put("float_close", "1");
                float_flag=true;
                mCheckBox.setChecked(false);
                L.e("float_close", "false");
            }else if(float_flag==true){
                ACache.get(this.getContext()).put("float_close", "2");
                float_flag=false;
                mCheckBox.setChecked(true);
                L.e("float_close", "true");
            }
        }else if(v.getId() == ResourceUtil.getId(getContext(),"btn_closefloatmenu_cancel")){
            dismiss();
        }
    }

    @Override
    protected void findViewById() {
        mBtnPositive = (Button) findViewById("btn_closefloatmenu_positive");
        mBtnCancel = (Button) findViewById("btn_closefloatmenu_cancel");
        mCheckBox= (CheckBox) findViewById("close_float");

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        mBtnPositive.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mCheckBox.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("hj_dialog_close_floatbutton");
    }


}
