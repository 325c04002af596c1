package vellania.com.util;

import vellania.com.cms.lib.Constant;

/**
 * File names and folders shared by the content screens. Content files are copied to the Data
 * folder under Constant.rootDir.
 */
public class Constants {
	/**
	 * getFileExtension keeps the name's case, so an exact match misses "JPG"; indexOfIgnoreCase
	 * does not.
	 */
	public static final String[] archiveExtensions = new String[] { "zip" };
	public static final String[] imageExtensions = new String[] { "jpg", "png", "bmp", "jpeg" };
	/** Plain path of the Data folder, for MediaPlayer. */
	public static final String dataDirPathCopy = Constant.rootDir + "/Data/";
	/** The same folder as a file URL, for the image loader. */
	public static final String dataDirFileUrl = "file://" + dataDirPathCopy;
}
