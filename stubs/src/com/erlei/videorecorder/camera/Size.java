/*
 * Stand-in for the erlei videorecorder library (com.erlei.videorecorder), a camera renderer and
 * video encoder that no registry here serves. A width and height in pixels.
 */
package com.erlei.videorecorder.camera;

/**
 * Picture size in pixels.
 */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
