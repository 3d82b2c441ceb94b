/*
 * Carries no fields, so the type of the object alone is the signal.
 */
package com.bw.diary.chat.bean;

public class SendEndMxEvent {
}
