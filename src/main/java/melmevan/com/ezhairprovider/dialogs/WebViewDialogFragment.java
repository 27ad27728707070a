/*
 * Shows a full-screen web page under a title, optionally sending a session value as a request
 * header. Callers set the url, title and session through the chaining setters before the dialog is
 * shown, because onViewCreated reads them to build a WebView, add it to the bound container and
 * load the page. The WebViewClient keeps every navigation inside this WebView and re-attaches the
 * session header only for pages on the same host as the starting url. onDismiss notifies an
 * optional listener, and onDestroy tears the WebView down.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import logging.AppLogger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import melmevan.com.ezhairprovider.R;

import java.util.HashMap;
import java.util.Map;

public class WebViewDialogFragment extends BaseDialogFragment {
    public interface DismissListener {
        void onDismissed(DialogInterface dialog);
    }

    @BindView(R.id.webviewContainer)
    LinearLayout webviewContainer;
    private WebView webView;
    private DismissListener dismissListener;
    String sessionId = null;
    String url;
    String title;

    public WebViewDialogFragment withSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public WebViewDialogFragment withUrl(String url, String title) {
        this.url = url;
        this.title = title;
        return this;
    }

    /**
     * Compares only hosts, ignoring letter case. A null url, a null target, or a target with no
     * host, such as a relative path, gives false.
     */
    private boolean isSameHost(String target) {
        if (this.url == null || target == null) return false;
        String baseHost = Uri.parse(this.url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(targetHost);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_ShareDialog_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        final MaterialMenuView materialMenu = (MaterialMenuView) view.findViewById(R.id.material_menu_button);
        materialMenu.setState(MaterialMenuDrawable.IconState.ARROW);
        materialMenu.setOnClickListener(v -> dismiss());

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        titleTextView.setText(title);
        webView = new WebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webviewContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.debug("", "shouldOverrideUrlLoading: " + url);
                // Every navigation is loaded here and returns true. The header is added only when
                // a session exists and the target shares the starting url's host, so other hosts
                // get a plain load.
                if (sessionId == null || !isSameHost(url)) {
                    view.loadUrl(url);
                    return true;
                }
                // the session travels as an extra request header
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("ezpretty_session", sessionId);
                view.loadUrl(url, extraHeaders);
                return true;
            }

        });
        // WebView timers are process-wide; this resume pairs with pauseTimers in onDestroy.
        webView.resumeTimers();
        if (sessionId == null) {
            webView.loadUrl(url);
        } else {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("ezpretty_session", sessionId);
            webView.loadUrl(url, extraHeaders);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, so the base class has already cleared the handlers and stopped the
        // worker when the listener is called.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed(getDialog());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from the container before it is paused and destroyed, and the
        // field is nulled so it is not reused.
        webviewContainer.removeAllViews();

        if (webView != null) {
            webView.pauseTimers();
            webView.removeAllViews();

            webView.destroy();
        }
        webView = null;
    }
}
