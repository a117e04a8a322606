/*
 * Builds one ProviderFactory per resource category at construction and files each under integer
 * type codes. getResource looks up a player's type id in that map and delegates creation to the
 * factory, throwing IllegalArgumentException for an unmapped id. Several codes share one factory
 * instance. The static isDisabled check decides, from the player's title reference and the primary
 * or secondary ResourceConfig, whether a resource counts as disabled.
 */
package unnamed;

import java.util.HashMap;

public class SourceFactory {
   /**
    * Never reassigned after construction; keys are boxed type codes and values are ProviderFactory
    * instances.
    */
   private final HashMap handlers;

   public SourceFactory(ResourceTable resourceTable, ImageManager imageManager, StyleFactory style, ShapeFactory shape, FileStorage fileStorage, boolean mediaPlayer) {
      // The helper takes its arguments in a different order than the constructor: imageManager
      // moves after fileStorage.
      this.handlers = buildHandlerMap(resourceTable, style, shape, fileStorage, imageManager, mediaPlayer);
   }

   /**
    * E.g. a player whose id is 33 gets the same text factory as id 32, while an id such as 9 has
    * no entry and throws.
    */
   public Provider2 getResource(TitlePlayer player) {
      int id = player.getId();
      ProviderFactory handler = (ProviderFactory)this.handlers.get(new Integer(id));
      if (handler == null) {
         throw new IllegalArgumentException("Unknown resource type");
      } else {
         return handler.create(player);
      }
   }

   // Maps each resource type code to the handler that creates its resources
   private static HashMap buildHandlerMap(ResourceTable resourceTable, StyleFactory style, ShapeFactory shape, FileStorage fileStorage, ImageManager imageManager, boolean mediaPlayer) {
      // Each factory is created once and reused for every code mapped to it, so any state it holds
      // is shared across those codes.
      ProviderFactory fileHandler = createFileHandler(fileStorage);
      ProviderFactory textHandler = createTextHandler(shape, fileStorage);
      ProviderFactory subtitleHandler = createSubtitleHandler(fileStorage);
      ProviderFactory graphicsHandler = createGraphicsHandler(resourceTable, style, fileStorage, mediaPlayer);
      ProviderFactory streamHandler = createStreamHandler(resourceTable, fileStorage, imageManager, mediaPlayer);
      ProviderFactory mediaHandler = createMediaHandler(resourceTable, fileStorage, imageManager, mediaPlayer);
      ProviderFactory baseHandler = createBaseHandler(fileStorage);
      ProviderFactory overlayHandler = createOverlayHandler(fileStorage, resourceTable);
      HashMap handlerMap = new HashMap();
      // Codes 3 through 6 share the factory from createFileHandler.
      handlerMap.put(new Integer(3), fileHandler);
      handlerMap.put(new Integer(4), fileHandler);
      handlerMap.put(new Integer(5), fileHandler);
      handlerMap.put(new Integer(6), fileHandler);
      handlerMap.put(new Integer(32), textHandler);
      handlerMap.put(new Integer(33), textHandler);
      handlerMap.put(new Integer(81), subtitleHandler);
      handlerMap.put(new Integer(80), subtitleHandler);
      // Codes 8 and 1 share the graphics factory, 2 gets the stream factory and 16 the media
      // factory; the stream and media helpers build different factory classes from the same
      // arguments.
      handlerMap.put(new Integer(8), graphicsHandler);
      handlerMap.put(new Integer(1), graphicsHandler);
      handlerMap.put(new Integer(2), streamHandler);
      handlerMap.put(new Integer(16), mediaHandler);
      handlerMap.put(new Integer(7), baseHandler);
      handlerMap.put(new Integer(64), overlayHandler);
      handlerMap.put(new Integer(65), overlayHandler);
      return handlerMap;
   }

   private static ProviderFactory createOverlayHandler(FileStorage fileStorage, ResourceTable resourceTable) {
      return new OverlayHandler(resourceTable);
   }

   private static ProviderFactory createBaseHandler(FileStorage fileStorage) {
      return new BaseHandler(fileStorage);
   }

   private static ProviderFactory createMediaHandler(ResourceTable resourceTable, FileStorage fileStorage, ImageManager imageManager, boolean mediaPlayer) {
      return new ImageSizedWsFactory(fileStorage, imageManager, resourceTable, mediaPlayer);
   }

   private static ProviderFactory createStreamHandler(ResourceTable resourceTable, FileStorage fileStorage, ImageManager imageManager, boolean mediaPlayer) {
      return new ImageWsFactory(fileStorage, imageManager, resourceTable, mediaPlayer);
   }

   private static ProviderFactory createFileHandler(FileStorage fileStorage) {
      return new ScriptWsFactory(fileStorage);
   }

   private static ProviderFactory createTextHandler(ShapeFactory shape, FileStorage fileStorage) {
      return new PaletteWsFactory(fileStorage, shape);
   }

   private static ProviderFactory createSubtitleHandler(FileStorage fileStorage) {
      return new FeedWsFactory(fileStorage);
   }

   private static ProviderFactory createGraphicsHandler(ResourceTable resourceTable, StyleFactory style, FileStorage fileStorage, boolean mediaPlayer) {
      return new SeekWsFactory(resourceTable, mediaPlayer, style, fileStorage);
   }

   static boolean isDisabled(ResourceTable resourceTable, TitlePlayer player, String id, boolean isLooped3D) {
      return checkDisabled(resourceTable, player, id, isLooped3D);
   }

   /**
    * Returns true only when the chosen ResourceConfig exists and its keys contain the player's
    * title reference. With isLooped3D, the secondary config is used if BluRayUtil reports dynamic
    * range conversion and the primary otherwise. Without it, only the primary is checked, and only
    * when the profile is below 2 and resource.disable is set.
    */
   private static boolean checkDisabled(ResourceTable resourceTable, TitlePlayer player, String id, boolean isLooped3D) {
      boolean result = false;
      ResourceConfig resource;
      if (isLooped3D) {
         if (BluRayUtil.isDynamicRangeConverted()) {
            resource = resourceTable.getSecondary();
         } else {
            resource = resourceTable.getPrimary();
         }

         if (resource != null && resource.getKeys().contains(player.getTitleRef())) {
            result = true;
         }
      } else if (Config.getProfile() < 2 && Config.getBoolean("resource.disable")) {
         resource = resourceTable.getPrimary();
         if (resource != null && resource.getKeys().contains(player.getTitleRef())) {
            result = true;
         }
      }

      return result;
   }
}
