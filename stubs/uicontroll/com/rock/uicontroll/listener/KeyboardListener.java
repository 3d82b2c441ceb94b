/*
 * Stand-in for uicontroll's KeyboardListener (com.rock.uicontroll.listener), a replacement written
 * for this project: the soft keyboard of the current activity opening, closing and resizing.
 */
package com.rock.uicontroll.listener;

public interface KeyboardListener {

    void onKeyBoardAnimStart();

    void onKeyBoardAnimEnd();

    /** height: the keyboard's height in px, 0 when closed. */
    void onKeyBoardHeightChange(int height);
}
