/*
 * Stand-in for Unity's player activity (the Unity engine is not rebuilt here). It is a plain
 * Activity, so the proxy activity that extends it runs its own lifecycle under Robolectric.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, creates no player.
 */
public class UnityPlayerActivity extends Activity {
}
