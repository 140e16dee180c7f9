package net.cysavex.ms.fs;

import java.io.FileOutputStream;
import java.io.FileReader;

import net.cysavex.ms.common.beans.WhiteBoardContainer;

public class FileSystemService {

	/**
	 * Returns false for a null name, if the file cannot be opened or if marshalling fails; the
	 * file is closed either way.
	 */
	public static boolean saveWhiteBoards(final String fileName, final WhiteBoardContainer container) {

		try {
			if (fileName == null)
				return false;
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				return XMLService.convertToXml(container, out);
			} finally {
				out.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Throws if the file cannot be opened. Returns null if the content fails validation or
	 * parsing.
	 */
	public static WhiteBoardContainer loadWhiteBoards(final String fileName) throws Exception {

		return XMLService.convertToWhiteBoardContainer(new FileReader(fileName));
	}
}
