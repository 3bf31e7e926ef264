package unnamed

/** A list whose rows slide sideways together: a recycled row is scrolled to this offset before it is bound. */
interface ScrollableParent {
    /** The rows' common horizontal offset, or null when the list does not know it. */
    fun getScrolledX(): Int?
}
