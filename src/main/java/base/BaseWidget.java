/*
 * Declares an abstract type that adds no members of its own to b_2.
 */
package base;

import z.b_2;

public abstract class BaseWidget extends b_2 { }
