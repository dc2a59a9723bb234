/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): the pay values that the
 * channel's pages share.
 */
package com.tygrm.sdk.constan;

public class TYRCode {
	/** The order money that the coupon chooser checks coupons against. */
	public static float money;
	/** The pay scene; at 1 the game's pay page counts type 1 coupons too. Nothing sets it here. */
	public static int scene;
}
