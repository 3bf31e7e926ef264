/*
 * Holds the plain queue settings that AnyChatQueue.initQueueOpt reads to set up the SDK: role and
 * priority come from the constructor, and the rest come from setters or keep their defaults.
 */
package com.soltetra.anychat.queue;

/**
 * 客服排队参数配置类
 */
public class AnyChatQueueOpt {

    /**
     * agentServiceCtrl switches on the constant itself, not on ctrlCode.
     */
    public enum AnyChatAgentServiceCtrlCode {
        BRAC_AGENT_SERVICE_WAITTING(0),
        BRAC_AGENT_SERVICE_FINISHSERVICE(1),
        BRAC_AGENT_SERVICE_PAUSED(2),
        BRAC_AGENT_SERVICE_FINISHSERVICE_TIMEOUT(3);

        public int ctrlCode;

        AnyChatAgentServiceCtrlCode(int code) {
            ctrlCode = code;
        }

    }


    /**
     * These role values are compared against role by initQueueOpt.
     */
    public enum AnyChatQueueRole {
        BRAC_QUEUE_OPT_ROLE_CLIENT(0), BRAC_QUEUE_OPT_ROLE_AGENT(2);

        public int role;

        AnyChatQueueRole(int code) {
            role = code;
        }
    }

    public int role;
    public int priority;
    public int attribute;
    public String attribute_json;
    public boolean isAutoMode;
    public int queueType;

    /**
     * Defaults are assigned first, then role and priority are overwritten by the arguments, so
     * only the other four fields keep their defaults: -1, null, true and -1.
     */
    public AnyChatQueueOpt(int role, int priority) {
        this.role = AnyChatQueueRole.BRAC_QUEUE_OPT_ROLE_CLIENT.role;
        this.priority = 10;
        this.attribute = -1;
        this.attribute_json = null;
        this.isAutoMode = true;
        this.queueType = -1;

        this.priority = priority;
        this.role = role;
    }

    public void setAttribute(String attribute_json) {
        this.attribute_json = attribute_json;
    }

    public void setIsAutoMode(Boolean isAutoMode) {
        this.isAutoMode = isAutoMode;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    /**
     * Joins all six fields into one line with full-width commas.
     */
    public String toStrQueueOpt() {
        StringBuffer strOpt = new StringBuffer();
        strOpt.append("role=" + role);
        strOpt.append("，priority=" + priority);
        strOpt.append("，attribute=" + attribute);
        strOpt.append("，attribute_json=" + attribute_json);
        strOpt.append("，isAutoMode=" + isAutoMode);
        strOpt.append("，queueType=" + queueType);
        return strOpt.toString();
    }

}
