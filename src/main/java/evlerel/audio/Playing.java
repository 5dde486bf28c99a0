/*
 * Runnable type that SimpleAudio.playing implements to set the player's goOn flag to true.
 */
package evlerel.audio;

interface Playing extends Runnable
{
	@Override
	void run();
}
