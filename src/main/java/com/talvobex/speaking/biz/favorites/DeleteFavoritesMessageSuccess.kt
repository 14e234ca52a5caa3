package com.talvobex.speaking.biz.favorites

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import com.google.gson.JsonElement

/**
 * Runs after a message is deleted on the server. It removes the message from the "all" tab and
 * from the tab of its role, decrements both counts and rebuilds their labels.
 */
internal class DeleteFavoritesMessageSuccess(
    private val activity: FavoritesActivity,
    private val messageId: String,
) : (JsonElement) -> Unit {

    override fun invoke(value: JsonElement) {
        activity.loadingUtils.dismiss()
        val messageId = messageId
        activity.mBinding.containerCancel.visibility = View.INVISIBLE
        // Tab 0 is the "all" tab as built in initData.
        val category = activity.mCategoryTabAdapter.tabs.data[0]
        category.data!!.renderer.data.let {
            val size = it.size
            var i = 0
            while (i < size) {
                val favoritesData = it[i] as FavoritesRenderer.FavoritesData
                // Rows are matched by message id, and only the first match is removed.
                if (favoritesData.message.id == messageId) {
                    category.data!!.renderer.delete(itemIndex = i)
                    category.data!!.total -= 1
                    // Role tabs start at index 1, and only the first whose role equals the
                    // message's role name is updated.
                    var categoryTabIndex = 1
                    val categoryTabLastIndex = activity.mCategoryTabAdapter.tabs.data.size
                    while (categoryTabIndex <= categoryTabLastIndex) {
                        val setSpan = activity.mCategoryTabAdapter.getTab(categoryTabIndex)
                        if (setSpan.data!!.role == favoritesData.message.chatMessage.roleName) {
                            setSpan.data!!.total -= 1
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
                            setSpan.data!!.renderer.data.let {
                                // The role tab's adapter holds its own rows, so the deleted row is
                                // looked up again by id.
                                for (itemIndex in 0 until it.size) {
                                    if ((it[itemIndex] as FavoritesRenderer.FavoritesData).message.id ==
                                        favoritesData.message.id
                                    ) {
                                        setSpan.data!!.renderer.delete(itemIndex = itemIndex)
                                        break
                                    }
                                }
                            }
                            break
                        } else {
                            categoryTabIndex += 1
                        }
                    }
                    break
                } else {
                    i += 1
                }
            }
        }
        // The "all" label is rebuilt even when no row matched, so it always shows the current
        // total.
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
        // Makes the tab strip redraw the changed titles.
        activity.mCategoryTabAdapter.tabs.notifyDataSetChanged()
    }
}
