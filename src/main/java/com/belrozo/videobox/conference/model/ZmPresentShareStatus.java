/*
 * Two-constant enum, START then STOP, with no fields or methods.
 */
package com.belrozo.videobox.conference.model;

public enum ZmPresentShareStatus {
    START, STOP;
}
