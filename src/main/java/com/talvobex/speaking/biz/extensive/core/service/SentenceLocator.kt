package com.talvobex.speaking.biz.extensive.core.service

import com.talvobex.speaking.biz.extensive.api.LessonSentence
import kotlin.jvm.internal.Ref

/**
 * Compares a sentence's time range with a position, remembering the last sentence compared.
 */
internal class SentenceLocator(
  private val last: Ref.ObjectRef<LessonSentence>,
  private val positionMs: Long
) : (LessonSentence) -> Int {
  /**
   * Returns 1 before the range, -1 after it and 0 inside, bounds included. With 1000–2000: 999
   * gives 1, 2000 gives 0, 2001 gives -1. last always holds the most recently compared sentence.
   */
  override fun invoke(sentence: LessonSentence): Int {
    last.element = sentence
    return when {
      positionMs < sentence.startTime -> 1
      positionMs > sentence.endTime -> -1
      else -> 0
    }
  }
}
