/*
 * Checks the WeChat QR share with WeChat made to look installed. It sets an ad text template and a
 * session designer, installs a package under WeChat's package name and creates the DCIM folder,
 * then shows ShareDialogFragment. The dialog's private wxApi field is then replaced by a proxy
 * that records each sendReq call, the QR button is clicked, and the first recorded request is
 * checked for valid arguments, the chat scene, the saved QR path and the filled-in description.
 * Native graphics mode makes Robolectric use real native rendering rather than shadows.
 */
package melmevan.com.ezhairprovider.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.AppInfo;
import melmevan.com.ezhairprovider.model.Designer;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import util.SessionManager;

/** With WeChat on the phone, what the WeChat QR share sends (the rest of sharing: ScanningJobsTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareDialogFragmentTest {

    @Test
    public void theWechatQrShareSendsTheSavedQrAsAnImageMessage() throws Exception {
        // {NAME} is replaced by the session designer's name, so with "Lin" below the description
        // checked at the end is "Book Lin today".
        MelmeVanApplication.appInfo = new Gson().fromJson("{\"ad_text\":\"Book {NAME} today\"}", AppInfo.class);
        SessionManager.getInstance().setDesigner(new Gson().fromJson("{\"id\":57,\"name\":\"Lin\"}", Designer.class));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0a")};
        // Installing a package with WeChat's package name makes the package manager report it as
        // present on the phone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // Creates the folder that holds the shared QR image, at the path built below.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShareDialogFragment share = new ShareDialogFragment();
        share.show(activity.getSupportFragmentManager(), "share");
        shadowOf(Looper.getMainLooper()).idle();
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/qrcode_share.jpeg";

        // WeChat itself is not on the host: the request is taken where the SDK would send it
        List<BaseReq> sent = new ArrayList<>();
        // Set after the dialog is shown and idled, so any value the fragment assigned while being
        // created is replaced by the proxy.
        Field api = ShareDialogFragment.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    // Boolean methods report success; every other method returns null.
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        // The assertions read the list right after the click without idling the looper, so the
        // request has to be sent during the click itself.
        share.getView().findViewById(R.id.shareToWechatQR).performClick();

        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertTrue(req.checkArgs());
        // WXSceneSession sends to a chat rather than to the timeline or favourites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(path, ((WXImageObject) req.message.mediaObject).imagePath);
        assertEquals("Book Lin today", req.message.description);
    }
}
