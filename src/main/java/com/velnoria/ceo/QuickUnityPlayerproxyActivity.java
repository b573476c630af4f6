package com.velnoria.ceo;

import com.unity3d.player.UnityPlayerActivity;

/**
 * Sits between the Unity player activity and BaseActivity.
 */
public class QuickUnityPlayerproxyActivity extends UnityPlayerActivity {
}
