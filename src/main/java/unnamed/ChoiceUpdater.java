package unnamed;

/** A personal-info page that saves two forms after the ID card: its basic info, then its job info. */
public interface ChoiceUpdater {
    /** The basic-info form (action setBasicInfo). */
    HttpRequest3.RequestParams restoreIdCardState();

    /** The job-info form (action SetJobInfo). */
    HttpRequest3.RequestParams hasIdCardError();
}
