/*
 * Shows a privacy policy web page full screen in a WebView under a toolbar titled with the
 * privac_policy string. A progress bar is visible from the moment the PrivacyWebViewClient is
 * built until a page finishes loading. The back arrow closes the screen.
 */
package solridor.status.shayaritwoknine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrivacyPolicy extends AppCompatActivity {
    Toolbar toolbar;
    WebView webView;

    @BindView(R.id.progressWeb)
    ProgressBar progressWeb;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.shayari_activity_privacy_policy);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.privac_policy));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        webView = (WebView) findViewById(R.id.webView);
        // The client must be created after ButterKnife.bind, because its constructor shows
        // progressWeb.
        webView.setWebViewClient(new PrivacyWebViewClient());
        // Clearing the cache and history makes the page load fresh on each visit.
        webView.clearCache(true);
        webView.clearHistory();
        // JavaScript is enabled, and scripts may open windows without a user gesture.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.loadUrl("http://privacy.example");
    }

    /**
     * Shows the spinner in its constructor and hides it in onPageFinished. Every link is loaded in
     * the same WebView, and returning true means the app handles it instead of an external
     * browser.
     */
    public class PrivacyWebViewClient extends WebViewClient {
        public PrivacyWebViewClient() {
            progressWeb.setVisibility(View.VISIBLE);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressWeb.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
