/*
 * Classifies hands as soft, hard, pairs or dealer; passed to strategy lookups.
 */
package app.blackjack;

public enum HandType {
	SOFT, HARD, PAIRS, DEALER
}
