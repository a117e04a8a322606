package unnamed;

/**
 * Wraps a resource load task and finishes its result after running it.
 */
class PlaybackTask
{
  private final ResourceLoadTask runner;
  private final ResourceManager owner;

  /**
   * Constructor.
   *
   * @param context  resource manager to which this object belongs
   * @param id       id passed to the load task
   * @param owner    player passed to the load task
   * @param file     provider passed to the load task
   * @param realizer file tag passed to the load task
   */
  public PlaybackTask(final ResourceManager context, final int id, final TitlePlayer owner, final Provider2 file, final FileTag realizer)
  {
    // The resource manager is stored under the name owner, while the constructor's owner parameter
    // goes to the load task.
    this.owner = context;
    runner = new ResourceLoadTask(id, owner, file, realizer);
  }

  /**
   * Executes the task and finishes the result.
   */
  public void execute()
  {
    runner.run();
    // The result is finished only after run returns; an exception in run skips it.
    runner.result().finish();
  }
}
