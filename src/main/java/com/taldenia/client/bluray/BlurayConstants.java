/*
 * Holds shared screen sizes, two organisation property keys and resource URLs built through
 * FileSourceType when the class initialises.
 */
package com.taldenia.client.bluray;

import java.awt.Dimension;

import unnamed.FileSourceType;

public final class BlurayConstants { 
  public static final Dimension HD_SIZE = new Dimension(1920, 1080);
  public static final Dimension UHD_SIZE = new Dimension(3840, 2160);
  
  public static final String[] ORG_PROPERTY_KEYS = {"dvb.org.id","dvb.app.id"};
  
  /**
   * The configuration and playlist paths resolve through the VFS, while the RESDIR, splash and
   * first-screen paths resolve inside the JAR.
   */
  static final String CONFIG_PATH = FileSourceType.VFS.buildUrl("/BDMV/JAR/onQClient.cfg");
  static final String RESDIR_PATH = FileSourceType.JAR.buildUrl("RESDIR.QCD");
  static final String SPLASH_PATH = FileSourceType.JAR.buildUrl("ss.qsp");
  static final String FIRST_SCREEN_PATH = FileSourceType.JAR.buildUrl("FS.QCO");
  static final String PLAYLIST_PATH = FileSourceType.VFS.buildUrl("BDMV/JAR/00000/playlists.xml");
  
  private BlurayConstants() {}
}
