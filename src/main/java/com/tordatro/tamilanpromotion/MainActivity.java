package com.tordatro.tamilanpromotion;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public class MainActivity extends AppCompatActivity {
    private WebView webView;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout loader;
    private CircularProgressIndicator pbLoader;
    private ImageView imgLoader;
    private final String SiteUrl = "https://sample-site.example/";
    private final String[] allowedHosts = { "sample-site.example", "sample-shop.example", "upi.sample-site.example", "app.sample-site.example","url1.sample-site.example", "url2.sample-site.example", "free.sample-site.example","offer.sample-site.example" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        // Disable remote debugging of WebView contents
        WebView.setWebContentsDebuggingEnabled(false);

        // Status bar appearance
        Window window = getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.primary));  // Set the status bar color

        View rootView = window.getDecorView();
        // The flag is ORed in so system UI flags already set stay in place.
        rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // Make the status bar icons dark

        // Initialize views
        webView = findViewById(R.id.main_web);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        loader = findViewById(R.id.loader);
        pbLoader = findViewById(R.id.pbLoader);
        imgLoader = findViewById(R.id.imgLoader);

        // Set up WebView
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient());
        webView.loadUrl(SiteUrl);
        // A fixed user agent string, so the site sees the same browser and device on every
        // install.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 6.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/93.0.4577.82 Mobile Safari/537.36");
        webView.getSettings().setBuiltInZoomControls(false); // Disable built-in zoom controls
        webView.getSettings().setSupportZoom(false);         // Disable zoom support

        // Add scroll change listener to enable/disable swipe refresh
        webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Pull-to-refresh is enabled only at scroll position 0, so swiping down inside a
            // scrolled page scrolls it instead of reloading.
            swipeRefresh.setEnabled(scrollY == 0);
        });

        // Set up WebChromeClient
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(@NonNull ConsoleMessage consoleMessage) {
                // Error-level console messages are marked handled so they are not logged; other
                // levels use the default handling.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    // Suppress error messages
                    return true;  // Mark console message as handled
                }
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // Set up SwipeRefreshLayout
        swipeRefresh.setOnRefreshListener(() -> {
            // Checked again because the gesture can fire just as the page leaves the top; in that
            // case only the spinner is stopped.
            if (webView.getScrollY() == 0){
                // onPageStarted shows the loader again, and onPageFinished or onReceivedError hide
                // it.
                showLoader();
                webView.reload();
            }
            else
                swipeRefresh.setRefreshing(false);
        });

        checkNotificationPermissionForAndroid13AndAbove();
    }

    private void checkNotificationPermissionForAndroid13AndAbove() {
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); older
        // versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // True after an earlier denial; the dialog then sends the user to system settings
                // instead of asking again.
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // Show explicit dialog asking for permission
                    showNotificationPermissionDialog();
                } else {
                    // Directly request the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    /**
     * A field initializer registers the launcher before the activity starts, as
     * registerForActivityResult requires. On denial the settings dialog shows when a rationale is
     * due; a permanent denial is not asked again.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (!isGranted && shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // User denied the permission, show the dialog that leads to settings
                    showNotificationPermissionDialog();
                }
            });

    private void showNotificationPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(null)  // Remove default title
                .setMessage(R.string.notification_permission_dialog)  // Use string resource
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Direct user to the app settings
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package" scheme with this package name opens this app's own details
                    // screen.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                })
                .create()
                .show();
    }



    @Override
    public void onBackPressed() {
        // Back steps through WebView history first; the exit prompt appears only on the first
        // page.
        if (webView.canGoBack())
            webView.goBack();
        else
            showDialog("Do you want to exit the app?");
    }

    private void showDialog(String message) {
        new android.app.AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void showLoader() {
        loader.setVisibility(View.VISIBLE);
        pbLoader.setVisibility(View.VISIBLE);
        imgLoader.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loader.setVisibility(View.GONE);
        pbLoader.setVisibility(View.GONE);
        imgLoader.setVisibility(View.GONE);
    }

    /**
     * Returns false when there is no active network (null info); true means a link is up, not that
     * the site is reachable.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();

            // Host matching is exact and ignores case, so a subdomain missing from allowedHosts,
            // or a URL with no host (getHost returns null), falls through to the external intent
            // below.
            for (String allowedHost : allowedHosts) {
                if (host != null && host.equalsIgnoreCase(allowedHost)) {
                    // Loading the URL here and returning true keeps listed hosts inside this
                    // WebView.
                    view.loadUrl(url);
                    return true;
                }
            }

            // Any other URL is handed to whichever app handles the URI, and dropped when none does;
            // returning true stops the WebView from also loading it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showLoader();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            swipeRefresh.setRefreshing(false);
            hideLoader();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // A failed image or script is left to the page; only the page itself counts.
            if (!request.isForMainFrame())
                return;
            // With no active network this activity is replaced by NoInternet and finished, so
            // coming back means a fresh start at SiteUrl.
            if (isNetworkAvailable()){
                    showDialog("Failed to load the page! Contact Support...");
            }
            else {
            startActivity(new Intent(MainActivity.this, NoInternet.class));
            finish();  }
            // Runs on both branches, so the spinner and loader always stop after a page error.
            swipeRefresh.setRefreshing(false);
            hideLoader();
        }
    }
}
