/*
 * Stand-in for the vivo push SDK (com.vivo.push.util), written for this project.
 */
package com.vivo.push.util;

public class VivoPushException extends Exception {

    public VivoPushException(String message) {
        super(message);
    }
}
