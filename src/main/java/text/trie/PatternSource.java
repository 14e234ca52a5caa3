package text.trie;

import androidx.collection.SparseArrayCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Hyphenation patterns grouped by length: each key is a pattern length, and its string holds all
 * patterns of that length back to back. Mode 1 is UK English, mode 2 US English, read from the
 * class-path resource hyphen/en-gb.pat or hyphen/en-us.pat (TeX patterns such as "a1b", separated
 * by white space). A missing resource gives no patterns.
 */
public class PatternSource {
    public final SparseArrayCompat<String> patterns;

    public PatternSource(SparseArrayCompat<String> patterns) {
        this.patterns = patterns;
    }

    public static PatternSource forMode(int mode) {
        String name;
        switch (mode) {
            case 1: name = "hyphen/en-gb.pat"; break;
            case 2: name = "hyphen/en-us.pat"; break;
            default: throw new IllegalArgumentException("unknown pattern");
        }
        SparseArrayCompat<StringBuilder> byLength = new SparseArrayCompat<>();
        InputStream in = PatternSource.class.getClassLoader().getResourceAsStream(name);
        if (in != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    for (String pattern : line.trim().split("\\s+")) {
                        if (pattern.isEmpty() || pattern.startsWith("%")) continue;
                        StringBuilder group = byLength.get(pattern.length());
                        if (group == null) {
                            group = new StringBuilder();
                            byLength.put(pattern.length(), group);
                        }
                        group.append(pattern);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + name, e);
            }
        }
        SparseArrayCompat<String> patterns = new SparseArrayCompat<>(byLength.size());
        for (int i = 0; i < byLength.size(); i++) {
            patterns.put(byLength.keyAt(i), byLength.valueAt(i).toString());
        }
        return new PatternSource(patterns);
    }
}
