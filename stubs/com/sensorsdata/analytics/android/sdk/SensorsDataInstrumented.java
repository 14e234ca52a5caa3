// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented (Sensors Analytics
// Android SDK, not served on Maven Central): the marker its build plugin puts on tracked methods.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SensorsDataInstrumented {
}
