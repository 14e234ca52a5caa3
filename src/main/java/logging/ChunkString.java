/*
 * Wraps one StringBuilder for building a log line through chained appends, each returning this.
 * burnAfterReading hands back the text and resets the length to zero, so the same instance and its
 * buffer capacity serve the next line.
 */
package logging;

/**
 * Builds one log line. burnAfterReading returns the text and empties the builder.
 */
public final class ChunkString {

    private final StringBuilder builder;

    public ChunkString(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public ChunkString append(Object value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(String value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(CharSequence value, int start, int end) {
        builder.append(value, start, end);
        return this;
    }

    public ChunkString append(char value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(int value) {
        builder.append(value);
        return this;
    }

    public ChunkString append(boolean value) {
        builder.append(value);
        return this;
    }

    public String burnAfterReading() {
        String text = builder.toString();
        // Without this reset the next line would start with this one's text.
        builder.setLength(0);
        return text;
    }
}
