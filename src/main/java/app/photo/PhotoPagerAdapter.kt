/*
 * Shows one PhotoView per item in a pager. onCreateViewHolder builds a PhotoView with the enabled
 * flag and a drag listener, and onBindViewHolder stores the position and asks the PageMapFunc to
 * load that item into the view.
 */
package app.photo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.talvobex.speaking.biz.listen.api.PageMapFunc
import com.solvilix.biz.wg.base.imageviewer.pager.BasePagerAdapter
import com.solvilix.biz.wg.base.photoview.PhotoView

class PhotoPagerAdapter<T>(
    val context: Context,
    var items: List<T>,
    val listener: PageMapFunc,
    val photoViewEnabled: Boolean
) : BasePagerAdapter() {

    /**
     * Every holder ever created is appended here, and nothing in this adapter removes one.
     */
    val holders: MutableList<PhotoViewHolder> = mutableListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BasePagerAdapter.ViewHolder, position: Int) {
        // The cast expects the holder to have come from onCreateViewHolder below.
        holder as PhotoViewHolder
        holder.apply {
            this.position = position
            listener.loadImage(photoView, items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePagerAdapter.ViewHolder {
        val photoView = PhotoView(context)
        photoView.isEnabled = photoViewEnabled

        photoView.setOnViewDragListener(PhotoDragListener(photoView))
        val holder = PhotoViewHolder(photoView)
        holders.add(holder)
        return holder
    }

    inner class PhotoViewHolder(view: View) : BasePagerAdapter.ViewHolder(view) {
        val photoView: PhotoView = view as PhotoView
    }


}
