package sharer;

/**
 * Share channel for Xiaohongshu. The app carries no Xiaohongshu SDK, so ShareHost holds none and
 * ShareDispatcher adds no Xiaohongshu handlers.
 */
public interface XhsSharer {
}
