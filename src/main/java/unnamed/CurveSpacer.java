package unnamed;

/** Empty room between chart elements (a gap of its params' size; nothing is drawn). */
public class CurveSpacer extends CurveElement {
}
