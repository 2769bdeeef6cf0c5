package com.ralvadex.spam.iostreams;

import com.ralvadex.spam.constants.CIEIlluminant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This class is used import illuminants in other standard formats.
 */
public class IlluminantImporter {

/**
 * Read a CIEIlluminant from an ASCII file.  The file should consist of 
 * tuples of wavelength and relative response, separated by a tab.
 * There must be an entry for all wavelengths.  The stream is read until
 * a parse error occurs.
 * <p>
 * @param file			File to open.
 * @param shortDescOrLocalizer	Short description or localizer key.
 * @param longDescOrLocalizer	Long description or localizer key.
 * @param reference	Illuminant reference string
 * @throws IOException
 * @throws FileNotFoundException
 * @return The illuminant read from the file
 */
	public CIEIlluminant readIlluminantASCIIFile(File file, String shortDescOrLocalizer, String longDescOrLocalizer, String reference) throws FileNotFoundException, IOException {
		FileInputStream			fis = new FileInputStream(file);
		InputStreamReader		isr = new InputStreamReader(fis);
		BufferedReader			input = new BufferedReader(isr);
		Vector					factors = new Vector();
		
		// Lines are read while the reader reports ready; for a local file that lasts until end of
		// input.
		while (input.ready()) {
			String		temp = input.readLine();
			// A blank line splits to one empty string, not an empty array. Parsing it fails, so a
			// blank line ends the read.
			String[]	values = temp.split("\\t");
			IlluminantEntry		entry = new IlluminantEntry();
			
			if (values.length == 0) break;
			
			// Columns after the second are ignored. A line with no tab throws
			// ArrayIndexOutOfBoundsException, which is not caught here and ends the import.
			try {
				entry.wl = Double.parseDouble(values[0]);
				entry.factor = Double.parseDouble(values[1]);
				factors.add(entry);
			}
			catch (NumberFormatException nfe) {
				// just print a message and quit
				nfe.printStackTrace();
				break;
			}
		}
		input.close();

		// Values keep file order, with no sorting or range check. An empty file gives zero-length
		// arrays.
		IlluminantEntry[]			entries = (IlluminantEntry[])factors.toArray(new IlluminantEntry[0]);
		double					response[] = new double[entries.length];
		double					wavelengths[] = new double[entries.length];
		int						i;
		
		for (i = 0; i < entries.length; ++i) {
			response[i] = entries[i].factor;
			wavelengths[i] = entries[i].wl;
		}
	
		CIEIlluminant illu = new CIEIlluminant(wavelengths, response, shortDescOrLocalizer, longDescOrLocalizer, reference);
		return illu;
	}
	
/**
 * This is just used to store the values we read
 */
	private class IlluminantEntry {
		public double		wl = 0.0;
		public double		factor = 0.0;
	}
	
}
