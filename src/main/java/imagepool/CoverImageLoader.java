package imagepool;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads one picture (a URL, or a drawable resource when resId is set) into target through Glide.
 * The source and target are set first; show() (or one of its other names) starts the request.
 */
public class CoverImageLoader {
    public final RequestManager requestManager;
    public String url;
    public int resId;
    public ImageView target;
    public boolean fadeIn;

    public CoverImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public CoverImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public CoverImageLoader url(String url) {
        return load(url);
    }

    public CoverImageLoader source(String url) {
        return load(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCover(String url) {
        this.url = url;
    }

    public CoverImageLoader imageView(ImageView target) {
        this.target = target;
        return this;
    }

    public CoverImageLoader into(ImageView target) {
        return imageView(target);
    }

    public ImageView getImageView() {
        return target;
    }

    public void setImageView(ImageView target) {
        this.target = target;
    }

    public void show() {
        RequestBuilder<Drawable> request = resId != 0 ? requestManager.load(resId) : requestManager.load(url);
        if (fadeIn) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(target);
    }

    public void load() {
        show();
    }

    public void display() {
        show();
    }

    public void start() {
        show();
    }

    public void request() {
        show();
    }
}
