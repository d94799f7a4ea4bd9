/*
 * Rebuilds Hand objects from a Parcel through Hand's Parcel constructor and makes Hand arrays of a
 * requested length.
 */
package app.game.hand;

import android.os.Parcel;
import android.os.Parcelable;

final class HandCreator implements Parcelable.Creator<Hand> {
    HandCreator() {
    }

    @Override
    public Hand createFromParcel(Parcel parcel) {
        return new Hand(parcel);
    }

    @Override
    public Hand[] newArray(int i) {
        return new Hand[i];
    }
}
