package service.impl;

/**
 * The two further modules of the sign-in registry (ModuleRegistry's adapterModule and
 * statsModule); ServiceImpls gives their default, empty forms.
 */
public interface Service {

    interface Handler {
    }

    interface Listener {
    }
}
