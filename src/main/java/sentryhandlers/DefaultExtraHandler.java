package sentryhandlers;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import process.ProcessUtils;

import tags.TagPairSource;

/**
 * Tags each Sentry event with the process that sent it.
 */
public class DefaultExtraHandler implements TagPairSource {

    @Override
    public List<Pair<String, String>> tagPairs() {
        return Collections.singletonList(new Pair<>("process", String.valueOf(ProcessUtils.getProcessName())));
    }
}
