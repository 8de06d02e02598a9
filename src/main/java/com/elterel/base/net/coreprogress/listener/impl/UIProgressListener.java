package com.elterel.base.net.coreprogress.listener.impl;

import com.elterel.base.net.coreprogress.listener.ProgressListener;

/**
 * The listener a ProgressHandler delivers its START, UPDATE and FINISH messages to. Nothing in
 * the app creates one; ProgressHandler is its only user.
 */
public abstract class UIProgressListener implements ProgressListener {
}
