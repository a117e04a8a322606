/*
 * A command that runs an ImageBenchmark built from this factory, marks the dirty target, and
 * returns the benchmark result as an IntStatus. The context and arguments are not used. Static
 * accessors expose the private fields within the package.
 */
package unnamed;

public class LazyNodeFactory extends BaseCommand {
    private static final Logger logger = Logger.getLogger(LazyNodeFactory.class);
    private final Surface2 dirtyTarget;
    private final ImageManager holder;

    public LazyNodeFactory(Surface2 dirtyTarget, ImageManager holder) {
        super(21, new int[0]);
        this.dirtyTarget = dirtyTarget;
        this.holder = holder;
    }

    public Status execute(ContextStore context, Object[] args) {
        int index = this.computeIndex();
        return new IntStatus(index);
    }

    private int computeIndex() {
        int index = (new ImageBenchmark(this)).runBenchmark();
        // The target is marked dirty only after the benchmark has finished.
        this.dirtyTarget.setDirty();
        return index;
    }

    static ImageManager holderOf(LazyNodeFactory factory) {
        return factory.holder;
    }

    static Surface2 dirtyTargetOf(LazyNodeFactory factory) {
        return factory.dirtyTarget;
    }

    static Logger logger() {
        return logger;
    }
}
