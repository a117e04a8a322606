package unnamed;

/**
 * A background still object: pause and resume hooks, its image layer and the image's placement
 * and visibility.
 */
public interface PlaybackControl3 {
   void pause();

   void resume();

   void setPosition(int position);

   int getPosition();

   void setVolume(int volume);

   int getVolume();

   void setSelected(boolean selected);

   boolean isSelected();

   void handleKey(int keyCode);

   void setLevel(int level);

   int getLevel();

   Image2 getSurface();
}
