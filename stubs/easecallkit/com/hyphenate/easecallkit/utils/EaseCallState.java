// Stand-in for EaseCallKit's EaseCallState: a replacement written for this project.
package com.hyphenate.easecallkit.utils;

public enum EaseCallState { CALL_IDLE }
