/*
 * Event ids are sent through Usdk as ordinals, so reordering or inserting constants changes the
 * numbers receivers see.
 */
package com.velnoria.ceo;

public enum EventsKey {
    SDK_INIT_OK,
    SDK_INIT_NG,
    LOGIN_OK,
    LOGIN_NG,
    LOGOUT_OK,
    LOGOUT_NG,
    SWITCHACCOUNT,
    SYSTEM_BACK_BTN_PRESSED,
    SYSTEM_BACK_BTN_PRESSED_CANCELED,
    PAYMENT_SUCCESS,
    PAYMENT_FAIL,
    PAYMENT_CANCELED,
    SHARE_OK,
    SHARE_NG,
    RECORD_AUDIO,
    CHECKDEVICELEFTSIZE,

    INVALID_ID
}
