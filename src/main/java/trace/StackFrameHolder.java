/*
 * Holds one untyped element, which one constructor sets from a StackTraceElement. Also offers an
 * int-keyed lookup that reads that element as an ObjectSparseArray whose values are TrieNodes.
 */
package trace;

import collections.ObjectSparseArray;
import text.trie.TrieNode;

public class StackFrameHolder {
    public Object element;

    public StackFrameHolder() {
    }

    public StackFrameHolder(StackTraceElement element) {
        this.element = element;
    }

    /** Looks up the node stored under the given key when the held object is a sparse array. */
    public TrieNode lookup(int handle) {
        Object obj;
        obj = this.element;
        ObjectSparseArray objectSparseArray = (ObjectSparseArray) obj;
        // A null element yields null without searching.
        if (objectSparseArray == null) {
            return null;
        }
        // Only the first size keys are searched. A negative index is treated as a miss and gives
        // null.
        int index = ObjectSparseArray.binarySearch(objectSparseArray.keys, objectSparseArray.size, handle);
        Object value = null;
        if (index >= 0) {
            // Slots holding the DELETED sentinel count as absent, so a removed entry returns null
            // rather than the marker object.
            if (objectSparseArray.values[index] != ObjectSparseArray.DELETED) {
                value = objectSparseArray.values[index];
            }
        }
        return (TrieNode) value;
    }
}
