package app.di;

/**
 * A module that hands out providers.
 */
public interface ProviderApi {
}
