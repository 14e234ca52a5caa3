package com.solvilix.lib.texas.text;

/**
 * Hyphenation patterns used when breaking words: US or UK English, or none.
 */
public enum HyphenStrategy {
    US, UK, NONE
}
