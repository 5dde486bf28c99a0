import java.util.Scanner;

import evlerel.audio.SimpleAudio;

/**
 * Plays the WAV file given as its argument and takes one command a line: pause, resume, skip MS,
 * restart, stop, quit. The calls that block run on threads of their own.
 */
public class Play
{
	/**
	 * A call that may throw, started by background.
	 */
	interface Call
	{
		void run() throws Exception;
	}

	public static void main(String[] args) throws Exception
	{
		SimpleAudio audio = new SimpleAudio(args[0]);
		background(audio::play);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine())
		{
			// Runs of spaces count as one separator; an empty line gives "" and falls to the
			// default case.
			String[] command = in.nextLine().trim().split(" +");
			switch (command[0])
			{
				case "pause" -> audio.pause();
				case "resume" -> background(audio::resume);
				// A missing or non-numeric MS throws inside the new thread, where background
				// prints it, so the loop keeps reading.
				case "skip" -> background(() -> audio.skipTo(Long.parseLong(command[1])));
				case "restart" -> background(audio::restart);
				case "stop" -> audio.stop();
				case "quit" -> System.exit(0);
				default ->
				{
					System.out.println("pause, resume, skip MS, restart, stop or quit");
					// Skips the "done" line for unknown commands.
					continue;
				}
			}
			System.out.println("done: " + String.join(" ", command));
		}
		// Playback threads are not daemons, so the JVM would stay up after input ends without
		// this.
		System.exit(0);
	}

	/**
	 * Starts a call that blocks on a thread of its own.
	 */
	private static void background(Call call)
	{
		new Thread(() ->
		{
			try
			{
				call.run();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}).start();
	}
}
