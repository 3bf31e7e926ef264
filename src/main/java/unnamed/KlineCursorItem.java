package unnamed;

/** The head values of the K-line candle under the cursor (one {@link CurveTopItem} per data id), as the cursor listener hands them on. */
public class KlineCursorItem extends CurveHeadModel {
}
