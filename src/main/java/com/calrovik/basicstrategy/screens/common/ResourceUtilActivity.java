/*
 * Builds, once when the class is loaded, a read-only lookup from card key strings to mipmap image
 * resource ids and hands it out through one static getter. Each key is a suit's string form, an
 * underscore, then either a Rank constant's string form (ace, jack, queen, king) or the literal
 * digits 2 to 10, giving 13 keys per suit and 52 in all. GameActivity looks images up with a
 * card's code, so card codes must be formatted exactly like these keys.
 */
package com.calrovik.basicstrategy.screens.common;

import androidx.appcompat.app.AppCompatActivity;

import app.blackjack.Rank;
import app.blackjack.Suit;

import com.calrovik.basicstrategy.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for static access to the data inside R class of the app
 */
public class ResourceUtilActivity extends AppCompatActivity {

    /**
     * Filled only by the static block below; after that it is a read-only view holding 52 entries.
     */
    private static final Map<String, Integer> cardImages;
    static {
        Map<String, Integer> cards = new HashMap<>();

        // The ace key uses the string form of Rank.ACE rather than a digit, even though its image
        // is the _1 resource.
        cards.put(Suit.CLUBS+"_"+Rank.ACE, R.mipmap.club_1);
        // Number ranks are written as literal digits, so the code of a card from 2 to 10 must use
        // the plain number, for example the clubs suit string followed by _7.
        cards.put(Suit.CLUBS+"_2", R.mipmap.club_2);
        cards.put(Suit.CLUBS+"_3", R.mipmap.club_3);
        cards.put(Suit.CLUBS+"_4", R.mipmap.club_4);
        cards.put(Suit.CLUBS+"_5", R.mipmap.club_5);
        cards.put(Suit.CLUBS+"_6", R.mipmap.club_6);
        cards.put(Suit.CLUBS+"_7", R.mipmap.club_7);
        cards.put(Suit.CLUBS+"_8", R.mipmap.club_8);
        cards.put(Suit.CLUBS+"_9", R.mipmap.club_9);
        cards.put(Suit.CLUBS+"_10", R.mipmap.club_10);
        // Face cards, like the ace, are keyed by their Rank constant's string form.
        cards.put(Suit.CLUBS+"_"+Rank.JACK, R.mipmap.jack_club);
        cards.put(Suit.CLUBS+"_"+Rank.QUEEN, R.mipmap.queen_club);
        cards.put(Suit.CLUBS+"_"+Rank.KING, R.mipmap.king_club);

        cards.put(Suit.HEARTS+"_"+Rank.ACE, R.mipmap.heart_1);
        cards.put(Suit.HEARTS+"_2", R.mipmap.heart_2);
        cards.put(Suit.HEARTS+"_3", R.mipmap.heart_3);
        cards.put(Suit.HEARTS+"_4", R.mipmap.heart_4);
        cards.put(Suit.HEARTS+"_5", R.mipmap.heart_5);
        cards.put(Suit.HEARTS+"_6", R.mipmap.heart_6);
        cards.put(Suit.HEARTS+"_7", R.mipmap.heart_7);
        cards.put(Suit.HEARTS+"_8", R.mipmap.heart_8);
        cards.put(Suit.HEARTS+"_9", R.mipmap.heart_9);
        cards.put(Suit.HEARTS+"_10", R.mipmap.heart_10);
        cards.put(Suit.HEARTS+"_"+Rank.JACK, R.mipmap.jack_heart);
        cards.put(Suit.HEARTS+"_"+Rank.QUEEN, R.mipmap.queen_heart);
        cards.put(Suit.HEARTS+"_"+Rank.KING, R.mipmap.king_heart);

        cards.put(Suit.DIAMONDS+"_"+Rank.ACE, R.mipmap.diamond_1);
        cards.put(Suit.DIAMONDS+"_2", R.mipmap.diamond_2);
        cards.put(Suit.DIAMONDS+"_3", R.mipmap.diamond_3);
        cards.put(Suit.DIAMONDS+"_4", R.mipmap.diamond_4);
        cards.put(Suit.DIAMONDS+"_5", R.mipmap.diamond_5);
        cards.put(Suit.DIAMONDS+"_6", R.mipmap.diamond_6);
        cards.put(Suit.DIAMONDS+"_7", R.mipmap.diamond_7);
        cards.put(Suit.DIAMONDS+"_8", R.mipmap.diamond_8);
        cards.put(Suit.DIAMONDS+"_9", R.mipmap.diamond_9);
        cards.put(Suit.DIAMONDS+"_10", R.mipmap.diamond_10);
        cards.put(Suit.DIAMONDS+"_"+Rank.JACK, R.mipmap.jack_diamond);
        cards.put(Suit.DIAMONDS+"_"+Rank.QUEEN, R.mipmap.queen_diamond);
        cards.put(Suit.DIAMONDS+"_"+Rank.KING, R.mipmap.king_diamond);

        cards.put(Suit.SPADES+"_"+Rank.ACE, R.mipmap.spade_1);
        cards.put(Suit.SPADES+"_2", R.mipmap.spade_2);
        cards.put(Suit.SPADES+"_3", R.mipmap.spade_3);
        cards.put(Suit.SPADES+"_4", R.mipmap.spade_4);
        cards.put(Suit.SPADES+"_5", R.mipmap.spade_5);
        cards.put(Suit.SPADES+"_6", R.mipmap.spade_6);
        cards.put(Suit.SPADES+"_7", R.mipmap.spade_7);
        cards.put(Suit.SPADES+"_8", R.mipmap.spade_8);
        cards.put(Suit.SPADES+"_9", R.mipmap.spade_9);
        cards.put(Suit.SPADES+"_10", R.mipmap.spade_10);
        cards.put(Suit.SPADES+"_"+Rank.JACK, R.mipmap.jack_spade);
        cards.put(Suit.SPADES+"_"+Rank.QUEEN, R.mipmap.queen_spade);
        cards.put(Suit.SPADES+"_"+Rank.KING, R.mipmap.king_spade);

        // The wrapper throws UnsupportedOperationException on any write, and the builder map is
        // not kept anywhere else, so the contents stay fixed.
        cardImages = Collections.unmodifiableMap(cards);
    }

    /**
     * Returns map of string key of card and its image resource id
     * @return card image resource
     */
    public static Map<String, Integer> getCardImages(){
        // Returns the same shared map on every call; a key that is not present yields null.
        return cardImages;
    }
}
