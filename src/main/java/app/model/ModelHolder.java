/*
 * Bundles a PatternMatcher, Measurer, LayoutRule and RenderOption in one object; the constructor
 * stores each argument as given in a public final field, with no null checks or copying.
 */
package app.model;

import measure.Measurer;
import app.view.LayoutRule;

import text.render.RenderOption;
import text.trie.PatternMatcher;

public class ModelHolder {
    public final PatternMatcher config;
    public final Measurer measurer;
    public final LayoutRule theme;
    public final RenderOption renderOption;

    public ModelHolder(
        PatternMatcher config,
        Measurer measurer,
        LayoutRule theme,
        RenderOption renderOption
    ) {
        this.config = config;
        this.measurer = measurer;
        this.theme = theme;
        this.renderOption = renderOption;
    }
}
