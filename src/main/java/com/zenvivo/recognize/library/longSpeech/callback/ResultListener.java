package com.zenvivo.recognize.library.longSpeech.callback;

/** Receives the packages the recognition session's PackageDeliverer hands on. */
public interface ResultListener {
    /**
     * Runs on whichever thread calls PackageDeliverer.deliver.
     */
    void onResult(PackageData pack);
}
