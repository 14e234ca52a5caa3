/*
 * Routes each ViewPager page-change event to its own optional lambda, so callers pass only the
 * ones they need.
 */
package ui.callbacks

import androidx.viewpager.widget.ViewPager

class PageChangeCallbacks(
  val onScrolled: ((Int, Float, Int) -> Unit)?,
  val onSelected: ((Int) -> Unit)?,
  val onScrollState: ((Int) -> Unit)?
) : ViewPager.OnPageChangeListener {

  /**
   * The "?: Unit" makes the override return Unit when the lambda is null, turning the event into a
   * no-op.
   */
  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
    onScrolled?.invoke(position, positionOffset, positionOffsetPixels) ?: Unit

  /**
   * Forwards to onScrollState, while onPageSelected forwards to onSelected.
   */
  override fun onPageScrollStateChanged(state: Int) =
    onScrollState?.invoke(state) ?: Unit

  override fun onPageSelected(position: Int) =
    onSelected?.invoke(position) ?: Unit
}
