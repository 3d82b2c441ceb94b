// Stand-in for EaseCallKit's EaseCallType: a replacement written for this project.
package com.hyphenate.easecallkit.base;

public enum EaseCallType { SINGLE_VOICE_CALL, SINGLE_VIDEO_CALL, CONFERENCE_CALL }
