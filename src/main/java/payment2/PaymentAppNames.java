/*
 * Holds a static lookup from package names to short app names, filled once when the class loads.
 */
package payment2;

import java.util.HashMap;
import java.util.Map;

public class PaymentAppNames {
    /**
     * A package not listed here gives null from get, as with any HashMap.
     */
    public static Map<String, String> appNameMap = new HashMap<>();

    static {
        appNameMap.put("com.solvilix.words", "words");
        appNameMap.put("com.solvilix.listen", "listen");
        appNameMap.put("com.solvilix.speak", "speak");
        appNameMap.put("com.solvilix.news", "news");
        appNameMap.put("com.solvilix.reader", "reader");
        appNameMap.put("com.solvilix.sentence", "sentence");
    }
}
