package com.velnoria.ceo;

/**
 * Callbacks into Unity. Callers here pass EventsKey ordinals as the int.
 */
public abstract interface Usdk {
    public abstract void Send2UnityEmpty(int paramInt);

    public abstract void Send2UnityOne(int paramInt, String paramString);

    public abstract void Send2UnityTwo(int paramInt, String paramString1, String paramString2);

    public abstract void Send2UnityThree(int paramInt, String paramString1, String paramString2, String paramString3);
}
