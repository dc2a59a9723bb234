/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): the signed-in session.
 */
package com.tygrm.sdk.core;

public class TRCore {
	/** The channel token of the signed-in account; null when nobody is signed in. */
	public static String tianyuyou_token;
}
