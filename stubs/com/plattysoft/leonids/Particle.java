// Small replacement for the Leonids particle library, drawn with plain views.
package com.plattysoft.leonids;

import android.widget.ImageView;

/**
 * One particle of a burst. Initializers set its motion: speeds in dp per ms, accelerations in dp
 * per ms squared (y grows downwards), rotation speed in degrees per second (it starts unrotated).
 */
public class Particle {

    public float speedX;
    public float speedY;
    public float accelerationX;
    public float accelerationY;
    public float rotationSpeed;

    /** The view showing the particle, and when (in ms of the burst) it was launched. */
    ImageView view;
    long startTime;
}
