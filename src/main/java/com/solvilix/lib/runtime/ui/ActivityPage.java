package com.solvilix.lib.runtime.ui;

/**
 * A Renderable that is a whole activity screen; every MvpView (so every BaseActivity) is one.
 */
public interface ActivityPage extends Renderable {
}
