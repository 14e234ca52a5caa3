package ah

/**
 * Told how far the photo was dragged, in pixels, on each drag step.
 */
interface DragListener {
    fun onDrag(dx: Float, dy: Float)
}
