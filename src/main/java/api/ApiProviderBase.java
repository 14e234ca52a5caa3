package api;

/**
 * Base of the classes that hold one Retrofit service made by ApiClientFactory and share it
 * through a static instance.
 */
public class ApiProviderBase {
}
