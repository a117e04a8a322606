package unnamed;

/**
 * Convenience interface to define the data fields and accessors for a media file record.
 */
public interface MediaInfo extends Labeled
{
  /**
   * Accessor for the persistent storage root (dvb.persistent.root).
   *
   * @return the persistent storage root, or null when there is none
   */
  String getPersistentRoot();

  /**
   * Accessor for the start time offset of the media item.
   *
   * @return start time offset of the media item
   */
  long getStartTime();

  /**
   * Accessor for the end time offset of the media item.
   *
   * @return end time offset of the media item
   */
  long getEndTime();

  /**
   * Accessor for the description of the media content.
   *
   * @return the description of the media content
   */
  String getDescription();

  /**
   * Accessor for the author of the media content.
   *
   * @return the author of the media content
   */
  String getAuthor();

  /**
   * Accessor for the copyright.
   *
   * @return the copyright string for the content
   */
  String getCopyright();

  /**
   * Accessor for the genre of the media content.
   *
   * @return the genre of the media content
   */
  String getGenre();

  /**
   * Accessor for the rating of the media content.
   *
   * @return the rating of the media content
   */
  String getRating();

  /**
   * Accessor for the id of the entry.
   *
   * @return the id of the entry
   */
  int getIndex();

  /**
   * Accessor for the URL pointing to the entry.
   *
   * @return URL of the entry
   */
  String getPath();

  /**
   * Accessor for the thumbnail URL pointing to the preview image of this entry.
   *
   * @return URL pointing to the preview image of this entry
   */
  String getThumbnail();

  /**
   * Accessor for total duration of an entry.
   *
   * @return total duration of an entry
   */
  long getDuration();

  /**
   * Accessor for the size of the entry.
   *
   * @return the size of the entry
   */
  long getSize();

  /**
   * Accessor for the {@link Profile} of the entry.
   *
   * @return the {@link Profile} of the entry
   */
  Profile getMediaType();

  /**
   * Accessor for the media owner.
   *
   * @return the media owner.
   */
  String getOwner();

  /**
   * Accessor for the category of the entry.
   *
   * @return the category of the entry
   */
  String getCategory();

}
