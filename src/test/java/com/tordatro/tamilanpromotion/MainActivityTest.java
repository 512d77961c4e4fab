/*
 * Drives MainActivity under Robolectric after launching it through the package's launcher intent,
 * then calls the WebView's client callbacks directly to see how the activity reacts. setUp
 * captures the WebView, its shadow, its WebViewClient, the swipe-refresh layout and the first
 * activity the launch started. The permission tests later answer that started activity the way the
 * system's permission screen would. Every test relies on the fresh launch from setUp. assertLoader
 * checks three loader views together, and click drains the main looper so dialog button handlers
 * have run before the test asserts.
 */
package com.tordatro.tamilanpromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The runtime permission the launch requests; the last two tests cover its denial paths.
     */
    private static final String POST = Manifest.permission.POST_NOTIFICATIONS;
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView web;
    private WebViewClient client;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Activity started during launch; deny() sends the permission result back against this same
     * intent.
     */
    private Intent permissionRequest;

    /** Starts the app the way the launcher does: by the manifest's MAIN/LAUNCHER intent. */
    static Activity launch() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // If the manifest declares no launcher activity this intent is null and the next line
        // throws.
        Intent intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves whichever class the launcher component names, so the test follows the
        // manifest's launchable activity; setUp then casts it to MainActivity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the initial page load and
        // permission request have already happened when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        activity = (MainActivity) launch();
        webView = activity.findViewById(R.id.main_web);
        web = shadowOf(webView);
        client = web.getWebViewClient();
        swipeRefresh = activity.findViewById(R.id.swipeRefresh);
        // getNextStartedActivity removes the entry it returns, so later calls in the tests see
        // only activities started by the test's own steps.
        permissionRequest = shadowOf(activity).getNextStartedActivity();
    }

    private void click(android.widget.Button button) {
        button.performClick();
        // Idling the main looper runs whatever the click posted, such as the dialog's listener and
        // dismissal, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertLoader(int visibility) {
        // All three loader views must share the one visibility; a mismatch in any of them fails.
        for (int id : new int[] {R.id.loader, R.id.pbLoader, R.id.imgLoader})
            assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    /** A request as the WebView hands it to onReceivedError: for the page itself or one of its parts. */
    private static WebResourceRequest request(boolean mainFrame) {
        // Every proxied method returns the boolean mainFrame, so isForMainFrame() reports it; a
        // call to a method with a different reference return type would throw ClassCastException.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    private String alertMessage() {
        // Only finds platform android.app.AlertDialog instances and throws NullPointerException if
        // none has been shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void launchOpensTheSite() {
        assertEquals("https://sample-site.example/", web.getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        // The user agent must carry the fixed device and build string, not just the WebView
        // default.
        assertTrue(settings.getUserAgentString().contains("Nexus 5 Build/MRA58N"));
        assertFalse(settings.getBuiltInZoomControls());
        assertFalse(settings.supportZoom());
        // The status bar takes the primary colour, and the light-status-bar flag gives it dark
        // icons.
        assertEquals(activity.getColor(R.color.primary), activity.getWindow().getStatusBarColor());
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        ConsoleMessage error = new ConsoleMessage("e", "s", 1, ConsoleMessage.MessageLevel.ERROR);
        ConsoleMessage log = new ConsoleMessage("l", "s", 1, ConsoleMessage.MessageLevel.LOG);
        // ERROR console messages are reported as handled (true); LOG messages fall through to
        // default handling (false).
        assertTrue(web.getWebChromeClient().onConsoleMessage(error));
        assertFalse(web.getWebChromeClient().onConsoleMessage(log));
    }

    @Test
    public void listedHostsLoadInsideAndOthersGoOut() {
        // Host matching ignores case: an upper-case listed host still loads inside the WebView and
        // starts no outside activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://SAMPLE-SHOP.example/cart"));
        assertEquals("https://SAMPLE-SHOP.example/cart", web.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A host that extends the site's host with a further label, and a non-web scheme, both go
        // out as ACTION_VIEW with the exact URL, leaving the WebView's last URL unchanged.
        for (String url : new String[] {"https://sample-site.example.other/", "mailto:help@sample-site.example"}) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            Intent out = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(Uri.parse(url), out.getData());
        }
        assertEquals("https://SAMPLE-SHOP.example/cart", web.getLastLoadedUrl());

        // With activity checking on, an intent no installed app resolves throws on start.
        // Returning true with nothing started shows the client absorbs that failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "unhandled-scheme://pay"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loaderShowsWhileAPageLoads() {
        // The launch's page is finished first so the loader starts hidden. onPageStarted shows it,
        // and onPageFinished hides it and also stops the refresh spinner.
        client.onPageFinished(webView, "https://sample-site.example/");
        assertLoader(View.GONE);
        client.onPageStarted(webView, "https://sample-site.example/a", null);
        assertLoader(View.VISIBLE);
        swipeRefresh.setRefreshing(true);
        client.onPageFinished(webView, "https://sample-site.example/a");
        assertLoader(View.GONE);
        assertFalse(swipeRefresh.isRefreshing());
    }

    @Test
    public void pullRefreshesOnlyAtTheTop() throws Exception {
        // SwipeRefreshLayout exposes no getter for its listener, so reflection reads the private
        // mListener field; this ties the test to that library's internal field name.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(swipeRefresh);
        client.onPageFinished(webView, "https://sample-site.example/");

        // Scrolled 300 px down, the layout is disabled at once. A refresh that still reaches the
        // listener only clears the spinner: no reload, and the loader stays hidden.
        webView.scrollTo(0, 300);
        assertFalse(swipeRefresh.isEnabled());
        swipeRefresh.setRefreshing(true);
        listener.onRefresh();
        assertFalse(swipeRefresh.isRefreshing());
        assertEquals(0, web.getReloadInvocations());
        assertLoader(View.GONE);

        // Back at the top the layout is re-enabled, and the same callback reloads the page and
        // shows the loader.
        webView.scrollTo(0, 0);
        assertTrue(swipeRefresh.isEnabled());
        listener.onRefresh();
        assertEquals(1, web.getReloadInvocations());
        assertLoader(View.VISIBLE);
    }

    @Test
    public void loadErrorWithANetworkShowsTheFailureDialog() {
        swipeRefresh.setRefreshing(true);
        // A sub-resource error changes nothing: no dialog, loader still visible, spinner still
        // running.
        client.onReceivedError(webView, request(false), null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertLoader(View.VISIBLE);
        assertTrue(swipeRefresh.isRefreshing());

        // A main-frame error while a network is available shows the support dialog, keeps the
        // activity open and clears both loader and spinner.
        client.onReceivedError(webView, request(true), null);
        assertEquals("Failed to load the page! Contact Support...", alertMessage());
        assertFalse(activity.isFinishing());
        assertLoader(View.GONE);
        assertFalse(swipeRefresh.isRefreshing());
    }

    @Test
    public void loadErrorWithoutANetworkOpensNoInternet() {
        // With no active network, the same main-frame error starts NoInternet and finishes this
        // activity instead of showing a dialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        client.onReceivedError(webView, request(true), null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoInternet.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertLoader(View.GONE);
    }

    @Test
    public void backGoesBackThenAsksBeforeExit() {
        // While the WebView has history, back navigates it and shows no dialog; with none, back
        // asks before exiting.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        web.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals("Do you want to exit the app?", alertMessage());
        // The negative button only dismisses. A second back press shows the dialog again, and its
        // positive button finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    /** Answers the launch's request the way the system's permission screen does: denied. */
    private void deny(boolean rationale) {
        // The launch must have asked for exactly this permission first.
        assertEquals(POST, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The two deny tests differ only in this rationale flag, set before the result is
        // delivered.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(POST, rationale);
        // The names and results extras the activity-result permission contracts parse, in matching
        // order.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {POST})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(permissionRequest, Activity.RESULT_OK, result);
    }

    @Test
    public void deniedNotificationsWithRationaleLeadToAppSettings() {
        deny(true);
        // The permission dialog is an androidx AlertDialog, which ShadowAlertDialog does not
        // track. It is fetched as a plain dialog and its text read from the android.R.id.message
        // view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.notification_permission_dialog), message.getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The positive button opens this app's details page in system settings, addressed by a
        // package: URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.tordatro.tamilanpromotion"), settings.getData());
    }

    @Test
    public void deniedNotificationsWithoutRationaleAreNotAskedAgain() {
        deny(false);
        // Without a rationale the denial is accepted silently: no dialog and no further activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
