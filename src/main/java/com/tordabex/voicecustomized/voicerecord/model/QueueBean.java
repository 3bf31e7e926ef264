/*
 * Holds a queue-status reply: a status code and a transmit result that carries an int and a list
 * of voice entries. The convenience getters read only the first entry and dereference it without
 * checks, so callers run checkQueueData first. It is true only when the status code is 0 and the
 * chain down to the first entry's position is non-null.
 */
package com.tordabex.voicecustomized.voicerecord.model;

import java.util.List;

public class QueueBean {

    private int status_code;
    private TransmitResultBean transmitResult;

    /**
     * A status of 0 with an empty voiceInfos list gives false, and any nonzero status gives false
     * whatever the entries hold. The voice name is not checked, so getVoiceName can still return
     * null after a true result.
     */
    public boolean checkQueueData() {
        return transmitResult != null && status_code == 0 
                && transmitResult.getVoiceInfos() != null
                && !transmitResult.getVoiceInfos().isEmpty()
                && transmitResult.getVoiceInfos().get(0) != null
                && transmitResult.getVoiceInfos().get(0).getPosition() != null;
    }

    /**
     * Returned as text; VoiceResultView parses it as an integer.
     */
    public String getPositionData() {
        return transmitResult.getVoiceInfos().get(0).getPosition();
    }
    public int getStatus_code() {
        return status_code;
    }

    public TransmitResultBean getTransmitResult() {
        return transmitResult;
    }

    public String getVoiceName() {
        return transmitResult.getVoiceInfos().get(0).getVoiceName();
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setTransmitResult(TransmitResultBean transmitResult) {
        this.transmitResult = transmitResult;
    }

    /**
     * data is the number VoiceResultView subtracts from the first entry's position to get the
     * count shown in the queue tip.
     */
    public static class TransmitResultBean {

        private int data;
        private List<VoiceInfosBean> voiceInfos;

        public int getData() {
            return data;
        }

        public List<VoiceInfosBean> getVoiceInfos() {
            return voiceInfos;
        }

        public void setData(int data) {
            this.data = data;
        }

        public void setVoiceInfos(List<VoiceInfosBean> voiceInfos) {
            this.voiceInfos = voiceInfos;
        }

        /**
         * One voice entry. QueueBean reads only position and voiceName; the other fields are
         * carried as they are.
         */
        public static class VoiceInfosBean {

            private String createTime;
            private String position;
            private String process;
            private String status;
            private String taskId;
            private List<String> textIdList;
            private String total;
            private String user_id;
            private boolean valid;
            private String voiceName;

            public String getCreateTime() {
                return createTime;
            }

            public String getPosition() {
                return position;
            }

            public String getProcess() {
                return process;
            }

            public String getStatus() {
                return status;
            }

            public String getTaskId() {
                return taskId;
            }

            public List<String> getTextIdList() {
                return textIdList;
            }

            public String getTotal() {
                return total;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getVoiceName() {
                return voiceName;
            }

            public boolean isValid() {
                return valid;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setProcess(String process) {
                this.process = process;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setTextIdList(List<String> textIdList) {
                this.textIdList = textIdList;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }

            public void setVoiceName(String voiceName) {
                this.voiceName = voiceName;
            }
        }
    }
}
