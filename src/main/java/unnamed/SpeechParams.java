package unnamed;

/** Volume (0..100), speed (50..200, 100 normal), pitch (-500..500, 0 normal) and mode of one synthesis. */
public class SpeechParams {
    /**
     * Defaults are half volume, normal rate and normal pitch; SpeechHelper does not read mode.
     */
    public int volume = 50;
    public int speed = 100;
    public int pitch = 0;
    public int mode = 0;

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
