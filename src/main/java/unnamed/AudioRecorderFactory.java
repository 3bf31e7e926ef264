/*
 * Records a page's voice with one MediaRecorder at a time, writing a new timestamped .m4a file
 * under the app cache's record folder, and reports each outcome through the callback. start
 * creates the file and the recorder, stop finishes them and hands back the path and length, and
 * cancelRecord and release discard the file. Error codes tell the cases apart: 1 already
 * recording, 2 the recorder failed, 3 stop with nothing recording.
 */
package unnamed;

import android.media.MediaRecorder;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;

/** Makes the recorder for a page's voice: the platform MediaRecorder, AAC into cache/record/. */
public class AudioRecorderFactory {
    public static AudioRecorderProtocol.RecorderHandler create() {
        return new MediaRecorderHandler();
    }

    static class MediaRecorderHandler implements AudioRecorderProtocol.RecorderHandler {
        private AudioRecorderProtocol.RecorderCallback callback;
        private MediaRecorder recorder;
        private File file;
        private long startTime;

        @Override
        public void setCallback(AudioRecorderProtocol.RecorderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void start(AudioRecorderProtocol.RecorderCommand command) {
            // Only one recording at a time; the running one goes on untouched.
            if (recorder != null) {
                report(AudioRecorderProtocol.STATE_ERROR, 1, null, 0);
                return;
            }
            File dir = new File(HexinApplication.getInstance().getCacheDir(), "record");
            dir.mkdirs();
            file = new File(dir, "record_" + System.currentTimeMillis() + ".m4a");
            MediaRecorder mr = new MediaRecorder();
            try {
                mr.setAudioSource(MediaRecorder.AudioSource.MIC);
                mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mr.setOutputFile(file.getAbsolutePath());
                if (command.maxDuration > 0) {
                    // maxDuration is in seconds, so 60 becomes 60000 ms.
                    mr.setMaxDuration(command.maxDuration * 1000);
                    mr.setOnInfoListener((r, what, extra) -> {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                            // Reaching the limit ends the recording as a normal stop, so the page
                            // gets the finished state with the file.
                            stop();
                        }
                    });
                }
                mr.prepare();
                mr.start();
                // Assigned only after start succeeds, so a failed start leaves isRecording false
                // and allows the next start.
                recorder = mr;
                startTime = System.currentTimeMillis();
                report(AudioRecorderProtocol.STATE_RECORDING, 0, null, 0);
            } catch (Exception e) {
                Logger2.printStackTrace(e);
                // The half-set-up recorder and its file are dropped before the error is reported.
                mr.release();
                file.delete();
                report(AudioRecorderProtocol.STATE_ERROR, 2, null, 0);
            }
        }

        @Override
        public void stop() {
            if (recorder == null) {
                report(AudioRecorderProtocol.STATE_ERROR, 3, null, 0);
                return;
            }
            // Measured before finish, in milliseconds from the moment start succeeded.
            long duration = System.currentTimeMillis() - startTime;
            boolean ok = finish();
            if (ok) {
                report(AudioRecorderProtocol.STATE_FINISHED, 0, file.getAbsolutePath(), duration);
            } else {
                // A failed stop leaves no usable audio, so the file is removed rather than handed
                // back.
                file.delete();
                report(AudioRecorderProtocol.STATE_ERROR, 2, null, 0);
            }
        }

        @Override
        public void cancelRecord(boolean byLifecycle) {
            if (recorder != null) {
                finish();
                file.delete();
                // Error code 4 marks a cancel caused by the page's lifecycle. A cancel with
                // nothing recording reports nothing.
                report(AudioRecorderProtocol.STATE_CANCELLED, byLifecycle ? 4 : 0, null, 0);
            }
        }

        @Override
        public boolean isRecording() {
            return recorder != null;
        }

        @Override
        public void release() {
            if (recorder != null) {
                finish();
                // No report is made here, and the callback is cleared afterwards, so nothing
                // reaches the page after release.
                file.delete();
            }
            callback = null;
        }

        private boolean finish() {
            boolean ok = true;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // for example when it is stopped right after starting.
                recorder.stop();
            } catch (RuntimeException e) {
                ok = false;
            }
            // The recorder is released and the field cleared whether or not stop succeeded.
            recorder.release();
            recorder = null;
            return ok;
        }

        private void report(int state, int errorCode, String path, long duration) {
            if (callback != null) {
                callback.onActionCallBack(new AudioRecorderProtocol.RecorderResult(state, errorCode, path, duration));
            }
        }
    }
}
