package com.soltetra.anychat.ai;

/** Events of a face recognition task. */
public interface AnyChatAIAFREvent extends AnyChatAIAbilityEvent {
}
