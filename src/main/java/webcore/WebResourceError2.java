package webcore;

/**
 * A load error of the web view, apart from its engine.
 */
public interface WebResourceError2 {
}
