package com.vivo.unionsdk.open;

/**
 * Stand-in for vivo's game SDK: what the exit dialog reports.
 */
public interface VivoExitCallback {
	void onExitConfirm();

	void onExitCancel();
}
