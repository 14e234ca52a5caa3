/*
 * Success callback for deleting one favorite message: it removes the row from the all tab and from
 * the matching role tab, lowers their counts and rebuilds their "header/total" labels. Every tab's
 * tag is read as a FavoritesCategoryMeta through the private data extension, and the tabs come
 * from the activity's mCategoryTabAdapter. When the all tab's loaded rows do not include the id, a
 * fallback scans the role tabs instead. It ends by notifying the tab adapter so the new titles
 * show.
 */
package com.talvobex.speaking.biz.favorites

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import com.google.gson.JsonElement
import tab.TabItem

/** The category a favorites tab stands for. */
private val TabItem.data get() = tag as FavoritesCategoryMeta?

internal class DeleteFavoritesMessageSuccess(
    private val activity: FavoritesActivity,
    private val messageId: String,
) : (JsonElement) -> Unit {

    // The JsonElement response is not read; only the captured messageId drives the removal.
    override fun invoke(value: JsonElement) {
        activity.loadingUtils.dismissLoading()
        val messageId = messageId
        activity.mBinding.containerCancel.visibility = View.INVISIBLE
        // Index 0 is the all tab, because initData in FavoritesActivity always adds that tab
        // first.
        val category = activity.mCategoryTabAdapter.getItem(0)
        var removed = false
        category.data!!.renderer.items.let {
            // The loop stops right after its single removeAt, so the size read here stays in step
            // with the list it walks.
            val size = it.size
            var i = 0
            while (i < size) {
                val favoritesData = it[i] as FavoritesRenderer.FavoritesData
                if (favoritesData.msg.id == messageId) {
                    removed = true
                    category.data!!.renderer.removeAt(i)
                    category.data!!.total -= 1
                    // Role tabs start at index 1; the first whose role equals the message's
                    // roleName is updated, e.g. a "Partner/5" tab becomes "Partner/4".
                    var categoryTabIndex = 1
                    val categoryTabLastIndex = activity.mCategoryTabAdapter.itemAdapter.itemCount
                    while (categoryTabIndex < categoryTabLastIndex) {
                        val setSpan = activity.mCategoryTabAdapter.getItem(categoryTabIndex)
                        if (setSpan.data!!.role == favoritesData.msg.chatMessage.roleName) {
                            setSpan.data!!.total -= 1
                            // The label is rebuilt from header and the new total, with
                            // FavoritesSuffixSpan covering only the "/N" part.
                            setSpan.data!!.spannableStringBuilder =
                                SpannableStringBuilder()
                                    .append(SpannableString(setSpan.data!!.header))
                                    .append(
                                        SpannableString("/${setSpan.data!!.total}").also {
                                            it.setSpan(
                                                /* what = */
                                                FavoritesSuffixSpan(),
                                                /* start = */
                                                0,
                                                /* end = */
                                                it.length,
                                                /* flags = */
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                                            )
                                        }
                                    )
                            setSpan.title = setSpan.data!!.spannableStringBuilder
                            // Also drops the same message id from the role tab's own loaded rows,
                            // if its pages hold it.
                            setSpan.data!!.renderer.items.let {
                                for (itemIndex in 0 until it.size) {
                                    if ((it[itemIndex] as FavoritesRenderer.FavoritesData).msg.id ==
                                        favoritesData.msg.id
                                    ) {
                                        setSpan.data!!.renderer.removeAt(itemIndex)
                                        break
                                    }
                                }
                            }
                            break
                        } else {
                            categoryTabIndex += 1
                        }
                    }
                    // Ids are treated as unique, so the scan ends at the first match.
                    break
                } else {
                    i += 1
                }
            }
        }
        if (!removed) {
            // The "all" tab may not hold the row, so the role tabs are searched by id.
            for (tabIndex in 1 until activity.mCategoryTabAdapter.itemAdapter.itemCount) {
                val tab = activity.mCategoryTabAdapter.getItem(tabIndex)
                val rows = tab.data!!.renderer.items
                var rowIndex = -1
                for (j in 0 until rows.size) {
                    if ((rows[j] as FavoritesRenderer.FavoritesData).msg.id == messageId) {
                        rowIndex = j
                        break
                    }
                }
                // A match lowers both this role tab's total and the all tab's total, keeping the
                // two counts in step.
                if (rowIndex >= 0) {
                    tab.data!!.renderer.removeAt(rowIndex)
                    tab.data!!.total -= 1
                    relabel(tab)
                    category.data!!.total -= 1
                    break
                }
            }
        }
        // The all tab's label is rebuilt on every path; if no row matched anywhere, its total is
        // unchanged and the label stays the same.
        category.data!!.spannableStringBuilder =
            SpannableStringBuilder()
                .append(SpannableString(category.data!!.header))
                .append(
                    SpannableString("/${category.data!!.total}").also {
                        it.setSpan(
                            /* what = */
                            FavoritesSuffixSpan(),
                            /* start = */
                            0,
                            /* end = */
                            it.length,
                            /* flags = */
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    }
                )
        category.title = category.data!!.spannableStringBuilder
        // Redraws the tab strip so the titles set above appear.
        activity.mCategoryTabAdapter.itemAdapter.notifyDataSetChanged()
    }

    // Same label format as in invoke and createCategoryTab: header followed by a spanned "/total".
    private fun relabel(tab: TabItem) {
        val data = tab.data!!
        data.spannableStringBuilder = SpannableStringBuilder()
            .append(SpannableString(data.header))
            .append(SpannableString("/${data.total}").also {
                it.setSpan(FavoritesSuffixSpan(), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        tab.title = data.spannableStringBuilder
    }
}
