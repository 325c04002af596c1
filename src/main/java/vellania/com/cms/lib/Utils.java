package vellania.com.cms.lib;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Implements Constant to reach rootDir, so every path built here sits under that external storage
 * folder.
 */
public class Utils implements Constant {
	public enum FileDir {
		META_FILE_DIR, ZIP_FILE_DIR, EXTRACT_FILE_DIR
	}


	/**************************** File and Directory ***************************/

	public static File ensureDataDir(String queueName) {

		File dirs = null;
		final String Data_Queue_Dir = "Data";

		// "Data" sits directly under rootDir; any other queue name is made a subfolder of Data,
		// which is created first by the recursive call.
		if(queueName.equals(Data_Queue_Dir)) {

			dirs = new File(rootDir, queueName);
		} else {

			final File dataDirs = ensureDataDir(Data_Queue_Dir);
			dirs = new File(dataDirs.getAbsolutePath(), queueName);
		}

		// One attempt: without storage access the directory stays missing, and writing into it
		// fails in the caller.
		if(!dirs.exists() || !dirs.isDirectory()) {

			dirs.mkdirs();
			}
			return dirs;
	}

	// Get File Directory Path, creating it when missing
	public static String getFileDirPath(String dirName, FileDir type) {

		String path = rootDir + "/";

		switch(type) {

			case META_FILE_DIR : path += "MetaFile"; break;
			case ZIP_FILE_DIR : path += "ZipFile"; break;
			case EXTRACT_FILE_DIR : path += "ExtractFile";  break;
		}

		// An empty dirName leaves the path at the type folder itself.
		if(dirName.length() > 0) { path += "/" + dirName; }

		File dir = new File(path);
		// One attempt, as in ensureDataDir
		if (!dir.exists() || !dir.isDirectory()) {
			dir.mkdirs();
		}

		return path;
	}

	// Get File Path inside the directory of the given type
	public static String getFilePath(String dirName, String fileName, FileDir type) {
		return getFileDirPath(dirName, type) + "/" + fileName;
	}


	// Delete File or Directory
	public static void deleteRecursively(String filePath) {

		if (TextUtils.isEmpty(filePath) == false) {
			try {
				final File file = new File(filePath);
				if (file.exists()) {
					if (file.isDirectory()) {
						File[] files = file.listFiles();

						// listFiles returns null if the directory cannot be read; the resulting
						// exception is swallowed and that directory is left in place.
						for (File f : files) {
							deleteRecursively(f.getAbsolutePath());
						}
					}
					// Children are deleted first because File.delete fails on a non-empty
					// directory.
					file.delete();
				}
			} catch (Exception e) {
				// ignore failures
			}
		}
		}

	/**************************** Read and Write File ***************************/

	// Read a text file line by line
	public static StringBuilder readFile(String path) {

		// Every line gets a trailing newline, and a missing or unreadable file yields an empty
		// builder, not null.
		final StringBuilder contents = new StringBuilder();
		try {
			// use buffering, reading one line at a time
			// FileReader always assumes default encoding is OK!
			final BufferedReader input = new BufferedReader(new FileReader(path));
			try {
				String line = null;
				while ((line = input.readLine()) != null) {
					contents.append(line);
					contents.append('\n');
				}
			} finally {
				input.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return contents;
	}
}
