/*
 * Enumerates the two values ALL and NONE.
 */
package app.blackjack;

public enum Option {
	ALL, NONE
}
