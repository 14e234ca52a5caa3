/*
 * Subclass of o5_2 that adds no members and inherits everything unchanged.
 */
package analytics.model;

import com.google.android.gms.internal.measurement.o5_2;

public class AnalyticsEvent extends o5_2 {
}
