/*
 * Enumerates card ranks; every numbered card shares the single NUMBER constant.
 */
package app.blackjack;

public enum Rank {
	ACE, NUMBER, JACK, QUEEN, KING
}
