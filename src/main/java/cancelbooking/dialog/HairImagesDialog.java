/*
 * Dialog that pages through a user's hair images. onViewCreated finds the pager and posts message
 * 101 to workerHandler. handleMessage then fetches the images through NetWorkDataProvider and
 * posts 357 or 153 to mainHandler, and on 357 it fills the pager. The handlers and activity are
 * inherited from BaseDialogFragment, and every message that passes the isAdded check is also
 * handed to its handleMessage.
 */
package cancelbooking.dialog;

import adapters.HairImagePagerAdapter;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialmenu.MaterialMenuView;
import com.balysv.materialmenu.MaterialMenuDrawable;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.dialogs.BaseDialogFragment;
import melmevan.com.ezhairprovider.model.User;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import java.util.List;

import retrofit.RetrofitError;

public class HairImagesDialog extends BaseDialogFragment {
    private ViewPager pager;
    /**
     * Written while handling 101 and read while handling 357, which is sent only after that write
     * succeeds.
     */
    private List<User.UserHairImage> hairImages;
    private int userId;

    /**
     * Returns this for chaining; it must be called before the view is created, because message 101
     * reads userId, which otherwise stays 0.
     */
    public HairImagesDialog setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    // 101: load the images, 357: images loaded, 153: loading failed
    @Override
    public boolean handleMessage(@NonNull Message m) {
        // Once the fragment is no longer added, messages are ignored and false is returned, so
        // late replies never touch the pager.
        if (!isAdded()) {
            return false;
        }
        switch (m.what) {
            case 101:
                Message msg = mainHandler.obtainMessage();
                try {
                    // The retrofit call returns its result directly and blocks until the reply
                    // arrives, which is why it runs from the worker message.
                    hairImages = NetWorkDataProvider.getInstance().api.getUserImageFile(2, userId).getData();
                    msg.what = 357;
                    mainHandler.sendMessage(msg);
                } catch (RetrofitError e) {
                    // The error travels in msg.obj; 153 has no case here, so only
                    // super.handleMessage sees it.
                    msg.what = 153;
                    msg.obj = e;
                    mainHandler.sendMessage(msg);
                }
                break;
            case 357:
                // A new adapter is built over the fetched list each time 357 arrives.
                pager.setAdapter(new HairImagePagerAdapter(activity, hairImages));
                break;
        }
        return super.handleMessage(m);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 2131820825);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492998, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MaterialMenuView mMvClose = view.findViewById(R.id.mmv_images_close);
        mMvClose.setState(MaterialMenuDrawable.IconState.ARROW);
        mMvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HairImagesDialog.this.dismiss();
            }
        });
        pager = view.findViewById(R.id.vp_images);
        /* Load the images on the worker handler */
        Message msg = workerHandler.obtainMessage();
        msg.what = 101;
        workerHandler.sendMessage(msg);
    }

}
