/*
 * Drives per-frame alpha changes on an effect's target visual. Each static method is called with
 * the effect's elapsed time. It reads the duration, kind, curve and target from the effect,
 * computes a new alpha level and writes it to the target. Once time runs out or the level reaches
 * its limit, it sets the final alpha and marks the effect finished; for some kinds it also
 * uncaches a CachedOverlay target or pushes an alpha into it. When a finishing step hides a
 * visible target, it hands an ObjectReference to that target to the message queue.
 */
package unnamed;

/**
* Slot effect contains logic for a fade in/out. <p>
*/abstract class FadeEffect extends Tween {

    /** The starting alpha level (when doing an alpha range), */
    int startAlpha;

    /** The ending alpha level (when doing an alpha range), */
    int endAlpha;

    public int getStartAlpha() {
        return startAlpha;
    }

    public int getEndAlpha() {
        return endAlpha;
    }

    /**
     * Passes all four values unchanged to Tween; this class adds the alpha range fields and the
     * fade routines on top.
     */
    public FadeEffect(int code, int[] validTypes, int category, int kind) {
        super(code, validTypes, category, kind);
    }

    /**
     * The fade length is read from getDurationMs(), while getKind() gives the fade kind (2000,
     * 2002, 2005, 2006).
     */
    protected static void applyFadeOut(MessageQueue messageQueue, FadeEffect effect, long elapsedTime) {

        // Progress is linear, elapsed over duration: with duration 1000 and elapsed 250, percent
        // is 0.25.
        int duration = effect.getDurationMs();
        AbstractVisual target = effect.getTarget();
        double newLevel = 0;
        int startLevel = target.getAlphaLevel();

        double percent = (double) elapsedTime/(double) duration;

        // Kinds 2000 and 2005 lower the level from 255: at percent 0.25 the level is 255 - 63.75 =
        // 191.25, which the cast at the end turns into 191. The ramp also stops once the target's
        // current alpha has already reached 0.
        if (effect.getKind() == 2000 || effect.getKind() == 2005) {
            // A zero duration never satisfies elapsedTime < duration for a non-negative elapsed
            // time, so it goes straight to the finishing branch.
            if (startLevel > 0 && elapsedTime < duration) {
                newLevel = 255.0 - (255.0 * percent);

            } else {
                // This would be the end
                if (effect.getKind() == 2005) {
                    // When finishing, kind 2005 releases the overlay cache, while kind 2000 pushes
                    // alpha 0 into the overlay, but only when it is not cached.
                    if (effect.getTarget() instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) effect.getTarget());
                        imageTile.uncache();
                    }
                } else if (effect.getKind() == 2000) {
                    AbstractVisual overlay = effect.getTarget();
                    if (overlay instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) overlay);
                        if (imageTile != null) {
                            if (!imageTile.isCached()) {
                                imageTile.propagateAlpha(0);
                            }
                        }
                    }
                }
                
                // The final alpha is written and the effect marked finished before returning, so
                // the shared tail below is skipped.
                target.setAlpha(0);
                effect.setFinished(true);
                return;
            }
        } else if (effect.getKind() == 2002
                || effect.getKind() == 2006) {

            // Kinds 2002 and 2006 raise the level from 0: at percent 0.25 the level is 63.75,
            // which is cast to 63. The ramp stops once the current alpha reaches 255.
            if (startLevel < 255 && elapsedTime < duration) {
                newLevel = 255.0 * percent;
            } else {

                effect.setFinished(true);

                // The target is hidden and queued only while it is still visible, so a later call
                // after finishing posts nothing new.
                if (target.isVisible()) {
                    ObjectReference ref = new ObjectReference(target);
                    target.setVisible(false);
                    messageQueue.handle(ref);
                }
                if (effect.getKind() == 2006) {
                    if (effect.getTarget() instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) effect.getTarget());
                        imageTile.uncache();
                    }  
                } else if (effect.getKind() == 2002) {
                    AbstractVisual overlay = effect.getTarget();
                    if (overlay instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) overlay);
                        if (!imageTile.isCached()) {
                            imageTile.propagateAlpha(0);
                        } 
                    }
                }
                // Alpha 255 is set last, after the cache handling, as the resting level for these
                // kinds.
                target.setAlpha(255);
                return;

            }

        }
        // Only kinds 2000 and 2002 forward the in-progress level to a non-cached overlay; 2005 and
        // 2006 set only the target's own alpha. A kind outside these four reaches this point with
        // level 0 and is made visible at alpha 0.
        if (effect.getKind() == 2000
                || effect.getKind() == 2002) {
            AbstractVisual overlay = effect.getTarget();
            if (overlay instanceof CachedOverlay) {
                CachedOverlay imageTile = ((CachedOverlay) overlay);
                if (imageTile != null) {
                    if (!imageTile.isCached()) {
                        imageTile.propagateAlpha((int) newLevel);
                    } 
                }
            }
        }
        target.setVisible(true);
        target.setAlpha((int) newLevel);

    }

    /**
     * Has the same structure as applyFadeOut, but the level comes from Tween easing chosen by
     * curve, and visibility is set inside the in-progress branches instead of in the shared tail.
     */
    protected static void applyFadeIn(MessageQueue messageQueue, FadeEffect effect, long elapsedTime) {


        int duration = effect.getDurationMs();
        AbstractVisual target = effect.getTarget();
        int newLevel = 0, startLevel = target.getAlphaLevel();


        if (effect.getKind() == 2002 || effect.getKind() == 2006) {

            if (effect.getCurve() == 2) {
                // For kinds 2002 and 2006 the level runs from 0 to 255: curve 2 uses easeInCubic,
                // curve 3 uses easeInOutCubic, and any other curve falls back to interpolateFixed.
                newLevel = (int) Tween.easeInCubic(0, 255, elapsedTime, duration);
            } else if (effect.getCurve() == 3) {
                newLevel = (int) Tween.easeInOutCubic(0, 255, elapsedTime, duration);
            } else {
                newLevel = Tween.interpolateFixed(0, 255, elapsedTime, duration);
            }

            // As in applyFadeOut, the ramp ends when time runs out or the current alpha reaches
            // 255.
            if (startLevel < 255 && elapsedTime < duration) {
                target.setVisible(true);
            } else {

                effect.setFinished(true);

                if (target.isVisible()) {
                    ObjectReference ref = new ObjectReference(target);
                    target.setVisible(false);
                    messageQueue.handle(ref);
                }

                if (effect.getKind() == 2006) {
                    if (effect.getTarget() instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) effect.getTarget());
                        imageTile.uncache();
                    }
                } else if (effect.getKind() == 2002) {
                    AbstractVisual overlay = effect.getTarget();
                    if (overlay instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) overlay);
                        if (!imageTile.isCached()) {
                            // Unlike the fade-out finish for kind 2002, the overlay receives 255
                            // here, matching the alpha set on the target.
                            imageTile.propagateAlpha(255);
                        }
                    }
                }
                target.setAlpha(255);

                return;
            }

        } else if (effect.getKind() == 2000 || effect.getKind() == 2005) {

            // For kinds 2000 and 2005 the level runs from 255 down to 0; only curves 1 to 3 are
            // handled, so any other curve leaves the level at 0.
            if (effect.getCurve() == 1) {
                newLevel = Tween.interpolateFixed(255, 0, elapsedTime, duration);
            } else if (effect.getCurve() == 2) {
                newLevel = (int)Tween.easeInCubic(255, 0, elapsedTime, duration);
            } else if (effect.getCurve() == 3) {
                newLevel = (int)Tween.easeInOutCubic(255, 0, elapsedTime, duration);
            }
            if (startLevel > 0 && elapsedTime < duration) {
                target.setVisible(true);
            } else  {

                if (effect.getKind() == 2005) {
                    // Kind 2005 casts the target without an instanceof test, so its target must be
                    // a CachedOverlay here.
                    CachedOverlay imageTile = ((CachedOverlay) effect.getTarget());
                    if (imageTile != null) {
                        imageTile.uncache();
                    }
                } else if (effect.getKind() == 2000) {
                    AbstractVisual overlay = effect.getTarget();
                    if (overlay instanceof CachedOverlay) {
                        CachedOverlay imageTile = ((CachedOverlay) overlay);
                        if (imageTile != null) {
                            if (!imageTile.isCached()) {
                                imageTile.propagateAlpha(0);
                            }
                        }
                    }
                }
                // Alpha 0 is written before the effect is marked finished, and then the shared
                // tail is skipped.
                target.setAlpha(0);
                
                effect.setFinished(true);
                
                return;
            }
        }

        // The tail runs only for in-progress frames; kinds 2000 and 2002 mirror the level into a
        // non-cached overlay before it is set on the target.
        if (effect.getKind() == 2000 || effect.getKind() == 2002) {
            AbstractVisual overlay = effect.getTarget();
            if (overlay instanceof CachedOverlay) {
                CachedOverlay imageTile = ((CachedOverlay) overlay);
                if (!imageTile.isCached()) {
                    imageTile.propagateAlpha(newLevel);
                }
            }
        }

        target.setAlpha(newLevel);
    }


    /** Update fade range */
    protected static void applyRange(MessageQueue messageQueue, FadeEffect effect, long elapsedTime) {
        
        // getDurationMs() gives the length in ms. startAlpha and endAlpha give the alpha range.
        int duration = effect.getDurationMs();
        // The range comes from the effect's own startAlpha and endAlpha, not from the target's
        // current alpha, so every frame is computed from the same fixed start.
        int currentLevel = effect.getStartAlpha();
        int targetLevel = effect.getEndAlpha();
        AbstractVisual target = effect.getTarget();
        double newLevel = 0;

        double percent = (double) elapsedTime/(double) duration;

        // The end test comes first: a zero duration, or an elapsed time at or past the duration,
        // finishes at once with the end alpha.
        if ((int)elapsedTime >= duration) {

            target.setAlpha(targetLevel);

            // hide this object when the fade out ends.
            if (targetLevel >= 255) {
                // An end alpha of 255 or more hides a still-visible target and queues a reference
                // to it.
                if (target.isVisible()) {
                    ObjectReference ref = new ObjectReference(target);
                    target.setVisible(false);
                    messageQueue.handle(ref);
                }
            }

            // Kind 2004 uncaches the target through an unguarded cast, so its target must be a
            // CachedOverlay; kind 2003 instead pushes the end alpha into a non-cached overlay.
            if (effect.getKind() == 2004) {
                CachedOverlay imageTile = ((CachedOverlay) effect.getTarget());
                if (imageTile != null) {
                    imageTile.uncache();
                }

            }
            if (effect.getKind() == 2003) {
                AbstractVisual overlay = effect.getTarget();
                if (overlay instanceof CachedOverlay) {
                    CachedOverlay imageTile = ((CachedOverlay) overlay);
                    if (imageTile != null) {
                        if (!imageTile.isCached()) {
                            imageTile.propagateAlpha(targetLevel);
                        }
                    }
                }
            } 
            effect.setFinished(true);

            return;
        }

        // otherwise, perform our fade.
        int range = targetLevel - currentLevel;

        // Curves 1 to 3 use the Tween helpers between start and end alpha, and curve 0 is plain
        // linear. With start 50, end 200, duration 1000 and elapsed 300, curve 0 gives 50 + 0.3 ×
        // 150 = 95; a falling range from 200 to 50 gives 200 - 0.3 × 150 = 155. A curve outside 0
        // to 3 leaves the level at 0.
        if (effect.getCurve() == 1) {
            newLevel = Tween.interpolateFixed(currentLevel, targetLevel, elapsedTime, duration);
        } else if (effect.getCurve() == 2) {            
            newLevel = Tween.easeInCubic(currentLevel, targetLevel, elapsedTime, duration);
        } else if (effect.getCurve() == 3) {
            newLevel = Tween.easeInOutCubic(currentLevel, targetLevel, elapsedTime, duration);
        } else if (effect.getCurve() == 0) {
            if (range > 0) {
                newLevel = currentLevel + percent * Math.abs(range);
            } else {
                newLevel = currentLevel - percent * Math.abs(range);
            }
        }

        // Kind 2003 mirrors each in-progress level into a non-cached overlay.
        if (effect.getKind() == 2003) {
            AbstractVisual overlay = effect.getTarget();
            if (overlay instanceof CachedOverlay) {
                CachedOverlay imageTile = ((CachedOverlay) overlay);
                if (imageTile != null) {
                    if (!imageTile.isCached()) {
                        imageTile.propagateAlpha((int) newLevel);
                    }
                }
            }
        }

        // The fractional level is truncated by the int cast, so 95.7 would become 95.
        target.setAlpha((int) newLevel);
    }
}
