package com.talvobex.speaking.biz.paragraph.renderer

/**
 * Mutable flags read at render time; a highLightIndex of -1 matches no word index.
 */
data class ParagraphRenderOption(
    var isShowShaDow : Boolean = false,
    var highLight: Boolean = false,
    var highLightIndex: Int = -1
)
