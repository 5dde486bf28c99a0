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

	public SimpleAudio(String file, int repeat) throws Exception
	{
		music = new SimpleAudioPlayer(file, repeat);
	}

	/**
	 * Seeks the clip to currentFrame, which pause stored in microseconds.
	 */
	public void setPlay()
	{
		new Thread(new TimeLine()
		{
			@Override public void run()
			{
				music.clip.setMicrosecondPosition(music.currentFrame);
			}
		}).start();
	}

	/**
	 * Sets goOn on a new thread and waits for it, so goOn is true before music.play tests it.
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
		try
		{
			t1.join();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clearing goOn releases the thread held in music.play; waits for it, so it cannot land after a
	 * later playing.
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
		try
		{
			t2.join();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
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
	 * Position is passed on in milliseconds; music.skipTo keeps it in microseconds, so 2500 ms
	 * becomes 2500000 microseconds.
	 */
	public void skipTo(long millis) throws UnsupportedAudioFileException, IOException, LineUnavailableException
	{
		stopper();
		music.skipTo(millis);
		new Thread(new TimeLine()
		{
			@Override public void run()
			{
				music.clip.setMicrosecondPosition(music.currentFrame);
			}
		}).start();
		play();
	}

	/**
	 * Stops as stop does, then drops the player; after this, every other method throws
	 * NullPointerException on music.
	 */
	public void close()
	{
		stop();
		this.music = null;
		System.gc();
	}
}
