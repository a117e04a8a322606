/*
 * Paints a page model's overlays onto a surface. The constructor installs the model's first
 * stream, if any, as a background image layer and enables rendering. paint walks every model
 * object as an OverlayPainter and passes this renderer along with the graphics. The public draw
 * methods render text boxes, bitmaps, frame sequences, and alpha-faded and clipped sprites.
 * collectDirty reports the bounds of visible painters only while enabled, and dispose takes the
 * background down and clears the model.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Iterator;
import java.util.List;

import org.havi.ui.HBackgroundImage;

import com.taldenia.client.bluray.BackgroundConfigurable;

public class SplashRenderer extends AbstractEventSource {
   private static Logger log = Logger.getLogger(SplashRenderer.class);
   private final String fontName = "TiresiasScreenfont";
   private final Surface screen;
   private final ElementRegistry pageModel;
   private ImageLayer imageLayer;
   private boolean enabled = true;
   private boolean active = true;

   public SplashRenderer(Surface screen, ElementRegistry pageModel) {
      this.screen = screen;
      this.pageModel = pageModel;
      this.initBackground();
      this.setEnabled(true);
   }

   /**
    * Only the first stream is used; with none, imageLayer stays null and dispose skips the layer
    * teardown.
    */
   protected void initBackground() {
      List streams = this.pageModel.getStreams();
      if (streams != null && streams.size() > 0) {
         ResourceEntry entry = (ResourceEntry)streams.get(0);
         HBackgroundImage image = new HBackgroundImage(entry.getData());
         this.imageLayer = new ImageLayer((BackgroundConfigurable)this.screen, true);
         this.imageLayer.setBackgroundImage(image);
         this.screen.setImage(this.imageLayer);
         this.screen.draw(false);
      }

   }

   public void paint(Graphics2D g, GraphicsState state, Rectangle bounds) {
      List ov = this.pageModel.getAllObjects();
      Iterator it = ov.iterator();

      while(it.hasNext()) {
         OverlayPainter painter = (OverlayPainter)it.next();
         painter.paint(this, g, bounds);
      }

   }

   /**
    * Lays out one line per name id: block width is the widest line and block height is line count
    * times font size, so line spacing equals the font size.
    */
   public void drawText(PositionedBox tox, Graphics2D g) {
      ColorValue[] pl = this.pageModel.getEntry(0).getNodes();
      short[] links = tox.getValues();
      int width = 0;
      int height = links.length * tox.getFontSize();
      g.setFont(new Font("TiresiasScreenfont", 0, tox.getFontSize()));
      FontMetrics metrics = g.getFontMetrics();
      int[] texts = new int[links.length];

      int offsetY;
      int h;
      for(h = 0; h < links.length; ++h) {
         offsetY = metrics.stringWidth(this.pageModel.getName((short)links[h]));
         texts[h] = offsetY;
         width = offsetY > width ? offsetY : width;
      }

      // The low four alignment bits place the block horizontally: 1 at the left margin, 2 against
      // the right margin, anything else centred. For example, box width 200 and text width 120,
      // centred, give an offset of 40.
      offsetY = tox.getAlignment() & 15;
      h = offsetY == 1 ? (int)tox.getMarginX() : (offsetY == 2 ? tox.getWidth() - width - tox.getMarginX() : (tox.getWidth() - width) / 2);
      // Bits 0x30 place it vertically: 16 at the top margin, 32 at the bottom with twice the
      // margin left, anything else centred.
      offsetY = tox.getAlignment() & 48;
      offsetY = offsetY == 16 ? (int)tox.getMarginY() : (offsetY == 32 ? tox.getHeight() - height - tox.getMarginY() * 2 : (tox.getHeight() - height) / 2);
      int[] jus = new int[links.length];

      for(int i = 0; i < links.length; ++i) {
         // Per-line shift inside the block: justification 0 centres, 1 right-aligns and any other
         // value left-aligns.
         jus[i] = tox.getJustification() == 0 ? (width - texts[i]) / 2 : (tox.getJustification() == 1 ? width - texts[i] : 0);
      }

      Color color = pl[tox.getBackgroundColorIndex()];
      // An opaque background replaces the pixels beneath it; a translucent one blends over them.
      if (color.getAlpha() == 255) {
         g.setComposite(AlphaComposite.Src);
      } else {
         g.setComposite(AlphaComposite.SrcOver);
      }

      g.setColor(color);
      g.fillRect(tox.getX(), tox.getY(), tox.getWidth(), tox.getHeight());
      boolean i;
      // Without a border on both axes, a translucent background receives a second fill on top of
      // the first.
      if (tox.getBorderWidth() <= 0 || tox.getBorderHeight() <= 0) {
         if (color.getAlpha() != 255) {
            g.setColor(pl[tox.getBackgroundColorIndex()]);
            g.fillRect(tox.getX(), tox.getY(), tox.getWidth(), tox.getHeight());
         }
      } else {
         // Rounded corners apply only when both arc sizes are positive.
         i = tox.getArcWidth() > 0 && tox.getArcHeight() > 0;
         g.setColor(pl[tox.getBorderColorIndex()]);
         int[] xp;
         int[] yp;
         if (i) {
            g.fillRoundRect(tox.getX(), tox.getY(), tox.getWidth(), tox.getHeight(), tox.getArcWidth(), tox.getArcHeight());
         } else {
            // Ten points trace the outer rectangle and then the inner one, so fillPolygon's
            // even-odd rule fills just the frame between them.
            xp = new int[10];
            yp = new int[10];
            xp[0] = tox.getX();
            xp[1] = tox.getX() + tox.getWidth();
            xp[2] = tox.getX() + tox.getWidth();
            xp[3] = tox.getX();
            xp[4] = xp[0];
            xp[5] = tox.getX() + tox.getBorderWidth();
            xp[6] = xp[1] - tox.getBorderWidth();
            xp[7] = xp[2] - tox.getBorderWidth();
            xp[8] = xp[3] + tox.getBorderWidth();
            xp[9] = xp[5];
            yp[0] = tox.getY();
            yp[1] = tox.getY();
            yp[2] = tox.getY() + tox.getHeight();
            yp[3] = tox.getY() + tox.getHeight();
            yp[4] = yp[0];
            yp[5] = tox.getY() + tox.getBorderHeight();
            yp[6] = tox.getY() + tox.getBorderHeight();
            yp[7] = yp[2] - tox.getBorderHeight();
            yp[8] = yp[3] - tox.getBorderHeight();
            yp[9] = yp[5];
            g.setColor(pl[tox.getBorderColorIndex()]);
            g.fillPolygon(xp, yp, 10);
         }

         // The interior is refilled with the background. This always happens for rounded boxes,
         // whose border fill covered the whole box, but for square ones only when translucent,
         // since the polygon left the interior alone.
         g.setColor(color);
         if (i) {
            g.fillRoundRect(tox.getX() + tox.getBorderWidth(), tox.getY() + tox.getBorderHeight(), tox.getWidth() - tox.getBorderWidth() * 2, tox.getHeight() - tox.getBorderHeight() * 2, tox.getArcWidth(), tox.getArcHeight());
         } else if (color.getAlpha() != 255) {
            g.fillRect(tox.getX() + tox.getBorderWidth(), tox.getY() + tox.getBorderHeight(), tox.getWidth() - tox.getBorderWidth() * 2, tox.getHeight() - tox.getBorderHeight() * 2);
         }
      }

      // The composite flips for the text: SrcOver on opaque boxes, Src on translucent ones.
      if (color.getAlpha() == 255) {
         g.setComposite(AlphaComposite.SrcOver);
      } else {
         g.setComposite(AlphaComposite.Src);
      }

      g.setColor(pl[tox.getTextColorIndex()]);
      // The first baseline is one ascent below the box top plus the vertical offset; each later
      // line moves down by the font size.
      int baseline = tox.getY() + offsetY + metrics.getAscent();

      for(int j = 0; j < links.length; ++j) {
         g.drawString(this.pageModel.getName((short)links[j]), tox.getX() + h + jus[j], baseline);
         baseline += tox.getFontSize();
      }

   }

   public void drawBitmap(ImageSprite bitmap, Graphics g) {
      // A hidden sprite is not drawn on its own.
      if (!bitmap.isHidden()) {
         g.drawImage(bitmap.getImage().getImage(), bitmap.getX(), bitmap.getY(), null);
      }

   }

   /**
    * With no current frame, the sprite's clip bounds are cleared to the graphics background colour
    * instead.
    */
   public void drawSprite(FrameSequence sprite, Graphics g) {
      ImageSprite frame = sprite.currentFrame();
      if (frame != null) {
         g.drawImage(frame.getImage().getImage(), frame.getX(), frame.getY(), null);
      } else {
         Rectangle bounds = sprite.getClipBounds();
         g.clearRect(bounds.x, bounds.y, bounds.width, bounds.height);
      }

   }

   /**
    * Works on a copy of the graphics so the changed composite does not leak to the caller. Rule 3
    * is SRC_OVER with the gain as alpha. A gain outside 0.0–1.0 makes getInstance throw, which is
    * swallowed so nothing is drawn, and the copy is disposed either way.
    */
   public void drawWithAlpha(ScaledBounds sb, Graphics2D g) {
      ImageSprite is = sb.getContent();
      Graphics gr = g.create();

      try {
         Graphics2D g2D = (Graphics2D)gr;
         AlphaComposite temp = (AlphaComposite)g2D.getComposite();
         g2D.setComposite(AlphaComposite.getInstance(3, sb.getGain()));
         gr.drawImage(is.getImage().getImage(), is.getX(), is.getY(), null);
      } catch (Throwable e) {
      } finally {
         gr.dispose();
      }

   }

   public void drawClipped(DirectionalSprite ds, Graphics2D g) {
      ImageSprite is = ds.getContent();
      Shape clip = g.getClip();
      // The caller's clip is saved and restored so later drawing is not confined to the sprite
      // bounds.
      g.setClip(ds.computeBounds());
      g.drawImage(is.getImage().getImage(), is.getX(), is.getY(), null);
      g.setClip(clip);
   }

   public List getItems() {
      return this.pageModel.getTitles();
   }

   /**
    * Appends to the caller's list without clearing it; nothing is added while disabled.
    */
   public void collectDirty(List list) {
      if (this.isEnabled()) {
         List ov = this.pageModel.getAllObjects();
         Iterator it = ov.iterator();

         while(it.hasNext()) {
            OverlayPainter painter = (OverlayPainter)it.next();
            if (painter.isVisible()) {
               list.add(painter.getBounds());
            }
         }
      }

   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   List getLabels() {
      return this.pageModel.getBackgrounds();
   }

   List getHidden() {
      return this.pageModel.getGraphics();
   }

   /**
    * The background is detached and erased before the layer is released; nulling the field makes a
    * second call only clear the model.
    */
   public void dispose() {
      if (this.imageLayer != null) {
         this.screen.setImage(null);
         this.screen.erase();
         this.imageLayer.release();
         this.imageLayer = null;
      }

      this.pageModel.clear();
   }

   public OsdLayer getHandle() {
      return OsdLayer.splashLayer;
   }

   public void clearDirty() {
      this.active = false;
   }

   protected void fireDefault() {
      super.fire(Mode.DEFAULT);
   }
}
