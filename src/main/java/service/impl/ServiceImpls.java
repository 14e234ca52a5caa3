/*
 * Service implementation nesting default Handler and Listener classes with no members of their
 * own.
 */
package service.impl;

public class ServiceImpls implements Service {

    public static class DefaultHandler implements Handler {
    }

    public static class DefaultListener implements Listener {
    }
}
