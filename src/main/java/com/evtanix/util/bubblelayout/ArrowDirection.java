package com.evtanix.util.bubblelayout;

/** The side of a bubble that its arrow points from. */
public enum ArrowDirection {
    /**
     * BubbleLayout uses TOP when no direction or null is given.
     */
    LEFT, RIGHT, TOP, BOTTOM
}
