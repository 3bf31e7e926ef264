package unnamed;

import android.app.Activity;

/** IdCardPresenter for a page with two forms (ChoiceUpdater): after the ID card, the basic info, then the job info, is saved. */
public class PersonalInfoPresenter extends IdCardPresenter {
    private final ChoiceUpdater updater;

    /**
     * The bound lets one object serve as both the step callback and the ChoiceUpdater; it is kept
     * as updater.
     */
    public <T extends KaihuStepCallback & ChoiceUpdater> PersonalInfoPresenter(Activity activity, T view) {
        super(activity, view);
        this.updater = view;
    }

    @Override
    protected void saveInfo() {
        sendStep(updater.restoreIdCardState(), new Step() {
            @Override
            public void done(String result) {
                // hasIdCardError() is read only after the first step is done, so the second step
                // always follows the first; onSubmitSuccess gets the second step's result.
                sendStep(updater.hasIdCardError(), new Step() {
                    @Override
                    public void done(String result) {
                        view.onSubmitSuccess(result);
                    }
                });
            }
        });
    }
}
