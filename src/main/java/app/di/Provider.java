package app.di;

/**
 * A provider that a ProviderApi module hands out.
 */
public interface Provider {
}
