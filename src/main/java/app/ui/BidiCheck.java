/*
 * Interface with a single boolean query, isSettled, for implementers to answer.
 */
package app.ui;

public interface BidiCheck
{
	boolean isSettled();
}
