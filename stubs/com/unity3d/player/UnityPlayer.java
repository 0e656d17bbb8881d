// Stand-in for the Unity engine's player (not served by any registry). The engine is not rebuilt:
// the view stays empty, lifecycle and input calls do nothing, and UnitySendMessage writes each
// message to the log under tag "Unity" as object.method(value).
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    public static void UnitySendMessage(String object, String method, String value) {
        Log.i("Unity", object + "." + method + "(" + value + ")");
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
