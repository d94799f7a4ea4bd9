/*
 * Enumerates the five moves a player can answer a hand with.
 */
package app.blackjack;

public enum Action {
	STAND, HIT, SPLIT, SURRENDER, DOUBLE
}
