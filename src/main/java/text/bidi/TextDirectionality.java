/*
 * Decides whether a character range reads right to left. Two shared strategies return a fixed
 * answer without an estimator; the other two scan for the first strongly directional character and
 * fall back to their fixed value when none is found. isRtlText validates the range, asks the
 * estimator, and maps its result to true, false or the default.
 */
package text.bidi;

public final class TextDirectionality {

	public static final Directionality LTR = new FixedDirectionality(null, false);
	public static final Directionality RTL = new FixedDirectionality(null, true);

	public static final Directionality FIRST_STRONG_LTR = new FixedDirectionality(FirstStrongEstimator.INSTANCE, false);
	public static final Directionality FIRST_STRONG_RTL = new FixedDirectionality(FirstStrongEstimator.INSTANCE, true);

	public static abstract class DirectionalityStrategy implements Directionality {
		public final DirectionalityEstimator estimator;

		public DirectionalityStrategy(DirectionalityEstimator estimator) {
			this.estimator = estimator;
		}

		public boolean isRtlText(CharSequence str, int start, int length) {
			// Rejects negative arguments and ranges past the end; the subtraction cannot overflow
			// for non-negative inputs. With a length-5 string and length 2, start 3 passes (5-2 <
			// 3 is false) and start 4 throws.
			if (start < 0 || length < 0 || str.length() - length < start) {
				throw new IllegalArgumentException();
			}
			if (estimator != null) {
				// 0 = right-to-left, 1 = left-to-right, anything else = undecided
				switch (estimator.estimate(str, start, length)) {
					case 0: return true;
					case 1: return false;
					default: return defaultDirection();
				}
			}
			return defaultDirection();
		}

		public abstract boolean defaultDirection();
	}

	public static class FixedDirectionality extends DirectionalityStrategy {
		public final boolean fixedValue;

		public FixedDirectionality(DirectionalityEstimator estimator, boolean fixedValue) {
			super(estimator);
			this.fixedValue = fixedValue;
		}

		@Override
		public boolean defaultDirection() {
			return fixedValue;
		}
	}

	public interface DirectionalityEstimator {
		int estimate(CharSequence str, int start, int length);
	}

	public static class FirstStrongEstimator implements DirectionalityEstimator {

		public static final FirstStrongEstimator INSTANCE = new FirstStrongEstimator();

		@Override
		public int estimate(CharSequence str, int start, int length) {
			int end = start + length;
			// 2 means undecided and keeps the loop going; a range starting with a digit and then a
			// Latin letter yields 1, since digits fall into the default case.
			int result = 2;
			while (start < end && result == 2) {
				switch (Character.getDirectionality(str.charAt(start))) {
					case Character.DIRECTIONALITY_LEFT_TO_RIGHT: result = 1; break;
					case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
					case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
						result = 0; break;
					case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
					case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
						result = 0; break;
					case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
					case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
						result = 1; break;
					default: result = 2; break;
				}
				start++;
			}
			return result;
		}
	}
}
