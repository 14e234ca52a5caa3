/*
 * Publishes the next paragraph's id, or null when the repository returns none.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.vm

suspend fun DetailViewModel.loadNextParagraphId() {
    mutableNextParagraphId.setValue(repository.getNextParagraph()?.paragraphId)
}
