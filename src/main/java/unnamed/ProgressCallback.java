/*
 * Each float value becomes the sprite's gain, the sprite advances, and the owner's player then
 * executes a repaint task for the owner.
 */
package unnamed;

class ProgressCallback implements FloatListener {
    private final SteppedSprite controller;
    private final Presenter owner;

    public ProgressCallback(Presenter owner, SteppedSprite controller) {
        this.owner = owner;
        this.controller = controller;
    }

    public void onFloat(float t) {
        this.controller.setGain( t);
        this.controller.advance();
        Presenter.getPlayer(this.owner).execute( new RepaintTask( this.owner, null));
    }
}
