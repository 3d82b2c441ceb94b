package com.bw.diary.square;

/**
 * The image viewer opened from the diary and post lists; same extras and pages as
 * LookImageActivity.
 */
public class LookImageBigActivity extends LookImageActivity {
}
