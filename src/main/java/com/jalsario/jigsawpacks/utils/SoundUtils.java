/*
 * Plays short game effects through a SoundPool and a background track through a MediaPlayer, gated
 * by the sound and music preferences. Effects are loaded once into a per-sound ID map, and each
 * play is handed to a single-thread executor. Music starting and stopping are queued on a second
 * single-thread executor, so they run in call order. When the track completes, the player is
 * released and music restarts if still allowed, which makes it repeat.
 */
package com.jalsario.jigsawpacks.utils;

import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.jalsario.jigsawpacks.App;
import com.jalsario.jigsawpacks.R;
import com.jalsario.jigsawpacks.event.SoundReadyEvent;

import java.util.EnumMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SoundUtils {

    private static final EnumMap<GameSounds, Integer> soundIds = new EnumMap<>(GameSounds.class);
    /**
     * Single-thread executors keep audio calls off the caller's thread and run queued tasks one at
     * a time in submission order.
     */
    private static final Executor soundExecutor = Executors.newSingleThreadExecutor();
    private static final Executor musicExecutor = Executors.newSingleThreadExecutor();
    private static SoundPool soundPool;
    private static MediaPlayer musicPlayer;

    public static void initSoundPool() {
        // At most 5 effects play at once. The attributes mark them as game sonification.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build())
                .build();

        if (soundPool == null) {
            return;
        }

        for (GameSounds sound : GameSounds.values()) {
            // load returns a sample ID immediately while decoding continues in the background. The
            // sticky SoundReadyEvent lets late subscribers learn that loading was started.
            soundIds.put(sound, soundPool.load(App.getInstance(), sound.resId, 1));
        }
        EventBus.getDefault().postSticky(new SoundReadyEvent());
    }

    public static boolean isSoundEnabled() {
        return Prefs.isSoundEnabled();
    }

    public static boolean isMusicEnabled() {
        return Prefs.isMusicEnabled();
    }

    // Restarts the background track once it has finished
    private static void onMusicCompleted(MediaPlayer mediaPlayer) {
        // Released on the music executor, like every other use of musicPlayer.
        stopMusic();
        // Both calls only queue work on the music executor, so the release runs before the new
        // player is created.
        startMusicIfAllowed();
    }

    /**
     * A player is created only when none exists, so repeated start requests do not stack tracks.
     * create returns null on failure, which ends the attempt.
     */
    private static void playMusic() {
        if (musicPlayer == null) {
            try {
                musicPlayer = MediaPlayer.create(App.getInstance(), R.raw.bg);
            } catch (Resources.NotFoundException nfe) {
                nfe.printStackTrace();
            }

            if (musicPlayer == null) {
                return;
            }

            musicPlayer.setOnCompletionListener(SoundUtils::onMusicCompleted);
            musicPlayer.start();
        }
    }

    private static void playSoundNow(GameSounds sound) {
        // Plays at 0.6 volume on both channels, priority 1, no loop (0), normal rate 1.0.
        soundPool.play(soundIds.get(sound), 0.6f, 0.6f, 1, 0, 1.0f);
    }

    /**
     * Stops only a playing player, then always releases it and clears the field so the next
     * playMusic creates a fresh one.
     */
    private static void stopMusicNow() {
        if (musicPlayer == null) {
            return;
        }
        if (musicPlayer.isPlaying()) {
            musicPlayer.stop();
        }

        musicPlayer.release();
        musicPlayer = null;
    }

    public static void startMusicIfAllowed() {
        // Music starts only while the helper reports at least one activity and the music
        // preference is on.
        if (AppBackgroundHelper.getInstance().getActivityCount() <= 0) {
            return;
        }
        if (!isMusicEnabled()) {
            return;
        }
        musicExecutor.execute(SoundUtils::playMusic);
    }

    public static void playSound(GameSounds sound) {
        if (!isSoundEnabled()) {
            return;
        }

        // Initialises lazily, so the first effect also loads every sample.
        if (soundPool == null) {
            initSoundPool();
        }
        if (soundPool == null) {
            return;
        }

        soundExecutor.execute(() -> playSoundNow(sound));
    }

    public static void setSoundEnabled(boolean soundEnabled) {
        Prefs.setSoundEnabled(soundEnabled);
    }

    /**
     * The preference is saved first, so startMusicIfAllowed sees the new value.
     */
    public static void setMusicEnabled(boolean musicEnabled) {
        Prefs.setMusicEnabled(musicEnabled);
        if (musicEnabled) {
            startMusicIfAllowed();
        } else {
            stopMusic();
        }
    }

    public static void stopMusic() {
        musicExecutor.execute(SoundUtils::stopMusicNow);
    }

    /**
     * Each constant names the raw resource that initSoundPool loads for it.
     */
    public enum GameSounds {

        TAP(R.raw.tap),
        WIN_LEVEL(R.raw.level_complete),
        TILE_CONNECT(R.raw.tile_connect);

        final int resId;

        GameSounds(int resId) {
            this.resId = resId;
        }
    }

}
