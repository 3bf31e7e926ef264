package com.soltetra.anychat.ai;

/** Events of a liveness detection task. */
public interface AnyChatAILDEvent extends AnyChatAIAbilityEvent {
}
