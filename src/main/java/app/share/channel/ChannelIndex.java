/*
 * Maps a channel key to a list of named, prioritized candidates and answers lookups by either the
 * key or a candidate name. findKey turns a name into its key, and pickBest and hasChannel both
 * rely on that lookup. The holder instance starts with an empty map, which callers fill through
 * the public candidates field.
 */
package app.share.channel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelIndex {

    public static class ChannelCandidate {
        public String name;
        public int priority;

        public ChannelCandidate(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }
    }

    public static class ChannelIndexHolder {
        public static final ChannelIndex INSTANCE = new ChannelIndex(null);
    }

    public Map<String, List<ChannelCandidate>> candidates = new HashMap<>();

    public ChannelIndex(ChannelMapType mapType) {
    }

    /**
     * Returns the name itself when it is a key, otherwise the key of the first list holding a
     * candidate with that name. HashMap iteration order decides which key wins when several lists
     * hold the name, and an empty map or no match gives null.
     */
    public final String findKey(String name) {
        if (candidates.size() <= 0) {
            return null;
        }
        String result = null;
        if (candidates.containsKey(name)) {
            result = name;
        } else {
            for (Map.Entry<String, List<ChannelCandidate>> entry : candidates.entrySet()) {
                if (entry.getValue() == null || entry.getValue().size() == 0) {
                    continue;
                }
                for (int i = 0; i < entry.getValue().size(); i++) {
                    if (entry.getValue().get(i).name.equals(name)) {
                        result = entry.getKey();
                        break;
                    }
                }
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    public ChannelCandidate pickBest(String name) {
        List<ChannelCandidate> candidateList = candidates.get(findKey(name));
        ChannelCandidate result;
        // Unknown names end up here as well: findKey returns null, get(null) finds no list, and a
        // fresh candidate with priority 0 is returned.
        if (candidateList == null || candidateList.size() == 0) {
            return new ChannelCandidate(name, 0);
        } else if (candidateList.size() == 1) {
            return new ChannelCandidate(name, 0);
        } else {
            // The lowest priority value wins and ties keep the earlier entry; for priorities [3,
            // 1, 1] the second candidate is returned.
            result = candidateList.get(0);
            for (int i = 1; i < candidateList.size(); i++) {
                if (candidateList.get(i).priority < result.priority) {
                    result = candidateList.get(i);
                }
            }
        }
        return result;
    }

    public boolean hasChannel(String name) {
        String key = findKey(name);
        return key != null;
    }

}
