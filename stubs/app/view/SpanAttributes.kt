// Stand-in for the texas text engine's span attributes (com.solvilix.lib.texas): the text style of
// a span, and the renderers drawn behind (background) and over (foreground) its boxes.
package app.view

import com.google.android.gms.internal.measurement.o5_2

class SpanAttributes {
  @JvmField var style: SpanStyle? = null
  @JvmField var foreground: o5_2? = null
  @JvmField var background: o5_2? = null

  /** `attributes { style = ...; background = ... }` in a span block. */
  operator fun invoke(block: SpanAttributes.() -> Unit) {
    block()
  }
}
