/*
 * Abstract source of one integer offset; ExpandedOffset is one implementation.
 */
package app.sidesheet.state;

public abstract class OffsetCalculator {
    public abstract int computeOffset();
}
