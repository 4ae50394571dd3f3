/*
 * Shows a popup list of saved login accounts that have a stored password, and reports which one
 * the user picks. The accounts are loaded through CommonUtil from the file whose name is kept
 * under the "loginfile" preference key. Tapping a row passes its Account to the registered
 * OnItemClickListener and closes the popup. Deleting a row removes the account from that file and
 * from the adapter. findViewById must run before setListener and processLogic, since both use the
 * ListView it looks up.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hj.hjgamesdk.adapter.MultiAccountAdapter;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiAccountPopupWindow extends BasePopupWindow {

	private ListView mLvMultiAccount;
	private OnItemClickListener mItemClickListener;

	private MultiAccountAdapter mAdapter;

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public MultiAccountPopupWindow(Context context, int width) {
		super(context, width);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void loadViewLayout() {
		setContentView("hj_popup_miltiaccount");
	}

	@Override
	public void findViewById() {
		mLvMultiAccount = (ListView) findViewById("cs_lv_miltiaccount");
	}

	@Override
	public void setListener() {
		mLvMultiAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// The row's Account is read from the ListView's own adapter at the tapped
				// position, so it matches what the user saw.
				Account account = (Account) parent.getAdapter().getItem(position);
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(account);
				}
				// The popup closes after every pick, even when no listener is registered.
				dismiss();
			}
		});

	}

	@Override
	public void processLogic() {
		String file = SpUtil.getData(mContext, "loginfile");
		List<Account> allAccount = CommonUtil.getAllAccount(file);
		List<Account> havePasswordAccount = new ArrayList<>();
		// When the stored file yields no list, the method returns before any adapter is set, so
		// the popup shows an empty list.
		if (allAccount != null) {
			for(Account account : allAccount) {
				// Accounts saved without a password are left out, e.g. three saved accounts where
				// one has an empty password give two rows.
				if (!TextUtils.isEmpty(account.getPassword())) {
					havePasswordAccount.add(account);
				}
			}
		} else {
			return;
		}

		mAdapter = new MultiAccountAdapter(mContext, havePasswordAccount);
		mAdapter.setOnClickDeleteAccountListener(new MultiAccountAdapter.OnClickDeleteAccountListener() {
			@Override
			public void onClickDeleteAccount(String userName, int position) {
				// The file name is read again when delete is pressed, and the account is removed
				// from storage before the row is removed from the adapter.
				String file = SpUtil.getData(mContext, "loginfile");
				CommonUtil.deleteLoginAccount(userName, file);
				mAdapter.remove(mAdapter.getItem(position));
				mAdapter.notifyDataSetChanged();
			}
		});
		mLvMultiAccount.setAdapter(mAdapter);
	}

	/**
	 * Implemented by callers that need the Account chosen in the popup.
	 */
	public interface OnItemClickListener {
		public void onItemClick(Account account);
	}
}
