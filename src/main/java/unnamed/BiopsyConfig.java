package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of the kaihu liveness check handed to FaceBioAssayView.ready: where the check's model
 * files lie, whether face frames are kept, how many sample frames are loaded first, the motions asked
 * for, the wait before a motion and the whole check's time limit (ms), and the BiopsyCallback, which
 * is the face config's callback.
 */
public class BiopsyConfig extends FaceConfig {
    private String baseSdkDirPath;
    private boolean saveFaceImage;
    private int preloadSampleNum;
    private List<AssayMotion> assayTypeList = new ArrayList<>();
    private long normalMotionReadyTime;
    private long biopsyTime;

    public String getBaseSdkDirPath() { return baseSdkDirPath; }
    public boolean isSaveFaceImage() { return saveFaceImage; }
    public int getPreloadSampleNum() { return preloadSampleNum; }
    public List<AssayMotion> getAssayTypeList() { return assayTypeList; }
    public long getNormalMotionReadyTime() { return normalMotionReadyTime; }
    public long getBiopsyTime() { return biopsyTime; }

    public static class Builder {
        private final BiopsyConfig config = new BiopsyConfig();

        /**
         * The context is not kept.
         */
        public Builder(Context context) {
        }

        public Builder setBaseSdkDirPath(String path) { config.baseSdkDirPath = path; return this; }
        public Builder setSaveFaceImage(boolean save) { config.saveFaceImage = save; return this; }
        public Builder setPreloadSampleNum(int num) { config.preloadSampleNum = num; return this; }
        /**
         * A null list keeps the empty list already set, so getAssayTypeList never gives null; a
         * given list is held as is.
         */
        public Builder setAssayTypeList(List<AssayMotion> motions) { if (motions != null) config.assayTypeList = motions; return this; }
        public Builder setNormalMotionReadyTime(long ms) { config.normalMotionReadyTime = ms; return this; }
        public Builder setBiopsyTime(long ms) { config.biopsyTime = ms; return this; }
        /**
         * Stored as FaceConfig's callback, so the face view calls onResult(FaceError), which
         * forwards to onResult(BiopsyResult).
         */
        public Builder setBiopsyCallback(BiopsyCallback callback) { config.setCallback(callback); return this; }
        /**
         * Gives the same config object each time, so setters called after build still change a
         * config already handed out.
         */
        public BiopsyConfig build() { return config; }
    }
}
