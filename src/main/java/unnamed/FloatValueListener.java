/*
 * On each float value, sets the target sprite's gain, then submits a RepaintTask for the owner to
 * the owner's handler.
 */
package unnamed;

class FloatValueListener implements FloatListener
{
    private final DirectionalSprite target;
    private final Presenter owner;

    public FloatValueListener(Presenter owner, DirectionalSprite target)
    {
        this.owner = owner;
        this.target = target;
    }

    public void onFloat(float v)
    {
        target.setGain(v);
        Presenter.getHandler(owner).execute(new RepaintTask(owner, null));
    }
}
