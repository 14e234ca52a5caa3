package mvp;

/**
 * Marks the event listener type an MVP view reports its user actions to.
 */
public interface MvpEvent {
}
