/*
 * Builds and evaluates a periodic wave whose offset, phase, amplitude and period vary with a
 * position in [0,1]. Callers fill points, then setup sorts them, copies each into a CurveState,
 * rescales the segment periods, stores their running areas and builds a spline over the per-point
 * values. getInterpolation reads that state, so setup must first run with at least one point. It
 * integrates the period up to the position to get a cycle count, adds the interpolated phase,
 * shapes the result by the segment type, then scales and shifts it.
 */
package anim.spline;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Periodic wave described by key points; offset, phase and amplitude are interpolated
 * between the points and the period is integrated over the position.
 */
public abstract class CurveFit {
    public String expression; // the expression
    public int type = 0;
    public String tag = null;

    public int variant = 0;

    /**
     * Filled by callers before setup, which sorts it in place by position.
     */
    public ArrayList<WavePoint> points = new ArrayList<>();
    /**
     * Built by setup and read by getInterpolation; it stays null until setup runs with a non-empty
     * points list.
     */
    public CurveState curve;

    public void onEvent(Object args) {
    }

    public float getInterpolation(float k) {
        CurveState state = curve;
        // spline is null when setup saw a single point, so that point's stored values act as
        // constants: tmpValues[0] from its phase, [1] from its extra and [2] from its value, which
        // later scales the wave.
        if (state.spline != null) {
            state.spline.getValues(k, state.tmpValues);
        } else {
            state.tmpValues[0] = state.yValues[0];
            state.tmpValues[1] = state.zValues[0];
            state.tmpValues[2] = state.times[0];
        }
        double offset = state.tmpValues[0];
        double phase = state.tmpValues[1];
        CurveSegment c = state.curveFit;
        double x = k;
        double y = 0.0;

        // Clamp to [0,1] so the search below stays within the segment positions.
        if (x < 0.0) {
            x = 0.0;
        } else if (x > 1.0) {
            x = 1.0;
        }

        // An exact hit at index 0 leaves y at 0, and an exact hit at a later index sets y to 1. A
        // miss returns -(insertion point)-1, which the else branch turns back into the insertion
        // point, the upper end of the segment holding x.
        int index = Arrays.binarySearch(c.positions, x);
        if (index > 0) {
            y = 1.0;
        } else if (index != 0) {
            index = -index - 1;
            float dp = c.periods[index] - c.periods[index - 1];
            double t1 = dp / (c.positions[index] - c.positions[index - 1]);
            double start = c.periods[index - 1] - c.positions[index - 1] * t1;
            // Integral of the linearly varying period from the segment start to x, plus the area
            // before the segment. With positions 0 and 1 and periods 2 and 6, t1 is 4 and start is
            // 2, so x = 0.5 gives 0.25*4/2 + 0.5*2 + 0 = 1.5 cycles.
            y = (x * x - c.positions[index - 1] * c.positions[index - 1]) * t1 / 2.0
                    + ((x - c.positions[index - 1]) * start + c.area[index - 1]);
        }
        // Cycle count plus tmpValues[1]; the shapes below use its fractional part. Java's % keeps
        // the sign, so a negative sc gives negative remainders.
        double sc = y + phase;
        double wave;
        // the wave shape is selected by the segment type
        switch (c.type) {
            case 1:
                // Square wave: +1 while the fractional part is below 0.5, -1 above it and 0
                // exactly at 0.5.
                wave = Math.signum(0.5 - sc % 1.0);
                break;
            case 2:
                // Triangle wave: 0 at sc = 0, 1 at 0.25, 0 at 0.5 and -1 at 0.75.
                wave = 1.0 - Math.abs((sc * 4.0 + 1.0) % 4.0 - 2.0);
                break;
            case 3:
                // Rising sawtooth: 0 at sc = 0 and 0.5 at 0.25, wrapping to -1 at 0.5.
                wave = (sc * 2.0 + 1.0) % 2.0 - 1.0;
                break;
            case 4:
                wave = 1.0 - (sc * 2.0 + 1.0) % 2.0;
                break;
            case 5:
                wave = Math.cos(sc * (Math.PI * 2));
                break;
            case 6: {
                // b runs from -1 at sc = 0 to 1 at 0.5, so 1 - b*b gives two bumps per cycle: 0 at
                // 0 and 0.5, and 1 at 0.25 and 0.75.
                double b = 1.0 - Math.abs(sc * 4.0 % 4.0 - 2.0);
                wave = 1.0 - b * b;
                break;
            }
            case 7:
                // The custom curve spans times from -1 to 2 (see CurveState), so the fractional
                // part fits inside it even when negative.
                wave = c.customCurve.getValue(sc % 1.0, 0);
                break;
            default:
                wave = Math.sin(sc * (Math.PI * 2));
                break;
        }
        // tmpValues[2] sets the amplitude and tmpValues[0] the offset.
        return (float) (wave * state.tmpValues[2] + offset);
    }

    public static class WavePoint {
        public int position;
        public float value;
        public float phase;
        public float time;
        public float extra;

        public WavePoint(int position, float time, float phase, float extra, float value) {
            this.position = position;
            this.value = value;
            this.phase = phase;
            this.time = time;
            this.extra = extra;
        }
    }


    /**
     * Returns without building curve when points is empty. Points are sorted by position first
     * because the positions become search keys for Arrays.binarySearch in getInterpolation, which
     * needs them in ascending order.
     */
    public void setup(float maxYType) {
        double[][] y;
        int count = points.size();
        if (count == 0) {
            return; // don't fart around...
        }
        Collections.sort(points, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                WavePoint a = (WavePoint) o1;
                WavePoint b = (WavePoint) o2;
                return Integer.compare(a.position, b.position);
            }
        });
        double[] t = new double[count];
        double[][] wave = new double[count][3];
        curve = new CurveState(type, tag, variant, count);
        int i = 0;
        //initialize float containers
        for (WavePoint point : points) {
            t[i] = point.time * 0.01;
            wave[i][0] = point.value;
            wave[i][1] = point.phase;
            wave[i][2] = point.extra;
            // Positions are percentages, so 50 becomes 0.5; the point's time becomes the period at
            // that position.
            curve.positions[i] = point.position / 100.0;

            curve.periods[i] = point.time;
            curve.yValues[i] = point.phase;
            curve.zValues[i] = point.extra;
            curve.times[i] = point.value;
            ++i;
        }
        y = new double[curve.positions.length][3];
        curve.tmpValues = new double[curve.times.length + 2];
        double[] curve_times = new double[curve.times.length + 2];
        // Pin the period curve at 0 and 1 with the nearest point's period when the points stop
        // short of the ends, so it covers the whole range that getInterpolation clamps to.
        if (curve.positions[0] > 0) {
            curve.curveFit.addPoint(0, curve.periods[0]);
        }
        double last = 1;
        if (curve.positions[curve.positions.length - 1] < 1) {
            curve.curveFit.addPoint(last, curve.periods[curve.periods.length - 1]);
        }

        for (int j = 0; j < y.length; j++) {
            y[j][0] = curve.yValues[j];
            y[j][1] = curve.zValues[j];
            y[j][2] = curve.times[j];
            curve.curveFit.addPoint(curve.positions[j], curve.periods[j]);
        }
        CurveSegment c = curve.curveFit;
        double sum = 0;
        float off;
        for (int j = 0; j < c.periods.length; j++) {
            sum += c.periods[j];
        }
        double sum2 = 0;
        for (int j = 1; j < c.periods.length; j++) {
            off = (c.periods[j - 1] + c.periods[j]) / 2;
            sum2 += (c.positions[j] - c.positions[j - 1]) * off;
        }

        // Scales the periods so that their trapezoid integral over the positions equals their
        // original sum. Periods 1 and 3 at positions 0 and 1 give a sum of 4 and an integral of 2,
        // so a ratio of 2 turns them into 2 and 6.
        double ratio = sum / sum2;
        for (int j = 0; j < c.periods.length; j++) {
            c.periods[j] *= ratio;
        }
        // area[j] is the trapezoid integral up to positions[j], which getInterpolation adds to the
        // partial integral inside a segment; in the example above area[1] is 4.
        c.area[0] = 0;
        for (int j = 1; j < c.periods.length; j++) {
            off = (c.periods[j - 1] + c.periods[j]) / 2;

            c.area[j] = c.area[j - 1] + (c.positions[j] - c.positions[j - 1]) * off;
        }
        // Only built for two or more positions; with one, getInterpolation falls back to the first
        // stored values.
        if (curve.positions.length > 1) {
            curve.spline = SplineBase.create(0, curve.positions, y);
        } else {
            curve.spline = null;
        }

        SplineBase.create(0, t, wave);
    }

    @Override
    public String toString() {
        // Gives the expression followed by each point as [position , value], with the value shown
        // to at most two decimals, such as [50 , 1.25].
        String s = expression;

        DecimalFormat format = new DecimalFormat("##.##");
        for (WavePoint point : points) {
            s += "[" + point.position + " , " + format.format(point.value) + "] ";
        }
        return s;
    }

    // a representation of the curve
    public static class CurveState {
        public float[] times;

        public double[] positions;
        public float[] periods;
        public float[] yValues; // offset
        public float[] zValues; // phase
        public double[] tmpValues; // interpolated [offset, phase, amplitude]

        public SplineBase spline;
        public CurveSegment curveFit;

        /**
         * windowType becomes the segment's wave shape, and n sizes the per-point arrays that setup
         * fills.
         */
        public CurveState(int windowType, String curveTag, int variant, int n) {
            curveFit = new CurveSegment();
            curveFit.type = windowType;

            // The tag holds comma-separated numbers between the first '(' and the next ')'. Each
            // is parsed as a double, and the array is then trimmed to the count read.
            if (curveTag != null) {
                double[] customValues = new double[curveTag.length() / 2];
                int cur = curveTag.indexOf('(') + 1;
                int percent = curveTag.indexOf(',', cur);

                int count = 0;

                while (percent != -1) {

                    String substring = curveTag.substring(cur, percent).trim();
                    customValues[count++] = Double.parseDouble(substring);
                    cur = percent + 1;
                    percent = curveTag.indexOf(',', cur);
                }
                String substring = curveTag.substring(cur, curveTag.indexOf(')', cur)).trim();
                customValues[count++] = Double.parseDouble(substring);


                customValues = Arrays.copyOf(customValues, count);
                // Builds a periodic extension of the n values, with len = n-1 steps of gap 1/len.
                // The originals sit at times 0 to 1, copies raised by 1 in value and time follow,
                // and lowered copies come before them. For the values a, b, c the times are -1,
                // -0.5, 0, 0.5, 1, 1.5, 2 and the values are b-1.5, c-1.5, a, b, c, b+1, c+1.
                int pointPeriod = customValues.length * 3 - 2;
                int len = customValues.length - 1;
                double gap = (1.0 / len);

                double[][] sponge = new double[pointPeriod][1];
                double[] time = new double[pointPeriod];
                for (int i = 0; i < customValues.length; i++) {
                    double v = customValues[i];
                    sponge[i + len][0] = v;
                    time[i + len] = i * gap;
                    if (i > 0) {
                        sponge[i + len * 2][0] = v + 1;
                        time[i + len * 2] = i * gap + 1.0;

                        sponge[i - 1][0] = v - 1 - gap;
                        time[i - 1] = i * gap - 1.0 - gap;
                    }
                }
                curveFit.customCurve = new CustomSpline(time, sponge);
            }

            times = new float[n];
            positions = new double[n];
            periods = new float[n];
            yValues = new float[n];
            zValues = new float[n];

            float[] waveValues = new float[n];
        }

    }
}
