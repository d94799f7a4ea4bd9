/*
 * Accumulates a quiz's results (hands answered, correct answers, streaks and seconds used) and
 * formats them for display. It is Parcelable, so Android can save and restore it. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, so any new field
 * must take the same position in both.
 */
package app.blackjack;

import android.os.Parcel;
import android.os.Parcelable;
import app.util.MathUtils;
import app.util.TimeUtils;

public class Stats implements Parcelable {
    /**
     * Counted by recordRound, which RoundController calls only for wrong answers and timeouts.
     */
    private int rounds = 0;
    private int wins = 0;
    /**
     * Number of hands answered or timed out.
     */
    private int total = 0;
    /**
     * Sum of seconds used, which getAverageSeconds and getTotalTimeText treat as time.
     */
    private int score = 0;
    private int ties;
    private String label = "";
    private int streak;
    private double lowScore;
    private double highScore;
    private int maxStreak;
    private int losses = 0;
    private int pushes = 0;
    /**
     * Android finds this static field by name to rebuild Stats from a Parcel.
     */
    public static final Parcelable.Creator<Stats> CREATOR = new StatsCreator();

    public Stats() {
    }

    Stats(Parcel in) {
        rounds = in.readInt();
        wins = in.readInt();
        total = in.readInt();
        score = in.readInt();
        ties = in.readInt();
        label = in.readString();
        streak = in.readInt();
        lowScore = in.readDouble();
        highScore = in.readDouble();
        maxStreak = in.readInt();
        losses = in.readInt();
        pushes = in.readInt();
    }

    public void addScore(int score) {

        this.score += score;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void recordWin() {
        wins++;
        streak++;

        if (streak > maxStreak) {
            maxStreak = streak;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void recordRound() {
        rounds++;
        // Any miss ends the current streak; maxStreak keeps the best one.
        streak = 0;
    }

    public void recordHand() {
        total++;
    }

    public double getAverageSeconds() {
        // For 47 seconds over 6 hands: 47 / 6 * 100 = 783.33, which rounds to 783, giving 7.83;
        // zero hands gives 0.0 without dividing.
        return total == 0 ? 0.0 : Math.round((double) score / total * 100.0) / 100.0;
    }

    public int getWins() {
        return wins;
    }

    public int getRounds() {
        return rounds;
    }

    public int getBestStreak() {
        return maxStreak;
    }

    public String getSummary() {
        // Rounds counts only misses here, so 5 wins and 2 misses give "5 of 7".
        int trials = getRounds() + getWins();
        return getWins() + " of " + trials;
    }

    public String getWinPercentText() {
        // With no hands, returns "0%" without calling formatPercent.
        if (total == 0) {
            return "0%";
        }

        return MathUtils.formatPercent(wins, total);
    }

    public int getStreak() {
        return streak;
    }

    public String getTotalTimeText() {
        // Shows "-" when no hands were played or no seconds were recorded.
        if (total == 0 || score == 0) {
            return "-";
        }

        return TimeUtils.formatDuration(score);
    }
    

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rounds);
        dest.writeInt(wins);
        dest.writeInt(total);
        dest.writeInt(score);
        dest.writeInt(ties);
        dest.writeString(label);
        dest.writeInt(streak);
        dest.writeDouble(lowScore);
        dest.writeDouble(highScore);
        dest.writeInt(maxStreak);
        dest.writeInt(losses);
        dest.writeInt(pushes);
    }
}
