package com.melvivio.nfilter.command.view;

/**
 * Receives the keypad's result after each key press and when the keypad closes.
 */
public interface NFilterOnClickListener {

	void onNFilterClick(NFilterTO to);
}
