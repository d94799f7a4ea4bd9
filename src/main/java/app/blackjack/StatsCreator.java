/*
 * Rebuilds Stats from a Parcel and allocates Stats arrays for Android's Parcelable machinery.
 */
package app.blackjack;

import android.os.Parcel;
import android.os.Parcelable;

final class StatsCreator implements Parcelable.Creator<Stats> {
    StatsCreator() {
    }

    public Stats createFromParcel(Parcel in) {
        return new Stats(in);
    }

    public Stats[] newArray(int size) {
        return new Stats[size];
    }


}
