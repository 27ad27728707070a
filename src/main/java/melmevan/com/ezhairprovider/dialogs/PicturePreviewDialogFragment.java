/*
 * A full-screen dialog that pages through a list of DesignerImageFile pictures in a ViewPager and,
 * in edit mode, lets the user delete the one on screen. A delete click shows progress and posts a
 * message code to workerHandler. handleMessage then calls the store or designer delete API for the
 * current page's picture and observes the result on the main thread. Success runs
 * removeCurrentPicture, which shrinks the list shared with the adapter, repositions the pager and
 * notifies callbackHandler and the optional listener; failure goes through notifyError. The
 * setters must run before the view is created, because onViewCreated reads mode, pictures and
 * startIndex.
 */
package melmevan.com.ezhairprovider.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.DesignerImageFile;
import melmevan.com.ezhairprovider.util.NetWorkDataProvider;

import com.bumptech.glide.Glide;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PicturePreviewDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    
    /**
     * Public static but not final; MODE_NONE is left at the int default of 0.
     */
    public static int MODE_VIEW = 1;
    
    public static int MODE_EDIT = 2;

    public static int MODE_NONE;
    
    ViewPager pager;
    View closeButton;
    View deleteButton;
    
    /**
     * The same list object is handed to the adapter, so a removal through the adapter also shrinks
     * this list, which handleMessage indexes.
     */
    List<DesignerImageFile> pictures;
    ImagePagerAdapter imageAdapter;
    /**
     * Only MODE_EDIT makes the delete controls visible; any other value shows a view-only pager.
     */
    int mode;
    /**
     * Compared against MODE_VIEW in onClick to choose which delete API runs.
     */
    int role;
    int startIndex = 0;

    /**
     * Dereferenced without a null check after each successful deletion, so it must be set before a
     * delete can complete.
     */
    Handler callbackHandler;
    
    OnPictureDeletedListener deleteListener;

    /**
     * Hides the progress that onClick showed, then hands the throwable to mainHandler as message
     * 153 for the base class's handling.
     */
    public void notifyError(Throwable error) {
        dismissProgress();
        Message message = mainHandler.obtainMessage();
        message.what = 153;
        message.obj = error;
        mainHandler.sendMessage(message);
    }
    
    // 設定Callback處理器
    public PicturePreviewDialogFragment setCallbackHandler(Handler handler) {
        this.callbackHandler = handler;
        return this;
    }
    
    // 設定圖片列表和模式
    public PicturePreviewDialogFragment setPictures(List<DesignerImageFile> pictures, int mode, int role) {
        this.pictures = pictures;
        this.mode = mode;
        this.role = role;
        return this;
    }

    // 設定一開始要顯示的圖片index
    public PicturePreviewDialogFragment setStartIndex(int index) {
        this.startIndex = index;
        return this;
    }

    // 設定圖片從照片牆移除的監聽器
    public PicturePreviewDialogFragment setOnPictureDeletedListener(OnPictureDeletedListener listener) {
        this.deleteListener = listener;
        return this;
    }

    /**
     * Worked example: with three pictures on the last page (index 2), removeItemAt returns 2, the
     * count drops to 2, and the pager moves to index 1. On page 0, the index stays 0 and now shows
     * the picture that was second.
     */
    public void removeCurrentPicture() {
        dismissProgress();
        
        // removeItemAt reattaches the adapter, so the pager is positioned again below from the
        // returned index.
        int index = imageAdapter.removeItemAt(pager, pager.getCurrentItem());
        if (index == imageAdapter.getCount()) {
            index--;
        }
        this.pager.setCurrentItem(index);
        
        // Sent to the caller's handler, not to workerHandler, so it tells the owner that a picture
        // was removed rather than starting another delete.
        callbackHandler.sendEmptyMessage(5019);
        if (deleteListener != null) deleteListener.onDeleted();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // A detached fragment ignores the message, so no API call starts after it leaves its
        // activity.
        if (!isAdded()) return false;
        // With no pictures, pictures.get below would throw, so the delete switch is skipped.
        if (pictures.isEmpty()) return super.handleMessage(msg);
        
        // The target is whichever page is showing when the message is handled.
        DesignerImageFile image = pictures.get(pager.getCurrentItem());
        
        switch (msg.what) {
            // delete a store picture
            case 4918:
                // observeOn(mainThread) makes removeCurrentPicture and notifyError touch the views
                // on the UI thread.
                NetWorkDataProvider.getInstance().api.deleteStorePic(image.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            removeCurrentPicture();
                        }, (e) -> {
                            notifyError(e);
                        });
                break;
            // delete a designer picture
            case 5019:
                NetWorkDataProvider.getInstance().api.deletePicByObservable(image.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            removeCurrentPicture();
                        }, (e) -> {
                            notifyError(e);
                        });
                break;
        }
        
        return super.handleMessage(msg);
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                // This progress is dismissed in removeCurrentPicture on success or in notifyError
                // on failure.
                showDefaultProgress();
                // A role equal to MODE_VIEW (1) sends the store-picture delete (4918); any other
                // role sends the designer-picture delete (5019).
                if (role == MODE_VIEW) {
                    workerHandler.sendEmptyMessage(4918);
                } else {
                    workerHandler.sendEmptyMessage(5019);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_picture_preview_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        closeButton = view.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(v -> dismiss());
        
        // In other modes deleteButton stays null and no click listener is attached, so onClick is
        // never reached.
        if (this.mode == PicturePreviewDialogFragment.MODE_EDIT) {
            View deleteLayout = view.findViewById(R.id.flDelete);
            deleteLayout.setVisibility(View.VISIBLE);
            
            deleteButton = view.findViewById(R.id.btnDelete);
            deleteButton.setOnClickListener(this);
        }
        
        imageAdapter = new ImagePagerAdapter(view.getContext(), pictures);
        pager = (ViewPager) view.findViewById(R.id.viewPager);
        pager.setAdapter(imageAdapter);
        // The start page is applied after the adapter is set, so the pager already knows how many
        // pages exist.
        pager.setCurrentItem(startIndex);
    }

    /**
     * Builds one ImageView per picture and loads its path with Glide; the ImageView itself is the
     * page key.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        private List<DesignerImageFile> pictures;

        public ImagePagerAdapter(Context context, List<DesignerImageFile> pictures) {
            this.context = context;
            this.pictures = pictures;

        }

        /**
         * Detaching the adapter before removing the item and reattaching it afterwards makes the
         * pager rebuild every page for the new count. The returned value is the unchanged
         * position.
         */
        public int removeItemAt(ViewPager vp, int position) {

            vp.setAdapter(null);
            this.pictures.remove(position);
            vp.setAdapter(this);

            return position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the ImageView that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {

            return pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);

            String url = pictures.get(position).getPath();
            if (url.contains("file://")) {
                // The Glide request uses the enclosing fragment's context, not the adapter's
                // context field.
                Glide.with(getContext())
                        .load(url.replace("file://",""))
                        .into(imageView);
            }else{
                Glide.with(getContext())
                        .load(url)
                        .into(imageView);
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so a view matches only the object that
            // instantiateItem returned for it.
            return view == object;
        }
    }

    /**
     * A single callback, fired after removeCurrentPicture has updated the pager.
     */
    interface OnPictureDeletedListener {
        public void onDeleted();
    }
}
