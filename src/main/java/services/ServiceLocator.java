package services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide registry of service implementations, keyed by the service type. The Application
 * registers them at startup; a type that was never registered gives null.
 */
public class ServiceLocator {

    public static final ServiceLocator instance = new ServiceLocator();

    public final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static ServiceLocator getInstance() {
        return instance;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    public <T> T getService(Class<T> type) {
        return get(type);
    }
}
