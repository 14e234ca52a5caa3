package barcode;

/**
 * Returns null from toString, so string concatenation with an instance gives "null".
 */
public final class NullStringHolder {

    /**
     * @return always {@code null}
     */
    @Override
    public String toString() {
        return null;
    }
}
