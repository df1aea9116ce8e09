// Small replacement for the Leonids particle library, drawn with plain views.
package com.plattysoft.leonids.initializers;

import com.plattysoft.leonids.Particle;

import java.util.Random;

/** Gives a new particle its starting values. */
public interface ParticleInitializer {

    void initParticle(Particle particle, Random random);
}
