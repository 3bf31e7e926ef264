package com.soltetra.anychat.ai;

/** Events of a speech recognition task. */
public interface AnyChatAIASREvent extends AnyChatAIAbilityEvent {
}
