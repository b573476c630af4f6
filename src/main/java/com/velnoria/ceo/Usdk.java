package com.velnoria.ceo;

/**
 * Callback for sending an event id with zero to three string arguments to the receiver.
 */
public interface Usdk {
    void Send2UnityEmpty(int event);

    void Send2UnityOne(int event, String arg);

    void Send2UnityTwo(int event, String arg1, String arg2);

    void Send2UnityThree(int event, String arg1, String arg2, String arg3);
}
