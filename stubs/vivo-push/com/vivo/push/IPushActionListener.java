/*
 * Stand-in for the vivo push SDK (com.vivo.push), written for this project.
 */
package com.vivo.push;

public interface IPushActionListener {

    /** state: 0 on success. */
    void onStateChanged(int state);
}
