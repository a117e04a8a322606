/*
 * A StepCounter whose each step dispatches itself and its total step count to its Scheduler.
 */
package unnamed;

class PeriodicTask extends StepCounter {

	private final Scheduler scheduler;

	PeriodicTask(Scheduler scheduler, int period) {
		super(period);
		this.scheduler = scheduler;
	}

	@Override
	protected void runStep() {
		Scheduler.dispatch(scheduler, this, getTotalSteps());
	}
}
