package highlight

/**
 * Where a step's tip view sits against its highlighted view. Defaults: below it, aligned with its
 * left edge.
 */
enum class HighlightConstraint {
    Defaults
}
