package com.sdk.tysdk.event;

/**
 * The user's account changed (a recharge was paid or tried): what shows it is to be refreshed.
 */
public class UpdateMineEvent {
}
