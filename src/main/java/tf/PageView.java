package tf;

/**
 * A page's root view as a web page container sees it.
 */
public interface PageView {
}
