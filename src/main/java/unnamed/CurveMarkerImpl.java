package unnamed;

/**
 * The plot area of the history fenshi page's sub chart: a CurveContainer that is also the sub chart's
 * boundary callback (setBoundaryCallback). What the original callback did beyond holding the lines
 * is not shown in the code; it draws as a CurveContainer.
 */
public class CurveMarkerImpl extends CurveContainer implements CurveBoundaryListener.Callback {
}
