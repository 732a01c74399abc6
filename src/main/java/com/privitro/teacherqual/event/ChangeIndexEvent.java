package com.privitro.teacherqual.event;

/**
 * Asks MainActivity to show its courses tab.
 */
public class ChangeIndexEvent {
}
