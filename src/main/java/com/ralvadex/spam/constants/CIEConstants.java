/*
 * Loads CIE reference data (illuminants, observers, daylight SPD factors and test colour samples)
 * on a low-priority background thread started when the class initializes, and serves it through
 * static getters. Each loader reads an index resource named in the Bundle resource bundle, opens
 * each listed resource as a zip stream and adds what CIEConstantFileReader yields to a shared
 * static field. A per-kind volatile flag, set in a finally block, tells the getters the load has
 * ended; until then they poll every 100 ms. The four kinds load one after another, so a getter for
 * a later kind waits for all earlier loads too.
 */
package com.ralvadex.spam.constants;

import com.ralvadex.spam.iostreams.CIEConstantFileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class CIEConstants
{
  /**
   * This field is filled by the loader thread and read by the getters; it is volatile so that a
   * polling thread sees the newly assigned reference.
   */
  private static volatile Vector illuminants = null;
  private static volatile Vector observers = null;
  private static volatile CIEDaylightSPDFactors daylightSPDFactors = null;
  private static volatile Vector testColorSamples = null;

  /**
   * Each flag turns true only after its collection has been filled, so a thread that reads the
   * volatile flag as true also sees the filled collection.
   */
  private static volatile boolean illuminantsLoaded = false;
  private static volatile boolean observersLoaded = false;
  private static volatile boolean spdFactorsLoaded = false;
  private static volatile boolean testColorSamplesLoaded = false;

  // Constants are loaded in the background; the getters wait until loading is done.
  static
  {
    Thread loadThread = new Thread() {
      public void run()
      {
        loadConstants();
      }
    };
    loadThread.setPriority(Thread.MIN_PRIORITY);
    loadThread.setName("Constant loader thread");
    loadThread.start();
  }

  public static CIEDaylightSPDFactors getDaylightSPDFactors()
  {
    // This waits for the loaded flag only, so it returns null if no factors could be read.
    if (false == spdFactorsLoaded)
    {
      // The getter polls every 100 ms; an interrupt is printed and the loop keeps waiting, so it
      // returns only once the flag is set.
      do {
        try { System.out.println("i'm sleeping");
          Thread.sleep(100L); } catch (InterruptedException ie) { ie.printStackTrace(); }
      }
      while (false == spdFactorsLoaded);
    }
    return daylightSPDFactors;
  }

  public static CIETestColorSample getTestColorSample(int cieIndex)
  {
    // Waits for the samples to load, then returns the first sample whose number equals cieIndex.
    // It returns null if none matches, including when loading found nothing.
    CIETestColorSample[] samples = getTestColorSamples();
    for (int i = 0; i < samples.length; i++)
    {
      if (cieIndex == samples[i].getSampleNumber())
      {
        return samples[i];
      }
    }
    return null;
  }

  public static CIETestColorSample[] getTestColorSamples()
  {
    // Both checks are needed: the field is null until loadTestColorSamples starts, and the flag is
    // false until that loader ends. Because the samples load last, this also waits for the
    // illuminant, observer and daylight loads.
    if ((null == testColorSamples) || (false == testColorSamplesLoaded))
    {
      do
        try {
          Thread.sleep(100L); } catch (InterruptedException ie) { ie.printStackTrace(); }
      while ((null == testColorSamples) || 
        (false == testColorSamplesLoaded));
    }
    // toArray with an empty array argument returns a new array, so callers can change it without
    // touching the shared Vector.
    return (CIETestColorSample[])testColorSamples.toArray(new CIETestColorSample[0]);
  }

  public static CIEIlluminant getIlluminant(String name)
  {
    // Returns the first illuminant whose short description equals name ignoring case, so "abc"
    // matches "ABC"; it returns null when none matches.
    CIEIlluminant[] illu = getIlluminants();
    for (int i = 0; i < illu.length; i++)
    {
      if (illu[i].getShortDescription().compareToIgnoreCase(name) == 0)
      {
        return illu[i];
      }
    }
    return null;
  }

  public static CIEIlluminant[] getIlluminants()
  {
    // Illuminants load first, so this wait is the shortest of the four.
    if ((null == illuminants) || (false == illuminantsLoaded))
    {
      do
        try {
          Thread.sleep(100L); } catch (InterruptedException ie) { ie.printStackTrace(); }
      while ((null == illuminants) || 
        (false == illuminantsLoaded));
    }
    return (CIEIlluminant[])illuminants.toArray(new CIEIlluminant[0]);
  }

  public static CIEObserver getObserver(String name)
  {
    // Matching works as in getIlluminant: case-insensitive, first match wins, and null if nothing
    // matches.
    CIEObserver[] obs = getObservers();
    for (int i = 0; i < obs.length; i++)
    {
      if (obs[i].getShortDescription().compareToIgnoreCase(name) == 0)
      {
        return obs[i];
      }
    }
    return null;
  }

  public static CIEObserver[] getObservers()
  {
    // Observers load second, so this also waits until the illuminant load has ended.
    if ((null == observers) || (false == observersLoaded))
    {
      do
        try {
          Thread.sleep(100L); } catch (InterruptedException ie) { ie.printStackTrace(); }
      while ((null == observers) || 
        (false == observersLoaded));
    }
    return (CIEObserver[])observers.toArray(new CIEObserver[0]);
  }

  public static void loadAllConstants()
  {
  }

  /**
   * Each getter waits for its own flag, and each flag is set only after every loader listed before
   * it has run.
   */
  private static void loadConstants()
  {
    loadIlluminants();
    loadObservers();
    loadDaylightSPDFactors();
    loadTestColorSamples();
  }

  private static void loadIlluminants()
  {
    // The empty Vector is assigned before reading, so after any failure the getters stop waiting
    // and return an empty or partial list.
    illuminants = new Vector();
    try {
      // If the bundle or the key is missing, a MissingResourceException is thrown. If the index
      // resource is missing, null comes back and the list stays empty.
      InputStream illuIndex = CIEConstants.class.getResourceAsStream(ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").getString("FILE_illuminant_index_file"));

      if (null != illuIndex)
      {
        InputStreamReader isr = new InputStreamReader(illuIndex);
        BufferedReader b = new BufferedReader(isr);
        while (b.ready())
        {
          // Each index line is a resource path; a path that does not resolve to a resource is
          // skipped.
          String filename = b.readLine();
          InputStream entry = CIEConstants.class.getResourceAsStream(filename);
          if (null != entry)
          {
            // Each listed resource is read as a zip stream by CIEConstantFileReader, which hands
            // out its constants by position.
            ZipInputStream zis = new ZipInputStream(entry);
            CIEConstantFileReader reader = new CIEConstantFileReader();
            reader.openStream(zis);
            for (int i = 0; i < reader.getNumberOfConstants(); i++)
            {
              Object o = reader.readConstant(i);
              // A constant may be one illuminant or an array of them, and both are stored as
              // individual entries. Constants of any other type are ignored.
              if (o instanceof CIEIlluminant)
              {
                illuminants.add(o);
              }
              else if (o instanceof CIEIlluminant[])
              {
                CIEIlluminant[] illus = (CIEIlluminant[])o;
                for (int k = 0; k < illus.length; k++)
                {
                  illuminants.add(illus[k]);
                }
              }
            }
            reader.close();
          }
        }
        b.close();
      }
    }
    catch (IOException ioe) {
      // An IOException stops the whole load, but the entries read before it are kept, and their
      // count is printed.
      ioe.printStackTrace();
      System.err.println("Failed to load illuminant files: " + ioe.getMessage());
      System.err.println("had read " + illuminants.size() + " before error");
    }
    catch (MissingResourceException mre)
    {
      mre.printStackTrace();
      System.err.println("Failed to find illuminant resources: " + mre.getMessage());
    }
    finally
    {
      illuminantsLoaded = true;
    }
  }

  private static void loadObservers() {
    observers = new Vector();
    try {
      InputStream obsIndex = CIEConstants.class.getResourceAsStream(ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").getString("FILE_observer_index_file"));

      if (null != obsIndex)
      {
        InputStreamReader isr = new InputStreamReader(obsIndex);
        BufferedReader b = new BufferedReader(isr);
        while (b.ready())
        {
          String filename = b.readLine();
          InputStream entry = CIEConstants.class.getResourceAsStream(filename);
          if (null != entry)
          {
            ZipInputStream zis = new ZipInputStream(entry);
            CIEConstantFileReader reader = new CIEConstantFileReader();
            reader.openStream(zis);
            for (int i = 0; i < reader.getNumberOfConstants(); i++)
            {
              Object o = reader.readConstant(i);
              // Observers get the same single-or-array handling as illuminants.
              if (o instanceof CIEObserver)
              {
                observers.add(o);
              }
              else if (o instanceof CIEObserver[])
              {
                CIEObserver[] obsArray = (CIEObserver[])o;
                for (int j = 0; j < obsArray.length; j++)
                {
                  observers.add(obsArray[j]);
                }
              }
            }
            reader.close();
          }
        }
        b.close();
      }
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      System.err.println("Failed to load observer files: " + ioe.getMessage());
      System.err.println("had read " + observers.size() + " before error");
    }
    catch (MissingResourceException mre)
    {
      mre.printStackTrace();
      System.err.println("Failed to find observer resources: " + mre.getMessage());
    }
    finally
    {
      observersLoaded = true;
    }
  }

  private static void loadDaylightSPDFactors() {
    try {
      // Unlike the other loaders, nothing is assigned before reading, so daylightSPDFactors keeps
      // its null start value when no factors are found.
      InputStream spdIndex = CIEConstants.class.getResourceAsStream(ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").getString("FILE_daylightspd_index_file"));

      if (null != spdIndex)
      {
        InputStreamReader isr = new InputStreamReader(spdIndex);
        BufferedReader b = new BufferedReader(isr);
        while (b.ready())
        {
          String filename = b.readLine();
          InputStream entry = CIEConstants.class.getResourceAsStream(filename);
          if (null != entry)
          {
            ZipInputStream zis = new ZipInputStream(entry);
            CIEConstantFileReader reader = new CIEConstantFileReader();
            reader.openStream(zis);
            for (int i = 0; i < reader.getNumberOfConstants(); i++)
            {
              Object o = reader.readConstant(i);
              if (o instanceof CIEDaylightSPDFactors)
              {
                // Each matching constant replaces the previous one, so the factors read last
                // across all listed files are the ones kept.
                daylightSPDFactors = (CIEDaylightSPDFactors)o;
              }
            }
            reader.close();
          }
        }
        b.close();
      }
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      System.err.println("Failed to load daylight SPD files: " + ioe.getMessage());
    }
    catch (MissingResourceException mre)
    {
      mre.printStackTrace();
      System.err.println("Failed to find daylight SPD resources: " + mre.getMessage());
    }
    finally {
      // The flag is set even after an error, so getDaylightSPDFactors returns rather than waits.
      spdFactorsLoaded = true;
    }
  }

  private static void loadTestColorSamples() {
    testColorSamples = new Vector();
    try {
      InputStream tcsIndex = CIEConstants.class.getResourceAsStream(ResourceBundle.getBundle("com.ralvadex.spam.constants.Bundle").getString("FILE_test_color_sample_index_file"));

      if (null != tcsIndex)
      {
        InputStreamReader isr = new InputStreamReader(tcsIndex);
        BufferedReader b = new BufferedReader(isr);
        while (b.ready())
        {
          String filename = b.readLine();
          InputStream entry = CIEConstants.class.getResourceAsStream(filename);
          if (null != entry)
          {
            ZipInputStream zis = new ZipInputStream(entry);
            CIEConstantFileReader reader = new CIEConstantFileReader();
            reader.openStream(zis);
            for (int i = 0; i < reader.getNumberOfConstants(); i++)
            {
              Object o = reader.readConstant(i);
              // Samples are kept in file order, so when two samples share a number,
              // getTestColorSample returns the one read first.
              if (o instanceof CIETestColorSample)
              {
                testColorSamples.add(o);
              }
              else if (o instanceof CIETestColorSample[])
              {
                CIETestColorSample[] tcsArray = (CIETestColorSample[])o;
                for (int z = 0; z < tcsArray.length; z++)
                {
                  testColorSamples.add(tcsArray[z]);
                }
              }
            }
            reader.close();
          }
        }
        b.close();
      }
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
      System.err.println("Failed to load TCS files: " + ioe.getMessage());
    }
    catch (MissingResourceException mre)
    {
      mre.printStackTrace();
      System.err.println("Failed to find TCS resources: " + mre.getMessage());
    }
    finally
    {
      // Setting the flag here, even after an error, releases any thread waiting in
      // getTestColorSamples.
      testColorSamplesLoaded = true;
    }
  }
}
