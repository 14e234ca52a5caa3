package app.model;

import measure.IssueFormContract;
import app.view.CurveSegment;

import text.render.RenderOption;
import text.trie.PatternMatcher;

/**
 * Holds four collaborators together. The fields are final, but the constructor stores the given
 * references without copying them.
 */
public class ModelHolder {
    public final PatternMatcher config;
    public final IssueFormContract dataSource;
    public final CurveSegment theme;
    public final RenderOption cache;

    public ModelHolder(
        PatternMatcher config,
        IssueFormContract dataSource,
        CurveSegment theme,
        RenderOption cache
    ) {
        this.config = config;
        this.dataSource = dataSource;
        this.theme = theme;
        this.cache = cache;
    }
}
