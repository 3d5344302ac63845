package com.fenrotro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.SplashActivity;
import com.fenrotro.android.view.dialog.SecretDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The start, as README's start command runs it: the launcher shows the version, then the main
 * screen; each screen is saved as a PNG and its texts printed.
 */
public class StartTest extends AppTest {

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("[" + name + "] " + screenshot(activity, name) + " " + texts(activity.getWindow().getDecorView()));
    }

    @Test
    public void splashLeadsToMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
        show(splash, "splash");
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        MainActivity main = next(MainActivity.class);
        idle();
        assertEquals(main, MainActivity.mainActivity);
        SecretDialog privacy = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SecretDialog && dialog.isShowing()) {
                privacy = (SecretDialog) dialog;
            }
        }
        show(main, "main");
        privacy.findViewById(R.id.tv_ok).performClick();
        assertTrue(SpUtil.getInstance().getShowSecretDialog());
    }

    @Test
    public void extraPPicksTheTabOfALoggedInUser() {
        SpUtil.getInstance().setToken("t");
        SpUtil.getInstance().setShowSecretDialog(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("p", 2);
        MainActivity main = start(MainActivity.class, intent);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }
}
