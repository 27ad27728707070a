/*
 * Hosts a WebView on one page of MainActivity's ViewPager and loads the course URL whenever the
 * pager selects page 2. The WebView is built in code and added to the bound container in
 * onViewCreated, which also registers this fragment as a page listener. onDestroyView unregisters
 * it, and onDestroy tears the WebView down. Links clicked inside the page open in the same
 * WebView.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.activities.MainActivity;
import melmevan.com.ezhairprovider.fragments.BaseFragment;

import logging.AppLogger;

public class CourseWebViewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.ll_web_view_container)
    LinearLayout webviewContainer;
    /**
     * Created in onViewCreated and set to null in onDestroy; onPageSelected loads URLs into it.
     */
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_webview, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is emptied first, then the WebView is paused, cleared and destroyed, and
        // the reference is dropped.
        webviewContainer.removeAllViews();
        if (webView != null) {
            // pauseTimers acts on every WebView in the process, not only this one.
            webView.pauseTimers();
            webView.removeAllViews();
            webView.destroy();
        }

        webView = null;
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) activity).getViewPager().removeOnPageChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // 动态创建WebView
        webView = new WebView(getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webviewContainer.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 使在webView里打开页面还在webView里
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppLogger.log("", "shouldOverrideUrlLoading: " + url);
                view.loadUrl(url);
                return true;
            }
        });
        ((MainActivity) activity).getViewPager().addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        AppLogger.log(fragmentName, "onPageSelected: position : " + position);
        // Only position 2 triggers a load, and only when MainActivity has a non-empty course URL;
        // each time that page is selected, the URL is loaded again.
        if (position == 2) {
            String courseUrl = ((MainActivity) activity).getCourseUrl();
            if (!TextUtils.isEmpty(courseUrl)) {
                AppLogger.log(fragmentName, "load courseUrl : " + courseUrl);
                webView.loadUrl(courseUrl);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
