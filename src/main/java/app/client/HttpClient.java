package app.client;

/**
 * The app's client graph, held by AppConfig.networkClient; component() gives its root component.
 */
public interface HttpClient {
    Object component();
}
