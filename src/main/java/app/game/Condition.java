/*
 * Declares a single abstract boolean check() for subclasses to implement.
 */
package app.game;

public abstract class Condition
{
	public abstract boolean check();
}
