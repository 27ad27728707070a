package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares a text with an optional picture through the apps the user picks in the system's share
 * sheet. A picture given as a web address goes along in the text; a local file goes as the image.
 */
public class SocialShareHelper {

    private final Activity activity;

    public SocialShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String text, String image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(image) && image.startsWith("http")) {
            text = text + "\n" + image;
        } else if (!TextUtils.isEmpty(image) && new File(image).isFile()) {
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", new File(image));
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
