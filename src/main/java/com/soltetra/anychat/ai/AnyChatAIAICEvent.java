package com.soltetra.anychat.ai;

/** Events of a automatic picture capture task. */
public interface AnyChatAIAICEvent extends AnyChatAIAbilityEvent {
}
