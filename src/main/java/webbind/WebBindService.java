package webbind;

/**
 * Account binding from a web page, registered in ServiceLocator by the module that offers it.
 * No module of this app registers one.
 */
public interface WebBindService {

    /** Readies the binding before the page's authorization is sent. */
    void prepare();
}
