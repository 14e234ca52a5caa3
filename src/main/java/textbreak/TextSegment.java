package textbreak;

import util.core.BoundedQueue;

/**
 * One segment of a text, [start, end) of text, as the break iterators hand it out: its kind and
 * category, punctuation flags for punctuation segments, and whether it runs right to left.
 * Instances are taken from POOL and marked live by clearing released.
 */
public class TextSegment {
	public static final BoundedQueue<TextSegment> POOL = new BoundedQueue<>(64);

	public CharSequence text;
	public int start;
	public int end;
	public byte kind;
	public byte category;
	public byte punctuationFlags;
	public boolean reversed;
	public boolean released;
}
