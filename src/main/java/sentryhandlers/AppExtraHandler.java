package sentryhandlers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import tags.TagPairSource;

/**
 * Tags each Sentry event with the app's current locale.
 */
public class AppExtraHandler implements TagPairSource {

    @Override
    public List<Pair<String, String>> tagPairs() {
        return Collections.singletonList(new Pair<>("locale", Locale.getDefault().toLanguageTag()));
    }
}
