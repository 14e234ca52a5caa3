package ui.callbacks

import androidx.viewpager.widget.ViewPager
import functions.OneArgFunction
import functions.ThreeArgFunction

class PageChangeCallbacks(
  val onScrolled: ThreeArgFunction<Int, Float, Int>?,
  val onSelected: OneArgFunction<Int>?,
  val onScrollState: OneArgFunction<Int>?
) : ViewPager.OnPageChangeListener {

  /**
   * A null callback turns the event into a no-op that returns Unit.
   */
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
    onScrolled?.invoke(position, positionOffset, positionOffsetPixels) ?: Unit

  /**
   * Forwards to onScrollState, while c forwards to onSelected.
   */
  override fun b(state: Int) =
    onScrollState?.invoke(state) ?: Unit

  override fun c(position: Int) =
    onSelected?.invoke(position) ?: Unit
}
