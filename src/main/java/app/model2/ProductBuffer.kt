/*
 * Allocates a zero-filled float buffer whose length is the product of the shape's dimensions.
 */
package app.model2

class ProductBuffer(var shape: IntArray) {
    var size: Int
    var buffer: FloatArray

    companion object {
        private fun product(array: IntArray): Int {
            if (array.size < 1) throw UnsupportedOperationException("Empty array can't be reduced.")
            // Shape [2, 3, 4] gives 24, and an empty shape throws.
            var i = array[0]
            for (j in 1 until array.size) {
                i *= array[j]
            }
            return i
        }
    }

    init {
        size = product(shape)
        buffer = FloatArray(size)
    }
}
