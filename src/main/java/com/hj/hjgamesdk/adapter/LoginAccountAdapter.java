/*
 * Each row shows one saved Account's user name, using a layout and a view id that ResourceUtil
 * looks up by name.
 */
package com.hj.hjgamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.List;

/**
 * Lists the user names of the accounts saved on this device.
 */
public class LoginAccountAdapter extends ArrayAdapter<Account> {

	public LoginAccountAdapter(Context context, List<Account> objects) {
		// Layout id 0 is never used, because getView below builds every row itself.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is inflated only when the list has no recycled row to offer; a reused row
		// already has the layout, so only its text is reset.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(),
					"hj_adapter_accountfind"), parent, false);
		}
		TextView userName = (TextView) convertView.findViewById(ResourceUtil.getId(getContext(),
				"txt_accountfind_username"));
		userName.setText(getItem(position).getUserName());
		return convertView;
	}
}
