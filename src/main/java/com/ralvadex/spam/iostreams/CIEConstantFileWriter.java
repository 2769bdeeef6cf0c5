package com.ralvadex.spam.iostreams;

import com.ralvadex.spam.constants.CIEIlluminant;
import com.ralvadex.spam.constants.CIEObserver;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * This is used to write the compressed files used for storing CIE 
 * illuminants and observers.  CIEConstantFileReader is used to read them.
 *
 * @see CIEConstantFileReader
 */
public class CIEConstantFileWriter {
	private XStream			xstream = new XStream();
	private ZipOutputStream	zipos = null;
	private int seqNum = 0;
	private boolean isOpen = false;
	private Vector		signatures = null;
	
/**
 * The constructor
 */
	public CIEConstantFileWriter() {
		signatures = new Vector();
	}
	
/**
 * Open the zip stream to the specified file.
 * <p>
 * @param outfile		File to open.
 */
	public void openFile(File outfile) throws FileNotFoundException {
		FileOutputStream		fos = new FileOutputStream(outfile);
			
		zipos = new ZipOutputStream(fos);
		// The archive comment records the output file name and the time the file was opened.
		zipos.setComment(new StringBuffer("Example Instruments [").
			append(outfile.getName()).
			append("] (").
			append(Calendar.getInstance().getTime().toString()).
			append(")").
			toString());
		
		isOpen = true;
		// BEST_SPEED gives the fastest, least compressed deflate. It applies to every entry
		// written after this call.
		zipos.setLevel(Deflater.BEST_SPEED);
	}
	
/**
 * Write the specified CIEIlluminant to the compressed file.  The illuminant is coded
 * as XML using an XStream object.
 * @param illuminant	CIEIlluminant to be written.
 */
	public void writeIlluminant(CIEIlluminant illuminant) throws IOException {
		// The short description becomes the entry name, and the reader matches signatures by that
		// name. Writing two objects with the same name makes putNextEntry throw a ZipException for
		// the duplicate entry.
		String		name = illuminant.getShortDescription();
		writeObject(illuminant, name);
	}

/**
 * Write the specified CIEObserver to the compressed file.  The observer is coded
 * as XML using an XStream object.
 * @param observer		CIE observer to be written.
 */
	public void writeObserver(CIEObserver observer) throws IOException {
		String		name = observer.toString();
		writeObject(observer, name);
	}
	
/**
 * Write the specified object to the compressed file.  The object is coded
 * as XML using an XStream object.  
 * @param o					Object to be written.
 * @param fileName	String name of object.
 */
	public void writeObject(Object o, String fileName) throws IOException {
		String					ostring = null;
		
		// The hash is taken over this XML string. The reader recomputes it from the decoded entry
		// text.
		ostring = xstream.toXML(o);
		OOISignature sig = new OOISignature(fileName, ostring);
		ZipEntry	entry = new ZipEntry(fileName);
		// Requires openFile first; otherwise zipos is null. putNextEntry also ends the previous
		// entry.
		zipos.putNextEntry(entry);
		zipos.write(ostring.getBytes());
		signatures.add(sig);
	}

/**
 * Write the signature file to the compressed file and close the stream.
 */
	public void close() throws IOException {
		// The signature and version entries are written once. Later calls, or a call without
		// openFile, do nothing.
		if (true == isOpen) {
			String			sigFile = ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("FILE_OOISignatureFile");
			ZipEntry		entry = new ZipEntry(sigFile);
			zipos.putNextEntry(entry);
			String sigs = new String();
			OOISignature[] sigArray = (OOISignature[])signatures.toArray(new OOISignature[0]);
			sigs = xstream.toXML(sigArray);
			zipos.write(sigs.getBytes());
			
			// Now add an entry for a version file:
			String	versionFile = ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("FILE_OOIVersionFile");
			ZipEntry versionEntry = new ZipEntry(versionFile);
			zipos.putNextEntry(versionEntry);
			String verNum = ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("FORMAT_VERSION_NUMBER");
			// The version is written as bare digits with no newline, which the reader's
			// Integer.parseInt needs.
			zipos.write(verNum.getBytes());
			
			zipos.flush();
			zipos.close();
			isOpen = false;
		}
	}

/**
 * Catchall to make sure the file is closed (if it's not already).
 */
	public void finalize() {
		// Any failure while closing from here is silently dropped.
		try {
			if (isOpen == true) close();
		}
		catch (Exception e) {}
	}
	
/**
 * Return a description of this object.
 * @return		String describing this object.
 */
	public String toString() {
		String		retval = ResourceBundle.getBundle("com.ralvadex.spam.iostreams.Bundle").getString("LBL_cie_file_writer");
		return retval;
	}
	
}
