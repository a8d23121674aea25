/*
 * Holds four booleans fixed at construction; there are no setters, so changing one switch means
 * building a new Setting.
 */
package com.calldorado.ui.settings.data_models;

/**
 * The four call-screen switches: after a call that was not answered, missed, completed, or came
 * from an unknown caller.
 */
public class Setting {
	private final boolean noAnswer;
	private final boolean missedCall;
	private final boolean completedCall;
	private final boolean unknownCaller;

	/**
	 * The four flags share one type, so arguments passed in the wrong order still compile; keep
	 * the order noAnswer, missed, completed, unknown.
	 */
	public Setting(boolean noAnswer, boolean missedCall, boolean completedCall, boolean unknownCaller) {
		this.noAnswer = noAnswer;
		this.missedCall = missedCall;
		this.completedCall = completedCall;
		this.unknownCaller = unknownCaller;
	}

	public boolean isNoAnswer() {
		return noAnswer;
	}

	public boolean isMissedCall() {
		return missedCall;
	}

	public boolean isCompletedCall() {
		return completedCall;
	}

	public boolean isUnknownCaller() {
		return unknownCaller;
	}
}
