/*
 * Starts the app the way the launcher does and follows it to the main screen. The splash screen is
 * built, its version label is checked, and the paused main looper is advanced past the splash's
 * delay. The main screen is then built from the intent the splash started. From there the privacy
 * dialog's agreement link is tapped with synthesised touch events, and the web screen it opens is
 * checked for which URLs stay in the page and which go to another app. A second test starts the
 * main screen directly with a token and a tab index.
 */
package com.fenrotro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Layout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.fenrotro.android.utils.SpUtil;
import com.fenrotro.android.view.activity.MainActivity;
import com.fenrotro.android.view.activity.SplashActivity;
import com.fenrotro.android.view.activity.WebViewActivity;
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

    /**
     * Prints the PNG path that screenshot returned next to the visible texts of the whole window,
     * so each run's output pairs every file with what it shows.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("[" + name + "] " + screenshot(activity, name) + " " + texts(activity.getWindow().getDecorView()));
    }

    /** A finger's down and up on the last occurrence of the words, handed to the text's movement method. */
    private static void tapLink(TextView view, String words) {
        Layout layout = view.getLayout();
        // One past the start of the last occurrence aims inside the words rather than at their
        // first edge; if the words are missing, lastIndexOf gives -1 and the offset becomes 0, the
        // start of the text.
        int offset = view.getText().toString().lastIndexOf(words) + 1;
        int line = layout.getLineForOffset(offset);
        // Layout coordinates are relative to the text area, so the total left and top paddings are
        // added to turn them into the view coordinates that onTouchEvent receives.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        // A down then an up at the same point, as a real tap sends them; the text's movement
        // method handles the link on the up.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    @Test
    public void splashLeadsToMainScreen() throws Exception {
        // Built without an intent, as a launcher start; setup runs create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V 2.0.3", ((TextView) splash.findViewById(R.id.tv_splash_version)).getText().toString());
        show(splash, "splash");
        // With the looper paused, the splash's delayed work runs only when the clock moves; 1500
        // ms is enough for it to finish the splash, as the next assertion checks.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        MainActivity main = next(MainActivity.class);
        idle();
        // MainActivity keeps its current instance in a static field, and this checks that it
        // points at the screen just built.
        assertEquals(main, MainActivity.mainActivity);
        SecretDialog privacy = null;
        // Keeps the last SecretDialog that is still showing; if none is found, privacy stays null
        // and the tap on its link fails.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SecretDialog && dialog.isShowing()) {
                privacy = (SecretDialog) dialog;
            }
        }
        show(main, "main");
        tapLink(privacy.findViewById(R.id.tv_content), "《用户注册及隐私协议》");
        WebViewActivity web = next(WebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("用户注册及隐私协议"));
        WebView page = web.findViewById(R.id.wv_news_detail);
        assertEquals("http://licence.company.example", shadowOf(page).getLastLoadedUrl());
        // A link to another site opens outside the app, without the page's JS bridge; one on the
        // page's own site stays here.
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Both URLs return true. The other host's URL becomes an ACTION_VIEW intent and leaves the
        // page as it was, while the same host's URL is loaded into this WebView.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://news.example/today"));
        Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://news.example/today", out.getDataString());
        assertEquals("http://licence.company.example", shadowOf(page).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(page, "http://licence.company.example/terms"));
        assertEquals("http://licence.company.example/terms", shadowOf(page).getLastLoadedUrl());
        // OK stores the agreement flag, so later starts skip the dialog.
        privacy.findViewById(R.id.tv_ok).performClick();
        assertTrue(SpUtil.getInstance().getShowSecretDialog());
    }

    @Test
    public void extraPPicksTheTabOfALoggedInUser() {
        // A non-empty token and an agreed privacy flag, so the main screen opens on a logged-in
        // user's pages with no dialog on top.
        SpUtil.getInstance().setToken("t");
        SpUtil.getInstance().setShowSecretDialog(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("p", 2);
        MainActivity main = start(MainActivity.class, intent);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }
}
