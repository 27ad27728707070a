package adapters;

import listeners.RequestListener;
import targets.ImageTarget;
import imaging.ImageLoader;
import drawables.ImageDrawable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import melmevan.com.ezhairprovider.R;
import melmevan.com.ezhairprovider.model.User;

import java.util.List;

/**
 * Pager over a user's hair images, inflating one page per image.
 */
public class HairImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<User.UserHairImage> images;
    public HairImagePagerAdapter(Context context, List<User.UserHairImage> images){
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is identified by its own view, which instantiateItem returns as the key
        // object.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_hari_session, container, false);
        ProgressBar progressBar =
                view.findViewById(R.id.progress);
        ImageView imageView =
                view.findViewById(R.id.imageView);
        // The progress bar is hidden only once the image is ready. A failed load leaves it
        // showing.
        ImageLoader.with(context)
                .load(images.get(position).getPath())
                .crossFade()
                .listener(new RequestListener<String, ImageDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, ImageTarget<ImageDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(ImageDrawable resource, String model, ImageTarget<ImageDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
        // The view added here is removed again in destroyItem.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
