// Stand-in for com.stfalcon.imageviewer.viewer.builder.BuilderData (StfalconImageViewer, which is not
// served from Maven Central): what a viewer shows and how.
package com.stfalcon.imageviewer.viewer.builder;

import android.widget.ImageView;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class BuilderData<T> {

    public final List<T> images;
    public final ImageLoader<T> imageLoader;
    /** The view the viewer opens from, if any. */
    public ImageView transitionView;
    public boolean zoomingAllowed = true;

    public BuilderData(List<T> images, ImageLoader<T> imageLoader) {
        this.images = images;
        this.imageLoader = imageLoader;
    }
}
