/*
 * ViewPager adapter that shows one page per entry in banners. setBanners replaces the whole list
 * and calls notifyDataSetChanged. instantiateItem inflates a fresh page, loads its image through
 * CoverImageLoader and attaches a BannerClickListener. The page root is itself the key object, so
 * destroyItem removes it and isViewFromObject matches it.
 */
package com.talvobex.speaking.biz.home.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.databinding.ItemHomeTopBannerBinding
import imagepool.CoverImageLoader
import androidx.viewpager.widget.PagerAdapter

class BannerAdapter(val context: Context) : PagerAdapter() {
    /**
     * Gets the banner's name and nextUrl on a tap. It is read at click time, so it can be set
     * after pages already exist.
     */
    var onItemClick: ((String, String) -> Unit)? = null

    val banners = mutableListOf<HomeApi.Banner>()

    private val requestManager by lazy {
        Glide.with(context)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = ItemHomeTopBannerBinding.inflate(
            LayoutInflater.from(context),
            container,
            false
        )

        // A position outside the list still produces a page, but an empty one with no image and no
        // click handler.
        if (position in 0 until banners.size) {
            val banner = banners[position]
            val url = banner.imageUrl
            CoverImageLoader(requestManager)
                .load(url)
                .into(binding.ivBanner)
                .display()

            binding.ivBanner.setOnClickListener(BannerClickListener(this, (banner)))
        }

        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount() = banners.size

    fun setBanners(dataList: List<HomeApi.Banner>) {
        banners.clear()
        banners.addAll(dataList)
        notifyDataSetChanged()
    }
}
