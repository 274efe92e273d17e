package com.torrebex.vichat.base;

/**
 * What every presenter may ask of its screen: show and close progress, show an error, close.
 */
public interface BaseView {
    void startTask(String message);

    void finishedTask();

    void failureTask(String message);

    void finished();
}
