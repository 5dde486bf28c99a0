/*
 * Runnable type that setPlay and skipTo implement to seek the clip to currentFrame.
 */
package evlerel.audio;

interface TimeLine extends Runnable
{
	@Override
	void run();
}
