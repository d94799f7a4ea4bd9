/*
 * Rebuilds PlayerStrategy objects for Android's Parcelable machinery by handing each parcel to the
 * PlayerStrategy constructor that reads one, and makes typed arrays for them.
 */
package app.game.hand;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a PlayerStrategy from a parcel written by PlayerStrategy.writeToParcel.
 */
final class PlayerStrategyCreator implements Parcelable.Creator<PlayerStrategy> {
    PlayerStrategyCreator() {
    }

    @Override
    public PlayerStrategy createFromParcel(Parcel parcel) {
        return new PlayerStrategy(parcel);
    }

    @Override
    public PlayerStrategy[] newArray(int i) {
        return new PlayerStrategy[i];
    }
}
