/*
 * Robolectric tests of the app's launch path, run against the server replacement that StandIn's
 * class rule starts once for the class. Before each test the StoredData singleton is dropped by
 * reflection, the lastVersion preference is removed, and a fresh instance is marked open. Each
 * test then launches through AppDriver, sometimes after signing in through Accounts, and waits for
 * a given activity to reach the front. Tests then check preferences, the latest toast, or the
 * dialog and settings intent when there is no network. The server-loss test stops the server and
 * restarts it in a finally block.
 */
package com.dalvero.caffeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import java.lang.reflect.Field;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvero.caffeed.activity.AppGuideActivity;
import com.dalvero.caffeed.activity.LoginActivity;
import com.dalvero.caffeed.activity.MainActivity;
import com.dalvero.caffeed.utils.SPrefUtils;
import com.dalvero.caffeed.utils.StoredData;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: guide pages on a first launch, device registration, routing, the offline dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @ClassRule
    public static final ExternalResource server = StandIn.rule();

    /** Each test is a new install, but StoredData's singleton outlives a test in this JVM: start it anew, as a new process would. */
    @Before
    public void newProcess() throws Exception {
        // mInstance is static, so set(null, null) clears it, and the next getInstance builds a new
        // object.
        Field instance = StoredData.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        SPrefUtils.remove(RuntimeEnvironment.getApplication(), "lastVersion");
        StoredData.getInstance(RuntimeEnvironment.getApplication()).markOpenApp();
    }

    @Test
    public void firstLaunchShowsTheGuidePagesThenAsksToSignIn() {
        AppDriver app = new AppDriver().launch().untilFront(AppGuideActivity.class, 10_000);
        // On the guide, btn_start leads to the login screen within 10 s.
        app.click("btn_start").untilFront(LoginActivity.class, 10_000);
    }

    @Test
    public void aSignedInUserGetsTheCardIdsAndTheHomeScreen() throws Exception {
        Accounts.create("start-1", "Ann", "rd");
        Accounts.signIn("start-1", "Ann");
        Context context = RuntimeEnvironment.getApplication();
        // Removing ids first means the value checked below can only come from this launch.
        SPrefUtils.remove(context, "ids");
        AppDriver again = new AppDriver().launch().untilFront(MainActivity.class, 10_000);
        // A value starting with "[" shows the card ids were fetched and stored as a list. The
        // front activity's name is the failure message.
        assertTrue(again.name(), ((String) SPrefUtils.get(context, "ids", "")).startsWith("["));
    }

    @Test
    public void withTheServerGoneASignedInUserStillReachesTheHomeScreenAndIsTold() throws Exception {
        Accounts.create("start-2", "Bea", "rd");
        Accounts.signIn("start-2", "Bea");
        StandIn.stop();   // the device registration and the card ids fail; last, as the server comes back empty
        try {
            new AppDriver().launch().untilFront(MainActivity.class, 10_000);
            // The expected toast text is taken from DetailTest.failed(), so both test classes
            // check the same failure message.
            assertEquals(DetailTest.failed(), ShadowToast.getTextOfLatestToast());
        } finally {
            // Restarting in finally keeps the server up for the remaining tests whether or not the
            // assertions pass.
            StandIn.start();
        }
    }

    @Test
    public void withoutNetworkTheGuideOffersTheWirelessSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the app see no connection when btn_start is clicked.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver().launch().untilFront(AppGuideActivity.class, 10_000).click("btn_start");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        app.settle(200);
        // After 200 ms to settle, the last intent recorded in app.others must carry the
        // wireless-settings action.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.others.get(app.others.size() - 1).getAction());
    }
}
