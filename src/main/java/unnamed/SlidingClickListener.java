package unnamed;

/** A tap on a horizontally sliding list, at raw screen coordinates. */
public interface SlidingClickListener {
    void onSlidingClick(float x, float y);
}
