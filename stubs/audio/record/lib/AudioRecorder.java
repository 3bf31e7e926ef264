// Stand-in for the audio recording library's AudioRecorder (not served by any registry): records
// 16 kHz mono PCM from the microphone with the platform's AudioRecord into the given file, and
// hands each block read to the listener.
package audio.record.lib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class AudioRecorder {
    public interface DataListener {
        void onAudioData(byte[] data, int offset, int len);
    }

    private static final AudioRecorder INSTANCE = new AudioRecorder();
    private static final int RATE = 16000;
    private String path;
    private DataListener listener;
    private volatile boolean recording;

    public static AudioRecorder getInstance() { return INSTANCE; }

    public AudioRecorder setPath(String path) {
        this.path = path;
        return this;
    }

    public String getAudioPath() { return path; }

    public AudioRecorder setListener(DataListener listener) {
        this.listener = listener;
        return this;
    }

    public synchronized void start() {
        if (recording) return;
        recording = true;
        new Thread(this::record, "audio-recorder").start();
    }

    public void stop() { recording = false; }

    private void record() {
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord rec = null;
        try (OutputStream out = path != null ? new FileOutputStream(path) : null) {
            rec = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 3200));
            rec.startRecording();
            byte[] buf = new byte[3200];
            while (recording) {
                int n = rec.read(buf, 0, buf.length);
                if (n <= 0) break;
                if (out != null) out.write(buf, 0, n);
                DataListener l = listener;
                if (l != null) l.onAudioData(buf, 0, n);
            }
        } catch (Exception | LinkageError ignored) {
            // no microphone
        } finally {
            if (rec != null) rec.release();
            recording = false;
        }
    }
}
