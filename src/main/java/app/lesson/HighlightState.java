/*
 * Mutable highlight flags that sentence rendering reads each time it paints.
 */
package app.lesson;

/**
 * 数据Bean
 */
public class HighlightState {

    public int sequence = -1;

    public boolean active;
}
