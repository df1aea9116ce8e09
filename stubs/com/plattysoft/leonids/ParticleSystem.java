// Small replacement for the Leonids particle library, drawn with plain views.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.plattysoft.leonids.initializers.ParticleInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Emits a burst of particle images over an activity's content: each one is an ImageView that
 * flies, spins and accelerates as its initializers say, and is removed after its time to live.
 */
public class ParticleSystem {

    /** Applied to every new particle, in order. */
    public final List<ParticleInitializer> mInitializers = new ArrayList<>();

    private final Activity activity;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
    }

    /** Launches particles at a speed between min and max (dp per ms) in a direction between the angles (degrees, 0 = right, 90 = down). */
    public ParticleSystem setSpeedModuleAndAngleRange(final float speedMin, final float speedMax,
            final int minAngle, final int maxAngle) {
        mInitializers.add(new ParticleInitializer() {
            @Override
            public void initParticle(Particle particle, Random random) {
                float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
                double angle = Math.toRadians(minAngle + random.nextInt(maxAngle - minAngle + 1));
                particle.speedX = (float) (speed * Math.cos(angle));
                particle.speedY = (float) (speed * Math.sin(angle));
            }
        });
        return this;
    }

    /**
     * Emits particlesPerSecond particles (at most maxParticles in all) for emittingTime ms from the
     * screen point (x, y).
     */
    public void emit(int x, int y, int particlesPerSecond, int emittingTime) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        parent.getLocationOnScreen(origin);
        Burst burst = new Burst(parent, x - origin[0], y - origin[1], particlesPerSecond, emittingTime);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(emittingTime + timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(burst);
        animator.addListener(burst);
        animator.start();
    }

    /** One emission: launches its particles as time goes by and moves them on every frame. */
    private class Burst extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {

        private final ViewGroup parent;
        private final float startX;
        private final float startY;
        private final int particlesPerSecond;
        private final int emittingTime;
        private final int total;
        private final float density;
        private final List<Particle> active = new ArrayList<>();
        private int launched;

        Burst(ViewGroup parent, float startX, float startY, int particlesPerSecond, int emittingTime) {
            this.parent = parent;
            this.startX = startX;
            this.startY = startY;
            this.particlesPerSecond = particlesPerSecond;
            this.emittingTime = emittingTime;
            // The burst launches at most maxParticles in all. In Leonids, maxParticles sizes a
            // pool of particles that go back to it after their time to live, so there it limits
            // how many are alive at once, and a long emission can launch more.
            this.total = (int) Math.min(maxParticles, (long) particlesPerSecond * emittingTime / 1000);
            this.density = activity.getResources().getDisplayMetrics().density;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            long now = animation.getCurrentPlayTime();
            long due = Math.min(total, (long) particlesPerSecond * Math.min(now, emittingTime) / 1000);
            while (launched < due) {
                Particle particle = new Particle();
                for (ParticleInitializer initializer : mInitializers) {
                    initializer.initParticle(particle, random);
                }
                particle.startTime = launched * 1000L / particlesPerSecond;
                // Each particle is its own ImageView in the content view, whereas Leonids draws
                // all of its particles on one canvas view.
                particle.view = new ImageView(activity);
                particle.view.setImageResource(drawableRes);
                parent.addView(particle.view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                active.add(particle);
                launched++;
            }
            for (int i = active.size() - 1; i >= 0; i--) {
                Particle particle = active.get(i);
                long age = now - particle.startTime;
                if (age > timeToLive) {
                    parent.removeView(particle.view);
                    active.remove(i);
                    continue;
                }
                float dx = (particle.speedX * age + particle.accelerationX * age * age / 2) * density;
                float dy = (particle.speedY * age + particle.accelerationY * age * age / 2) * density;
                particle.view.setTranslationX(startX + dx - particle.view.getDrawable().getIntrinsicWidth() / 2f);
                particle.view.setTranslationY(startY + dy - particle.view.getDrawable().getIntrinsicHeight() / 2f);
                particle.view.setRotation(particle.rotationSpeed * age / 1000f);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            for (Particle particle : active) {
                parent.removeView(particle.view);
            }
            active.clear();
        }
    }
}
