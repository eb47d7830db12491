/*
 * Checks that the privacy page is loaded into the WebView and that its progress view stays visible
 * until the page-finished callback, which the test invokes itself through the WebViewClient the
 * activity registered.
 */
package solridor.status.shayaritwoknine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void loadsThePageAndHidesTheProgressWhenItFinishes() {
        PrivacyPolicy screen = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        View progress = screen.findViewById(R.id.progressWeb);

        assertEquals("http://privacy.example", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Robolectric's WebView loads nothing, so the finish is triggered by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://privacy.example");
        assertEquals(View.GONE, progress.getVisibility());
    }
}
