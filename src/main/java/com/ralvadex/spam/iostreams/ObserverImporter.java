package com.ralvadex.spam.iostreams;

import com.ralvadex.spam.constants.CIEObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This class is used import observers in other standard formats.
 */
public class ObserverImporter {

/**
 * Read an observer from an ASCII file.  The file should consist of 
 * tuples of wavelength, x, y, and z, seperated by a tab.
 * There must be an entry for all wavelengths.  When a parse error occurs
 * the stream is no longer consumed.
 * <p>
 * @param file			File to open.
 * @param shortDescOrLocalizer	Short description or localizer key.
 * @param longDescOrLocalizer	Long description or localizer key.
 * @param reference	Observer reference string
 * @throws IOException
 * @throws FileNotFoundException
 * @return The observer read from the file
 */
	public CIEObserver readObserverASCIIFile(File file, String shortDescOrLocalizer, String longDescOrLocalizer, String reference) throws FileNotFoundException, IOException {
		FileInputStream			fis = new FileInputStream(file);
		InputStreamReader		isr = new InputStreamReader(fis);
		BufferedReader			input = new BufferedReader(isr);
		Vector					factors = new Vector();
		
		// Lines are read while the reader reports ready; for a local file that lasts until end of
		// input.
		while (input.ready()) {
			String		temp = input.readLine();
			// A blank line splits to one empty string, so its parse fails and the read stops
			// there. Lines parsed before it are kept.
			String[]	values = temp.split("\\t");
			ObserverEntry		entry = new ObserverEntry();
			
			if (values.length == 0) break;
			
			try {
				// Each line needs four tab-separated numbers, and extra columns are ignored. Fewer
				// than four throws ArrayIndexOutOfBoundsException, which is not caught here and
				// ends the import.
				entry.wl = Double.parseDouble(values[0]);
				entry.x = Double.parseDouble(values[1]);
				entry.y = Double.parseDouble(values[2]);
				entry.z = Double.parseDouble(values[3]);
				factors.add(entry);
			}
			catch (NumberFormatException nfe) {
				// just print a message and quit
				nfe.printStackTrace();
				break;
			}
		}
		input.close();

		// Rows keep file order; nothing is sorted or range-checked. An empty file yields
		// zero-length x, y, z and wavelength arrays.
		ObserverEntry[]			entries = (ObserverEntry[])factors.toArray(new ObserverEntry[0]);
		double					x[] = new double[entries.length];
		double					y[] = new double[entries.length];
		double					z[] = new double[entries.length];
		double					wavelengths[] = new double[entries.length];
		int						i;
		
		for (i = 0; i < entries.length; ++i) {
			x[i] = entries[i].x;
			y[i] = entries[i].y;
			z[i] = entries[i].z;
			wavelengths[i] = entries[i].wl;
		}
	
		CIEObserver obs = new CIEObserver(wavelengths, x, y, z, shortDescOrLocalizer, longDescOrLocalizer, reference);
		return obs;
	}
	
/**
 * This is just used to store the observers we read
 */
	private class ObserverEntry {
		public double		wl = 0.0;
		public double		x = 0.0;
		public double		y = 0.0;
		public double		z = 0.0;
	}
	
}
