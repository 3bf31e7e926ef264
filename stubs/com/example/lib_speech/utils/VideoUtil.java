// Stand-in for the speech helper library's VideoUtil (not served by any registry): puts the
// recorded audio track into the recorded video file with the platform's MediaExtractor and
// MediaMuxer, off the main thread, and reports back on the main thread when done (or failed).
package com.example.lib_speech.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import androidx.print.PrintHelper;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoUtil {
    public static void mergeVideoAndAudio(String videoPath, String audioPath, PrintHelper.OnPrintFinishCallback callback) {
        new Thread(() -> {
            try {
                merge(videoPath, audioPath);
            } catch (Exception | LinkageError ignored) {
                // the video stays as it was recorded
            }
            if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
        }, "merge-av").start();
    }

    private static void merge(String videoPath, String audioPath) throws Exception {
        File out = new File(videoPath + ".merged.mp4");
        MediaMuxer muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaExtractor[] sources = {new MediaExtractor(), new MediaExtractor()};
        sources[0].setDataSource(videoPath);
        sources[1].setDataSource(audioPath);
        int[] tracks = new int[2];
        for (int s = 0; s < 2; s++) {
            String want = s == 0 ? "video/" : "audio/";
            tracks[s] = -1;
            for (int t = 0; t < sources[s].getTrackCount(); t++) {
                MediaFormat f = sources[s].getTrackFormat(t);
                if (f.getString(MediaFormat.KEY_MIME).startsWith(want)) {
                    sources[s].selectTrack(t);
                    tracks[s] = muxer.addTrack(f);
                    break;
                }
            }
        }
        muxer.start();
        ByteBuffer buf = ByteBuffer.allocate(1 << 20);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        for (int s = 0; s < 2; s++) {
            if (tracks[s] < 0) continue;
            while ((info.size = sources[s].readSampleData(buf, 0)) >= 0) {
                info.offset = 0;
                info.presentationTimeUs = sources[s].getSampleTime();
                info.flags = sources[s].getSampleFlags();
                muxer.writeSampleData(tracks[s], buf, info);
                sources[s].advance();
            }
            sources[s].release();
        }
        muxer.stop();
        muxer.release();
        if (!out.renameTo(new File(videoPath))) out.delete();
    }
}
