/*
 * A ViewPager adapter for platform fragments. instantiateItem and destroyItem queue attach, add or
 * detach on one shared transaction. finishUpdate commits that transaction and clears it, so the
 * next pager update starts a new one.
 */
package com.hj.hjgamesdk.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/** A ViewPager adapter whose pages are platform Fragments, kept attached/detached by position. */
public abstract class MyFragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction;

	public MyFragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// The tag ties a page to its container id and position, so a fragment kept in the manager
		// is found again for the same slot.
		String tag = "android:switcher:" + container.getId() + ":" + position;
		Fragment fragment = mFragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			// A detached fragment stays in the manager with its state, so reattaching reuses it
			// and getItem is called only the first time a position is shown.
			mCurTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			mCurTransaction.add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Detach rather than remove keeps the fragment for a later instantiateItem of the same
		// position.
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (mCurTransaction != null) {
			// Commits synchronously, even after the activity state is saved, so the pages exist
			// before the pager measures them.
			mCurTransaction.commitNowAllowingStateLoss();
			mCurTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page view belongs to the fragment whose getView it is.
		return ((Fragment) object).getView() == view;
	}
}
