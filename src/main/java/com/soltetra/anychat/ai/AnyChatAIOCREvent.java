package com.soltetra.anychat.ai;

/** Events of a text recognition task. */
public interface AnyChatAIOCREvent extends AnyChatAIAbilityEvent {
}
