/*
 * Subclass of ErrorTypeResolver that changes nothing, so errors are classified exactly as the base
 * does.
 */
package errors;

import resolver.ErrorTypeResolver;

public class WgErrorTypeResolver extends ErrorTypeResolver {
}
