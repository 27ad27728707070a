/*
 * Dialog that shows a web page in a WebView sized from the screen width, with a close button that
 * can record that a notice should stop showing. create stores the address and an id in the
 * arguments, and onCreate reads them back. onViewCreated sizes the view, keeps link navigation
 * inside it and centres page content after each load. On close with the box ticked, the id and a
 * hidden flag are saved through the inherited dataManager before dismissing.
 */
package cancelbooking.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;

public class UrlDialog extends BaseDialogFragment {
    private String url;
    private int imageId;

    /**
     * No-argument constructor so the framework can recreate the fragment; data arrives through
     * create.
     */
    public UrlDialog() {

    }
    public static UrlDialog create(int id, String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("id", id);
        UrlDialog yf = new UrlDialog();
        yf.setArguments(args);
        return yf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131820824);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            if (url !=null && url.startsWith("http://"))
                url = url.replace("http://","https://");
            // getInt yields 0 when no id was stored.
            imageId = getArguments().getInt("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(2131492964, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView wvYT = (WebView) view.findViewById(R.id.wv_yt);

        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Height comes from the screen width: subtract a 20dp margin on each side, then scale by
        // 5/4. For example, 1080 px at density 3 gives 1080 - 120 = 960, then 1200.
        int h = dm.widthPixels;
        int scaledSize = (int) (dm.density * 20f);
        h=(h-scaledSize*2);
        // Set a new height for WebView
        int newHeight = (int) (h * 5.0f / 4.0f);

        // Set the new height for WebView
        ViewGroup.LayoutParams layoutParams = wvYT.getLayoutParams();
        layoutParams.height = newHeight;
        wvYT.setLayoutParams(layoutParams);

        WebSettings webSettings = wvYT.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode with a wide viewport fits the page to the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Colour 0 is fully transparent, so the dialog background shows around the page.
        wvYT.setBackgroundColor(0);
        wvYT.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page loads, a style rule makes body a full-height flex box that
                // centres its content both ways.
                String js = "var style = document.createElement('style'); "
                        + "style.innerHTML = '"
                        + "body { display: flex; justify-content: center; align-items: center; min-height: 100%; margin: 0; }"
                        + "'; document.head.appendChild(style);";
                view.evaluateJavascript(js, null);
            }
        });
        wvYT.loadUrl(url);
        CheckBox cb = view.findViewById(R.id.cb_not_show);
        ImageView mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(v -> {
            // Only a ticked box saves: setNoticeId, then setShowNotice(false), then save with the
            // activity. The dialog is dismissed either way.
            if (cb.isChecked()) {
                dataManager.setNoticeId(imageId);
                dataManager.setShowNotice(false);
                dataManager.save(activity);
            }
            dismiss();
        });
    }
}
