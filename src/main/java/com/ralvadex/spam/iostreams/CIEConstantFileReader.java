package com.ralvadex.spam.iostreams;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * This is used to read the compressed files used for storing CIE 
 * illuminants and observers.
 */
public class CIEConstantFileReader {
	private XStream			xstream = createXStream();
	private ZipInputStream	zipis = null;
	private Vector			fields = new Vector();
	private OOISignature[]	signatures = null;
	private boolean			isValid = false;
	
/**
 * Creates the XStream used for reading, restricted to the program's own
 * types plus the standard value, array and collection types.
 */
	private static XStream createXStream() {
		XStream x = new XStream();
		// The type permissions must be in place before any fromXML call. The wildcard admits every
		// class under com.ralvadex.spam, which includes the OOISignature[] held in the
		// signature entry.
		XStream.setupDefaultSecurity(x);
		x.allowTypesByWildcard(new String[] {"com.ralvadex.spam.**"});
		return x;
	}
	
/**
	 * Reads from the specified file.
	 * @params inputFile		File to open. 
*/	
	public void openFile(File inputFile) throws FileNotFoundException, IOException {
		FileInputStream		fis = new FileInputStream (inputFile);
		
		zipis = new ZipInputStream(fis);
		try {
			doOpen();
		}
		catch (IOException | RuntimeException e) {
			// A file that fails to open is closed before the error is passed on.
			zipis.close();
			throw e;
		}
	}
	
/**
	 * Reads all remaining entries from the specified ZipStream.
	 * @params zis				ZipInpuStream to read from. 
*/	
	public void openStream(ZipInputStream zis) throws IOException {
		zipis = zis;
		doOpen();
	}
	
/**
 * Here the actual work of opening and reading the file takes place.
 */
	private void doOpen() throws IOException {
		ZipEntry		entry = null;
		
		// Entries may come in any order, because signatures are checked only later, in
		// readConstant. Calling openFile or openStream again appends to the same fields list.
		while (null != (entry = zipis.getNextEntry())) {
			// First check for the signature listing:
			if (entry.getName().compareTo(ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("FILE_OOISignatureFile")) == 0) {
				// Read them into the vector:
				String data = readEntry(zipis);
				signatures = (OOISignature[]) xstream.fromXML(data);
				isValid = true;
				// Also, could check checksums on the signature listing, but not much point...
			}
			else if (entry.getName().compareTo(ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("FILE_OOIVersionFile")) == 0) {
				// This file contains the format version number.  Make sure we understand it.
				String data = readEntry(zipis);
				
				try {		
					int version = Integer.parseInt(data);
					// Only a newer version is rejected; an equal or older number is accepted. The
					// text must be bare digits: a trailing newline or space makes parseInt fail,
					// and that is reported as an unknown version.
					if (version > Integer.parseInt(ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("FORMAT_VERSION_NUMBER"))) {
						throw new IOException("Data file is of newer format version");
					}
				}
				catch (NumberFormatException nfe) {
					throw new IOException("Data file is of unknown format version");
				}
			}
			else {
				// a regular data file.  Read it into the vector:
				Entry field = new Entry(entry.getName(), readEntry(zipis));
				System.gc();
				fields.add(field);
			}
		}
	}
	
/**
 * Close the compressed file.
 */
	public void close() throws IOException {
		zipis.close();
	}
	
/**
 * Returns the object stored in the given entry, after checking its signature.
 * @param which			Index of the entry to be read.
 */
	public Object readConstant(int which) throws IOException {
		String		data = null;
		String		name = null;
		int			i = 0;
		Entry		entry = null;
		
		// An index outside 0..getNumberOfConstants()-1 throws ArrayIndexOutOfBoundsException from
		// Vector.get.
		entry = (Entry)fields.get(which);
		data = entry.getXML();
		name = entry.getName();

		// Nothing can be read unless a signature entry was found. The first signature whose name
		// matches decides; later duplicates are never looked at.
		if (null != signatures) {
			// Check checksum:
			for (i = 0; i < signatures.length; ++i) {
				if (signatures[i].fileName.compareTo(name) != 0) {
					continue;
				}
				else {
					// The names are the same, check the hashes:
					OOISignature checkSig = new OOISignature("", data);
					// The hash is recomputed over the text decoded here. It matches only if that
					// text equals the string the writer hashed.
					if (signatures[i].hashValue.compareTo(checkSig.hashValue) != 0) {
						// The number in the message is the signature index, not the entry index.
						throw new IOException(new StringBuffer("Data file is corrupt (spectrum ").
							append(i).
							append(" failed checksum)").
							toString());
					}
					else {
						break;
					}
				}
			}
			// Make sure we found the signature...
			if (i == signatures.length) {
				throw new IOException(new StringBuffer("No signature for spectrum ").append(i).toString());
			}
			else {
				Object o = xstream.fromXML(data);
				System.gc();
				return o;
			}
		}
		else {
			throw new IOException("No signatures in file");
		}
	}

/**
 * Returns the number of spectra (ObserverEntries plus IlluminantEntries).
 */
	public int getNumberOfConstants() {
		return fields.size();
	}
	
/**
 * Method to read a string from a stream.
 * <p>
 * @param zis			InputStream to read.
 * @return String read from input.
 */
	private String readEntry(ZipInputStream zis) throws IOException {
		// 10485760 chars is 10 MiB of chars, allocated for every entry read.
		char[]					data = new char[10485760];
		int						count = 0;
		int						i = 0;
		String					retval = new String();
		// The reader is deliberately not closed, because closing it would close zipis and end the
		// getNextEntry loop.
		InputStreamReader		isr = new InputStreamReader(zis);
		
		// read returns -1 at the end of the current zip entry, not the whole archive. An empty
		// entry yields "".
		while (-1 != (count = isr.read(data))) {
			String temp = new String(data, 0, count);
			retval = new StringBuffer(retval).append(temp).toString();
			System.gc();
		}
		return retval;
	}
	
/**
 * This class is used to store data fields read from the compressed file.  
 * It contains a data element and the name associated with it.  
 */	
	private class Entry {
		private String name = null;
		private String xml = null;
		
		Entry (String newName, String newXML) {
			name = newName;
			xml =  newXML;
		}
		
		public String getName() {
			return name;
		}
		
		public String getXML() {
			return xml;
		}
	}
}
