package sentry.report;

import callbacks.SentryReportCallback;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.g_2;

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

  public void send() {
    SentryEvent event = new SentryEvent();
    // A null level leaves the event's own default in place.
    if (level != null) {
      event.N = level;
    }

    g_2 user = new g_2();
    user.a = userId;
    event.J = user;

    // singletonList never returns null, so the null branch below is never taken and the
    // fingerprint list is always set.
    List<String> fpList = Collections.singletonList(fingerprint);
    event.P = fpList != null ? new ArrayList<>(fpList) : null;

    event.c(tags);

    if (extras != null) {
      event.H = io.sentry.util.a_2.b(extras);
    }

    // Without a throwable the event is sent as a plain message event.
    if (throwable != null) {
      event.C = throwable;
    }

    SentryReportCallback callback = new SentryReportCallback(this, event);
    Sentry.b().s(callback);
  }
}
