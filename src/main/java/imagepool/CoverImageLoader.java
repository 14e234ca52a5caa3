package imagepool;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads one cover, avatar or background image into an ImageView through Glide: a drawable
 * resource when resId is set, otherwise the url, with a cross-fade when fadeIn is set. The screens
 * set the source, the target and then start the load under several names each (url, setUrl,
 * load(url), source, setCover; target, imageView, into; load, display, start, show, request,
 * submit);
 * each name of a group does the same.
 */
public class CoverImageLoader {

    public final RequestManager requestManager;
    public String url;
    public int resId;
    public boolean fadeIn;
    public ImageView target;

    public CoverImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CoverImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public CoverImageLoader load(String url) {
        return url(url);
    }

    public CoverImageLoader source(String url) {
        return url(url);
    }

    public CoverImageLoader setCover(String url) {
        return url(url);
    }

    public ImageView getImageView() {
        return target;
    }

    public void setImageView(ImageView imageView) {
        this.target = imageView;
    }

    public CoverImageLoader imageView(ImageView imageView) {
        this.target = imageView;
        return this;
    }

    public CoverImageLoader into(ImageView imageView) {
        return imageView(imageView);
    }

    /**
     * Starts the request into target. A later load into the same view replaces this one.
     */
    public void load() {
        RequestBuilder<Drawable> builder = resId != 0 ? requestManager.load(resId) : requestManager.load(url);
        if (fadeIn) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        builder.into(target);
    }

    public void display() {
        load();
    }

    public void start() {
        load();
    }

    public void show() {
        load();
    }

    public void request() {
        load();
    }

    public void submit() {
        load();
    }
}
