/*
 * Subclass of o5_2 that adds only a public, mutable name set by the constructor.
 */
package analytics.model;

import com.google.android.gms.internal.measurement.o5_2;

public class NamedTag extends o5_2 {

    public String name;

    public NamedTag(String tagName) {
        this.name = tagName;
    }
}
