// Stand-in for com.stfalcon.imageviewer.loader.ImageLoader (StfalconImageViewer, which is not served
// from Maven Central): the app's own loader fills each image view of the viewer.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
