/*
 * Copies the public fields into a new Sentry event and passes the event, along with this report,
 * to a SentryReportCallback that runs inside a scope of the current hub. Set the fields before
 * calling send. Level, extras, message and throwable are applied only when non-null. User id, tags
 * and the one-element fingerprint list are always set, even when their values are null.
 */
package sentry.report;

import callbacks.SentryReportCallback;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;
import io.sentry.protocol.User;
import io.sentry.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 组装一个 sentry 事件并上报。
 */
public class SentryReport {
  public String userId;
  public Map<String, String> tags;
  public SentryLevel level;
  public String fingerprint;
  public Map<String, Object> extras;
  public Throwable throwable;
  public String message;

  public void send() {
    SentryEvent event = new SentryEvent();
    if (level != null) {
      event.setLevel(level);
    }

    User user = new User();
    user.setId(userId);
    event.setUser(user);

    List<String> fpList = Collections.singletonList(fingerprint);
    event.setFingerprints(fpList != null ? new ArrayList<>(fpList) : null);

    event.setTags(tags);

    if (extras != null) {
      event.setExtras(CollectionUtils.newConcurrentHashMap(extras));
    }

    if (message != null) {
      event.setMessage(new Message());
      event.getMessage().setMessage(message);
    }

    if (throwable != null) {
      event.setThrowable(throwable);
    }

    SentryReportCallback callback = new SentryReportCallback(this, event);
    // The callback receives this report and the built event and runs against the current hub's
    // scope; nothing is captured directly in this method.
    Sentry.getCurrentHub().withScope(callback);
  }
}
