package com.solvilix.lib.texas.renderer;

/*
 * Loading strategies.
 */
public enum LoadingStrategy {
    /**
     * No explicit ids, so any code that relies on ordinal() depends on this order.
     */
    LOAD_PREVIOUS,
    /**
     * Load more strategy.
     */
    LOAD_MORE,
    /**
     * Initial strategy.
     */
    INIT,
    /**
     * Typeset only
     */
    TYPESET_ONLY;
}
