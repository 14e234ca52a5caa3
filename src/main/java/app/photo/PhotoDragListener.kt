package app.photo

import ah.DragListener
import com.solvilix.biz.wg.base.photoview.PhotoView

class PhotoDragListener(val photoView: PhotoView) : DragListener {

    /**
     * Exact float comparison: any scale other than 1.0f counts as zoomed.
     */
    override fun onDrag(dx: Float, dy: Float) {
        // Let the parent take over edge drags only while the photo is not zoomed
        photoView.setAllowParentInterceptOnEdge(photoView.scale == 1.0f)
    }


}
