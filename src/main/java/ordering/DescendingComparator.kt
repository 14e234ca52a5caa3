/*
 * Swaps the arguments to give reverse natural order; reversed returns the ascending singleton.
 */
package ordering

internal object DescendingComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed() = AscendingComparator
}
