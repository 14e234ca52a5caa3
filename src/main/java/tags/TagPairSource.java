package tags;

import java.util.List;

import kotlin.Pair;

/**
 * Gives the tag pairs that TagEnricher adds to each Sentry event.
 */
public interface TagPairSource {
    List<Pair<String, String>> tagPairs();
}
