/*
 * Stand-in for the Hyphenate chat SDK's EMOptions (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.chat;

/**
 * Settings passed to EMClient.init. The in-memory client has none to set.
 */
public class EMOptions {
}
