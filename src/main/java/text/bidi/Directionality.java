package text.bidi;

/**
 * Decides whether a range of text runs right to left.
 */
public interface Directionality {
	boolean isRtlText(CharSequence str, int start, int length);
}
