/*
 * Immutable record of a resource: its source file tag, its kind, a directory number, and three
 * read-only sets of keys, aliases and tags. Only the source and the directory number appear in
 * toString.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class ResourceConfig
{
   private final short kind;
   private final short resDir;
   private final FileTag source;
   private final Collection keys;
   private final Collection aliases;
   private final Collection tags;

   public ResourceConfig(short kind, short resDir, FileTag source, Collection keys, Collection aliases, Collection tags)
   {
      this.kind = kind;
      this.resDir = resDir;
      this.source = source;
      // Each collection is copied into a HashSet and wrapped read-only. Duplicates collapse, order
      // is lost, later changes to the caller's collection do not show here, and a null argument
      // throws NullPointerException.
      this.keys = Collections.unmodifiableCollection(new HashSet(keys));
      this.aliases = Collections.unmodifiableCollection(new HashSet(aliases));
      this.tags = Collections.unmodifiableCollection(new HashSet(tags));
   }

   public FileTag getSource()
   {
      return source;
   }

   public short getResDir()
   {
      return resDir;
   }

   public Collection getKeys()
   {
      return keys;
   }

   public Collection getAliases()
   {
      return aliases;
   }

   public Collection getTags()
   {
      return tags;
   }

   public String toString()
   {
      // Prints only the source and the directory, for example "<source>, resdir:3".
      return source + ", resdir:" + resDir;
   }
}
