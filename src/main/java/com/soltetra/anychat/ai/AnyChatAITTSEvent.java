package com.soltetra.anychat.ai;

/** Events of a speech synthesis task. */
public interface AnyChatAITTSEvent extends AnyChatAIAbilityEvent {
}
