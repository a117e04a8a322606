/*
 * Estimates drawing fill rate in megapixels per second. runBenchmark creates a 256x256 black image
 * through the factory's holder, then measureFillRate draws it repeatedly onto the factory's dirty
 * target with no clip and SrcOver blending, restoring the old clip and composite afterwards. The
 * image is registered in a finally block once created, and -1 is returned if it cannot be created.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Shape;

class ImageBenchmark {
    private final LazyNodeFactory manager;

    ImageBenchmark(LazyNodeFactory manager) {
        this.manager = manager;
    }

    private ImageSurface createBenchmarkImage(int width, int height)
        throws ImageLoadException
    {
        ImageSurface benchImage = LazyNodeFactory.holderOf(manager).createFromSize
            ("Benchmark", width, height);

        Graphics2D gr = benchImage.getGraphics();
        gr.setColor(Color.black);
        // Src makes the fill replace the image's pixels outright instead of blending with whatever
        // they held.
        gr.setComposite(AlphaComposite.Src);
        gr.fillRect(0, 0, width, height);
        gr.dispose();

        return benchImage;
    }

    private double measureFillRate(ImageSurface image) {
        int w = image.getWidth();
        int h = image.getHeight();

        double fillrate;

        Graphics2D gr = LazyNodeFactory.dirtyTargetOf(manager).getGraphics();

        // Make sure no clip is set
        Shape oldClip = gr.getClip();
        gr.setClip(null);

        // save old composite so that we can restore it later
        Composite comp = gr.getComposite();
        gr.setComposite(AlphaComposite.SrcOver);

        int iterations = 0;

        long start = System.currentTimeMillis();
        long stop;
        do {
            // The offset cycles through 0 to 15 as iterations grows, because of the mask with
            // 0x0F.
            gr.drawImage(image.getImage(), iterations & 0x0F, iterations & 0x0F,
                         null);
            stop = System.currentTimeMillis();
        } while (++iterations < 10 || (stop - start) < 1000);

        gr.setClip(oldClip);

        // Restore old composite
        gr.setComposite(comp);

        // Casting w to long makes the whole product long. Example: 256*256 = 65536 pixels, 500
        // draws in 1000 ms gives 65536*500 / 1.0 / 1000000 = 32.768, which runBenchmark truncates
        // to 32.
        fillrate = (long) w * h * iterations / ((double)(stop - start) / 1000) / 1000000;

        return fillrate;
    }

    public int runBenchmark() {
        int rv = -1;
        ImageSurface benchmapImage = null;
        try {
            benchmapImage = createBenchmarkImage(256, 256);
            rv = (int) measureFillRate(benchmapImage);
        } catch (ImageLoadException ex) {
            LazyNodeFactory.logger().error("Benchmark image loading exception", ex);
        } finally {
            if (benchmapImage != null) {
                benchmapImage.register();
            }
        }
        return rv;
    }

}
