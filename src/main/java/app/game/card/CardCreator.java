/*
 * Rebuilds Card objects from a Parcel through Card's Parcel constructor and makes Card arrays of a
 * requested length.
 */
package app.game.card;

import android.os.Parcel;
import android.os.Parcelable;

final class CardCreator implements Parcelable.Creator<Card> {
    CardCreator() {

    }

    @Override
    public Card createFromParcel(Parcel parcel) {
        return new Card(parcel);
    }

    @Override
    public Card[] newArray(int i) {
        return new Card[i];
    }
}
