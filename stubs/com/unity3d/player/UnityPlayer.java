// Stand-in for Unity's player, the engine that hosts this plugin on a device: it holds the game's
// activity and writes each message that Unity would receive to Android's log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		// Real Unity delivers this to the named GameObject's method in the running scene; here it
		// is only logged.
		Log.i("Unity", gameObject + "." + methodName + ": " + message);
	}
}
