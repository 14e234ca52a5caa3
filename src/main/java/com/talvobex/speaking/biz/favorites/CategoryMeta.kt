/*
 * Per-category tab state: label, total, header and role, plus the adapter and page loader that tab
 * selection swaps into the shared list container.
 */
package com.talvobex.speaking.biz.favorites

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.favorites.api.FavoritesApi
import paging.PageLoader
import app.recycler.RendererAdapter

data class FavoritesCategoryMeta(var spannableStringBuilder: CharSequence, var total: Int, var header: CharSequence, var role: String, val renderer: RendererAdapter, val provider: PageLoader<Page<FavoritesApi.FavoritesMessage>>)
