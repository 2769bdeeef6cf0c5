package com.ralvadex.spam.iostreams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This class is used to sign (via cryptographic hashing) 
 * strings used in CIEConstantsFileReaders and Writers.
 * It may also contain other signatures (such as a vendor
 * digital signature and other users' digital signatures).
 *
 * @see CIEConstantFileReader
 * @see CIEConstantFileWriter
 */
public class OOISignature {
	String		fileName = null;
	String		hashValue = null;
	String		hashAlgorithm = null;
	
	private String		locallyEncryptedHash = null;
	private String		localPublicKey = null;
	private String		ooiEncryptedHash = null;
	private String		ooiPublicKey = null;
	
	private OOISignature() {		
	}
		
/**
 * Creates a signature for the given file name holding the SHA-512 hash of the string.
 */
	public OOISignature(String file, String s) {		
		fileName = file;
		try {
			MessageDigest			md = null;
	
			md = MessageDigest.getInstance("SHA-512");
			hashAlgorithm = md.getAlgorithm();
			// getBytes uses the platform default charset, so the hash depends on that encoding as
			// well as on the text.
			hashValue = bytesToHex(md.digest(s.getBytes()));
		}
		catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each byte becomes two lowercase hex digits and a space. For 0xA5 (-91), the mask keeps 0xA0
	 * with no sign bits, so the result is "a5 ". SHA-512's 64 bytes give 192 chars.
	 */
	private String bytesToHex(byte[] bytes) {
		String			retval = new String();
		int				i;
		
		for (i = 0; i < bytes.length; ++i) {
			int h = (bytes[i] & 0xF0) >> 4;
			int l = (bytes[i] & 0x0F);
			retval = new StringBuffer(retval).append(Integer.toHexString(h)).append(Integer.toHexString(l)).append(" ").toString();
		}
		return retval;
	}
	
/**
 * Returns the names of the file signed with this object.
 * @return filename
 */
	public String getFileName() {
		// new String(null) throws NullPointerException, so this fails if fileName is null; getHash
		// behaves the same for a null hashValue.
		return new String(fileName);
	}
	
/**
 * Return the hash (signature) as a hexadecimal string.
 * @return String representing the hash.
 */
	public String getHash() {
		return new String(hashValue);
	}

}
