package com.talvobex.speaking.biz.listen.api

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.loader.ImageLoader

/**
 * Fills the image views of the full-screen image viewer. target is the view that opened the viewer
 * (ActionClickListener passes the tapped WelcomeImageItemView with kind 2); each image is a URL.
 */
class PageMapFunc(val target: Any, val kind: Int) : ImageLoader<String> {
    override fun loadImage(imageView: ImageView, image: String) {
        Glide.with(imageView).load(image).into(imageView)
    }
}
