package textbreak;

/**
 * Walks the segments of a text: next and take read from the current position, slice from a
 * given start.
 */
public interface SegmentIterator {
	int getPosition();

	void setPosition(int i);

	TextSegment slice(int i, int n);

	boolean hasNext();

	TextSegment take(int i);

	TextSegment next();

	int size();
}
