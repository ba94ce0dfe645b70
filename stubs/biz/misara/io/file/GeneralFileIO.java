package biz.misara.io.file;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Stand-in for the maker's biz.misara.io.file.GeneralFileIO, which can't be had: a Swing save
 * dialog and a stream written to a file.
 */
public class GeneralFileIO {
	/**
	 * Opens a save dialog titled by title, filtered to the extensions under the description, and
	 * returns the chosen file, or null when it is cancelled.
	 */
	public static File chooseFile(Component parent, List extensions, String description, String title) {
		final JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileFilter(new FileNameExtensionFilter(description, (String[]) extensions.toArray(new String[0])));
		return chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/**
	 * Writes the stream into a new file; an existing file is not overwritten.
	 */
	public static void writeStreamToFile(File file, InputStream stream) throws IOException {
		Files.copy(stream, file.toPath());
	}
}
