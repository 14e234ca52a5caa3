package textbreak;

/**
 * Walks the segments of a text: next and take read from the current position, slice from a
 * given start.
 */
public interface SegmentIterator {
	int getPosition();

	void setPosition(int i);

	IssueFormContract slice(int i, int n);

	boolean hasNext();

	IssueFormContract take(int i);

	IssueFormContract next();

	int size();
}
