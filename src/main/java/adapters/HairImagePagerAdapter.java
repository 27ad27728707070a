/*
 * Pages through a list of hair images. Each page is inflated from a layout that holds an image
 * view and a progress spinner. instantiateItem starts a Glide load of the image path with a
 * cross-fade, hides the spinner once the image is ready, adds the page to the container and
 * returns the page view itself as the page key. isViewFromObject and destroyItem both rely on that
 * key being the view. The image list is read by reference, so getCount follows changes the caller
 * makes to it.
 */
package adapters;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;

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
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because PagerAdapter expects instantiateItem to add the page
        // itself, which happens after the load is started.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_hari_session, container, false);
        ProgressBar progressBar =
                view.findViewById(R.id.progress);
        ImageView imageView =
                view.findViewById(R.id.imageView);
        Glide.with(context)
                .load(images.get(position).getPath())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide handle the failure in its own way; the spinner is
                    // not changed here.
                    @Override
                    public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Returning false after hiding the spinner lets Glide still put the
                        // drawable into imageView and run the cross-fade.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
