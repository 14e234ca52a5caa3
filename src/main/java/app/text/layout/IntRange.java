package app.text.layout;

/**
 * 整数区间类
 *
 * @noinspection SpellCheckingInspection
 */
public class IntRange {
    /**
     * Plain fields; nothing here keeps minimum at or below maximum.
     */
    public int minimum;
    public int maximum;
}
