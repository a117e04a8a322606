/*
 * Maps the five graphics operation ids to operation objects. Each object is created on the first
 * lookup of its id and reused for every later lookup. Other ids yield null.
 */
package unnamed;

/**
 * Graphics operations: 15600 set an object's transparency, 15601 uncache an overlay, 15602 set a
 * scalable object's width percentage, 15603 its height percentage, 15604 run the image benchmark.
 */
public class GraphicsServices extends NamedType
{
    private final Surface2 surface;
    private final ImageManager imageManager;
    private SetTransparencyOp transparencyOp;
    private ActivateElementCommand uncacheOp;
    private AppendAction widthOp;
    private RemoveAction heightOp;
    private LazyNodeFactory benchmarkOp;

    /**
     * The surface and image manager are kept only to build the benchmark operation.
     */
    public GraphicsServices(Surface2 surface, ImageManager imageManager)
    {
        super("GRAPHICS");
        this.surface = surface;
        this.imageManager = imageManager;
    }

    public Operation lookup(int id)
    {
        switch (id)
        {
            case 15600:
                if (transparencyOp == null)
                {
                    transparencyOp = new SetTransparencyOp();
                }
                return transparencyOp;
            case 15601:
                if (uncacheOp == null)
                {
                    uncacheOp = new ActivateElementCommand();
                }
                return uncacheOp;
            case 15602:
                if (widthOp == null)
                {
                    widthOp = new AppendAction();
                }
                return widthOp;
            case 15603:
                if (heightOp == null)
                {
                    heightOp = new RemoveAction();
                }
                return heightOp;
            case 15604:
                if (benchmarkOp == null)
                {
                    // Unlike the other four operations, the benchmark needs the surface and the
                    // image manager.
                    benchmarkOp = new LazyNodeFactory(surface, imageManager);
                }
                return benchmarkOp;
            // Callers must handle null for an unknown id.
            default:
                return null;
        }
    }
}
