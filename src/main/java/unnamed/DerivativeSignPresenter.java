package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * The sign step of a page that also declares derivative experience and risk (BlueStone): the derivative
 * answers go first, then the signature upload, the risk declaration and the apply, then the status query.
 */
public class DerivativeSignPresenter extends SignPresenter {
    public DerivativeSignPresenter(Activity activity, SignView view) {
        super(activity, view);
    }

    @Override
    protected void addFirstSteps(List<HttpRequest3.RequestParams> steps) {
        // Placed among the first steps, so the derivative answers are sent before the steps added
        // in addSteps.
        steps.add(view.createDerivativeParams());
    }

    @Override
    protected void addSteps(List<HttpRequest3.RequestParams> steps) {
        // The risk params go in ahead of whatever the parent's addSteps adds.
        steps.add(view.createRiskInfoParams());
        super.addSteps(steps);
    }
}
