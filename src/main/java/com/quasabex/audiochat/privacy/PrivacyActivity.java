/*
 * Shows the privacy policy page in a web view under the base activity's toolbar, with a back icon.
 * The web view keeps its layout padding and adds the left and right safe-area insets from system
 * bars and display cutouts on top of it.
 */
package com.quasabex.audiochat.privacy;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;

import com.quasabex.audiochat.R;
import com.quasabex.audiochat.navigation.AudioBaseActivity;

public class PrivacyActivity extends AudioBaseActivity {

    private static final String URL_PRIVACY = "https://chat.example/privacy.htm";

    @BindView(R.id.privacy_web_view)
    WebView mPrivacyWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(com.quasabex.base.R.drawable.ic_back_white);
        applyWebViewHorizontalInsets();
        mPrivacyWebView.loadUrl(URL_PRIVACY);
    }

    private void applyWebViewHorizontalInsets() {
        // Base padding is captured once, outside the listener, so each insets dispatch starts from
        // it. For example, left padding 16 plus a cutout inset of 80 gives 96 every time instead
        // of growing with each dispatch.
        int basePaddingLeft = mPrivacyWebView.getPaddingLeft();
        int basePaddingTop = mPrivacyWebView.getPaddingTop();
        int basePaddingRight = mPrivacyWebView.getPaddingRight();
        int basePaddingBottom = mPrivacyWebView.getPaddingBottom();
        // With clipping off, page content can scroll into the padded side areas.
        mPrivacyWebView.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(mPrivacyWebView, (view, insets) -> {
            Insets safeAreaInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            | WindowInsetsCompat.Type.displayCutout()
            );
            view.setPadding(
                    basePaddingLeft + safeAreaInsets.left,
                    basePaddingTop,
                    basePaddingRight + safeAreaInsets.right,
                    basePaddingBottom
            );
            // Insets are returned unconsumed so the web view's children still receive them.
            return insets;
        });
        // Triggers a first dispatch so the listener runs even if insets were applied before it was
        // set.
        ViewCompat.requestApplyInsets(mPrivacyWebView);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_privacy;
    }

}
