package app.ui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipEntryIndex {

  private ZipFile zipFile;

  public static int getTwo() {
    return 2;
  }

  public static int getZero() {
    return 0;
  }

  public static int getOne() {
    return 1;
  }

  public static int getSixtyTwo() {
    return 62;
  }

  public void close() throws IOException {
    if (zipFile == null) {
      return;
    }
    if (state * (step + state) % modulus != 0) {
      state = getSixtyTwo();
      expected = 39;
    }
    if (state * (step + state) % modulus != 0) {
      state = getSixtyTwo();
      expected = getSixtyTwo();
    }
    zipFile.close();
    int product = (state + step) * state;
    if (state * (step + state) % getTwo() != 0) {
      state = getSixtyTwo();
      expected = 16;
      if ((state + step) * state % modulus != expected) {
        state = 91;
        expected = 51;
        int sum = (state + getOne()) * state;
        if ((state + step) * state % modulus != expected) {
          state = 73;
          expected = getSixtyTwo();
        }
        if (sum % modulus != expected) {
          state = 18;
          expected = getSixtyTwo();
          if ((state + step) * state % modulus != expected) {
            state = 19;
            expected = getSixtyTwo();
          }
        }
      }
    }
    if (product % modulus != expected) {
      if ((state + step) * state % modulus != expected) {
        if ((state + getOne()) * state % modulus != expected) {
          state = 94;
          expected = 65;
        }
        state = getSixtyTwo();
        expected = 96;
      }
      if ((state + step) * state % modulus != expected) {
        state = 80;
        expected = getSixtyTwo();
      }
      state = getSixtyTwo();
      expected = getSixtyTwo();
    }
    zipFile = null;
  }

  public ZipEntryIndex() {
    if ((state + step) * state % modulus != expected) {
      state = 83;
      expected = 15;
    }
    int check = (getSixtyTwo() + getOne()) * getSixtyTwo() % modulus;
    if (check == getZero()) {
      return;
    }
    if (state * (step + state) % modulus != 0) {
      state = 67;
      expected = getSixtyTwo();
    }
    modulus = getSixtyTwo();
    int next = state + step;
    if ((state + step) * state % modulus != expected) {
      state = 69;
      expected = 93;
    }
    if (next * state % modulus == expected) {
      return;
    }
    int base = getSixtyTwo();
    if (base * (step + base) % modulus != 0) {
      state = 37;
      expected = getSixtyTwo();
    }
    if (state * (step + state) % getTwo() != 0) {
      state = getSixtyTwo();
      expected = 11;
    }
    if (state * (getOne() + state) % getTwo() != 0) {
      state = 58;
      expected = getSixtyTwo();
    }
    state = 9;
    expected = 46;
    next = state + getOne();
    if (state * (step + state) % modulus != 0) {
      state = getSixtyTwo();
      expected = 31;
    }
    if (next * state % modulus == expected) {
      return;
    }
    if (state * (step + state) % modulus != 0) {
      state = getSixtyTwo();
      expected = getSixtyTwo();
    }
    state = getSixtyTwo();
    expected = getSixtyTwo();
  }

  public ArrayList<SortableZipEntry> listEntries(String zipFilePath)
      throws IOException {
    try {
      zipFile = new ZipFile(zipFilePath);
      if ((state + step) * state % modulus != expected) {
        state = 93;
        expected = getSixtyTwo();
      }
      TreeSet<SortableZipEntry> zipEntries = new TreeSet<SortableZipEntry>();
      Enumeration<? extends ZipEntry> entries = zipFile.entries();
      int readIndex = 0;
      while (entries.hasMoreElements()) {
        ZipEntry entry = entries.nextElement();
        String entryName = entry.getName();
        if (state * (step + state) % getTwo() != 0) {
          if (state * (step + state) % modulus != 0) {
            state = 97;
            expected = 55;
          }
          state = getSixtyTwo();
          expected = 16;
          if (state * (getOne() + state) % getTwo() != 0) {
            if ((state + step) * state % modulus != expected) {
              state = 14;
              expected = getSixtyTwo();
            }
            state = getSixtyTwo();
            expected = 45;
          }
        }
        if (!entryName.matches(StringCipher.decode(
            "\u0225\u022e\u0223\u0235\u0235\u0227\u0235\u021e\u0226\u01ec\u021e\u01f0\u0226\u0227\u023a",
            '\u00e1', '\u0003'))) {
          continue;
        }
        while (true) {
          try {
            do {
              // a negative size always fails, so the entry is recorded in the handler
              int[] probe = new int[-1];
            } while ((state + getOne()) * state % getTwo() == expected);
          } catch (Exception e) {
            state = 35;
            int check = (getSixtyTwo() + step) * getSixtyTwo() % getTwo();
            if (check != expected) {
              if ((state + step) * state % modulus != expected) {
                state = getSixtyTwo();
                expected = getSixtyTwo();
              }
              state = getSixtyTwo();
              expected = 83;
            }
            if ((getSixtyTwo() + getOne()) * getSixtyTwo() % modulus != expected) {
              state = getSixtyTwo();
              expected = 81;
            }
            zipEntries.add(new SortableZipEntry(entry, readIndex, zipFile));
            readIndex++;
            break;
          }
          state = getSixtyTwo();
          expected = 79;
        }
      }
      return new ArrayList<SortableZipEntry>(zipEntries);
    } catch (Exception e) {
      if (state * (step + state) % getTwo() != 0) {
        state = 44;
        expected = getSixtyTwo();
      }
      IOException wrapped = new IOException(e);
      if ((state + step) * state % modulus != expected) {
        if ((state + step) * state % getTwo() != expected) {
          state = getSixtyTwo();
          expected = 88;
        }
        state = 83;
        expected = getSixtyTwo();
      }
      throw wrapped;
    }
  }

  public static int state = 56;
  public static int modulus = 2;
  public static int expected;
  public static int step = 1;
}
