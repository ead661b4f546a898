/*
 * Checks the sound side: how SoundPlayer picks a source and a volume and restores the stream
 * volumes, and PlayThread's spoken time as the sequence of SoundPool clips it plays. Each
 * MediaPlayer made is recorded and each source given a 30 s duration, so preparing succeeds. The
 * list volume is reset to 0 before each test.
 */
package org.zalravia.alarmbird;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.zalravia.alarmbird.Host.*;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.zalravia.alarmbird")
public class SoundTest {

	private static final String RAW = "android.resource://org.zalravia.alarmbird/raw/";
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void knowEverySource() {
		AlarmList.vol = 0;
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
	}

	private String lastSource() {
		// Returns the source of the most recently created player, which is the one from the last
		// play call.
		return shadowOf(players.get(players.size() - 1)).getSourceUri().toString();
	}

	@Test
	public void playersTakeTheVolumeByPrecedenceAndRestoreIt() {
		AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
		int music = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		int ring = audio.getStreamVolume(AudioManager.STREAM_RING);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int maxRing = audio.getStreamMaxVolume(AudioManager.STREAM_RING);
		SoundPlayer player = new SoundPlayer();

		// The list's volume comes first; an unknown track falls back to the first one.
		AlarmList.vol = 0.5f;
		// 0.5 is used over the alarm's 0.3, so the music stream becomes (int)(max × 0.5); stop
		// then restores the earlier level.
		player.play(app(), 1, 0L, 9, 0.3f);
		assertEquals(RAW + "tuijianaa", lastSource());
		assertEquals((int) (max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		player.stop();
		assertEquals(music, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Then the alarm's own volume, for both streams of a ringtone.
		AlarmList.vol = 0;
		// A string source is played as a URI. With no list volume, the alarm's 0.4 sets both the
		// music and ring streams, each scaled to its own maximum.
		player.play(app(), 1, 0L, "content://media/internal/audio/media/7", 0.4f);
		assertEquals("content://media/internal/audio/media/7", lastSource());
		assertEquals((int) (max * 0.4f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals((int) (maxRing * 0.4f), audio.getStreamVolume(AudioManager.STREAM_RING));
		player.stop();
		assertEquals(music, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertEquals(ring, audio.getStreamVolume(AudioManager.STREAM_RING));

		// Neither above 0.1: 0.9, under the spoken time.
		player.play(app(), 1, 0L, false, 0.1f);
		assertEquals(RAW + "deftwo", lastSource());
		assertEquals((int) (max * 0.9f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		player.stop();
		assertEquals(music, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	/** The clips SoundPlayer loads: the digits in clockInt's order, then now, hour, just, minute. */
	private static final int[] digits = { R.raw.zero, R.raw.one, R.raw.two, R.raw.thrie, R.raw.four,
			R.raw.five, R.raw.six, R.raw.seven, R.raw.eight, R.raw.night, R.raw.ten };
	private static final int[] words = { R.raw.now, R.raw.hour, R.raw.just, R.raw.minute };

	/** Runs one round of the spoken time at that clock and lists its clips in the order said. */
	private String spoken(int hour, int minute) throws Exception {
		at(14, hour, minute);
		// clockInt[i] is the ID of digit i's clip, with index 10 for "ten"; the four words are
		// loaded afterwards, and both arrays go to PlayThread.
		SoundPool pool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		int[] clockInt = new int[digits.length];
		for (int i = 0; i < digits.length; i++) {
			clockInt[i] = pool.load(app(), digits[i], 1);
		}
		MediaPlayer music = new MediaPlayer();
		music.setDataSource(app(), Uri.parse(RAW + "def_music"));
		music.prepare();
		int[] spokenWords = new int[words.length];
		for (int i = 0; i < words.length; i++) {
			spokenWords[i] = pool.load(app(), words[i], 1);
		}
		// run() is called on the test thread instead of start(), so every playback is recorded
		// before the pool is read.
		new PlayThread(1, music, pool, 0.6f, spokenWords[0], clockInt, spokenWords[1],
				spokenWords[2], clockInt[0], spokenWords[3], 0L, 0, 0, app(), true).run();

		// Each clip of a round is played with a lower priority than the one before it.
		TreeMap<Integer, String> said = new TreeMap<Integer, String>();
		ShadowSoundPool shadow = shadowOf(pool);
		for (int[] clips : new int[][] { digits, words }) {
			for (int id : clips) {
				// Keying on the negated priority sorts the first clip said first. A clip said
				// twice has two priorities, so it gets two entries.
				for (ShadowSoundPool.Playback p : shadow.getResourcePlaybacks(id)) {
					said.put(-p.priority, app().getResources().getResourceEntryName(id));
				}
			}
		}
		return String.join(" ", said.values());
	}

	@Test
	public void theSpokenTimeSaysTheClipsOfHourAndMinute() throws Exception {
		// At 10:00 a tens digit of 1 is said as "ten", a zero ones digit is skipped, and "just"
		// replaces the minutes. At 11:05 a minute under ten starts with "zero". At 20:37 a tens
		// digit of 2 becomes "two ten", and at 23:30 "thrie" is said for both the hour and the
		// minute.
		assertEquals("now ten hour just", spoken(10, 0));
		assertEquals("now ten one hour zero five minute", spoken(11, 5));
		assertEquals("now two ten hour thrie ten seven minute", spoken(20, 37));
		assertEquals("now two ten thrie hour thrie ten minute", spoken(23, 30));
	}
}
