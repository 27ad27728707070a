/*
 * Shows one chat room in a WebView, with the friend's name as the bar title and both avatars above
 * it. A caller builds the Intent with newIntentWithThumbs, and onCreate reads the same four extras
 * back in a single pass. Nothing is kept in fields, so the screen depends entirely on the extras
 * it was started with.
 */
package melmevan.com.ezhairprovider.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.bumptech.glide.Glide;

import melmevan.com.ezhairprovider.R;

/**
 * A chat room, which is a web page: the room's url in a WebView under a bar with the friend's name
 * and the two avatars, the designer's and the friend's.
 */
public class ChatViewActivity extends BaseOverlayActivity {

    /**
     * These keys are shared by newIntentWithThumbs and onCreate. An Intent built any other way
     * must use the same keys, or the title, photos and url read back as null.
     */
    static final String EXTRA_URL = "url";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_MY_PHOTO = "my_photo";
    static final String EXTRA_FRIEND_PHOTO = "friend_photo";

    public static Intent newIntentWithThumbs(Context context, String url, String title, String myPhoto, String friendPhoto) {
        return new Intent(context, ChatViewActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_MY_PHOTO, myPhoto)
                .putExtra(EXTRA_FRIEND_PHOTO, friendPhoto);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_view);
        Intent intent = getIntent();

        MaterialMenuView backView = findViewById(R.id.mv_chat_back);
        backView.setState(MaterialMenuDrawable.IconState.ARROW);
        backView.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_chat_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        // Glide shows the car_support drawable until the photo has loaded.
        loadThumb(intent.getStringExtra(EXTRA_MY_PHOTO), findViewById(R.id.iv_chat_my_thumb));
        loadThumb(intent.getStringExtra(EXTRA_FRIEND_PHOTO), findViewById(R.id.iv_chat_friend_thumb));

        WebView webView = findViewById(R.id.wv_chat);
        // WebView ships with both scripts and DOM storage turned off, so they are switched on here
        // for the room page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Links of the room stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page is loaded last, after the client is set, so even the first link the room
        // follows stays in this view.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }

    private void loadThumb(String photo, ImageView view) {
        Glide.with(this).load(photo).placeholder(R.drawable.car_support).into(view);
    }
}
