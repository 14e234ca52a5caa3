/*
 * Filters and tags each Sentry event before it is sent. Debug-level events are dropped, offline
 * events pass through untouched, and any other event receives every tag pair from the shared
 * breadcrumbs list.
 */
package sentry;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import java.util.List;

import kotlin.Pair;

import tags.TagPairSource;

public class TagEnricher implements SentryOptions.BeforeSendCallback {

    public final SentryLogger.InitOptions settings;

    public TagEnricher(SentryLogger.InitOptions options) {
        this.settings = options;
    }

    public SentryEvent execute(SentryEvent event, Hint hint) {
        // filter out debug level
        if (SentryLevel.DEBUG.equals(event.getLevel())) {
            // Returning null makes Sentry discard the event.
            return null;
        }

        // offline mode: no custom tags
        if (settings.offlineMode) {
            return event;
        }

        // add custom tags
        if (SentryLogger.breadcrumbs != null && !SentryLogger.breadcrumbs.isEmpty()) {
            for (TagPairSource breadcrumb : SentryLogger.breadcrumbs) {
                List<Pair<String, String>> items = breadcrumb.tagPairs();
                for (int i = 0 ; i < items.size() ; i++) {
                    // Sources and their pairs are applied in list order, so a key repeated later
                    // overwrites the earlier value on this event.
                    event.setTag(items.get(i).getFirst(), items.get(i).getSecond());
                }
            }
        }

        return event;
    }
}
