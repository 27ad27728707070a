/*
 * Builds a full-screen share sheet for the current designer: a message prefilled from the app's ad
 * text and a QR code encoding the designer id, each shareable through FB, LINE or WeChat.
 * onViewCreated binds the views, fills the message, checks once whether WeChat is installed, then
 * calls generateQrCode. That method draws the code, writes it as a JPEG to a fixed DCIM path and
 * loads the file into the image view. The QR share buttons read that same file, so they rely on
 * generateQrCode having written it. onClick dispatches on the tapped view's id and reads the
 * message field at tap time.
 */
package melmevan.com.ezhairprovider.dialogs;

import util.SocialShareHelper;
import wechat.WechatInstallChecker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.balysv.materialmenu.MaterialMenuView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.util.MelmeVanApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class ShareDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * These four views are found by id in onViewCreated; the annotated ones below are filled by
     * ShareDialogFragment_ViewBinding.
     */
    EditText messageInput;
    View shareToFBButton;
    View shareToLineButton;
    View shareToWechatButton;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.shareToFBQR)
    View shareToFBQR;
    @BindView(R.id.shareToLineQR)
    View shareToLineQR;
    @BindView(R.id.shareToWechatQR)
    View getShareToWechatQR;

    /**
     * The same file is overwritten on every generateQrCode call and read back by every QR share
     * branch in onClick.
     */
    private final String qrImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/qrcode_share.jpeg";

    /**
     * Created only when WeChat is installed; both WeChat branches test wechatInstalled before
     * touching it.
     */
    private IWXAPI wxApi;


    boolean wechatInstalled = false;

    /**
     * The quality argument has no effect for PNG. Recycling happens after compress, so the bytes
     * are already in the stream. Closing a ByteArrayOutputStream does nothing, so the catch never
     * runs in practice.
     */
    private byte[] toPngBytes(Bitmap bitmap, boolean doRecycle) {
        ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, /* ignored for PNG */ 100, pngOutputStream);
        if (doRecycle) {
            bitmap.recycle();
        }
        byte[] pngData = pngOutputStream.toByteArray();
        try {
            pngOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pngData;
    }

    /**
     * Prefixes the current millisecond count with the type, so "img" gives "img" followed by the
     * digits; a null type gives the digits alone.
     */
    private String buildTransactionId(String type) {
        return ((type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis()));
    }

    private void registerWechatApi() {
        // Created with signature checking on and registered under the same app id.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_ShareDialog_FullScreen);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the bound QR views get their click listeners below; otherwise those
        // fields are still null.
        ButterKnife.bind(this, view);

        final MaterialMenuView materialMenu = (MaterialMenuView) view.findViewById(R.id.material_menu_button);
        materialMenu.setState(MaterialMenuDrawable.IconState.X);
        materialMenu.setOnClickListener(v -> dismiss());
        shareToFBButton = view.findViewById(R.id.shareToFB);
        shareToFBButton.setOnClickListener(this);
        shareToLineButton = view.findViewById(R.id.shareToLine);
        shareToLineButton.setOnClickListener(this);
        shareToWechatButton = view.findViewById(R.id.shareToWechat);
        shareToWechatButton.setOnClickListener(this);
        shareToFBQR.setOnClickListener(this);
        shareToLineQR.setOnClickListener(this);
        getShareToWechatQR.setOnClickListener(this);


        messageInput = (EditText) view.findViewById(R.id.shareMessage);
        // String.replace swaps every "{NAME}" for the designer's name: "Book {NAME}" with name "X"
        // becomes "Book X".
        messageInput.setText(MelmeVanApplication.appInfo.getAdText().replace("{NAME}", dataManager.getDesigner().getName()));


        // The install check runs once per view creation, and onClick reuses the stored result.
        wechatInstalled = WechatInstallChecker.isInstalled(getContext());
        if (wechatInstalled)
            registerWechatApi();

        // The numeric id becomes its decimal text, so id 42 is encoded as "42".
        generateQrCode("" + dataManager.getDesigner().getId());
    }


    public void generateQrCode(String code) {
        //QRCode Create
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 covers non-ASCII input, and level L is the lowest QR error correction, giving the
        // most room for data.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // The matrix is requested at 100 by 100, which the copy loop below assumes by using
            // the same width and height.
            BitMatrix bitMatrix = writer.encode(code, BarcodeFormat.QR_CODE, 100, 100, hints);

            int QR_WIDTH = 100;
            int QR_HEIGHT = 100;

            Bitmap qrCodeBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);

            for (int x = 0; x < QR_WIDTH; x++) {
                for (int y = 0; y < QR_HEIGHT; y++) {
                    // Set modules become black pixels and empty ones white, one pixel per matrix
                    // cell.
                    qrCodeBitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            //QRCode Image Save
            FileOutputStream fos;
            try {
                File saveFile = new File(qrImagePath);
                fos = new FileOutputStream(saveFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                // Written at JPEG quality 100; this file is what the QR share buttons send.
                qrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.close();
                // The image is read back from the saved file, not from qrCodeBitmap, and sized to
                // 150 by 150 for the view.
                Glide.with(getContext())
                        .asBitmap()
                        .load(saveFile)
                        .into(new CustomTarget<Bitmap>(150, 150) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                qrcode.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareToFB:
                // Shares the first designer image path, or an empty path when the list is null or
                // empty. The message is passed as both text arguments.
                String path = "";
                if (dataManager.getDesigner().getDesignerImageFiles() != null && dataManager.getDesigner().getDesignerImageFiles().size() > 0) {
                    path = ((DesignerImageFile) dataManager.getDesigner().getDesignerImageFiles().get(0)).getPath();
                }
                SocialShareHelper helper = new SocialShareHelper(getActivity());
                helper.share(messageInput.getText().toString(), messageInput.getText().toString(), path);
                break;
            case R.id.shareToLine:
                String shareMessage = messageInput.getText().toString();
                // Strips every "$", turns each CRLF or LF into a space, then URI-encodes:
                // "Hi\nthere $5" becomes "Hi there 5", encoded as "Hi%20there%205".
                shareMessage = "line://msg/text/" + Uri.encode(shareMessage.replace("$", "").replaceAll("(\\r\\n|\\n)", " "));
                Intent lineIntent = new Intent();
                lineIntent.setAction(Intent.ACTION_VIEW);
                try {
                    // Any failure, whether in parsing or in finding an app for the URI, shows the
                    // LINE-not-found toast.
                    startActivity(Intent.parseUri(shareMessage, Intent.URI_INTENT_SCHEME));
                } catch (Exception e) {
                    Toast.makeText(getContext().getApplicationContext(), R.string.line_not_find, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.shareToWechat:
                // Sends plain text to the chat-session scene with a "text" transaction id.
                if (wechatInstalled) {
                    String text = messageInput.getText().toString();
                    WXTextObject textObj = new WXTextObject();
                    textObj.text = text;
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = textObj;
                    msg.description = text;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("text");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                } else {
                    Toast.makeText(getContext().getApplicationContext(), R.string.wechat_not_find, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.shareToFBQR:
                new SocialShareHelper(getActivity()).share(messageInput.getText().toString(), messageInput.getText().toString(), qrImagePath);
                break;
            case R.id.shareToLineQR:
                // The raw local file path is appended to the LINE image URI without encoding.
                String qrShareMessage = "line://msg/image/" + qrImagePath;
                Intent lineQRIntent = new Intent();
                lineQRIntent.setAction(Intent.ACTION_VIEW);
                try {
                    startActivity(Intent.parseUri(qrShareMessage, Intent.URI_INTENT_SCHEME));
                } catch (Exception e) {
                    Toast.makeText(getContext().getApplicationContext(), R.string.line_not_find, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.shareToWechatQR:
                if (wechatInstalled) {
                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(qrImagePath);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    msg.description = messageInput.getText().toString();
                    // The saved QR file is decoded and scaled to a 120 by 150 thumbnail; the full
                    // bitmap is recycled once scaled, and toPngBytes recycles the thumbnail after
                    // encoding it.
                    Bitmap bmp = BitmapFactory.decodeFile(qrImagePath);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
                    bmp.recycle();
                    msg.thumbData = toPngBytes(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransactionId("img");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                } else {
                    Toast.makeText(getContext().getApplicationContext(), R.string.wechat_not_find, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
