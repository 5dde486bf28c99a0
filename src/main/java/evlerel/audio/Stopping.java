/*
 * Runnable type that SimpleAudio.stopper implements to clear the player's goOn flag.
 */
package evlerel.audio;

interface Stopping extends Runnable
{
	@Override
	void run();
}
