/*
 * Round-trips an illuminant and an observer through CIEConstantFileWriter and
 * CIEConstantFileReader. It edits entries of the zip the writer makes: changed numbers must be
 * reported as corrupt, and a version entry of 2 must be refused as newer. It also checks that both
 * ASCII importers stop at the first blank line. Before each test, the @Before method writes a
 * fresh file into the temporary folder.
 */
package com.ralvadex.spam.iostreams;

import static org.junit.Assert.*;

import com.ralvadex.spam.constants.CIEIlluminant;
import com.ralvadex.spam.constants.CIEObserver;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConstantFilesTest {
	private static final double[] WL = {400, 405};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File written;

	@Before
	public void writeAnIlluminantAndAnObserver() throws IOException {
		written = tmp.newFile("constants.zip");
		CIEConstantFileWriter writer = new CIEConstantFileWriter();
		assertEquals("CIE constant file writer", writer.toString());
		// openFile must come before the writes, and close after them, for the file to read back;
		// the order of the writes sets the read indices, illuminant 0 and observer 1.
		writer.openFile(written);
		writer.writeIlluminant(new CIEIlluminant(WL, new double[] {1.5, 2.5}, "test-illuminant", "long", "ref"));
		writer.writeObserver(new CIEObserver(WL, new double[] {1, 2}, new double[] {3, 4}, new double[] {5, 6}, "test-observer", "long", "ref"));
		writer.close();
	}

	/** A copy of the written file with one entry's text changed. */
	private File changeEntry(String name, UnaryOperator<String> change) throws IOException {
		// Every entry is copied under its own name, and only the named entry goes through change.
		// The text is decoded and encoded with the platform default charset, and no zip metadata
		// other than the name is carried over.
		File out = tmp.newFile();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(written));
				ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
			// getNextEntry returns null after the last entry, which ends the loop.
			for (ZipEntry entry; null != (entry = in.getNextEntry());) {
				// A ZipInputStream reports end of stream at the end of the current entry, so this
				// reads one entry's data only.
				String text = new String(in.readAllBytes());
				zip.putNextEntry(new ZipEntry(entry.getName()));
				zip.write((entry.getName().equals(name) ? change.apply(text) : text).getBytes());
			}
		}
		return out;
	}

	@Test
	public void writtenConstantsReadBackEqual() throws IOException {
		CIEConstantFileReader reader = new CIEConstantFileReader();
		reader.openFile(written);
		assertEquals(2, reader.getNumberOfConstants());
		CIEIlluminant illuminant = (CIEIlluminant) reader.readConstant(0);
		assertArrayEquals(WL, illuminant.getWavelengths(), 0);
		assertArrayEquals(new double[] {1.5, 2.5}, illuminant.getValues(), 0);
		assertEquals("test-illuminant", illuminant.getShortDescription());
		CIEObserver observer = (CIEObserver) reader.readConstant(1);
		assertArrayEquals(new double[] {3, 4}, observer.getYBar(), 0);
		assertArrayEquals(new double[] {5, 6}, observer.getZBar(), 0);
		assertEquals("test-observer", observer.getShortDescription());
		reader.close();
	}

	@Test
	public void aChangedEntryIsCorrupt() throws IOException {
		CIEConstantFileReader reader = new CIEConstantFileReader();
		// Changing 2.5 to 3.5 keeps the entry readable, yet opening still succeeds and the
		// mismatch must surface at readConstant with a message containing "corrupt".
		reader.openFile(changeEntry("test-illuminant", text -> text.replace("2.5", "3.5")));
		IOException e = assertThrows(IOException.class, () -> reader.readConstant(0));
		assertTrue(e.getMessage().contains("corrupt"));
	}

	@Test
	public void aNewerFormatVersionIsRefused() throws IOException {
		File newer = changeEntry("version", text -> "2");
		IOException e = assertThrows(IOException.class, () -> new CIEConstantFileReader().openFile(newer));
		assertTrue(e.getMessage().contains("newer"));
	}

	@Test
	public void importersStopAtABlankLine() throws IOException {
		File table = tmp.newFile("table.txt");
		// Columns are wavelength then values, and the 370 nm row after the blank line must be
		// ignored.
		Files.write(table.toPath(), "360\t1\t2\t3\n365\t4\t5\t6\n\n370\t7\t8\t9\n".getBytes());
		CIEIlluminant illuminant = new IlluminantImporter().readIlluminantASCIIFile(table, "s", "l", "r");
		assertArrayEquals(new double[] {360, 365}, illuminant.getWavelengths(), 0);
		// The illuminant takes the second column as its values.
		assertArrayEquals(new double[] {1, 4}, illuminant.getValues(), 0);
		CIEObserver observer = new ObserverImporter().readObserverASCIIFile(table, "s", "l", "r");
		// The observer takes the second, third and fourth columns as xbar, ybar and zbar.
		assertArrayEquals(new double[] {2, 5}, observer.getYBar(), 0);
		assertArrayEquals(new double[] {3, 6}, observer.getZBar(), 0);
	}
}
