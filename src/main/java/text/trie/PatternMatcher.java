/*
 * Builds a trie from groups of fixed-length pattern chunks and keeps shared factories for it. The
 * PatternSource constructor cuts each pattern string into chunks whose length is the entry's key.
 * It follows or extends a TrieNode path using each chunk's non-digit characters, then stores at
 * the path's end an IntList of the numbers written around those characters. create picks one of
 * three Lazy factories by mode number: two build from PatternSource.forMode, the third yields a
 * matcher with a null root. A static IntList pool is emptied whenever AppConfig runs its
 * callbacks.
 */
package text.trie;

import app.model.AppConfig;
import collections.FormatUtils;
import collections.IntList;
import collections.Lazy;
import collections.ObjectSparseArray;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.collection.SparseArrayCompat;
import trace.StackFrameHolder;
import util.core.BoundedQueue;

/**
 * trie 树实现，模式中的字母构成路径，数字作为各位置的输出值
 */
public class PatternMatcher {
    public static final BoundedQueue<IntList> pool = new BoundedQueue<>(4);

    static {
        // Registered when the class is initialized, so each later AppConfig callback run empties
        // the shared pool.
        AppConfig.addListener(new AppConfig.Callback() {
            @Override
            public void run() {
                pool.clear();
            }
        });
    }

    public static final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Maps 2 and 1 to the matchers built from PatternSource.forMode with the same number and 0 to
     * the matcher with no trie; any other value throws IllegalArgumentException.
     */
    public static PatternMatcher create(final int paramType) {
        PatternMatcher matcher;
        switch (paramType) {
            case 2:
                matcher = twoPatternFactory.get();
                return matcher;
            case 1:
                matcher = onePatternFactory.get();
                return matcher;
            case 0:
                matcher = defaultFactory.get();
                return matcher;
            default:
                throw new IllegalArgumentException("unknown pattern");
        }
    }

    public static final Lazy<PatternMatcher> twoPatternFactory = new Lazy<PatternMatcher>() {
        @Override
        public PatternMatcher compute() {
            return new PatternMatcher(PatternSource.forMode(2));
        }
    };

    public static final Lazy<PatternMatcher> onePatternFactory = new Lazy<PatternMatcher>() {
        @Override
        public PatternMatcher compute() {
            return new PatternMatcher(PatternSource.forMode(1));
        }
    };

    public static final Lazy<PatternMatcher> defaultFactory = new Lazy<PatternMatcher>() {
        @Override
        public PatternMatcher compute() {
            return new PatternMatcher();
        }
    };

    public final TrieNode root;
    public final int mode;
    public final int limit;

    public PatternMatcher() {
        root = null;
        mode = 0;
        limit = 0;
    }

    /**
     * Each entry of source.patterns maps a chunk length to a string of back-to-back chunks;
     * entries are visited in ascending key order, and entries whose string is null are skipped.
     */
    public PatternMatcher(final PatternSource source) {
        final SparseArrayCompat<String> patterns = source.patterns;
        final TrieNode root = new TrieNode();

        final int n = patterns.size();

        for (int i = 0; i < n; ++i) {

            final int pattern = patterns.keyAt(i);
            final String p = patterns.get(pattern);
            if (p == null) {
                continue;
            }

            final int length = p.length();
            // Steps through whole chunks only: with key 3, "a1bc2d" gives "a1b" and "c2d", while
            // "a1bc" gives just "a1b" because the trailing "c" is shorter than a chunk.
            for (int j = 0; j + pattern <= length; j += pattern) {
                TrieNode next = root;
                // Digits are skipped, so only a chunk's other characters form its path; "a1b"
                // walks a then b from the root.
                for (int k = j; k < j + pattern; k++) {
                    if (Character.isDigit(p.charAt(k))) {
                        continue;
                    }

                    final int codePoint = p.codePointAt(k);
                    // A missing child is inserted directly into the sorted ObjectSparseArray held
                    // in transitions.element, which is created with 8 slots on first use.
                    if (next.transitions.lookup(codePoint) == null) {
                        final StackFrameHolder transitions = next.transitions;
                        final TrieNode child = new TrieNode();
                        if ((ObjectSparseArray) transitions.element == null) {
                            transitions.element = new ObjectSparseArray<>(8);
                        }
                        final ObjectSparseArray children = (ObjectSparseArray) transitions.element;
                        final int found = ObjectSparseArray.binarySearch(children.keys, children.size, codePoint);
                        if (found >= 0) {
                            children.values[found] = child;
                        } else {
                            // 取反得到插入位置
                            final int index = ~found;
                            final int size = children.size;
                            // A deleted slot at the insertion point is reused as is, without
                            // shifting entries or changing size.
                            if (index < size && children.values[index] == ObjectSparseArray.DELETED) {
                                children.keys[index] = codePoint;
                                children.values[index] = child;
                            } else {
                                // When the arrays are full, both double in length, e.g. 8 slots
                                // holding 8 entries become 16.
                                if (size >= children.keys.length) {
                                    final int capacity = size * 2;
                                    final int[] newKeys = new int[capacity];
                                    final Object[] newValues = new Object[capacity];
                                    System.arraycopy(children.keys, 0, newKeys, 0, children.keys.length);
                                    System.arraycopy(children.values, 0, newValues, 0, children.values.length);
                                    children.keys = newKeys;
                                    children.values = newValues;
                                }
                                // Entries from index onward move up one place so keys stay
                                // ascending for the binary search; inserting 98 into keys [97, 99]
                                // gives index 1 and then [97, 98, 99].
                                final int moved = children.size - index;
                                if (moved != 0) {
                                    System.arraycopy(children.keys, index, children.keys, index + 1, moved);
                                    System.arraycopy(children.values, index, children.values, index + 1, children.size - index);
                                }
                                children.keys[index] = codePoint;
                                children.values[index] = child;
                                children.size++;
                            }
                        }
                    }

                    // Descends to the child for this code point, which the block above has just
                    // added if it was missing.
                    next = next.transitions.lookup(codePoint);
                }

                // Records, for each letter, the number written just before it, or 0 if none, plus
                // one final number when the chunk ends in digits; "a1bc2d" as a single chunk
                // yields [0, 1, 0, 2], and "ab1" yields [0, 0, 1].
                final IntList output = new IntList(16);
                int start = -1;
                for (int k = j; k < j + pattern; k++) {
                    if (Character.isDigit(p.charAt(k))) {
                        if (start < 0) {
                            start = k;
                        }

                        if (k == j + pattern - 1) {
                            output.add(FormatUtils.parseInt(p, start, j + pattern));
                        }
                    } else if (start >= 0) {
                        output.add(FormatUtils.parseInt(p, start, k));
                        start = -1;
                    } else {
                        output.add(0);
                    }
                }

                // Replaces any output from an earlier chunk with the same letters, so the last
                // such chunk visited wins.
                next.output = output;

            }
        }

        // mode and limit are fixed at 2 and 3 whatever source is given.
        this.root = root;
        this.mode = 2;
        this.limit = 3;

    }
}
