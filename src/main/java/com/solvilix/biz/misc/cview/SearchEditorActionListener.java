/*
 * Abstract base for editor-action listeners on text views, adding no behaviour of its own.
 */
package com.solvilix.biz.misc.cview;

import android.widget.TextView;

public abstract class SearchEditorActionListener implements TextView.OnEditorActionListener {
}
