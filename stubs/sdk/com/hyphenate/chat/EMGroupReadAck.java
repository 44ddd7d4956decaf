/*
 * Small stand-in for the IM SDK (com.hyphenate), which can't be had here: its native libraries
 * load only on Android devices. Only the members the app calls, written from its callers. Messages
 * travel through the app's backend (the rest server given in EMOptions): a sent message is stored
 * there, messages to the logged-in user are fetched from it and handed to the listeners on the main
 * thread, and history comes from it.
 */
package com.hyphenate.chat;

/**
 * A group read receipt; this stand-in has no groups, so none is ever made.
 */
public class EMGroupReadAck {
}
