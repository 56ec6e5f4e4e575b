/*
 * Reads a whole file as UTF-8 text, or writes a stream to a file.
 */
package com.bratevel.reader.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtil {

	public static String readFile(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}

	public static void saveFile(InputStream in, String path) throws IOException {
		Path file = Paths.get(path);
		// Creates any missing parent folders first; REPLACE_EXISTING overwrites an earlier file
		// instead of failing.
		Files.createDirectories(file.getParent());
		Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
	}
}
