package unnamed;

import audio.record.lib.AudioRecorder;

/** Hears each block of sound the recorder reads (rule 1: the recorder's own DataListener under the pages' name). */
public interface AudioDataListener extends AudioRecorder.DataListener {
}
