package net.fenvizo.favorapp.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Settings of the More tab: whether the Discovery and Whales gift tiles are shown (both are until
 * the user hides them in Manage apps).
 */
public class Persistence {

    private static final String SHOW_THIRD_PARTY_DISCOVERY = "showThirdPartyDiscovery";
    private static final String SHOW_THIRD_PARTY_WHALES_GIFT = "showThirdPartyWhalesGift";

    public static boolean getShowThirdPartyDiscovery(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_THIRD_PARTY_DISCOVERY, true);
    }

    public static void setShowThirdPartyDiscovery(Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_THIRD_PARTY_DISCOVERY, show).apply();
    }

    public static boolean getShowThirdPartyWhalesGift(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SHOW_THIRD_PARTY_WHALES_GIFT, true);
    }

    public static void setShowThirdPartyWhalesGift(Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(SHOW_THIRD_PARTY_WHALES_GIFT, show).apply();
    }
}
