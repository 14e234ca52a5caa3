/*
 * Single-method contract deciding whether two arbitrary objects count as equal.
 */
package text.render;

public interface EqualityChecker {
    boolean areEqual(Object objectA, Object objectB);
}
