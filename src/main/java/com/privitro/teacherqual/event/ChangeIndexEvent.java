/*
 * A message type with no fields; its arrival alone is the signal.
 */
package com.privitro.teacherqual.event;

public class ChangeIndexEvent {
}
