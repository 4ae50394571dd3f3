/*
 * Shows a contact dialog whose phone and email fields are filled by a game-service request sent
 * from processLogic. The request is a GET with do=kf and the stored game id, and the callback
 * writes the reply into the views bound in findViewById, so those views must exist before the
 * reply arrives. The back image only dismisses the dialog, and onClick itself does nothing because
 * the one listener set is an inline one.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.GameParams;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.response.GameServiceResponse;
import com.hj.hjgamesdk.http.work.DataCallback;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.L;
import com.hj.hjgamesdk.util.SpUtil;

import org.apache.http.Header;

public class ContactUsDialog extends BaseDialog {

    private ImageView mImgBack;
    private TextView mTxtPhone;
    private TextView mTxtEmail;
    private GameParams mGameParams;

    public ContactUsDialog(Context context) {
        super(context, true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void findViewById() {
        mImgBack = (ImageView) findViewById("img_contactus_back");
        mTxtPhone = (TextView) findViewById("txt_contactus_phone");
        mTxtEmail = (TextView) findViewById("txt_contactus_email");
    }

    @Override
    protected void processLogic() {
        RequestParams params = new RequestParams();
        params.put("do", "kf");
        // The game id is read from SpUtil storage under "gameId" and sent as returned.
        params.put("game_id", SpUtil.getData(getContext(), "gameId"));
        L.e("进入游戏服",params.getParamString());
        JHttpClient.get(getContext(), Constant.GAME_SERVICE, params, GameServiceResponse.class,new DataCallback<GameServiceResponse>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, GameServiceResponse data) {
                // The views change only when the status equals Constant.SUCCESS; any other status,
                // and every failure callback, leaves the text from the layout in place.
                if(data.getStatus().equals(Constant.SUCCESS)){
                    mTxtPhone.setText(data.getPhone());
                    mTxtEmail.setText(data.getEmail());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Exception exception) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    protected void setListener() {
        // Back is the only control with a listener, and it just closes the dialog.
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void loadLayout() {
        setContentView("hj_dialog_contactus");
    }




}
