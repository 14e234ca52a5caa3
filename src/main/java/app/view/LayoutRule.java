package app.view;

/**
 * Layout rule (theme) of a paragraph: the glue sizes that elements take in applyLayout, and the
 * width a line may stretch to.
 */
public class LayoutRule {
    public float width;
    public float shrink;
    public float stretch;
}
