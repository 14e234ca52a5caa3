package mathutil;

public class MathHelper {

    /**
     * (to - from) * fraction + base; with base equal to from this is the linear step from
     * "from" to "to".
     */
    public static float interpolate(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
