/*
 * Enumerates the four card suits.
 */
package app.blackjack;

public enum Suit {
	HEARTS, CLUBS, SPADES, DIAMONDS
}
