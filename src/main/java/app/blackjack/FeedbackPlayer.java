/*
 * Gives feedback with short sound effects and a 100 ms vibration. It keeps one MediaPlayer at a
 * time: each playSound call releases the current player and creates a fresh one for the requested
 * resource, so a new sound cuts off the previous one. stopSound stops and releases the player and
 * clears the field, so the next sound starts from scratch.
 */
package app.blackjack;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.calrovik.basicstrategy.R;

public class FeedbackPlayer {
    private final Context context;

    private MediaPlayer player;


    public FeedbackPlayer(Context context) {
        this.context = context;
        player = null;
    }

    private void playSound(int resource) {
        if (player == null) {
            player = MediaPlayer.create(context, resource);
        }

        try {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = MediaPlayer.create(context, resource);
            } else {

                player.release();
                player = MediaPlayer.create(context, resource);
            }

            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playDealSound() {
        playSound(R.raw.card_dealing);
    }

    public void playChipSound() {
        playSound(R.raw.poker_chip);
    }

    public void stopSound() {

        if (player != null) {

            if (player.isPlaying()) {
                player.stop();
            }

            player.release();
            player = null;
        }
    }

    public void vibrate() {
        Vibrator vibe = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        // Devices without a vibrator, or without the service, skip the vibration silently.
        if (vibe != null && vibe.hasVibrator()) {

            // API 26 and later use a one-shot VibrationEffect at default amplitude; older versions
            // use the plain millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibe.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {

                vibe.vibrate(100);
            }
        }
    }
}
