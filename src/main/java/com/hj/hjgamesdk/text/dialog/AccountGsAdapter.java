/*
 * Binds a list of maps to grid cells: each map gives a label under "ItemText" and a drawable
 * resource id under "ItemImage". getView inflates "hj_gridview_item" only when no recycled view is
 * passed in, and caches that view's image and text children in a ViewHelper tag so reused cells
 * skip the id lookups.
 */
package com.hj.hjgamesdk.text.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.hjgamesdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountGsAdapter extends BaseAdapter{
	ArrayList<HashMap<String, Object>> lstImageItem;
	// 上下文
	Activity mActivity;
	public AccountGsAdapter(ArrayList<HashMap<String, Object>> lstImageItem, Activity activity) {
		this.mActivity = activity;
		this.lstImageItem = lstImageItem;
	}

	@Override
	public int getCount() {
		return lstImageItem.size();
	}
	@Override
	public Object getItem(int position) {
		return lstImageItem.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids stay tied to the current list order.
		return position;
	}
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(mActivity);
		ViewHelper mViewHelper = null;
		if (null == convertview) {
			// Inflating with a null root ignores the item layout's own root layout_ attributes;
			// the GridView supplies its own params.
			convertview = mInflater.inflate(ResourceUtil.getLayoutId(mActivity,"hj_gridview_item"), null);
			mViewHelper = new ViewHelper();
			mViewHelper.img_shoukuan = (ImageView) convertview.findViewById(ResourceUtil.getId(mActivity, "img_shoukuan"));
			mViewHelper.txt_shoukuan = (TextView) convertview
					.findViewById(ResourceUtil.getId(mActivity, "txt_shoukuan"));
			convertview.setTag(mViewHelper);
		} else {
			mViewHelper = (ViewHelper) convertview.getTag();
		}
		// The casts throw ClassCastException if a map stores another type under these keys, and a
		// missing "ItemImage" unboxes null and throws NullPointerException.
		mViewHelper.txt_shoukuan.setText((String) lstImageItem.get(position).get("ItemText"));
		mViewHelper.img_shoukuan.setImageResource((Integer) lstImageItem.get(position).get("ItemImage"));
		return convertview;
	}

	static class ViewHelper {
		ImageView img_shoukuan;
		TextView txt_shoukuan;
	}
}
