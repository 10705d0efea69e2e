/*
 * Checks under Robolectric that CommonUtils.isShowAd follows the value stored under
 * ParamsConstants.SHOW_GDT_AD and the app's debuggable flag, and which strings isPhoneLegal
 * accepts.
 */
package com.welvefen.wunews.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void storedShowAdDecidesWhetherAdsShow() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse("nothing stored yet", CommonUtils.isShowAd(app));

        // The value "release" turns ads on even though the app is not yet debuggable here.
        SharedPreferencesUtil.putString(ParamsConstants.SHOW_GDT_AD, "release", app);
        assertTrue(CommonUtils.isShowAd(app));

        SharedPreferencesUtil.putString(ParamsConstants.SHOW_GDT_AD, "false", app);
        assertFalse(CommonUtils.isShowAd(app));

        // "test" shows ads to test (debuggable) clients only.
        SharedPreferencesUtil.putString(ParamsConstants.SHOW_GDT_AD, "test", app);
        assertFalse(CommonUtils.isShowAd(app));
        // Setting the flag on the running app's ApplicationInfo turns "test" into showing ads, and
        // the flag stays set for the rest of this method.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(CommonUtils.isShowAd(app));
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOne() {
        assertTrue(CommonUtils.isPhoneLegal("13800138000"));
        assertFalse(CommonUtils.isPhoneLegal(""));
        assertFalse(CommonUtils.isPhoneLegal(null));
        // Ten digits fail because the number is one short of eleven.
        assertFalse(CommonUtils.isPhoneLegal("1380013800"));
        // The length is right, but a leading 2 fails.
        assertFalse(CommonUtils.isPhoneLegal("23800138000"));
    }
}
