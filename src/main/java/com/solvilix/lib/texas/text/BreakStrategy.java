package com.solvilix.lib.texas.text;

/**
 * How a paragraph is broken into lines: SIMPLE sets no glue ratio, BALANCED stretches or shrinks
 * the glue of each line to fill its width.
 */
public enum BreakStrategy {
    SIMPLE, BALANCED
}
