package com.tordabex.voicecustomized.voicerecord.model;

/** The server's answer when a recorded voice is named: the task that trains it. */
public class RecordBean {
    public static class TransmitResultBean {
        /**
         * No setter exists, so taskId stays null until the field is set directly.
         */
        private String taskId;

        public String getTaskId() {
            return taskId;
        }
    }
}
