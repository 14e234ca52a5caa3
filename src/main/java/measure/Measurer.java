package measure;

import util.core.BoundedQueue;
import util.core.OnceTask;

/**
 * Measures text for layout elements (see TextMeasurer).
 */
public interface Measurer {

    /**
     * Sizes of one measured run; pooled in MEASURE_POOL by onRun.
     */
    class MeasureResult extends OnceTask {
        public static final BoundedQueue<MeasureResult> MEASURE_POOL = new BoundedQueue<>(16);

        public float width;
        public float height;
        public float ascent;
        public float descent;
        public float leading;

        @Override
        public void onRun() {
            width = height = ascent = descent = leading = 0f;
            MEASURE_POOL.offer(this);
        }
    }
}
