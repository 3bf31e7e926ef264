package unnamed;

/** Whether shaking the phone may open the voice assistant; set from the assistant page's switch settings. */
public class ShakeSettings {
    /**
     * Starts true, so shaking may open the assistant until a switch turns it off.
     */
    public boolean shakeable = true;

    public void setShakeable(boolean shakeable) {
        this.shakeable = shakeable;
    }
}
