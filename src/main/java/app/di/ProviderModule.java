/*
 * Empty module implementing ProviderApi, with an empty nested Provider implementation.
 */
package app.di;

public class ProviderModule implements ProviderApi {

    public static class DefaultProvider implements Provider {
    }
}
