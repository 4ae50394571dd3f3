/*
 * Lists saved accounts, each row showing the user name, the last game played, an app icon and a
 * delete control. Tapping delete opens a confirmation dialog, and only its confirm button forwards
 * the user name and row position to the listener set through setOnClickDeleteAccountListener. That
 * listener has to carry out the removal itself. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.hj.hjgamesdk.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.imageloader.ImageLoader;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.List;

public class MultiAccountAdapter extends ArrayAdapter<Account> {
    private ImageLoader mLoader;
    /**
     * May be null, in which case a confirmed deletion does nothing.
     */
    private OnClickDeleteAccountListener mClickListener;

    public void setOnClickDeleteAccountListener(OnClickDeleteAccountListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public MultiAccountAdapter(Context context, List<Account> objects) {
        super(context, 0, objects);
        mLoader = new ImageLoader(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),
                    "hj_adapter_miltiaccount"), parent, false);
            holder.appIcon = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "img_multiaccount_appicon"));
            holder.deleteAccount = (ImageView) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "img_multiaccount_delete"));
            holder.userName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "txt_multiaccount_username"));
            holder.gameName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),
                    "txt_multiaccount_gamename"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Account account = getItem(position);
        if (account != null) {
            // Captured as final, together with position, so the dialog callbacks refer to the
            // account this row was bound to.
            final String userName = account.getUserName();
            holder.userName.setText(userName);
            holder.gameName.setText("最后登录游戏 : " + account.getGameName());
            // Replaced on every bind, since a recycled row's old listener would refer to a
            // different account.
            holder.deleteAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle("删除历史账号？");
                    alertDialog.setMessage("是否真的要删除当前历史账号？");
                    // Cancel has an empty handler, so the dialog simply closes.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (mClickListener != null) {
                                // The position passed is the one captured when the row was bound.
                                mClickListener.onClickDeleteAccount(userName, position);
                            }
                        }
                    });
                    alertDialog.show();
                }
            });
            String appIconPath = account.getIconPath();
            if (!TextUtils.isEmpty(appIconPath)) {
                mLoader.displayImage("file://" + appIconPath, holder.appIcon);
            } else {
                holder.appIcon.setImageResource(android.R.drawable.sym_def_app_icon);
            }
        }
        return convertView;
    }

    /**
     * Implemented by the owner to remove the account; the adapter itself removes nothing from its
     * list.
     */
    public interface OnClickDeleteAccountListener {
        void onClickDeleteAccount(String userName, int position);
    }

    private class ViewHolder {
        public TextView gameName;
        public TextView userName;
        public ImageView appIcon;
        public ImageView deleteAccount;

    }
}
