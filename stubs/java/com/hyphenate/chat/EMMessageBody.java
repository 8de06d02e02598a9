/*
 * Stand-in for the Hyphenate chat SDK's EMMessageBody (io.hyphenate:hyphenate-chat). The served SDK
 * needs its native Android libraries and the Hyphenate server, neither of which can run here.
 */
package com.hyphenate.chat;

/**
 * The content of a message: text, location, or a file (image, voice, video, other file).
 */
public abstract class EMMessageBody {
}
