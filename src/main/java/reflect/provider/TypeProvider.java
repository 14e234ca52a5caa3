/*
 * Single-method interface whose getType returns a kotlin.reflect.p_2 instance.
 */
package reflect.provider;

import kotlin.reflect.p_2;

public interface TypeProvider {
    p_2 getType();
}
