package com.lordara.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil {

	public static boolean backupFile(String filePathName) {
		return copyFile(filePathName, backupFileName(filePathName));
	}

	public static boolean backupFile(String filePathName, String targetPathName) {
		return copyFile(filePathName, targetPathName);
	}

	public static String backupFileName(String filePathName) {
		return backupFileName(filePathName, null);
	}

	/**
	 * Builds a backup name of the form parent/body_dateTime[_extName].extension
	 */
	public static String backupFileName(String filePathName, String extName) {
		File oldFile = new File(filePathName);
		String oldFileName = oldFile.getName();
		// A file name with no dot uses the whole name as body and an empty extension.
		int dot = oldFileName.lastIndexOf(".") < 0 ? oldFileName.length() : oldFileName.lastIndexOf(".");
		String fileBody = oldFileName.substring(0, dot);
		String extension = oldFileName.substring(dot, oldFileName.length());
		String changeFileName;
		String parentPrefix = oldFile.getParent() == null ? "" : oldFile.getParent() + "/";
		if (extName == null) {
			// Example: /a/b.txt gives /a/b_<dateTime>.txt. A file with no parent directory gives a
			// name with no directory prefix.
			changeFileName = parentPrefix + fileBody + "_" + DateTimeUtil.getDateTime() + extension;
		} else {
			changeFileName = parentPrefix + fileBody + "_" + DateTimeUtil.getDateTime() + "_"
					+ extName + extension;
		}
		return changeFileName;
	}

	public static String completeFileName(String path, String fileName) {
		// Joins with exactly one slash: ("/a/", "/b") and ("/a", "b") both give "/a/b". Only one
		// leading slash is stripped from fileName.
		return new StringBuilder()
				.append(path)
				.append(path.length() == (path.lastIndexOf("/") + 1) ? "" : "/")
				.append(fileName.indexOf("/") == 0 ? fileName.substring(1) : fileName)
				.toString();
	}

	/**
	 * <pre>
     * This method is copy an existing file to a new file using a 4 KB buffer.
     * </pre>
	 */
	public static boolean copyFile(String sourceFileName, String targetFileName) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		int len = -1;

		try {
			inputStream = new FileInputStream(sourceFileName);
			outputStream = new FileOutputStream(targetFileName);

			byte[] buffer = new byte[4096];
			while ((len = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.flush();
			// Forces the data to the device before returning true, so a backup survives a crash.
			outputStream.getFD().sync();
			return true;

		} catch (Exception ex) {
			System.out.println("Source : " + sourceFileName);
			System.out.println("Target : " + targetFileName);
			ex.printStackTrace();
		} finally {
			if (outputStream != null) {
                try {
                	outputStream.close();
                } catch (Exception ex) {
                	// do nothing
                }
            }
            if (inputStream != null) {
                try {
                	inputStream.close();
                } catch (Exception ex) {
                	// do nothing
                }
            }
		}
		return false;
	}

	/**
	 * <pre>
     * This method is copy an existing file to a new file. This method use 'FileChannel'
     * to copy data between two channels that connected to files.
     * </pre>
	 */
	public static boolean copyFileNIO(String sourceFileName, String targetFileName) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		FileChannel in = null;
        FileChannel out = null;

		try {
			File targetFile = new File(targetFileName);
			// FileOutputStream creates or truncates the target anyway, so this only pre-creates an
			// empty file.
			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}

			inputStream = new FileInputStream(sourceFileName);
			outputStream = new FileOutputStream(targetFileName);
			in = inputStream.getChannel();
            out = outputStream.getChannel();
			
			// A single transferTo may move fewer than in.size() bytes; the return value is not
			// checked.
			in.transferTo(0, in.size(), out);
			out.force(true);
			outputStream.flush();
			outputStream.getFD().sync();
			
			return true;

		} catch (Exception ex) {
			System.out.println("Source : " + sourceFileName);
			System.out.println("Target : " + targetFileName);
			ex.printStackTrace();
		} finally {
			// Closing a stream also closes its channel, so the later close calls repeat work
			// already done and their exceptions are ignored.
			if (out != null) {
                try {
                	outputStream.close();
                } catch (Exception ex) {
                	// do nothing
                }
            }
			if (in != null) {
                try {
                	inputStream.close();
                } catch (Exception ex) {
                	// do nothing
                }
            }
			if (outputStream != null) {
                try {
                	outputStream.close();
                } catch (Exception ex) {
                	// do nothing
                }
            }
            if (inputStream != null) {
                try {
                	inputStream.close();
                } catch (Exception ex) {
                	// do nothing
                }
            }
		}
		return false;
	}

	public static String createDirectory(String path, String name) {
		String direcotryName = new StringBuilder()
				.append(path)
				.append(path.length() == path.lastIndexOf("/") + 1 ? "" : "/")
				.append(name)
				.toString();
		File newDir = new File(direcotryName);
		if (!newDir.exists()) {
			// Creates any missing parent directories as well. A failure is only printed, and the
			// path is returned either way.
			boolean result = newDir.mkdirs();
			
			System.out.println("# Create Directory : " + direcotryName + "[result : "
					+ result + "]");
		}
		return direcotryName;
	}

	public static void createDirectory(String newPathName) {
		File newDir = new File(newPathName);
		if (!newDir.exists()) {
			boolean result = newDir.mkdirs();
			System.out.println("# Create Directory : " + newPathName + "[result : "
					+ result + "]");
		}
	}

	/**
	 * Returns a file name not yet used in the path, adding or incrementing a
	 * "(n)" suffix before the extension.
	 */
	public static String existCheckNewFile(String path, String fileName) {
		if (new File(path + "/" + fileName).exists()) {
			int dot = fileName.lastIndexOf(".") < 0 ? fileName.length() : fileName.lastIndexOf(".");
			String fileBody = fileName.substring(0, dot);
			String extension = fileName.substring(dot, fileName.length());
			StringBuilder bf = new StringBuilder();
			// indexOf finds the first ")", so the suffix rule applies only when the one ")" is the
			// last character. Example: "a(2)" becomes "a(3)", and "a" becomes "a(1)".
			if (fileBody.indexOf(")") == fileBody.length() - 1) {
				// A body that ends in ")" but has no "(" takes the substring from 0, so a
				// non-numeric body gets "(1)" appended.
				String verStr = fileBody.substring(fileBody.lastIndexOf("(") + 1, fileBody.lastIndexOf(")"));
				Pattern pattern = Pattern.compile("[\\d]+");
				Matcher matcher = pattern.matcher(verStr);
				if (!matcher.matches()) {
					System.out.println("중복 파일 생성 시 문제가 발생 하였습니다 : " + fileName);
					return existCheckNewFile(path, fileBody + "(1)" + extension);
				}
				// A number that overflows int makes parseInt throw NumberFormatException.
				int ver = Integer.parseInt(verStr);
				bf.append(fileBody.substring(0, fileBody.lastIndexOf("(")));
				bf.append("(").append(ver + 1).append(")");
			} else {
				bf.append(fileBody).append("(1)");
			}

			// Recurses until it finds a free name; each existing collision adds one level of stack
			// depth.
			return existCheckNewFile(path, bf.append(extension).toString());
		} else {
			return fileName;
		}
	}

	public static boolean existDirectory(String path) {
		File file = new File(path);
		if (file.exists()) {
			return file.isDirectory();
		} else {
			return false;
		}
	}

	public static List getDirectoryList(String path) {
		List folderList = new ArrayList();
		File file = new File(path);

		String[] files = file.list();
		// list() returns null when the path is not a readable directory; an empty list is
		// returned then.
		if (files == null) {
			return folderList;
		}
		int flen = files.length;
		for (int i = 0; i < flen; i++) {
			File f = new File(completeFileName(path, files[i]));
			if (f.isDirectory()) {
				folderList.add(files[i]);
			}
		}
		return folderList;
	}

	public static boolean moveFile(String sourceFileName, String targetFileName) {
		
		try {
			File sFile = new File(sourceFileName);
			File tFile = new File(targetFileName);
		
			if (sFile.exists()) {
				// renameTo may fail across file systems or when the target exists; the boolean is
				// returned as it is.
				return sFile.renameTo(tFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static void removeFile(String f) {
		File file = new File(f);
		if (file.exists()) {
			// A failed delete is only printed, and the caller gets no result.
			boolean result = file.delete();			
			System.out.println("# Remove file : " + f + "[result : " + result + "]");
		}
	}

}
