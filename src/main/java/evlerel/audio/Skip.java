/*
 * Runnable subtype that redeclares run with no change to the Runnable contract.
 */
package evlerel.audio;

interface Skip extends Runnable
{
	@Override
	void run();
}
