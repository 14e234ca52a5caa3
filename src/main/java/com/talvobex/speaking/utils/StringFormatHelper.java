/*
 * Pairs a Formatter with the StringBuffer it writes into, so formatted output can be read from
 * buffer or cleared there between uses.
 */
package com.talvobex.speaking.utils;

import java.util.Formatter;

public class StringFormatHelper {
    public final StringBuffer buffer = new StringBuffer();
    public final Formatter formatter = new Formatter(buffer);
}
