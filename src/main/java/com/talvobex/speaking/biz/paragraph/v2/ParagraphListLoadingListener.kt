/*
 * Ties the paragraph list activity to a LiveData of paged paragraph resources by passing both to
 * ExtensiveLoadingListenerForKt. It adds no behaviour and exposes the activity as a property.
 */
package com.talvobex.speaking.biz.paragraph.v2

import androidx.lifecycle.LiveData
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.mvvm.vm.ExtensiveLoadingListenerForKt
import com.talvobex.speaking.biz.paragraph.mvvm.vm.Resource

class ParagraphListLoadingListener(
        val activity: ParagraphListActivity,
        data : LiveData<Resource<Page<ParagraphApi.ParagraphItem>>>
) : ExtensiveLoadingListenerForKt<Resource<Page<ParagraphApi.ParagraphItem>>>(data ,activity)
