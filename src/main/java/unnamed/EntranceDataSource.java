package unnamed;

/** A source of floating-entrance data; its listener hears each answer or that there was none. */
public interface EntranceDataSource {

    interface OnDataListener<T> {
        /** An answer; append is true when it adds to the last one. */
        void onReceiveData(T data, boolean append);

        /**
         * Heard instead of onReceiveData when an answer carries nothing to show.
         */
        void onEmptyData();
    }
}
