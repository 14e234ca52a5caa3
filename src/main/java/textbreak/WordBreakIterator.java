package textbreak;

import com.ibm.icu.impl.m0_2;
import com.ibm.icu.text.e_2;
import com.ibm.icu.text.i0_2;
import com.ibm.icu.text.z_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

import collections.LongList;
import kotlin.reflect.p_2;
import util.core.BoundedQueue;
import util.core.IntBitSet;
import util.core.OnceTask;

/**
 * Segments the current text into segments.
 */
public class WordBreakIterator extends OnceTask implements SegmentIterator {
	
	/**
	 * The next entry to read in {@link #boundaries}.
	 */
	public int position;
	/**
	 * If true, then the text is segmented in reverse.
	 */
	public boolean reversed;
	/**
	 * A shared bit field used and cleared by
	 * several segmenting rules. Bits 0-7 hold the kind,
	 * bits 8-15 the category, bits 16-30 the punctuation
	 * flags and bit 31 the reversed flag.
	 */
	public final IntBitSet flags;
	/**
	 * A shared pool of WordBreakIterator instances.
	 */
	public final static BoundedQueue<WordBreakIterator> POOL = new BoundedQueue<>(4);
	/**
	 * The positions corresponding to segment boundaries in the 
	 * text being iterated. Each entry holds the flags in its
	 * upper 32 bits and the text offset in its lower 32 bits.
	 */
	public final BreakList boundaries;
	
	/**
	 * The CharSequenceIterator wrapping the text that this iterator
	 * is to iterate. 
	 */
	public final CharSequenceIterator textIterator;

	public WordBreakIterator(){
		super();
		textIterator = new CharSequenceIterator();
		boundaries = new BreakList(128);
		position = 0;
		reversed = false;
		flags = new IntBitSet();
	}
	
	public final static char[] CLOSE_PUNCTUATION_CJK = {
			'\u232A','\u3001','\u3002','\u3009','\u300B','\u300D','\u300F','\u3011',
			'\u3015','\u3017','\u3019','\u301B','\u301E','\u301F','\uFE42','\uFE44',
			'\uFE5A','\uFE5C','\uFE5E','\uFF01','\uFF09','\uFF0C','\uFF0E','\uFF1A',
			'\uFF1B','\uFF1F','\uFF3D','\uFF60'
	};
	
	/**
	 * @see #CLOSE_PUNCTUATION_CJK
	 */
	public final static char[] OPEN_PUNCTUATION_CJK = {
			'\u2329','\u3008','\u300A','\u300C','\u300E','\u3010','\u3014','\u3016',
			'\u3018','\u301A','\u301D','\uFE10','\uFE11','\uFE12','\uFE13','\uFE14',
			'\uFE15','\uFE16','\uFE41','\uFE43','\uFE59','\uFE5B','\uFE5D','\uFF08',
			'\uFF3B','\uFF5F'
	};
	
	public final static char[] CLOSE_PUNCTUATION = {
			'!', ')', ',', '.', ':', ';', '>', '?',
			']', '}', '\u00BB', '\u037E', '\u0F3B', '\u0F3D', '\u169C', '\u2019',
			'\u201D', '\u203A', '\u2046', '\u207E', '\u208E', '\u2309', '\u230B', '\u232A',
			'\u2769', '\u276B', '\u276D', '\u276F', '\u2771', '\u2773', '\u2775', '\u27C6',
			'\u27E7', '\u27E9', '\u27EB', '\u27ED', '\u27EF', '\u2984', '\u2986', '\u2988',
			'\u298A', '\u298C', '\u298E', '\u2990', '\u2992', '\u2994', '\u2996', '\u2998',
			'\u29D9', '\u29DB', '\u29FD', '\u2E03', '\u2E05', '\u2E0A', '\u2E0D', '\u2E1D',
			'\u2E21', '\u2E23', '\u2E25', '\u2E27', '\u2E29', '\uFD3E', '\uFE18', '\uFE36',
			'\uFE38', '\uFE3A', '\uFE3C', '\uFE3E', '\uFE40', '\uFE42', '\uFE44', '\uFE48',
			'\uFF5D', '\uFF61', '\uFF63', '\uFF64'
	};
	
	/**
	 * @see #CLOSE_PUNCTUATION
	 */
	public final static char[] OPEN_PUNCTUATION = {
			'(', '<', '[', '{', '\u00AB', '\u00BF', '\u0F3A', '\u0F3C',
			'\u169B', '\u2018', '\u201A', '\u201B', '\u201C', '\u201E', '\u201F', '\u2039',
			'\u2045', '\u207D', '\u208D', '\u2308', '\u230A', '\u2329', '\u2768', '\u276A',
			'\u276C', '\u276E', '\u2770', '\u2772', '\u2774', '\u27C5', '\u27E6', '\u27E8',
			'\u27EA', '\u27EC', '\u27EE', '\u2983', '\u2985', '\u2987', '\u2989', '\u298B',
			'\u298D', '\u298F', '\u2991', '\u2993', '\u2995', '\u2997', '\u29D8', '\u29DA',
			'\u29FC', '\u2E02', '\u2E04', '\u2E09', '\u2E0C', '\u2E1C', '\u2E20', '\u2E22',
			'\u2E24', '\u2E26', '\u2E28', '\uFE17', '\uFE35', '\uFE37', '\uFE39', '\uFE3B',
			'\uFE3D', '\uFE3F', '\uFE47', '\uFF5B', '\uFF62'
	};
	
	/**
	 * Search for a character in a sorted character array.
	 * Returns the index of the character, or -1 if it is not found.
	 */
	public static int binarySearch(final char[] array, final int ch) {
		// Values outside the first..last range return -1 without searching; an empty array would
		// throw here.
		if(ch < array[0] || ch > array[array.length-1]) return -1;
		int begin = 0, end = array.length-1, mid = 0;
		//Fast range check. Perform an actual search if
		//the value doesn't fall outside of the range of elements
		//in 'array'.
		if(ch >= array[begin] && ch <= array[end]) {
			while(begin <= end) {
				// The unsigned shift keeps the midpoint correct even if begin+end overflows int.
				mid = (begin+end) >>> 1;
				int ch_ = array[mid];
				if(ch_ < ch) begin = mid + 1;
				else if(ch_ > ch) end = mid - 1;
				else return mid;
			}
		}
		return -1;
	}
	
	/**
	 * Return the index of the lowest set bit of x plus offset,
	 * or offset itself if no bit is set.
	 */
	public static int ceilLog2Offset(int x, int offset) {
		// Example: x = 0b1000 with offset 8 gives 11; x = 0 gives offset itself.
		if(x == 0) return offset;
		return Integer.numberOfTrailingZeros(x) + offset;
	}
	
	/**
	 * List of packed break entries used to aid segmentation of the text.
	 */
	public final static class BreakList extends LongList {
		
		public BreakList(final int len) {
			super(len);
		}
		
		/**
		 * Dump some debug information.
		 */
		@Override
		public String toString() {
			StringBuilder q = new StringBuilder();
			for(int i=0; i < size; ++i) {
				long t = values[i];
				q.append("(").append((int)t).append(",").append(t >>> 32).append(")");
			}
			return q.toString();
		}
	}
	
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
		return entryAt(i+n);
	}
	
	@Override
	public boolean hasNext() {
		// boundaries holds one more entry than there are segments, so the last entry only closes
		// the final segment.
		return position+1 < boundaries.size;
	}

	@Override
	public TextSegment take(final int n) {
		return slice(position,n);
	}
	
	@Override
	public void onRun() {
		// boundaries is not cleared here; segment() resets it before the next use.
		position = 0;
		reversed = false;
	    POOL.offer(this);
	}
	
	public final void appendEntry(final BreakList boundaries_, final int flags_, final int position_) {
		// Flags go in the upper 32 bits and the offset in the lower, e.g. flags 0x808 and offset 5
		// give 0x0000080800000005. A negative offset would spill its sign into the flags.
		long t = (((long)flags_) << 32L) + (long)position_; 
		if(boundaries_.size + 1 > boundaries_.values.length) {
			boundaries_.values = Arrays.copyOf(boundaries_.values, boundaries_.values.length*2);
		}
		boundaries_.values[boundaries_.size] = t;
		boundaries_.size++;
	}

	/**
	 * Append an ideographic word entry, merging it with the
	 * previous entry when that one is ideographic too.
	 */
	public final void appendFlagged(final BreakList boundaries_, final int position_) {
		// The upper half of the last entry holds its flags.
		long t = (int)(boundaries_.last() >>> 32L);
		flags.bits = (int)t;
		//Merge with the previous entry.
		if(flags.get(3) && flags.get(13)) {
			int j = boundaries_.size-1;
			// Only a closing boundary is removed; the opening entry has flags 0 and never passes
			// the test above.
			if(j < boundaries_.size && j >= 0) {
				boundaries_.size = j;
			}	
		}
		flags.bits = 0;
		flags.set(3,true);
		flags.set(13,true);
		flags.set(31,reversed);
		appendEntry(boundaries_,flags.bits,position_);
	}
	
	/**
	 * Append a punctuation or symbol entry, flagging brackets and
	 * the spacing behaviour derived from the Unicode character type.
	 */
	public final void appendPunctuation(final BreakList boundaries_, final byte bracketType, final int tpe, final int ch, final int position_) {
		// Bit 1 marks punctuation; bracketType (8 for symbols, 9 for punctuation) lands in the
		// category bits.
		flags.bits = 0;
		flags.set(1,true);
		flags.set(bracketType,true);
		// Bits 19 and 18 mark CJK close and open, bits 21 and 20 the other close and open
		// brackets.
		if(binarySearch(CLOSE_PUNCTUATION_CJK,ch) >= 0) {
			flags.set(19,true);
		}
		else if(binarySearch(OPEN_PUNCTUATION_CJK,ch) >= 0) {
			flags.set(18,true);
		}
		else {
			if(binarySearch(CLOSE_PUNCTUATION,ch) >= 0) {
				flags.set(21,true);
			}
			else if(binarySearch(OPEN_PUNCTUATION,ch) >= 0) {
				flags.set(20,true);
			}
		}
		//Spacing flags from the Unicode general category.
		if(tpe == Character.START_PUNCTUATION || tpe == Character.INITIAL_QUOTE_PUNCTUATION || tpe == Character.CURRENCY_SYMBOL) {
			flags.set(17,true);
		}
		else if(tpe == Character.FINAL_QUOTE_PUNCTUATION || tpe == Character.END_PUNCTUATION || tpe == Character.DASH_PUNCTUATION) {
			flags.set(16,true);
		}
		else if(tpe == Character.OTHER_PUNCTUATION) {
			if(ch == '&' || ch == '@' || ch == '·') {
				flags.set(16,true);
				flags.set(17,true);
			}
			else {
					// Remaining OTHER_PUNCTUATION, such as commas and full stops, gets bit 16
					// only.
					flags.set(16,true);
				}
		}
		else if(
			tpe == Character.MATH_SYMBOL ||
			tpe == Character.MODIFIER_SYMBOL ||
			tpe == Character.OTHER_SYMBOL
		){
			flags.set(16,true);
			flags.set(17,true);
		}
		flags.set(31,reversed);
		appendEntry(boundaries_,flags.bits,position_);
	}
	
	/**
	 * @return The segment at the given position,
	 * where the first segment is at 0, or null if there is none.
	 */
	public final TextSegment entryAt(final int position_) {
		final BreakList boundaries_ = boundaries;
		final CharSequence input = textIterator.text;
		TextSegment q = null;
		int j = position_;
		//Return in reverse order.
		if(reversed) {
			// Reversed mode mirrors the index: with 5 segments, position 0 returns segment 4.
			j = size()-j-1;
		}
		//The boundaries list has one more entry than
		//the number of segments.
		if(j+1 < boundaries_.size && j >= 0) {
			// A segment spans from one entry's offset to the next. Its flags come from the closing
			// entry, so the opening entry's zero flags are never decoded.
			long current = boundaries_.values[j], next = boundaries_.values[j+1];
			q = TextSegment.POOL.poll();
			if(q == null) q = new TextSegment();
			else q.released = false;
			q.text = input;
			q.start = (int)current;
			q.end = (int)next;
			flags.bits = (int)(next >>> 32L);
			//Decode the packed flags of the closing boundary.
			q.kind = (byte)ceilLog2Offset(flags.getRange(0,8), 0);
			if(q.kind != 2) q.category = (byte)ceilLog2Offset(flags.getRange(8,16), 8);
			// Only punctuation (kind 1) carries punctuation flags.
			if(q.kind == 1) {
				q.punctuationFlags = (byte)flags.getRange(16,31);
			}
			q.reversed = flags.get(31);
			return q;
		}
		else return null;
	}

	@Override
	public TextSegment next() {
		final TextSegment q = entryAt(position);
		if (q != null) {
			position++;
		}
		return q;
	}

	@Override
	public int size() {
		return boundaries.size-1;
	}

	/**
	 * Transform the given text into a sequence of entries.
	 * @param text The text to segment.
	 * @param begin_ The initial offset to begin reading in.
	 * @param len_ The offset at which reading ends.
	 * @param reversed_ True if the segmentation should be
	 * computed in reverse.
	 */
	public final void segment(final CharSequence text, final int begin_, final int len_, final boolean reversed_) {
		// Clearing size and position first lets a pooled instance be reused without stale entries.
		boundaries.size = 0;
		position = 0;
		reversed = reversed_;
		//Build the shared word break iterator on first use.
		if(p_2.a == null) {
			i0_2 ruleIterator = new i0_2();
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The tags in these rules ({100} numeric, {200} and {201} letters, {400} kana,
				// Hangul and ideographic) match the tpe ranges tested in the loop below.
				new z_2("!!chain;\n!!quoted_literals_only;\n$Han=[:Han:];\n$CR=[\\p{Word_Break=CR}];\n$LF=[\\p{Word_Break=LF}];\n$Newline=[\\p{Word_Break=Newline}];\n$Extend=[\\p{Word_Break=Extend}-$Han];\n$ZWJ=[\\p{Word_Break=ZWJ}];\n$Regional_Indicator=[\\p{Word_Break=Regional_Indicator}];\n$Format=[\\p{Word_Break=Format}];\n$Katakana=[\\p{Word_Break=Katakana}];\n$Hebrew_Letter=[\\p{Word_Break=Hebrew_Letter}];\n$ALetter=[\\p{Word_Break=ALetter}];\n$Single_Quote=[\\p{Word_Break=Single_Quote}];\n$Double_Quote=[\\p{Word_Break=Double_Quote}];\n$MidNumLet=[\\p{Word_Break=MidNumLet}];\n$MidLetter=[\\p{Word_Break=MidLetter}-[\\:\\uFE55\\uFF1A]\\-\\u2011\\u00AD\\u2013\\u2014];\n$MidNum=[\\p{Word_Break=MidNum}];\n$Numeric=[\\p{Word_Break=Numeric}];\n$ExtendNumLet=[\\p{Word_Break=ExtendNumLet}];\n$WSegSpace=[\\p{Word_Break=WSegSpace}];\n$Extended_Pict=[\\p{Extended_Pictographic}];\n$Hiragana=[:Hiragana:];\n$Ideographic=[\\p{Ideographic}];\n$Control=[\\p{Grapheme_Cluster_Break=Control}];\n$HangulSyllable=[\\uac00-\\ud7a3];\n$ComplexContext=[:LineBreak=Complex_Context:];\n$KanaKanji=[$Han$Hiragana$Katakana];\n$dictionaryCJK=[$KanaKanji$HangulSyllable];\n$dictionary=[$ComplexContext$dictionaryCJK];\n$ALetterPlus=[$ALetter-$dictionaryCJK[$ComplexContext-$Extend-$Control]];\n$CR$LF;\n$ZWJ$Extended_Pict;\n$WSegSpace$WSegSpace;\n$ExFm=[$Extend$Format$ZWJ];\n^$ExFm+;\n[^$CR$LF$Newline$ExFm]$ExFm*;\n$Numeric$ExFm*{100};\n$ALetterPlus$ExFm*{200};\n$HangulSyllable{400};\n$Hebrew_Letter$ExFm*{201};\n$Katakana$ExFm*{400};\n$Hiragana$ExFm*{400};\n$Ideographic$ExFm*{400};\n($ALetterPlus|$Hebrew_Letter)$ExFm*($ALetterPlus|$Hebrew_Letter);\n($ALetterPlus|$Hebrew_Letter)$ExFm*($MidLetter|$MidNumLet|$Single_Quote)$ExFm*($ALetterPlus|$Hebrew_Letter){200};\n$Hebrew_Letter$ExFm*$Single_Quote{201};\n$Hebrew_Letter$ExFm*$Double_Quote$ExFm*$Hebrew_Letter;\n$Numeric$ExFm*$Numeric;\n($ALetterPlus|$Hebrew_Letter)$ExFm*$Numeric;\n$Numeric$ExFm*($ALetterPlus|$Hebrew_Letter);\n$Numeric$ExFm*($MidNum|$MidNumLet|$Single_Quote)$ExFm*$Numeric;\n$Katakana$ExFm*$Katakana{400};\n$ALetterPlus$ExFm*$ExtendNumLet{200};\n$Hebrew_Letter$ExFm*$ExtendNumLet{201};\n$Numeric$ExFm*$ExtendNumLet{100};\n$Katakana$ExFm*$ExtendNumLet{400};\n$ExtendNumLet$ExFm*$ExtendNumLet{201};\n$ExtendNumLet$ExFm*$ALetterPlus{200};\n$ExtendNumLet$ExFm*$Hebrew_Letter{201};\n$ExtendNumLet$ExFm*$Numeric{100};\n$ExtendNumLet$ExFm*$Katakana{400};\n^$Regional_Indicator$ExFm*$Regional_Indicator;\n$HangulSyllable$HangulSyllable{400};\n$KanaKanji$KanaKanji{400};\n.;\n")
						.a(stream);
				ruleIterator.f = m0_2.b(ByteBuffer.wrap(stream.toByteArray()));
				ruleIterator.s = new int[ruleIterator.f.b.d];
			} catch (IOException e) {
				throw new RuntimeException("RuleBasedBreakIterator rule compilation internal error: " + e.getMessage());
			}
			p_2.a = ruleIterator;
		}
		e_2 breaker = p_2.a;
		textIterator.text = text;
		textIterator.start = begin_;
		// len_ is an end offset, not a length: begin_ 5 and len_ 12 iterate the 7 chars
		// text[5..12).
		textIterator.end = len_-begin_;
		textIterator.index = 0;
		breaker.l(textIterator);
		// Breaker offsets are relative to begin_, so begin_ is added to every entry. The opening
		// entry gets flags 0.
		appendEntry(boundaries,0x00,breaker.a() + begin_);
		for (int i = breaker.g(); i != -1; i = breaker.g()) {  
			final int tpe = breaker.c(); 
			if(tpe >= 200 && tpe < 300) {
				int i1 = i+begin_;
				int k;
				//Check whether the whole token is ASCII.
				boolean isASCII = true;
				// The token starts at the offset of the last entry, read from its lower 32 bits.
				for(k = (int)boundaries.last(); k < i1; ++k) { 
					if(text.charAt(k) > 0x80) {
						isASCII = false;
						break;
					}
				}
				if(isASCII) {
					// ASCII words get word kind 3 and category 11; the other non-ASCII words below
					// get category 10.
					flags.bits = 0;
					flags.set(3,true);
					flags.set(11,true);
					flags.set(31,reversed);
					appendEntry(boundaries,flags.bits,i1);
				}
				//Non-ASCII words are classified by the
				//block of their first character.
				else {
					char ch = text.charAt((int)boundaries.last());
					//CJK, kana and Hangul blocks.
					boolean cjk = (ch >= '\u4E00' && ch <= '\u9FFF') || (ch >= '\u3400' && ch <= '\u4DBF') || (ch >= 0x20000 && ch <= 0x2A6DF) || (ch >= 0x2A700 && ch <= 0x2B73F) || (ch >= 0x2B740 && ch <= 0x2B81F) || (ch >= 0x2B820 && ch <= 0x2CEAF) || (ch >= 0x2CEB0 && ch <= 0x2EBEF) || (ch >= 0xF900 && ch <= 0xFAFF) || (ch >= 0x2E80 && ch <= 0x2EFF) || (ch >= 0x2F00 && ch <= 0x2FDF) || (ch >= 0x2FF0 && ch <= 0x2FFF) || (ch >= 0x3040 && ch <= 0x309F) || (ch >= 0x30A0 && ch <= 0x30FF) || (ch >= 0xFF60 && ch <= 0xFF9F) || (ch >= 0x31F0 && ch <= 0x31FF) || (ch >= 0xAC00 && ch <= 0xD7AF) || (ch >= 0x1100 && ch <= 0x11FF);
					// CJK-led words take the merging path, so adjacent ideographic tokens collapse
					// into one segment.
					if(cjk) {
						appendFlagged(boundaries,i1);
					}
					else {		
						flags.bits = 0;
						flags.set(3,true);
						flags.set(10,true);
						flags.set(31,reversed);
						appendEntry(boundaries,flags.bits,i1);
					}
				}
			}
			else if(tpe >= 100 && tpe < 200) {
				flags.bits = 0;
				flags.set(3,true);
				flags.set(12,true);
				flags.set(31,reversed);
				appendEntry(boundaries,flags.bits,i+begin_);
			}
			else if((tpe >= 300 && tpe < 400) || (tpe >= 400 && tpe < 500)) {
				// Tokens in 300-499 take the merging path regardless of their first character.
				appendFlagged(boundaries,i+begin_);
			}
			else if(tpe >= 0 && tpe < 100) {
				final BreakList boundaries_ = boundaries;
				int i1 = i+begin_;
				int j = (int)boundaries_.last();
				char ch = text.charAt(j);
				//Whitespace token.
				if(
					ch == ' ' || ch == '\n' || ch == '\t' || ch == '\r' || 
					Character.isSpaceChar(ch) || Character.isWhitespace(ch)
				){
					flags.bits = 0;
					flags.set(2,true);
					flags.set(31,reversed);
					appendEntry(boundaries_,flags.bits,i1);
				}
				else {
					final int type = Character.getType(ch);
					//Symbols.
					if(
						type == Character.MATH_SYMBOL || type == Character.CURRENCY_SYMBOL ||
						type == Character.MODIFIER_SYMBOL || type == Character.OTHER_SYMBOL
					){
						appendPunctuation(boundaries_,(byte) 8,type,ch,i1);
						if(i1-j > 1) {
							Objects.toString(text.subSequence(j,i1));
						}
					}
					else if(
						type != Character.DASH_PUNCTUATION && type != Character.END_PUNCTUATION &&
						type != Character.FINAL_QUOTE_PUNCTUATION && type != Character.INITIAL_QUOTE_PUNCTUATION && 
						type != Character.OTHER_PUNCTUATION && type != Character.START_PUNCTUATION
					){
						// Characters that are neither symbols nor punctuation become word entries
						// with category 10.
						flags.bits = 0;
						flags.set(3,true);
						flags.set(10,true);
						flags.set(31,reversed);
						appendEntry(boundaries,flags.bits,i1);
					}
					//Punctuation.
					else {
						appendPunctuation(boundaries,(byte) 9,type,ch,i1);
						if(i1-j > 1) {
							Objects.toString(text.subSequence(j,i1));
						}
					}
				}
			}
			else {
				// Any tpe outside 0-499 aborts segmentation; entries added so far stay in
				// boundaries.
				throw new IllegalStateException("unknown token type");
			}
		}
	}
	
	@Override
	public String toString() {
		StringBuilder q = new StringBuilder();
		for(int j=position; j < boundaries.size; ++j) {
			long t = boundaries.values[j];
			q.append("(").append((int)t).append(",").append(t >>> 32).append(")");
		}
		return q.toString();
	}
}
