/*
 * Records the URL and body of a WebView's postUrl call for tests to read; a later post overwrites
 * both, and the shadow does nothing else.
 */
package com.caldara.mh;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** ShadowWebView keeps no record of postUrl; this one does. */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
	public String postedUrl;
	public byte[] postedData;

	@Implementation
	protected void postUrl(String url, byte[] data) {
		postedUrl = url;
		postedData = data;
	}
}
