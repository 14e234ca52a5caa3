/*
 * One trie node: transitions holds its children and is created with the node, while output stays
 * null unless a pattern chunk ends here.
 */
package text.trie;

import android.annotation.SuppressLint;

import collections.IntList;
import trace.StackFrameHolder;

public class TrieNode {
    @SuppressLint("FieldCodeStyle")
    public StackFrameHolder transitions;
    @SuppressLint("FieldCodeStyle")
    public IntList output;

    public TrieNode() {
        this.transitions = new StackFrameHolder();
    }
}
