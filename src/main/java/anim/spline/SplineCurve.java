package anim.spline;

/**
 * Piecewise linear curve through the given points, extrapolated linearly beyond its ends.
 */
public class SplineCurve extends SplineBase {
    public double[] slopes;
    public double[] times;
    public double[][] values;

    /**
     * construct a spline controlling a vector quantity with one or more dimensions
     *
     * @param v      the values as an array [point#][value#]
     * @param xArray the time stamps of the values
     */
    public SplineCurve(double[] xArray, double[][] v ) {
        // n is the number of dimensions per point, not the number of points. slopes is scratch
        // space shared by every call on this instance.
        int n = v[0].length;
        slopes = new double[n];
        // Both arrays are kept by reference. times must be strictly ascending, because each
        // segment width h is a divisor.
        times = xArray;
        values = v;

        if (n > 2) {
            double lastVX = 0;
            double lastVY = 0;
            for (int i = 0; i < xArray.length; i++) {
                double vx = v[i][0];
                double vy = v[i][0];

                if(i>0){
                    double dist = Math.hypot(vx - lastVX, vy - lastVY);
                }
                lastVX = vx;
                lastVY = vy;
            }
        }
    }

    /**
     * Evaluate the spline at the provide time (t)  for element j
     *
     * @param t time Value or x value
     * @param j element number of the output value
     * @return value of the spline
     */
    @Override
    public double getValue(double t, int j) {
        int length = times.length;
        // Apply extrapolation on the lower bound
        if (t <= times[0]) {
            double y0 = values[0][j];
            // Beyond the first time the curve continues along the first segment's slope. For
            // example, times 0 and 1 with values 0 and 2 give -1 at t = -0.5.
            return getSlope(times[0], j) * (t - times[0]) + y0;
        }

        // Apply extrapolation on the higher bound
        if (t >= times[length - 1]) {
            double y1 = values[length - 1][j];
            return getSlope(times[length - 1], j) * (t - times[length - 1]) + y1;
        }

        // Interpolate the value
        for (int i = 0; i < length - 1; i++) {
            if (t == times[i]) {
                return values[i][j];
            }
            if (t < times[i + 1]) {
                double h = times[i + 1] - times[i];
                double alpha = (t - times[i]) / h;
                double y0 = values[i][j];
                double y1 = values[i + 1][j];
                // For example, t = 0.25 between (0, 0) and (1, 2) gives 0.5.
                return (1 - alpha) * y0 + alpha * y1;
            }
        }
        // Reached when t is NaN, since every comparison above is false.
        return 0;
    }

    /**
     * Get the values of at t (time) place them in the  an array
     *
     * @param t    the point on the curve
     * @param v the output destination
     */
    @Override
    public void getValues(double t, double[] v) {
        int length = times.length;
        int dim = values[0].length;
        // Apply extrapolation on the lower bound
        if (t <= times[0]) {
            // Overwrites the shared slopes buffer.
            getSlopes(times[0], slopes);
            double y0;
            for (int j = 0; j < dim; j++) {
                y0 = values[0][j];
                v[j] = (t - times[0]) * slopes[j] + y0;
            }
            return;
        }

        // Apply extrapolation on the higher bound
        if (t >= times[length - 1]) {
            getSlopes(times[length - 1], slopes);
            for (int j = 0; j < dim; j++) {
                double y0 = values[length - 1][j];
                v[j] = (t - times[length - 1]) * slopes[j] + y0;
            }
            return;
        }

        // Interpolate the value
        for (int i = 0; i < length - 1; i++) {
            // There is no return here. With alpha 0, the blend below writes the same values.
            if (t == times[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = values[i][j];
                }
            }
            if (t < times[i + 1]) {
                double h = times[i + 1] - times[i];
                double alpha = (t - times[i]) / h;
                for (int j = 0; j < dim; j++) {
                    double y0 = values[i][j];
                    double y1 = values[i + 1][j];
                    v[j] = (1 - alpha) * y0 + alpha * y1;
                }
                return;
            }
        }
    }

    /**
     * Get the values of at t (time) place them in the <code> v[] </code> array
     *
     * @param t    the point on the curve
     * @param v the output destination
     */
    @Override
    public void getValuesF(double t, float[] v) {
        // Same as getValues, narrowed to float on output.
        int length = times.length;
        int dim = values[0].length;
        // Apply extrapolation on the lower bound
        if (t <= times[0]) {
            getSlopes(times[0], slopes);
            double y0;
            for (int j = 0; j < dim; j++) {
                y0 = values[0][j];
                v[j] = (float) ((t - times[0]) * slopes[j] + y0);
            }
            return;
        }

        // Apply extrapolation on the higher bound
        if (t >= times[length - 1]) {
            getSlopes(times[length - 1], slopes);
            for (int j = 0; j < dim; j++) {
                double y0 = values[length - 1][j];
                v[j] = (float) ((t - times[length - 1]) * slopes[j] + y0);
            }
            return;
        }

        // Interpolate the value
        for (int i = 0; i < length - 1; i++) {
            if (t == times[i]) {
                for (int j = 0; j < dim; j++) {
                    v[j] = (float) values[i][j];
                }
            }
            if (t < times[i + 1]) {
                double h = times[i + 1] - times[i];
                double alpha = (t - times[i]) / h;
                for (int j = 0; j < dim; j++) {
                    double y0 = values[i][j];
                    double y1 = values[i + 1][j];
                    v[j] = (float) ((1 - alpha) * y0 + alpha * y1);
                }
                return;
            }
        }
    }


    /**
     * get the slope of one dimension of the curve
     *
     * @param t   point where the value is needed
     * @param dim which dimension
     * @return the slope
     */
    public double getSlope(double t, int dim) {
        // t is clamped into the range, so outside it the slope is the end segment's. At an
        // interior time, <= picks the segment ending there.
        int length = times.length;
        // Apply extrapolation on the lower bound
        if (t < times[0]) {
            t = times[0];
        } else if (t >= times[length - 1]) {
            t = times[length - 1];
        }

        // Interpolate the value
        for (int i = 0; i < length - 1; i++) {
            if (t <= times[i + 1]) {
                double h = times[i + 1] - times[i];
                double y0 = values[i][dim];
                double y1 = values[i + 1][dim];
                return (y1 - y0) / h;
            }
        }
        return 0;
    }

    /**
     * get the slopes of the spline
     *
     * @param t   point where the slopes are needed
     * @param v   the output destination for the slopes
     */
    @Override
    public void getSlopes(double t, double[] v) {
        // If no segment matches, as with fewer than two points, v is left unchanged.
        int length = times.length;
        int dim = values[0].length;
        // Apply extrapolation on the lower bound
        if (t <= times[0]) {
            t = times[0];
        } else if (t >= times[length - 1]) {
            t = times[length - 1];
        }

        // Interpolate the value
        for (int i = 0; i < length - 1; i++) {
            if (t <= times[i + 1]) {
                double h = times[i + 1] - times[i];
                for (int j = 0; j < dim; j++) {
                    double y0 = values[i][j];
                    double y1 = values[i + 1][j];
                    v[j] = (y1 - y0) / h;
                }
                break;
            }
        }
    }

    /**
     * Return the time stamps of the curve
     *
     * @return times
     */
    @Override
    public double[] getTimes() {
        // Returns the internal array, so changes by the caller alter the curve.
        return times;
    }
}
