package evlerel.audio;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Wraps one SimpleAudioPlayer; each call changes goOn or the clip position on a new thread.
 */
public class SimpleAudio
{

	volatile SimpleAudioPlayer music;
	// attributes

	public SimpleAudio(String file) throws Exception // by default loop;
	{
		music = new SimpleAudioPlayer(file); // to set audio clip to music.
	}

	public SimpleAudio(String file, boolean loop) throws Exception
	{
		music = new SimpleAudioPlayer(file, loop);
	}

	public SimpleAudio(String file, int loop) throws Exception
	{
		music = new SimpleAudioPlayer(file, loop);
	}

	/**
	 * Seeks the clip to currentFrame, which pause stored in microseconds.
	 */
	public void setPlay()
	{
		Thread t = new Thread(new TimeLine()
		{
			@Override public void run()
			{
				music.clip.setMicrosecondPosition(music.currentFrame);
			}
		});
		t.start();
	}

	/**
	 * goOn must be true before music.play, or its wait loop ends at once.
	 */
	public void playing()
	{
		Thread t1 = new Thread(new Playing()
		{
			@Override public void run()
			{
				music.goOn = true;
			}
		});
		t1.start();
	}

	/**
	 * Clearing goOn releases the thread held in music.play.
	 */
	public void stopper()
	{
		Thread t2 = new Thread(new Stopping()
		{
			@Override public void run()
			{
				music.goOn = false;
			}
		});
		t2.start();
	}

	/**
	 * Blocks the calling thread until another call clears goOn.
	 */
	public void play()
	{
		playing();
		music.play();
	}

	public void stop()
	{
		stopper();
		try
		{
			music.stop();
		} catch (UnsupportedAudioFileException | IOException | LineUnavailableException e)
		{
			e.printStackTrace();
		}
	}

	public void pause()
	{
		stopper();
		music.pause();
	}

	/**
	 * Reopens the clip, seeks on a separate thread, then plays; the seek is not ordered before the
	 * start.
	 */
	public void resume()
	{
		try
		{
			music.resume();
			setPlay();
			play();
		} catch (UnsupportedAudioFileException | IOException | LineUnavailableException e)
		{
			e.printStackTrace();
		}
	}

	public void restart()
	{
		stopper();
		music.restart();
		setPlay();
		play();
	}

	/**
	 * Position is passed on in milliseconds and scaled by 1000 here, so 2500 ms becomes 2500000
	 * microseconds.
	 */
	public void skipTo(long millis) throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		stopper();
		music.skipTo(millis);
		// position is kept in milliseconds here, the clip expects microseconds
		Thread tl = new Thread(new TimeLine()
		{
			@Override public void run()
			{
				music.clip.setMicrosecondPosition(music.currentFrame * 1000L);
			}
		});
		tl.start();
		play();
	}

	/**
	 * After this, every other method throws NullPointerException on music.
	 */
	public void close()
	{
		this.music = null;
		System.gc();
	}
}
