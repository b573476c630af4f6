/*
 * Checks the activity's external links: this game's store page, optionally in a given store
 * package, and a QQ group link carrying a key, plus the false result when no installed app can
 * handle the intent.
 */
package com.velnoria.ceo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LinkTest extends GameTestBase {

    /**
     * Pops the next intent the activity started, or null when there is none.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * With checkActivities on, Robolectric throws ActivityNotFoundException for intents no
     * activity resolves, so the failure paths run.
     */
    private void noAppOpensLinks() {
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    @Test
    public void appStoreOpensThisGamesPage() {
        // A null store leaves the intent without a package, so any market app may handle it.
        assertTrue(activity.IsAppStoreExist(null));
        Intent intent = started();
        assertEquals("market://details?id=com.velnoria.ceo", intent.getDataString());
        assertNull(intent.getPackage());
    }

    @Test
    public void appStoreGoesToTheGivenStore() {
        activity.IsAppStoreExist("com.store");
        assertEquals("com.store", started().getPackage());
    }

    @Test
    public void appStoreIsFalseWhenNothingOpensIt() {
        noAppOpensLinks();
        assertFalse(activity.IsAppStoreExist(null));
    }

    @Test
    public void qqGroupOpensTheLinkWithTheKey() {
        assertTrue(activity.joinQQGroup("KEY1"));
        String link = started().getDataString();
        // The key is URL-encoded inside the link, so k=KEY1 ends it as k%3DKEY1.
        assertTrue(link.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && link.endsWith("k%3DKEY1"));
    }

    @Test
    public void qqGroupWithoutQqToastsAndIsFalse() {
        noAppOpensLinks();
        assertFalse(activity.joinQQGroup("KEY1"));
        // Instead of throwing, a missing handler shows a fixed notice and the method returns
        // false.
        assertEquals("未安装手Q或安装的版本不支持", ShadowToast.getTextOfLatestToast());
    }
}
