/*
 * Stand-in for the Tianyuyou channel SDK's core (not rebuilt here): the kinds of role report.
 */
package com.tygrm.sdk.constan;

public enum UserUploadType {
	CREATE_ROLE, JOIN_SERVER, UPGRADE, OTHER
}
