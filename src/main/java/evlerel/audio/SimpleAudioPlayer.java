package evlerel.audio;

import java.io.File;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Holds one Clip opened from filePath; currentFrame holds the position to resume from, in
 * microseconds.
 */
public class SimpleAudioPlayer // handle all operations
{
	/**
	 * Null until pause, stop, restart or skipTo sets it.
	 */
	public volatile Long currentFrame;
	public volatile Clip clip;
	public volatile boolean goOn;
	private volatile String status;
	private volatile boolean isLoop = true;
	/**
	 * The loop count when isLoop is false: repeat - 1, or 0 to play once.
	 */
	private volatile int loops;
	private volatile AudioInputStream audio;
	private volatile String filePath;

	/**
	 * A missing file throws, and so does a file that cannot be loaded or played.
	 */
	public SimpleAudioPlayer(String filePath) throws Exception
	{
		this.filePath = filePath;
		File f = new File(filePath);
		if (! f.exists())
			throw new Exception("FILE NOT FOUND . Enter path Correctly .");
		audio = AudioSystem.getAudioInputStream(f.getAbsoluteFile());
		clip = AudioSystem.getClip();
		clip.open(audio);
		clip.loop(Clip.LOOP_CONTINUOUSLY);//Default loop
	}

	public SimpleAudioPlayer(String filePath, boolean doloop) throws Exception
	{
		this.filePath = filePath;
		isLoop = doloop;
		File f = new File(filePath);
		if (! f.exists())
			throw new Exception("FILE NOT FOUND . Enter path Correctly .");
		audio = AudioSystem.getAudioInputStream(f.getAbsoluteFile());
		clip = AudioSystem.getClip();
		clip.open(audio);
		if (isLoop)
			clip.loop(Clip.LOOP_CONTINUOUSLY);
		else
			clip.loop(0);
	}

	/**
	 * Passes repeat - 1 as the loop count, so 3 plays three times and 1 plays once.
	 */
	public SimpleAudioPlayer(String filePath, int repeat) throws Exception
	{
		this.filePath = filePath;
		isLoop = false;
		loops = repeat - 1;
		File f = new File(filePath);
		if (! f.exists())
			throw new Exception("FILE NOT FOUND . Enter path Correctly .");
		audio = AudioSystem.getAudioInputStream(f.getAbsoluteFile());
		clip = AudioSystem.getClip();
		clip.open(audio);
		clip.loop(repeat - 1); //repeat times
	}

	/**
	 * Busy-waits on goOn, holding the calling thread while the clip plays.
	 */
	public void play() //need thread to play clip .
	{
		clip.start();
		status = "play";
		while (goOn)
		{
		} //hold thread untill goOn is set to false;
	}

	/**
	 * A status that play never set counts as not paused.
	 */
	public void pause()
	{
		if (! "paused".equals(status))
		{
			this.currentFrame = this.clip.getMicrosecondPosition();
			clip.stop();
			status = "paused";
		}
	}

	/**
	 * Only reopens the stream; positioning and restarting are left to the caller.
	 */
	public void resume() throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		if ("paused".equals(status))
		{
			clip.close();
			resetAudioStream();
		}
	}

	public void restart()
	{
		try
		{
			clip.stop();
			clip.close();
			resetAudioStream();
			this.currentFrame = 0L;
		} catch (UnsupportedAudioFileException | IOException | LineUnavailableException e)
		{
			e.printStackTrace();
		}
	}

	public void stop() throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		this.currentFrame = 0L;
		clip.stop();
		clip.close();
	}

	public void skipTo(long millis) throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		// Values of 0 or less do nothing.
		if (millis > 0 && millis * 1000 < clip.getMicrosecondLength())
		{
			clip.stop();
			clip.close();
			resetAudioStream();
			currentFrame = millis * 1000;
		}
	}

	/**
	 * Closes the last stream, reopens the clip from the file and applies the loop setting again,
	 * since close dropped it.
	 */
	public void resetAudioStream() throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		audio.close();
		audio = AudioSystem.getAudioInputStream(new File(filePath).getAbsoluteFile());
		clip.open(audio);
		if (isLoop)
			clip.loop(Clip.LOOP_CONTINUOUSLY);
		else
			clip.loop(loops);
	}
}
