/*
 * Caches one lenient scanner per locale and rule set, building it on a miss and returning the same
 * wrapper afterwards. The map is locked only around lookup and insert, so two threads missing one
 * key can both build, and the later put stays. The nested formatter matches input against format
 * element by element, and findText retries that match at each offset.
 */
package text.format;

import com.ibm.icu.impl.ICUDebug;
import com.ibm.icu.text.Collator;
import com.ibm.icu.text.RbnfLenientScanner;
import com.ibm.icu.text.RbnfLenientScannerProvider;
import com.ibm.icu.text.g_2;
import com.ibm.icu.text.j0_2;
import com.ibm.icu.util.ULocale;

import java.util.HashMap;
import java.util.Map;

/**
 * ICU RBNF 缓存实现
 *
 * 按 locale 与附加规则缓存 RBNF 宽松解析所用的扫描器。
 */
@Deprecated
public class RbnfCache implements RbnfLenientScannerProvider {
    public static final boolean DEBUG = ICUDebug.enabled("rbnf");
    public Map<String, RbnfLenientScanner> cache;

    @Deprecated
    public RbnfCache() {
        this.cache = new HashMap<>();
    }

    @Deprecated
    @Override
    public RbnfLenientScanner get(ULocale locale, String ruleSet) {
        // A null ruleSet joins as the text "null", e.g. en_US with no rule set gives "en_US/null".
        final String key = locale.toString() + "/" + ruleSet;
        synchronized (cache) {
            final RbnfLenientScanner cachedFormat = cache.get(key);
            if (cachedFormat != null) {
                return cachedFormat;
            }
        }
        j0_2 ruleBasedNumberFormat;
        try {
            ruleBasedNumberFormat = (j0_2) Collator.getInstance(locale.toLocale());
            if (ruleSet != null) {
                ruleBasedNumberFormat = new j0_2(ruleBasedNumberFormat.g.a() + ruleSet);
            }
            ruleBasedNumberFormat.j(17);
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
                System.out.println("++++");
            }
            // A failed build still yields a wrapper, holding null, and it is cached, so later
            // calls for this key return it without retrying.
            ruleBasedNumberFormat = null;
        }
        final RbnfLenientScanner wrapper = new RbnfFormatter(ruleBasedNumberFormat);
        synchronized (cache) {
            cache.put(key, wrapper);
        }
        return wrapper;
    }

    public static class RbnfFormatter implements RbnfLenientScanner {
        public final j0_2 rules;

        public RbnfFormatter(j0_2 rules) {
            this.rules = rules;
        }

        @Override
        public int prefixLength(String input, String format) {
            g_2 iFormat = rules.q(format);
            g_2 iInput = rules.q(input);

            int fC = iFormat.c();
            int iC = iInput.c();
            // Elements whose d value is 0 are skipped on both sides; the match fails with 0 if the
            // input ends first or two remaining elements differ in d.
            while (fC != -1) {
                // ignore ignorables in input, always
                while (g_2.d(iC) == 0 && iC != -1) {
                    iC = iInput.c();
                }
                // ignore ignorables in format
                while (g_2.d(fC) == 0 && fC != -1) {
                    fC = iFormat.c();
                }
                if (fC == -1) {
                    break;
                }
                if (iC == -1) {
                    return 0;
                }
                // compare primary orders
                if (g_2.d(iC) != g_2.d(fC)) {
                    return 0;
                }
                iC = iInput.c();
                fC = iFormat.c();
            }
            // On exit iC has been read one past the matched part unless it is -1, so one is
            // subtracted from the value from iInput.a.
            return iInput.a.f() - ((iC == -1) ? 0 : 1);
        }

        @Override
        public boolean allIgnorable(String input) {
            g_2 it = rules.q(input);

            int cp = it.c();
            while (cp != -1) {
                if (g_2.d(cp) != 0) {
                    return false;
                }
                cp = it.c();
            }
            return true;
        }

        @Override
        public int[] findText(String haystack, String needle, int startIndex) {
            // Tries each suffix from startIndex, e.g. haystack "ab" from 0 tries "ab" then "b",
            // and returns {offset, length} for the first non-zero match; if none matches, or
            // startIndex is at or past the end, it returns {-1, 0}.
            int offset = startIndex;
            int needleLength = 0;
            while (offset < haystack.length() && needleLength == 0) {
                needleLength = prefixLength(haystack.substring(offset), needle);
                if (needleLength != 0) {
                    return new int[]{offset, needleLength};
                }
                offset++;
            }
            return new int[]{-1, 0};
        }
    }
}
