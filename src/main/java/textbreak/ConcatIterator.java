package textbreak;

import util.core.BoundedQueue;
import util.core.OnceTask;

/**
 * A concatenation of two SegmentIterators.
 */
public class ConcatIterator extends OnceTask implements SegmentIterator {
	
	/**
	 * Global pool to recycle instances of this class.
	 */
	public final static BoundedQueue<ConcatIterator> POOL = new BoundedQueue<>(8);
	
	public SegmentIterator left, right;
	public int position;
	
	@Override 
	public int getPosition() {
		return position;
	}
	
	@Override
	public void setPosition(final int i) {
		position = i;
	}
	
	@Override
	public TextSegment slice(int i, int n) {
		return childAt(i + n);
	}
	
	@Override
	public boolean hasNext() {
		return position < size();
	}
	
	@Override
	public TextSegment take(int i) {
		return slice(position,i);
	}
	
	/**
	 * Children are released before their references are nulled. Once offered to POOL the instance
	 * may be reused, so nothing follows.
	 */
	@Override public void onRun() {
		((OnceTask) left).runOnce();
		((OnceTask) right).runOnce();
		position = 0;
		left = right = null;
		POOL.offer(this);
	}
	
	/**
	 * @return the segment at the given offset, taken from
	 * {@link #left} if the offset lies within its size and
	 * at offset-left.size() in {@link #right} otherwise.
	 */
	public final TextSegment childAt(final int offset) {
		// Offsets past left are shifted into right, e.g. left size 3 and offset 4 give
		// right.slice(0, 1).
		int size = left.size();
		if(offset < size) {
			return left.slice(0,offset);
		}
		else return right.slice(0,offset-size);
	}

	/**
	 * position advances only when a segment was returned.
	 */
	@Override
	public TextSegment next() {
		TextSegment q = childAt(position);
		if (q != null) {
			position++;
		}
		return q;
	}

	@Override
	public int size() {
		return left.size() + right.size();
	}
}
