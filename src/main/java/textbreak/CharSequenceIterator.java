package textbreak;

import java.text.CharacterIterator;

/**
 * Indexes run from 0 to end relative to start, so the text offset is start + index, and end is a
 * length: start 4, end 3 covers text[4..7).
 */
public class CharSequenceIterator implements CharacterIterator { 
	
	/**
	 * The start offset of the text that this iterator
	 * should iterate over.
	 */
	public int start;
	/**
	 * The length of the text that this iterator will iterate.
	 * Note that the length is not necessarily the length
	 * of {@link #text}. 
	 */
	public int end;
	/**
	 * The CharSequence to iterate over.
	 */
	public CharSequence text;
	/**
	 * The currently iterated position. 
	 */
	public int index;
	
	@Override
	public char first() {
		index = 0;
		return current();
	}
	
	@Override
	public char last() {
		// On empty text (end 0), previous() sees index 0 and returns DONE.
		index = end;
		return previous();
	}
	
	@Override
	public char current() {
		if(index == end) {
			return DONE; 
		}
		else return text.charAt(index + start);
	}
	
	@Override
	public char next() {
		if(index < end) {
			index++;
		}
		return current();
	}
	
	@Override
	public char previous() {
		if(index == 0) {
			return DONE;
		}
		index--;
		return current();
	}
	
	@Override
	public char setIndex(int idx){
		// end itself is allowed as the past-the-end position, where current() returns DONE.
		if(idx < 0 || idx > end) throw new IllegalArgumentException();
		index = idx;
		return current();
	}
	
	@Override
	public int getBeginIndex() {
		return 0;
	}
	
	@Override
	public int getEndIndex() {
		return end;
	}
	
	@Override
	public int getIndex() {
		return index;
	}
	
	@Override
	public Object clone() {
		CharSequenceIterator it = new CharSequenceIterator();
		it.start = start;
		it.text = text;
		it.index = index;
		it.end = end;
		return it;
	}
	
	/**
	 * Return the subsequence of text that this iterator iterates.
	 */
	public String toString() {
		return text.subSequence(start, end + start).toString();
	}
	
}
