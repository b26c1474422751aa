/*
 * Fetches version metadata and timetable data from paths under a base URL through HttpRequest. It
 * also offers static helpers for closing streams, reading quoted CSV lines, padding, trimming
 * spaces and sorting a Vector of Strings. getVersion turns the text inside the version and update
 * tags into a version above zero and an update of zero or more.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Vector;

public class StreamUtil {
    private String baseUrl;
    private HttpRequest client;

    public StreamUtil(String base) {
        baseUrl = base;
        client = new HttpRequest();
    }

    public final int[] getVersion() throws ServiceException {
        final String url = new StringBuffer().append(baseUrl).append("/metadata.xml").toString();
        final byte[] result = client.fetch(url);
        if (result == null || result.length == 0) {
            throw new ServiceException((byte) -4);
        }

        try {
            String str = new String(result);
            final String sVersion = extractTag(str,
                                               "version");
            final String sUpdate = extractTag(str,
                                              "update");
            if (sVersion == null || sVersion.length() == 0 ||
                sUpdate == null || sUpdate.length() == 0) {
                throw new ServiceException((byte) -4);
            }
            int version = Integer.parseInt(sVersion);
            int update = Integer.parseInt(sUpdate);
            if (version <= 0 || update < 0) {
                throw new ServiceException((byte) -4);
            }

            return new int[] {version, update};
        }
        catch (Throwable e) {
            throw new ServiceException((byte) -4);
        }
    }

    public final byte[] getTimetable() throws ServiceException {
        final String url = new StringBuffer().append(baseUrl).append("/timetable.csv").toString();
        return client.fetch(url);
    }

    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            }
            catch (IOException e) {}
        }
    }

    public static void closeQuietly(OutputStream out) {
        if (out != null) {
            try {
                out.close();
            }
            catch (IOException e) {}
        }
    }

  public StreamUtil() {
  }

  // reads one line and returns the trimmed contents of its quoted fields
  public static String[] parseCsvLine(InputStreamReader in,
                               char chOptionalLimiter) throws IOException {
    // Characters are kept only between double quotes, and each closing quote ends a field. Commas,
    // carriage returns and other text outside quotes are dropped, so a line with "a", " b " gives
    // a and b. A field still open at the end of the line is not added, and null means no complete
    // field was found, as at end of stream.
    Vector v = new Vector();
    ByteArrayOutputStream field = new ByteArrayOutputStream();
    boolean inQuotes = false;
    int c;
    try {
      while ( (c = in.read()) != -1 && c != 0x0A) {
        if (c == '\"') {
          inQuotes = !inQuotes;
          if (!inQuotes) {
            v.addElement(trim(new String(field.toByteArray(), "UTF-8")));
            field.reset();
          }
        } else {
          if (inQuotes) {
            field.write(String.valueOf((char) c).getBytes("UTF-8"));
          }
        }
      }
    }
    finally {
      // Only the field buffer is closed; the reader stays open for the next line.
      StreamUtil.closeQuietly(field);
    }
    if (v.size() == 0) {
      return null;
    }
    String[] result = new String[v.size()];
    v.copyInto(result);
    return result;
  }

  // always pads to two characters
  public static String padZero(final String s, final char paddedChar,
                               final int fieldLen) {
    // Example: 7 becomes 07, while 123 is returned unchanged.
    String tmp = s;
    for (int i = 2 - s.length(); i > 0; i--) {
      tmp = new StringBuffer().append('0').append(tmp).toString();
    }
    return tmp;
  }

  /**
   * Removes only space characters, not tabs: "  ab " gives "ab", and an all-space string gives an
   * empty one.
   */
  public static String trim(String s) {
    if (s == null || s.length() == 0) {
      return s;
    }
    int len = s.length();
    int st = 0;

    if (s.charAt(0) == ' ') {
      while (st < len && s.charAt(st) == ' ') {
          st++;
      }
      if (st == len) {
        return "";
      }
      len -= st;
      s = s.substring(st);
    }
    while (len - 1 > 0 && s.charAt(len - 1) == ' ') {
        len--;
    }
    return s.substring(0, len);
  }

    /**
     * Returns the text after the first occurrence of name> up to the next </, so
     * <version>3</version> gives 3.
     */
    private static String extractTag(String str, String name) {
        String t = new StringBuffer().append(name).append(">").toString();
        str = str.substring(str.indexOf(t) + t.length());
        int p = str.indexOf("</");
        return str.substring(0, p);
    }

  /**
   * Partitions around the element at hi using String.compareTo, moving i up and j down and
   * swapping out-of-order pairs, then puts the pivot at i and recurses on each side. Every element
   * must be a String.
   */
  private static void quickSort(final Vector v, final int lo, final int hi) {
      if (hi > lo) {
          String t;
          int i = lo - 1;
          int j = hi;
          while (true) {
              t = (String)v.elementAt(hi);
              i++;
              while (t.compareTo((String)v.elementAt(i)) > 0) {
                  i++;
              }
              while (j > 0) {
                  j--;
                  if (t.compareTo((String)v.elementAt(j)) >= 0) {
                      break;
                  }
              }
              if (i >= j) {
                  break;
              }
              swap(v, i, j);
          }
          swap(v, i, hi);
          quickSort(v, lo, i - 1);
          quickSort(v, i + 1, hi);
      }
  }

  private static void swap(final Vector s, final int a, final int b) {
      final Object t = s.elementAt(a);
      s.setElementAt(s.elementAt(b), a);
      s.setElementAt(t, b);
  }

  /**
   * Sorts in ascending order in place; an empty Vector gives hi of -1 and does nothing.
   */
  public static void sort(final Vector v) {
      quickSort(v, 0, v.size() - 1);
  }

}
