/*
 * Tests SimpleAudio against a WAV tone that is written to a temporary folder before each test, and
 * stops the player after each test if one is left. Calls that block, such as play, resume, skipTo
 * and restart, run on background threads. Meanwhile the test thread sleeps, then reads the
 * player's music field, its currentFrame and its clip.
 */
package evlerel.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Plays a generated 5 s tone through SimpleAudio as a game calls it. The sound device's positions
 * run up to about a second off, so they are compared with bounds.
 */
public class SimpleAudioTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private SimpleAudio audio;

	/**
	 * A call that may throw, started by background.
	 */
	interface Call
	{
		void run() throws Exception;
	}

	@Before
	public void open() throws Exception
	{
		// A 16-bit mono frame is 2 bytes, so 44100 frames a second take 88200 bytes, and five of
		// those seconds make the 5 s tone.
		byte[] tone = new byte[5 * 88200];
		for (int i = 0; i < tone.length; i++)
			tone[i] = (byte) (i % 200 * 30);
		File file = folder.newFile("tone.wav");
		AudioFormat format = new AudioFormat(44100, 16, 1, true, false);
		// The length is counted in frames, so 441000 bytes give 220500 frames.
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(tone), format, tone.length / 2), AudioFileFormat.Type.WAVE, file);
		audio = new SimpleAudio(file.getPath());
	}

	@After
	public void stop()
	{
		// close sets music to null, so stop would have no player to work on after it.
		if (audio.music != null)
			audio.stop();
	}

	/**
	 * Starts a call that blocks on a thread of its own, as the library expects.
	 */
	private static Thread background(Call call)
	{
		Thread t = new Thread(() ->
		{
			try
			{
				call.run();
			} catch (Exception e)
			{
				// Runnable.run cannot throw checked exceptions, so the failure is rethrown
				// unchecked and ends only this thread.
				throw new RuntimeException(e);
			}
		});
		t.start();
		// The thread is returned so a test can check isAlive or join it.
		return t;
	}

	@Test
	public void openingAMissingFileThrows()
	{
		Exception e = assertThrows(Exception.class, () -> new SimpleAudio(new File(folder.getRoot(), "missing.wav").getPath()));
		assertTrue(e.getMessage().startsWith("FILE NOT FOUND"));
	}

	@Test
	public void playHoldsItsThreadUntilPauseKeepsThePosition() throws Exception
	{
		Thread play = background(audio::play);
		Thread.sleep(500);
		assertTrue(play.isAlive());
		audio.pause();
		play.join(1000);
		assertFalse(play.isAlive());
		assertTrue(audio.music.currentFrame > 0);
		assertFalse(audio.music.clip.isRunning());
	}

	@Test
	public void pauseBeforePlayKeepsThePositionAndResumeGoesOnFromIt() throws Exception
	{
		// The clip already runs after the constructor, so this pause without play finds a position
		// above zero.
		Thread.sleep(2500);
		audio.pause();
		long kept = audio.music.currentFrame;
		assertTrue(kept > 0);
		assertFalse(audio.music.clip.isRunning());
		background(audio::resume);
		Thread.sleep(300);
		assertTrue(audio.music.clip.isRunning());
		assertTrue(audio.music.clip.getMicrosecondPosition() >= kept);
	}

	@Test
	public void restartGoesBackToTheStart() throws Exception
	{
		background(() -> audio.skipTo(3000));
		Thread.sleep(300);
		background(audio::restart);
		Thread.sleep(300);
		assertEquals(0L, (long) audio.music.currentFrame);
		assertTrue(audio.music.clip.isRunning());
		assertTrue(audio.music.clip.getMicrosecondPosition() < 3000000);
	}

	@Test
	public void skipToMovesThereAndRefusesAPositionPastTheEnd() throws Exception
	{
		background(() -> audio.skipTo(3000));
		Thread.sleep(300);
		// skipTo takes milliseconds, and currentFrame holds the clip's microseconds, so 3000
		// becomes 3000000.
		assertEquals(3000000L, (long) audio.music.currentFrame);
		assertTrue(audio.music.clip.getMicrosecondPosition() >= 3000000);
		// 50000 ms lies past the 5 s tone, so currentFrame must stay at 3000000.
		background(() -> audio.skipTo(50000));
		Thread.sleep(300);
		assertEquals(3000000L, (long) audio.music.currentFrame);
		assertTrue(audio.music.clip.isRunning());
		assertTrue(audio.music.clip.getMicrosecondPosition() < audio.music.clip.getMicrosecondLength());
	}

	@Test
	public void stopRewindsAndClosesTheClip()
	{
		audio.stop();
		assertEquals(0L, (long) audio.music.currentFrame);
		assertFalse(audio.music.clip.isOpen());
	}

	@Test
	public void playingOnceStillEndsAfterASkip() throws Exception
	{
		audio.stop();
		audio = new SimpleAudio(new File(folder.getRoot(), "tone.wav").getPath(), 1);
		background(() -> audio.skipTo(4000));
		// Skipping to 4000 ms leaves about 1 s of tone, so after 3 s a clip played once has ended
		// instead of looping.
		Thread.sleep(3000);
		assertFalse(audio.music.clip.isRunning());
	}

	@Test
	public void closeReleasesPlayAndTheClipAndDropsThePlayer() throws Exception
	{
		// The clip is kept first because close sets music to null.
		Clip clip = audio.music.clip;
		Thread play = background(audio::play);
		Thread.sleep(300);
		audio.close();
		play.join(1000);
		assertFalse(play.isAlive());
		assertNull(audio.music);
		assertFalse(clip.isOpen());
	}
}
