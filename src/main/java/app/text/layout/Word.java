/*
 * Groups layout elements into one word with its edges, baseline and shift, and pools both words
 * and their builders. Running a word resets it and offers it to WORD_POOL. Its nodes are removed
 * from the list but not run, so recycling them is left to whoever owns them.
 */
package app.text.layout;

import app.model.AppConfig;
import util.core.BoundedQueue;
import util.core.OnceTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 由Node组成的一个词组
 */
public class Word extends OnceTask {
    public static final BoundedQueue<Word> WORD_POOL = new BoundedQueue<>(AppConfig.getSettings().chunkSize);
    public static final BoundedQueue<WordBuilder> WORD_BUILDER_POOL = new BoundedQueue<>(4);

    public float leftEdge;
    public float rightEdge;
    public float topEdge;
    public float bottomEdge;
    public float baseline;
    public float shift;

    public final List<LayoutElement> nodes;

    public Word() {
        AppConfig.Settings2 settings = AppConfig.getSettings();
        nodes = new ArrayList<>(/* 默认大小 */settings.threadCount);
        reset();
    }

    @Override
    public void onRun() {
        reset();
        WORD_POOL.offer(this);
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public LayoutElement getNode(int position) {
        return nodes.get(position);
    }

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    /**
     * Left and top edges go to -1 and the rest to 0. Because the method is final, subclasses
     * cannot change what the constructor runs.
     */
    public final void reset() {
        nodes.clear();
        leftEdge = topEdge = -1;
        shift = bottomEdge = baseline = 0;
    }

    @Override
    public String toString() {
        if (nodes.size() == 0)
            return "";
        StringBuilder builder = new StringBuilder();
        for (LayoutElement element : nodes) {
            // Every glue, including SymbolGlue, prints as one space except TERMINAL_GLUE, so the
            // nodes [ab, glue, cd, TERMINAL_GLUE] print "ab cd".
            if (element instanceof Glue) {
                if (element != Glue.TERMINAL_GLUE) {
                    builder.append(" ");
                }
            } else {
                builder.append(element.toString());
            }
        }
        return builder.toString();
    }


    public static class WordBuilder extends OnceTask {

        public boolean breakAllowed; // 该分词是否允许断行
        public LayoutElement lastNode;
        public final List<LayoutElement> pendingNodes = new ArrayList<>(128);
        public Word word;

        /**
         * Drops the word, the last node and the pending nodes without running them, then offers
         * the builder to WORD_BUILDER_POOL.
         */
        @Override
        public void onRun() {
            word = null;
            lastNode = null;
            breakAllowed = false;
            pendingNodes.clear();
            WORD_BUILDER_POOL.offer(this);
        }
    }

}
