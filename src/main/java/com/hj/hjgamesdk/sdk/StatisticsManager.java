/*
 * Lazily created singleton that saves a channel referer and an ad parameter with
 * SharedPreferenceUtil. Each static getter returns the saved value or, when none is saved, falls
 * back to the app metadata value of the same name.
 */
package com.hj.hjgamesdk.sdk;

import android.content.Context;

import com.hj.hjgamesdk.http.utils.AppUtil;
import com.hj.hjgamesdk.util.SharedPreferenceUtil;

public class StatisticsManager {

    private static StatisticsManager statisticsManager = null;

    public static StatisticsManager getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if (statisticsManager == null)
            synchronized (StatisticsManager.class) {
                if (statisticsManager == null) {
                    statisticsManager = new StatisticsManager();
                }
            }
        return statisticsManager;
    }

    public void setReferer(Context context, String value) {
        SharedPreferenceUtil.savePreference(context, "channel", value);
    }

    /**
     * A null or empty saved value falls back to the "channel" metadata value. The fallback is not
     * saved, so the metadata is read again on each such call.
     */
    public static String getReferer(Context context) {
        String referer = (String) SharedPreferenceUtil.getPreference(context, "channel", "");
        if (referer == null || referer.equals("")) {
            referer = AppUtil.getMetaValue(context, "channel");
        }
        return referer;
    }

    public void setAdParam(Context context, String value) {
        SharedPreferenceUtil.savePreference(context, "ad_param", value);
    }

    /**
     * Same fallback as getReferer, using the "ad_param" key and metadata name.
     */
    public static String getAdParam(Context context) {
        String ad_param = (String) SharedPreferenceUtil.getPreference(context, "ad_param", "");
        if (ad_param == null || ad_param.equals("")) {
            ad_param = AppUtil.getMetaValue(context, "ad_param");
        }
        return ad_param;
    }

}
