package com.sdk.tysdk.event;

/**
 * The user's coin balance (TYAppService.usertyb) changed.
 */
public class YBNumberEvent {
}
