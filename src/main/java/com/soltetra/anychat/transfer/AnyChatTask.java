/*
 * Abstract transfer task: start and cancel return int codes, and getStatus returns state
 * snapshots.
 */
package com.soltetra.anychat.transfer;

/**
 * 任务，基类
 */
public abstract class AnyChatTask {
	public abstract int cancel();
	public abstract AnyChatTaskState getStatus();
	public abstract int start();
}
